/*
 * Lets a user submit a PAN number, name, birth date and card image for verification, and shows the
 * stored verification state. onCreateView binds the views and wires the date picker, image picker
 * and submit button. When email and mobile are verified in the session, it chooses a status card
 * from the session's PAN status string and may call PANDetails to fetch the stored record. Picked
 * images come back through onActivityResult, are compressed by JavaCompressor and kept in
 * imageBytes and encodedImage. validate checks the form, then VerifyPanDetails uploads imageBytes
 * with the typed fields. Both network callbacks write the PAN status into the session, and
 * onResume reads that status again to reset the cards.
 */
package com.telbevex.app.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.JavaCompressor;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.PanDetailsGetSet;
import com.telbevex.app.GetSet.msgStatusGetSet;
import com.telbevex.app.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * session, apiImplementor and context are used throughout but not declared in this class, so they
 * come from GeneralFragment.
 */
public class PanValidationFragment extends GeneralFragment {

    /**
     * onCreateView and onResume put this text into panVerifiedText when the session status is "0".
     * VerifyPanDetails writes the same sentence as literals, so any change to the wording must be
     * made in all three places.
     */
    public final String submittedMessage = "Your PAN details has been submitted for verification and will be reviewed within 24 hours.";
    public Context activity;
    public View rootView;
    public ArrayList<PanDetailsGetSet> panDetails;
    /**
     * Set only by pickDate, as year-month-day without zero padding; for example, 7 March 1990
     * gives "1990-3-7". VerifyPanDetails sends it unchanged. It stays null until a date is picked,
     * and validate checks the dobView label rather than this field.
     */
    public String dateOfBirth;
    public TextView dobView, commentText, detailsSubmit, line2Text, line1Text;
    public TextView submitButton, uploadButton;

    /**
     * Created only in the onCreateView branches that call PANDetails. It stays null when the
     * session status is "-1" or email/mobile are unverified, which is why every dismiss path
     * either tests for null or catches NullPointerException.
     */
    public Dialog progressDialog;
    public msgStatusGetSet verifyResponse;
    public String tag = "Pan validation";
    /**
     * Starts empty rather than null so validate can call equals on it without a null test. The
     * gallery path sets it from the compressed bytes and from the shown bitmap, the camera path
     * only from the shown bitmap.
     */
    public String encodedImage = "";
    public InputStream imageStream = null;
    /**
     * Bytes of the compressed image file, set in the JavaCompressor callbacks. These are the only
     * image data VerifyPanDetails sends, so while this is null validate stops at the "Upload PAN
     * Card Image" toast.
     */
    public byte[] imageBytes;
    public CardView notVerifiedCard, verifiedCard, invalidRequestCard, detailsCard;
    /**
     * Order matters: onRequestPermissionsResult reads grantResults positions 2 and 3, which are
     * the read and write storage entries in this array. hasAllPermissions checks the same five
     * permissions separately.
     */
    public String[] requiredPermissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.REQUEST_INSTALL_PACKAGES
    };

    public LinearLayout panBox, nameBox, dobBox;
    public ImageView panCardImage, uploadedImage;
    public TextView panNumberText, panNameText;
    public TextView panDobText, statusText, nameLabel, numberLabel, dobLabel, imageLabel, panVerifiedText;

    public TextInputLayout nameLayout, panNumberLayout;
    public ConnectionDetector cd;

    public PanValidationFragment() {
        // Required empty public constructor
    }

    /**
     * Static entry used by the upload button listener; it just delegates to the instance check, so
     * the fragment must be attached to an activity.
     */
    public static boolean hasFragmentPermissions(PanValidationFragment fragment) {
        return fragment.hasAllPermissions();
    }

    /**
     * The session and API client are set through setters rather than the arguments bundle.
     * GeneralFragment.onCreate builds both again, so a fragment the system recreates through the
     * empty constructor has them too.
     */
    public static PanValidationFragment newInstance(UserSessionManager session, ApiInterface apiInterface) {
        PanValidationFragment fragment = new PanValidationFragment();
        fragment.setSessionManager(session);
        fragment.setApiInterface(apiInterface);
        return fragment;
    }

    /**
     * Fetches the stored PAN records and reads only the first one. On HTTP 200 with record status
     * 1, it copies panstatus into the session as a string, fills the name, number and birth date
     * views, loads the card image, shows detailsCard and dismisses the progress dialog. Non-200
     * responses offer a retry dialog. Transport failures show a toast. The 200 branch expects a
     * non-null body with at least one element.
     */
    public void PANDetails() {
        apiImplementor.panDetails().enqueue(new Callback<ArrayList<PanDetailsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<PanDetailsGetSet>> call, Response<ArrayList<PanDetailsGetSet>> response) {
                Log.i(tag, "Number of movies received: complete");
                Log.i(tag, "Number of movies received: " + response.toString());
                // Only exactly 200 counts as success; any other code, including other 2xx values
                // such as 201, goes to the retry dialog.
                if (response.code() == 200) {
                    panDetails = response.body();
                    // Nothing is updated unless the record's status is 1.
                    if (panDetails.get(0).getStatus() == 1) {
                        Log.i(tag, "Number of movies received: " + response.body().size());

                        // Maps panstatus 1, 0, -1 and 2 to the session strings "1", "0", "-1" and
                        // "2". Any other value, for example 3, leaves the session unchanged but
                        // still fills the detail views below.
                        if (panDetails.get(0).getPanstatus() == 1) {
                            commentText.setVisibility(View.GONE);
                            session.setPANVerified("1");
                        } else if (panDetails.get(0).getPanstatus() == 0) {
                            session.setPANVerified("0");
                        } else if (panDetails.get(0).getPanstatus() == -1) {
                            session.setPANVerified("-1");
                        } else if (panDetails.get(0).getPanstatus() == 2) {
                            // Rejected case: shows the server comment as "Reason : …" and hides
                            // the three entry rows, the stored card image, its label and both line
                            // texts, so the reason stays in view.
                            session.setPANVerified("2");
                            commentText.setVisibility(View.VISIBLE);
                            commentText.setText("Reason : " + panDetails.get(0).getComment());
                            panBox.setVisibility(View.GONE);
                            nameBox.setVisibility(View.GONE);
                            dobBox.setVisibility(View.GONE);
                            panCardImage.setVisibility(View.GONE);
                            imageLabel.setVisibility(View.GONE);
                            line2Text.setVisibility(View.GONE);
                            line1Text.setVisibility(View.GONE);

                        }
                        panNameText.setText(panDetails.get(0).getPanname());
                        panNumberText.setText(panDetails.get(0).getPannumber());
                        panDobText.setText(panDetails.get(0).getPandob());


                        // Inside the outer status check this test is true, so every record
                        // reaching here shows detailsCard and loads its image URL when that is
                        // non-empty.
                        if (panDetails.get(0).getStatus() == 1) {

                            // An empty image string means no stored image, and panCardImage keeps
                            // whatever it already shows.
                            if (!panDetails.get(0).getImage().equals("")) {
                                Glide.with(context).load(panDetails.get(0).getImage()).into(panCardImage);
                            }
                            detailsCard.setVisibility(View.VISIBLE);
                        }

                        // progressDialog is null when PANDetails is reached from VerifyPanDetails
                        // after onCreateView took the "-1" path. The catch absorbs that case here,
                        // while the branch below tests for null instead.
                        try {
                            if (progressDialog.isShowing()) {

                                progressDialog.dismiss();
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } else {
                    Log.i(tag, "Responce code " + response.code());

                    // Non-cancelable, so the user must pick a button. Retry issues a fresh
                    // PANDetails call with the progress dialog still showing, and Cancel only
                    // dismisses the progress dialog.
                    AlertDialog.Builder alertadd = new AlertDialog.Builder(context);
                    alertadd.setTitle("Something went wrong");
                    alertadd.setCancelable(false);
                    alertadd.setMessage("Something went wrong, Please try again");
                    alertadd.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            PANDetails();
                        }
                    });
                    alertadd.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (progressDialog != null && progressDialog.isShowing()) {

                                progressDialog.dismiss();
                            }
                        }
                    });
                    alertadd.show();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<PanDetailsGetSet>> call, Throwable t) {

                // getContext is null when the fragment has been detached before the callback
                // arrives; the toast is then skipped, but the log and dismiss still run.
                if (getContext() != null)
                    Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

                Log.i(tag, t.toString());


                try {
                    if (progressDialog.isShowing()) {

                        progressDialog.dismiss();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uploads imageBytes as a multipart part named "panFile" with file name "image.jpg" and type
     * image/jpeg, together with the typed name, dateOfBirth and the typed PAN number. imageBytes
     * must be non-null, which validate ensures before posting this call. On success the session
     * becomes "0" and PANDetails refreshes the record. A "3" status marks the number as already
     * used. Any other failure returns the user to the form card.
     */
    public void VerifyPanDetails() {


        Log.i("name", nameLayout.getEditText().getText().toString());
        Log.i("pannumber", "length " + panNumberLayout.getEditText().length());
        Log.i("dob", dateOfBirth);
        // Create a request body from the image bytes with image media type
        RequestBody fileReqBody = RequestBody.create(imageBytes, MediaType.parse("image/jpeg"));
        // Create MultipartBody.Part using file request-body,file name and part name
        MultipartBody.Part panFile = MultipartBody.Part.createFormData("panFile", "image.jpg", fileReqBody);

        // The text fields are read at call time, so a Retry from the error dialog sends whatever
        // the inputs hold then. Arguments go in the order file part, name, birth date, PAN number.
        apiImplementor.VerifyPAN(panFile, nameLayout.getEditText().getText().toString(), dateOfBirth, panNumberLayout.getEditText().getText().toString()).enqueue(new Callback<msgStatusGetSet>() {
            @Override
            public void onResponse(Call<msgStatusGetSet> call, Response<msgStatusGetSet> response) {
                Log.i(tag, "Number of movies received: complete");
                Log.i(tag, "Number of movies received: " + response.toString());

                if (response.code() == 200) {
                    Log.i(tag, "Number of movies received: " + String.valueOf(response.body()));

                    verifyResponse = response.body();
                    if (verifyResponse.isSuccess()) {
                        // The session is updated before the getActivity check, so the status
                        // becomes "0" even when the fragment is detached and the view work below
                        // is skipped.
                        session.setPANVerified("0");
                        session.setPan_comment("");

                        // With no host activity the inflater and views cannot be used, so the
                        // method returns after the session update only.
                        if (getActivity() != null) {
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.custom_toast,
                                    rootView.findViewById(R.id.toast_layout_root));

                            TextView text = layout.findViewById(R.id.text);
                            text.setText("Your PAN details has been submitted for verification and will be reviewed within 24 hours.");

                            Toast toast = new Toast(context);
                            toast.setGravity(Gravity.BOTTOM, 0, 150);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();

                            session.setPANVerified("0");
                            session.setPan_comment("");

                            commentText.setVisibility(View.GONE);
                            panVerifiedText.setText("Your PAN details has been submitted for verification and will be reviewed within 24 hours.");
                            invalidRequestCard.setVisibility(View.GONE);
                            verifiedCard.setVisibility(View.VISIBLE);
                            notVerifiedCard.setVisibility(View.GONE);
                            // Reloads the stored record so the details card reflects the new
                            // submission. progressDialog may be null here, and PANDetails handles
                            // that.
                            PANDetails();
                        } else {
                            return;
                        }

                    } else {
                        // Status is compared as the string "3". That case shows the server's data
                        // text in a toast, reopens the form and marks the PAN field with an
                        // "already exists" error. Other unsuccessful statuses get the generic
                        // toast.
                        if (verifyResponse.getStatus().equalsIgnoreCase("3")) {
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.custom_toast1,
                                    rootView.findViewById(R.id.toast_layout_root));

                            TextView text = layout.findViewById(R.id.text);
                            text.setText(verifyResponse.getData());

                            Toast toast = new Toast(context);
                            toast.setGravity(Gravity.BOTTOM, 0, 150);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();

                            verifiedCard.setVisibility(View.GONE);
                            notVerifiedCard.setVisibility(View.VISIBLE);
                            panNumberLayout.setError("Pan Number already exists!!");
                        } else {
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.custom_toast1,
                                    rootView.findViewById(R.id.toast_layout_root));

                            TextView text = layout.findViewById(R.id.text);
                            text.setText("Something went wrong,Please try again..");

                            Toast toast = new Toast(context);
                            toast.setGravity(Gravity.BOTTOM, 0, 150);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();

                            verifiedCard.setVisibility(View.GONE);
                            notVerifiedCard.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Non-200: a short toast plus a non-cancelable dialog. Retry calls
                    // VerifyPanDetails again with the same imageBytes, and Cancel swaps back to
                    // the form card.
                    Toast.makeText(getActivity().getApplicationContext(), "Something went wrong.Please Try after sometime.", Toast.LENGTH_SHORT).show();
                    Log.i(tag, "Responce code " + response.code());

                    AlertDialog.Builder alertadd = new AlertDialog.Builder(context);
                    alertadd.setTitle("Something went wrong");
                    alertadd.setCancelable(false);
                    alertadd.setMessage("Something went wrong, Please try again");
                    alertadd.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            VerifyPanDetails();
                        }
                    });
                    alertadd.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            verifiedCard.setVisibility(View.GONE);
                            notVerifiedCard.setVisibility(View.VISIBLE);
                        }
                    });
                    alertadd.show();

                }
            }

            @Override
            public void onFailure(Call<msgStatusGetSet> call, Throwable t) {
                // No message is shown to the user; the form card returns so the details can be
                // submitted again. The "Uploading your details." text set by validate stays in the
                // now hidden verifiedCard.
                Log.i(tag, t.toString());
                verifiedCard.setVisibility(View.GONE);
                notVerifiedCard.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Checks each of the five permissions through the application context and returns true only
     * when all of them are granted. Requires an attached activity.
     */
    public final boolean hasAllPermissions() {
        int result = getActivity().getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.INTERNET);
        int result1 = getActivity().getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE);
        int result2 = getActivity().getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        int result3 = getActivity().getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result4 = getActivity().getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED && result3 == PackageManager.PERMISSION_GRANTED && result4 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads the stream to its end in 1024-byte chunks and writes only the count each read returns;
     * for example, 2500 bytes arrive as 1024, 1024 and 452 before read returns -1. The stream is
     * not closed here; callers close it.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    /**
     * Resolves a content URI to a file path by querying the image DATA column and reading the
     * first row. It returns null when the resolver gives no cursor, and that null makes the File
     * constructor in onActivityResult throw, which its catch absorbs.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String s = cursor.getString(column_index);
        cursor.close();
        return s;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            try {

                File file = new File(getPath(data.getData()));


                // The callback reads the compressed file into imageBytes and encodedImage when
                // success is true. On failure both keep their earlier values, which are null and
                // empty on the first pick.
                JavaCompressor.compress(getActivity(), file, new com.telbevex.app.Extras.Callback() {
                    @Override
                    public void onComplete(boolean success, @Nullable File file) {
                        if (success) {
                            // Compressed image file ready
                            try {
                                imageStream = getActivity().getContentResolver().openInputStream(Uri.fromFile(file));
                                imageBytes = getBytes(imageStream);
                                encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                                imageStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs for both outcomes, so the preview can change even when imageBytes
                        // does not.
                        Glide.with(context).load(file).into(uploadedImage);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }


            // encodedImage comes from whatever bitmap uploadedImage shows at this moment,
            // re-encoded as JPEG at quality 1. A non-bitmap or empty drawable is skipped, and the
            // compression callback above sets it from imageBytes. validate only checks that it is
            // non-empty; it is not uploaded.
            if (uploadedImage.getDrawable() instanceof BitmapDrawable) {
                BitmapDrawable drawable = (BitmapDrawable) uploadedImage.getDrawable();
                Bitmap bitmap = drawable.getBitmap();

                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                bitmap.compress(Bitmap.CompressFormat.JPEG, 1, stream);

                byte[] byte_arr = stream.toByteArray();

                encodedImage = Base64.encodeToString(byte_arr, Base64.DEFAULT);
            }
        }
        // Camera result: the capture was written to "temp.jpg" in the external storage root. If no
        // such file is listed, f stays the directory itself and is passed to the compressor. A
        // null listing is treated as empty.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            File f = new File(Environment.getExternalStorageDirectory().toString());
            File[] files = f.listFiles();
            for (File temp : files != null ? files : new File[0]) {
                if (temp.getName().equals("temp.jpg")) {
                    f = temp;
                    break;
                }
            }
            try {
                // Unlike the gallery path, this callback sets only imageBytes; encodedImage comes
                // from the shown bitmap below.
                JavaCompressor.compress(getActivity(), f, new com.telbevex.app.Extras.Callback() {
                    @Override
                    public void onComplete(boolean success, @Nullable File file) {
                        if (success) {
                            // Compressed image file ready
                            try {
                                imageStream = getActivity().getContentResolver().openInputStream(Uri.fromFile(file));
                                imageBytes = getBytes(imageStream);
                                imageStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        Glide.with(context).load(file).into(uploadedImage);
                    }
                });

                // Assumes the preview holds a BitmapDrawable. A null or non-bitmap drawable
                // throws, the catch below takes it, and encodedImage keeps its earlier value, so
                // validate rejects the form while it is still empty.
                BitmapDrawable drawable = (BitmapDrawable) uploadedImage.getDrawable();
                Bitmap bitmap = drawable.getBitmap();

                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                bitmap.compress(Bitmap.CompressFormat.JPEG, 1, stream);

                byte[] byte_arr = stream.toByteArray();

                ByteArrayInputStream bis = new ByteArrayInputStream(stream.toByteArray());

                encodedImage = Base64.encodeToString(byte_arr, Base64.DEFAULT);

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pan_validation, container, false);

        cd = new ConnectionDetector(context);
        // Kept as a Context for the permission toast in the upload listener; context itself comes
        // from GeneralFragment.
        activity = getActivity();
        nameLayout = rootView.findViewById(R.id.name);
        panNumberLayout = rootView.findViewById(R.id.panNumber);
        uploadButton = rootView.findViewById(R.id.btnUpload);
        submitButton = rootView.findViewById(R.id.btnSubmit);
        dobView = rootView.findViewById(R.id.dob);


        commentText = rootView.findViewById(R.id.comment);
        detailsSubmit = rootView.findViewById(R.id.detSub);
        line2Text = rootView.findViewById(R.id.line2);
        line1Text = rootView.findViewById(R.id.line1);


        panBox = rootView.findViewById(R.id.panBox);
        nameBox = rootView.findViewById(R.id.nameBox);
        dobBox = rootView.findViewById(R.id.dobBox);


        dobView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickDate(dobView);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without every permission, the request is made with code 1, and
                // onRequestPermissionsResult reacts without looking at that code.
                if (PanValidationFragment.hasFragmentPermissions(PanValidationFragment.this)) {
                    selectImage();
                } else {
                    Toast.makeText(activity, "Please Give Permission to Upload Image", Toast.LENGTH_SHORT).show();
                    requestPermissions(requiredPermissions, 1);
                }
            }
        });

        invalidRequestCard = rootView.findViewById(R.id.invalidRequest);
        notVerifiedCard = rootView.findViewById(R.id.cardNotVerified);
        verifiedCard = rootView.findViewById(R.id.cardVerified);
        detailsCard = rootView.findViewById(R.id.cardDetails);

        panCardImage = rootView.findViewById(R.id.pancard);
        uploadedImage = rootView.findViewById(R.id.img);

        // Needs panDetails loaded by PANDetails. A URL containing ".pdf" opens in an external
        // viewer through ACTION_VIEW. Anything else is loaded by Glide into a dialog with a
        // transparent window background.
        panCardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (panDetails.get(0).getImage().contains(".pdf")) {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(panDetails.get(0).getImage()));
                    context.startActivity(intent);
                } else {
                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.image_dialog);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    ImageView image = dialog.findViewById(R.id.image);
                    Glide.with(context).load(panDetails.get(0).getImage()).into(image);
                    dialog.show();
                }

            }
        });


        // Horizontal gradient from x = 0 to x = 90 pixels between the two colours; CLAMP keeps the
        // end colour for text wider than 90 pixels.
        Shader textShader = new LinearGradient(0, 0, 90, 0,
                new int[]{
                        Color.parseColor("#880065"),
                        Color.parseColor("#d70021"),
                }, new float[]{0, 1}, Shader.TileMode.CLAMP);

        statusText = rootView.findViewById(R.id.t);
        nameLabel = rootView.findViewById(R.id.nameText);
        panNameText = rootView.findViewById(R.id.panname);
        numberLabel = rootView.findViewById(R.id.numberText);
        panNumberText = rootView.findViewById(R.id.number);
        dobLabel = rootView.findViewById(R.id.dobText);
        panDobText = rootView.findViewById(R.id.pandob);
        imageLabel = rootView.findViewById(R.id.imageText);
        panVerifiedText = rootView.findViewById(R.id.panVerified);


        TextView t1 = rootView.findViewById(R.id.t1);
        TextView t2 = rootView.findViewById(R.id.t2);

        TextView t3 = rootView.findViewById(R.id.t3);
        TextView t4 = rootView.findViewById(R.id.t4);

        TextView t5 = rootView.findViewById(R.id.t5);
        TextView t6 = rootView.findViewById(R.id.t6);

        TextView t7 = rootView.findViewById(R.id.t7);
        TextView t8 = rootView.findViewById(R.id.t8);
        TextView t9 = rootView.findViewById(R.id.t9);

        t1.getPaint().setShader(textShader);
        t1.setTextColor(getResources().getColor(R.color.grad1));
        t2.getPaint().setShader(textShader);
        t2.setTextColor(getResources().getColor(R.color.grad1));

        // Status "0" shows the submitted message and fetches the record. "1" writes "Verified"
        // with the gradient and fetches, leaving verifiedCard as the layout sets it. "-1" shows
        // the form with no fetch and no progress dialog. Any other value, such as "2", shows the
        // rejection text with the form and fetches. Without both email and mobile verified, only
        // invalidRequestCard is shown.
        if (session.isEmailVerified() && session.isMobileVerified()) {
            if (session.getPANVerified().equals("0")) {
                panVerifiedText.setText(submittedMessage);
                invalidRequestCard.setVisibility(View.GONE);
                verifiedCard.setVisibility(View.VISIBLE);
                notVerifiedCard.setVisibility(View.GONE);

                // Non-cancelable, so only the PANDetails callbacks or the retry dialog's Cancel
                // button close it.
                progressDialog = new Dialog(context);
                progressDialog.setCancelable(false);
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.show();
                PANDetails();
            } else if (session.getPANVerified().equals("1")) {
                statusText.setText("Verified");
                statusText.getPaint().setShader(textShader);
                invalidRequestCard.setVisibility(View.GONE);
                notVerifiedCard.setVisibility(View.GONE);


                progressDialog = new Dialog(context);
                progressDialog.setCancelable(false);
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.show();
                PANDetails();
            } else if (session.getPANVerified().equals("-1")) {
                invalidRequestCard.setVisibility(View.GONE);
                verifiedCard.setVisibility(View.GONE);
                notVerifiedCard.setVisibility(View.VISIBLE);
            } else {
                statusText.setText("Your pan card request has been rejected");
                statusText.setTextColor(context.getResources().getColor(R.color.red));
                invalidRequestCard.setVisibility(View.GONE);
                notVerifiedCard.setVisibility(View.VISIBLE);
                progressDialog = new Dialog(context);
                progressDialog.setCancelable(false);
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.show();
                PANDetails();
            }
        } else {
            invalidRequestCard.setVisibility(View.VISIBLE);
            verifiedCard.setVisibility(View.GONE);
            notVerifiedCard.setVisibility(View.GONE);
        }


        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (grantResults.length > 3 && grantResults[2] == PackageManager.PERMISSION_GRANTED && grantResults[3] == PackageManager.PERMISSION_GRANTED) {
            selectImage();
        } else {
            Toast.makeText(context, "Please give permission to continue.", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (session.isEmailVerified() && session.isMobileVerified()) {
            if (session.getPANVerified().equals("0")) {
                panVerifiedText.setText(submittedMessage);
                invalidRequestCard.setVisibility(View.GONE);
                verifiedCard.setVisibility(View.VISIBLE);
                notVerifiedCard.setVisibility(View.GONE);
            } else if (session.getPANVerified().equals("-1")) {
                invalidRequestCard.setVisibility(View.GONE);
                verifiedCard.setVisibility(View.GONE);
                notVerifiedCard.setVisibility(View.VISIBLE);
            }
        } else {
            invalidRequestCard.setVisibility(View.VISIBLE);
            verifiedCard.setVisibility(View.GONE);
            notVerifiedCard.setVisibility(View.GONE);
        }
    }

    public void pickDate(final TextView v) { //the calendar will be shown, and the selected date will be set on the text
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR); // current year
        int month = c.get(Calendar.MONTH); // current month
        int day = c.get(Calendar.DAY_OF_MONTH); // current day

        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // set day of month , month and year value in the text view
                String serverFormat = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                String localString = null;
                try {
                    // The unpadded server string parses with these patterns, so 1990-3-7 is shown
                    // as "07-Mar-1990"; the month name follows the default locale.
                    Date date = new SimpleDateFormat("yyyy-MM-dd").parse(serverFormat);
                    localString = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                v.setText("Date : " + localString);
                // This is the value VerifyPanDetails sends; the label set above is only used by
                // validate to see that a date was picked.
                dateOfBirth = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            }
        }, year, month, day);

        // The newest selectable date is the current time minus the constant, in milliseconds; the
        // double result is cast to long.
        datePickerDialog.getDatePicker().setMaxDate((long) (System.currentTimeMillis() - 5.681E11));
        datePickerDialog.setTitle("Select Birth Date");

        datePickerDialog.getDatePicker().setFirstDayOfWeek(Calendar.MONDAY);
        datePickerDialog.show();
    }

    /**
     * Opens a small chooser built from the picimage layout. The camera option asks for a capture
     * into "temp.jpg" in the external storage root through a FileProvider URI, with request code
     * 4. The gallery option starts ACTION_PICK on external images with request code 1. Both codes
     * and the file name must match what onActivityResult checks.
     */
    public void selectImage() {
        Spanned text = Html.fromHtml("Rate us");


        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialog = factory.inflate(R.layout.picimage, null);

        Typeface iconFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        TextView iconclose = (TextView) dialog.findViewById(R.id.iconclose);
        iconclose.setText(R.string.fa_times_circle);

        LinearLayout camerall = (LinearLayout) dialog.findViewById(R.id.camerall);
        LinearLayout galleryll = (LinearLayout) dialog.findViewById(R.id.galleryll);
        builder.setView(dialog);
        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        // The size is in pixels and is set on the window before the dialog is shown.
        alertDialog.getWindow().setLayout(600, 400);
        alertDialog.show();
        camerall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File photo = new File(Environment.getExternalStorageDirectory(), "temp.jpg");

                // The authority is the app package name plus ".provider", which must match a
                // provider declared for the app.
                Uri fileUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", photo);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(takePictureIntent, 4);
            }
        });
        galleryll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(i, 1);
            }
        });
        iconclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Requires exactly 10 characters: 5 letters, 4 digits, then 1 letter, in either case, matched
     * against the whole string. "ABCDE1234F" and "abcde1234f" pass; "ABCD12345F" fails at its
     * fifth character.
     */
    public boolean validPan() {

        String pan = panNumberLayout.getEditText().getText().toString();
        if (pan.length() != 10) {
            return false;
        } else {
            String panPattern = "(([A-Za-z]{5})([0-9]{4})([a-zA-Z]))";
            return pan.matches(panPattern);
        }
    }

    /**
     * Checks run in order and only the first failure is reported: a name of at least 4 characters,
     * a valid PAN, a picked date, and a picked image. When all pass, it shows the upload card and
     * posts VerifyPanDetails to run 100 ms later on the main thread, after this click handler has
     * returned.
     */
    public void validate() {


        if (nameLayout.getEditText().getText().toString().length() < 4) {
            nameLayout.setError("Please enter a valid name");
        } else if (!validPan()) {
            panNumberLayout.setError("Please enter a valid PAN Number");
        } else if (dobView.getText().toString().equals("Date of birth*")) {
            dobView.setError("Please enter your Date of birth");
        } else if (encodedImage.equals("") || imageBytes == null) {

            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.custom_toast1,
                    rootView.findViewById(R.id.toast_layout_root));

            TextView text = layout.findViewById(R.id.text);
            text.setText("Upload PAN Card Image");

            Toast toast = new Toast(context);
            toast.setGravity(Gravity.BOTTOM, 0, 150);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        } else {
            notVerifiedCard.setVisibility(View.GONE);
            detailsCard.setVisibility(View.GONE);
            panVerifiedText.setText("Uploading your details.");
            verifiedCard.setVisibility(View.VISIBLE);

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    VerifyPanDetails();
                }
            }, 100);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
