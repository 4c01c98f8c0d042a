/*
 * Runs the bank-account verification screen. It shows one of several cards depending on the PAN
 * and bank flags stored in the session, fetches the saved bank record from the API, and lets the
 * user fill in account fields and attach a passbook photo from the camera or the gallery. The
 * chosen image goes through JavaCompressor, and its bytes are kept in fields that validate()
 * checks before VerifyBankDetails() uploads them as a multipart request. A successful upload
 * stores the pending flag "0" in the session, and onCreateView() and onResume() read that flag to
 * pick the card to show.
 */
package com.telbevex.app.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.telbevex.app.Adapter.SpinnerAdapter;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.JavaCompressor;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.BankDetailsGetSet;
import com.telbevex.app.GetSet.msgStatusGetSet;
import com.telbevex.app.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankVerificationFragment extends GeneralFragment {

    public ConnectionDetector connectionDetector;
    public ArrayList<BankDetailsGetSet> bankDetailsList;
    public View rootView;
    /**
     * invalidBankCard, notVerifiedCard and verifiedCard are used as a set: each status branch
     * makes at most one of them visible and hides the rest, and bankDetailsCard only appears after
     * BankDetails() has filled in its texts.
     */
    public CardView invalidBankCard, notVerifiedCard, verifiedCard,bankDetailsCard;
    public TextView statusText, holderNameText, holderLabel, accountNumberText, bankStatusText,
            accountNumberLabel, ifscText, ifscLabel, bankNameLabel,
            bankNameText, branchLabel, branchNameText, stateLabel, stateText, imageLabel, uploadButton, submitButton, commentText;
    public ImageView uploadImage,passbookImage,uploadedImage;
    public String logTag = "Bank";
    /**
     * Written by the gallery compression callback and by the re-encoding of the uploadedImage
     * drawable after a pick; validate() refuses to submit while it is still the initial value.
     */
    public String imageBase64 = "";

    public TextInputLayout nameInput, accountNumberInput, verifyAccountNumberInput, branchNameInput, ifscInput, upiIdInput, upiNumberInput, bankNameInput;
    public LinearLayout detailsLayout;

    public ArrayList<String> stateList;
    /**
     * Updated by the spinner listener installed in loadStateList() and sent as the state field of
     * the upload; it keeps its initial value until the spinner reports a selection.
     */
    public String selectedState = "";
    public Spinner stateSpinner;


    /**
     * Raw bytes of the compressed passbook image, read back from the file that JavaCompressor
     * returns. They are the actual payload of the "bankFile" part, and they stay null until an
     * image has been processed.
     */
    public byte[] imageBytes;
    public InputStream imageStream = null;

    public msgStatusGetSet verifyResponse;

    /**
     * Parallel to the spinner positions, so stateNames[position] is the state for the row the user
     * picked.
     */
    public String[] stateNames;

    /**
     * A new non-cancelable Dialog with a transparent background is built each time it is needed;
     * BankDetails() dismisses whichever instance is current when its callbacks run.
     */
    public Dialog progressDialog;
    /**
     * Shared by the pending-state branches of onCreateView(), onResume() and a successful upload,
     * so all of them show the same text.
     */
    public final String submittedMessage = "Your Bank details has been submitted for verification and will be reviewed within 24 hours.";


    /**
     * Factory that hands the session and API objects to the GeneralFragment setters; the session
     * and apiImplementor fields read by every method here come from these two calls.
     */
    public static BankVerificationFragment newInstance(UserSessionManager session, ApiInterface apiImplementor) {
        BankVerificationFragment f = new BankVerificationFragment();
        f.setSessionManager(session);
        f.setApiInterface(apiImplementor);
        return f;
    }

    // Fetches the user's bank details and shows them.
    public void BankDetails() {
        // The call is enqueued asynchronously, so this method returns at once and all UI work
        // happens in the callbacks on the main thread. Only the first element of the returned list
        // is read, and its bankstatus is copied into the session as a string so that the
        // onCreateView() and onResume() branches can choose cards without another request.
        apiImplementor.bankDetails().enqueue(new Callback<ArrayList<BankDetailsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<BankDetailsGetSet>> call, Response<ArrayList<BankDetailsGetSet>> response) {
                Log.i(logTag, "Number of movies received: " + "complete");
                Log.i(logTag, "Number of movies received: " + response.toString());
                // Only HTTP 200 is treated as data; any other code falls through to the retry
                // dialog below.
                if (response.code() == 200) {
                    Log.i(logTag, "Number of movies received: " + response.body().size());
                    bankDetailsList = response.body();
                    // An entry status of 1 means a record exists. For any other value the texts
                    // are not filled and bankDetailsCard stays as it was.
                    int status = response.body().get(0).getStatus();
                    if (status == 1) {
                        // Maps the numeric bankstatus to the session string: 1 to "1" (verified),
                        // 0 to "0" (pending), -1 to "-1" and 2 to "2". For example, a body whose
                        // first entry has bankstatus 2 stores "2", which later drives the rejected
                        // branch of onResume().
                        if (bankDetailsList.get(0).getBankstatus() == 1) {
                            session.setBankVerified("1");

                        } else if (bankDetailsList.get(0).getBankstatus() == 0) {
                            session.setBankVerified("0");


                        } else if (bankDetailsList.get(0).getBankstatus() == -1) {
                            session.setBankVerified("-1");
                        } else if (bankDetailsList.get(0).getBankstatus() == 2) {
                            session.setBankVerified("2");
                            commentText.setVisibility(View.VISIBLE);
                            detailsLayout.setVisibility(View.GONE);
                            commentText.setText("Reason : " + bankDetailsList.get(0).getComment());
                            session.setBank_comment(bankDetailsList.get(0).getComment());
                        }
                        accountNumberText.setText(bankDetailsList.get(0).getAccno());
                        ifscText.setText(bankDetailsList.get(0).getIfsc());
                        bankNameText.setText(bankDetailsList.get(0).getBankname());
                        branchNameText.setText(bankDetailsList.get(0).getBankbranch());
                        stateText.setText(bankDetailsList.get(0).getState());
                        holderNameText.setText(bankDetailsList.get(0).getAccountholder());


                        if (bankDetailsList.get(0).getStatus() != -1) {
                            // Glide loads the passbook only when the image URL is non-empty, so an
                            // empty URL leaves passbookImage as it is.
                            if (!bankDetailsList.get(0).getImage().equals("")) {
                                Glide.with(context).load(bankDetailsList.get(0).getImage()).into(passbookImage);
                            }
                        }
                        bankDetailsCard.setVisibility(View.VISIBLE);
                        // Checked before dismissing because the progress dialog may already be
                        // closed or may never have been shown.
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    // Non-200 responses open a non-cancelable dialog, so the user must choose
                    // between Retry and Cancel.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    // Setting Dialog Title
                    alertDialog.setTitle("Something went wrong");
                    alertDialog.setCancelable(false);

                    // Setting Dialog Message
                    alertDialog.setMessage("Something went wrong, Please try again");

                    // Setting Positive "Retry" Button
                    alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry issues a completely new request through the same method, so a
                            // second failure opens another dialog of the same kind.
                            BankDetails();
                        }
                    });

                    // Setting Negative "Cancel" Button
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only closes the progress dialog and leaves the cards as they
                            // were before the request.
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                    });
                    alertDialog.show();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<BankDetailsGetSet>> call, Throwable t) {
                Log.i(logTag, t.toString());
                // Network or parsing failures are only logged; the screen keeps whatever state it
                // had.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });

    }

    // Uploads the entered bank details and passbook image for verification.
    public void VerifyBankDetails() {

        // The account, IFSC and UPI fields are logged by length only, while the name, bank, branch
        // and state are logged in full.
        Log.i("name", nameInput.getEditText().getText().toString());
        Log.i("accountNumber", "length " + accountNumberInput.getEditText().length());
        Log.i("bankName", bankNameInput.getEditText().getText().toString());
        Log.i("branchName", branchNameInput.getEditText().getText().toString());
        Log.i("ifscCode", "length " + ifscInput.getEditText().length());
        Log.i("upiId", "length " + upiIdInput.getEditText().length());
        Log.i("upiNo", "length " + upiNumberInput.getEditText().length());
        Log.i("state", selectedState);

        // The image travels as a form part named "bankFile" with filename image.jpg and type
        // image/jpeg, built from imageBytes. validate() rejects a submission while imageBytes is
        // null, so this runs with a processed image.
        MultipartBody.Part body = MultipartBody.Part.createFormData("bankFile", "image.jpg", RequestBody.create(MediaType.parse("image/jpeg"), imageBytes));

        // Arguments are positional: account number, IFSC, bank name, UPI ID, UPI number, branch,
        // state, holder name. The order has to match the parameter order of
        // ApiInterface.VerifyBANk, or fields reach the server under the wrong names.
        apiImplementor.VerifyBANk(body, accountNumberInput.getEditText().getText().toString(),
                ifscInput.getEditText().getText().toString(),
                bankNameInput.getEditText().getText().toString(),
                upiIdInput.getEditText().getText().toString(),
                upiNumberInput.getEditText().getText().toString(),
                branchNameInput.getEditText().getText().toString(), selectedState, nameInput.getEditText().getText().toString()).enqueue(new Callback<msgStatusGetSet>() {
                    @Override
                    public void onResponse(Call<msgStatusGetSet> call, Response<msgStatusGetSet> response) {
                        Log.i(logTag, "Number of movies received: " + "complete");
                        Log.i(logTag, "Number of movies received: " + response.toString());
                        if (response.code() == 200) {
                            Log.i(logTag, "Number of movies received: " + String.valueOf(response.body()));
                            verifyResponse = response.body();
                            // isSuccess() on the body decides between the submitted path and the
                            // error toast; a 200 response can still carry a failure.
                            if (verifyResponse.isSuccess()) {
                                // Setting "0" marks the request as pending and clearing the stored
                                // comment removes the old rejection reason, so onResume() shows
                                // the submitted card instead of the rejected one.
                                session.setBankVerified("0");
                                session.setBank_comment("");
                                Activity activity = getActivity();
                                // If the fragment is no longer attached, the session is still
                                // updated but none of the views are touched.
                                if (activity == null) {
                                    return;
                                }
                                LayoutInflater inflater = getLayoutInflater();
                                View layout = inflater.inflate(R.layout.custom_toast,
                                        rootView.findViewById(R.id.toast_layout_root));
                                TextView text = layout.findViewById(R.id.text);

                                text.setText(submittedMessage);

                                Toast toast = new Toast(context);
                                toast.setGravity(Gravity.BOTTOM, 0, 150);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout);
                                toast.show();

                                commentText.setVisibility(View.GONE);
                                invalidBankCard.setVisibility(View.GONE);
                                verifiedCard.setVisibility(View.VISIBLE);
                                bankStatusText.setText(submittedMessage);
                                notVerifiedCard.setVisibility(View.GONE);
                                // A fresh progress dialog is shown and the saved record is fetched
                                // again, so bankDetailsCard reflects what the server now holds.
                                // BankDetails() dismisses this dialog when its status is 1.
                                progressDialog = new Dialog(context);
                                progressDialog.setCancelable(false);
                                progressDialog.setContentView(R.layout.progress_bg);
                                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                progressDialog.show();
                                BankDetails();
                            } else {

                                // A rejected submission uses the custom_toast1 layout and leaves
                                // the form data in place, so the user can resubmit without
                                // re-entering it.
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
                            }

                        } else {
                            Log.i(logTag, "Responce code " + response.code());
                            // The same retry pattern as BankDetails(): Retry repeats the whole
                            // upload with the current field values and imageBytes.
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                            // Setting Dialog Title
                            alertDialog.setTitle("Something went wrong");
                            alertDialog.setCancelable(false);

                            // Setting Dialog Message
                            alertDialog.setMessage("Something went wrong, Please try again");

                            // Setting Positive "Retry" Button
                            alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    VerifyBankDetails();
                                }
                            });

                            // Setting Negative "Cancel" Button
                            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                // Cancel does nothing, so the screen keeps the "Uploading your
                                // details." card that validate() switched to.
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            alertDialog.show();

                        }
                    }

                    @Override
                    public void onFailure(Call<msgStatusGetSet> call, Throwable t) {
                        // getContext() is checked because the fragment may have been detached by
                        // the time the network failure arrives.
                        if (getContext() != null)
                            Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.i(logTag, t.toString());
                    }
                });

    }

    public final boolean hasStoragePermissions() {
        // Both read and write storage must be granted; if either one is missing the method returns
        // false and the upload button asks for permissions instead of opening the picker. It
        // relies on getActivity() being non-null.
        int readpermission = getActivity().getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        int writepermission = getActivity().getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readpermission != PackageManager.PERMISSION_GRANTED || writepermission != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    public final void loadStateList() {
        // Fills the state spinner from the API. It runs on each onCreateView(), and the selection
        // listener is installed only after a 200 response, so selectedState is only set by the
        // user once states have arrived.
        apiImplementor.stateList().enqueue(new Callback<ArrayList<String>>() {
            @Override
            public void onResponse(Call<ArrayList<String>> call, Response<ArrayList<String>> response) {
                if (response.code() == 200) {
                    stateList = response.body();
                    Log.i("State list is:- ", stateList.toString());
                    // toArray with a zero-length array returns a new String[] of the list's size,
                    // which both the adapter and the listener index into.
                    stateNames = (String[]) stateList.toArray(new String[0]);
                    stateSpinner.setAdapter(new SpinnerAdapter(getActivity(), stateNames));

                    stateSpinner.setOnItemSelectedListener
                            (new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int
                                        position, long id) {
                                    // Positions map directly into stateNames. validate() treats
                                    // position 0 as nothing chosen, so the first entry returned by
                                    // the server acts as the placeholder row.
                                    selectedState = stateNames[position];
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                }
            }

            @Override
            public void onFailure(Call<ArrayList<String>> call, Throwable t) {

            }
        });
    }

    /**
     * Copies the whole stream into memory in 1024-byte chunks. For example, a 2500-byte file is
     * read as 1024, 1024 and 452 bytes, then read returns -1 and the result is 2500 bytes. The
     * caller still owns the stream and must close it.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len = 0;
        // Only the first len bytes of each read are written, because a read may fill the buffer
        // only partly.
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    public String getPath(Uri uri) {
        // Resolves a media content Uri to a file path through the DATA column of
        // MediaStore.Images.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
        // A null cursor gives a null path. The caller passes it to new File(), which throws
        // NullPointerException, and the catch around that call absorbs it.
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Only the first row is read; for a single-item Uri from the gallery picker this is the
        // chosen image.
        cursor.moveToFirst();
        String s = cursor.getString(column_index);
        cursor.close();
        return s;
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Request code 1 is the gallery pick started in selectImage(); code 4 below is the camera
        // capture.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            try {
                Uri uri = imageReturnedIntent.getData();

                File image = new File(getPath(uri));

                // The callback receives the compressed file. When status is true its bytes replace
                // imageBytes and imageBase64. Either way, Glide shows the callback's file in
                // uploadedImage.
                JavaCompressor.compress(getActivity(), image, new com.telbevex.app.Extras.Callback() {
                    @Override
                    public void onComplete(boolean status, @Nullable File file) {
                        if (status) {
                            try {
                                // The stream is opened from a file Uri and closed after getBytes()
                                // has read it fully. If reading throws, the catch blocks only
                                // print the error and imageBytes keeps its previous value.
                                imageStream = getActivity().getContentResolver().openInputStream(Uri.fromFile(file));
                                imageBytes = getBytes(imageStream);
                                imageBase64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                                imageStream.close();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        Glide.with(context).load(file).into(uploadedImage);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            // This reads whatever drawable the image view holds at this moment, not necessarily
            // the file just compressed. A non-bitmap or empty drawable is skipped, and the
            // compression callback above sets the flag from imageBytes. The resulting string only
            // serves as the "image chosen" flag in validate(). The upload sends imageBytes.
            if (uploadedImage.getDrawable() instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable) uploadedImage.getDrawable()).getBitmap();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                b.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                imageBase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            }

        }
        // The camera wrote its output to temp.jpg in the external storage root, the file named in
        // selectImage(), so that directory is scanned for a file with that exact name.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            File image = new File(Environment.getExternalStorageDirectory().toString());// find the captured file in storage
            File[] storageFiles = image.listFiles();
            // listFiles() returns null when the directory cannot be listed, so an empty array is
            // used instead of failing. If no temp.jpg is found, image is still the directory
            // itself when it is handed to the compressor.
            for (File temp : storageFiles != null ? storageFiles : new File[0]) {
                if (temp.getName().equals("temp.jpg")) {
                    image = temp;
                    break;
                }
            }
            try {
                // Unlike the gallery branch, this callback sets only imageBytes. imageBase64 for a
                // photo comes from re-encoding the drawable just after this call.
                JavaCompressor.compress(getActivity(), image, new com.telbevex.app.Extras.Callback() {
                    @Override
                    public void onComplete(boolean status, @Nullable File file) {
                        if (status) {
                            try {
                                imageStream = getActivity().getContentResolver().openInputStream(Uri.fromFile(file));
                                imageBytes = getBytes(imageStream);
                                imageStream.close();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        Glide.with(context).load(file).into(uploadedImage);
                    }
                });

                // The drawable is cast straight to BitmapDrawable. If it is something else or
                // null, the exception falls into the catch below and imageBase64 keeps its
                // previous value.
                Bitmap b = ((BitmapDrawable) uploadedImage.getDrawable()).getBitmap();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                b.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                ByteArrayInputStream inputStream = new ByteArrayInputStream(baos.toByteArray());
                // The JPEG at quality 50 is only Base64-encoded to set imageBase64; what gets
                // uploaded is imageBytes from the compression callback.
                imageBase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bank_verification, container, false);
        // The state request starts before the views are looked up. Its callback runs later on the
        // main thread, after this method has assigned stateSpinner.
        loadStateList();
        // context is assigned here. loadStateList() above uses getActivity() directly, so
        // it does not depend on this.
        context = getActivity();

        // The activity is cast to FragmentActivity, so the host activity must be one.
        connectionDetector = new ConnectionDetector((FragmentActivity) context);
        invalidBankCard = rootView.findViewById(R.id.invalidBank);
        notVerifiedCard = rootView.findViewById(R.id.bankNotVerified);
        verifiedCard = rootView.findViewById(R.id.bankVerified);
        bankStatusText = rootView.findViewById(R.id.bankText);
        bankDetailsCard = rootView.findViewById(R.id.bankDetails);
        passbookImage = rootView.findViewById(R.id.passbook);
        uploadedImage = rootView.findViewById(R.id.img);
        detailsLayout = rootView.findViewById(R.id.detailsLL);
        passbookImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the first entry of bankDetailsList, which is only set after BankDetails()
                // gets a 200 response, so a tap before that has no list to read. URLs containing
                // ".pdf" open in an external viewer through ACTION_VIEW; anything else is loaded
                // by Glide into a dialog.
                if (bankDetailsList.get(0).getImage().contains(".pdf")) {

                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bankDetailsList.get(0).getImage())));
                } else {

                    Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.image_dialog);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    ImageView imageView = dialog.findViewById(R.id.image);
                    Glide.with(context).load(bankDetailsList.get(0).getImage()).into(imageView);
                    dialog.show();
                }
            }
        });

        accountNumberText = rootView.findViewById(R.id.accNo);
        accountNumberLabel = rootView.findViewById(R.id.accText);
        statusText = rootView.findViewById(R.id.t);
        holderNameText = rootView.findViewById(R.id.holderName);
        holderLabel = rootView.findViewById(R.id.holderText);
        ifscText = rootView.findViewById(R.id.number);
        ifscLabel = rootView.findViewById(R.id.ifscText);
        upiIdInput = rootView.findViewById(R.id.upiId);
        upiNumberInput = rootView.findViewById(R.id.upiNo);
        bankNameLabel = rootView.findViewById(R.id.bankNameText);
        bankNameText = rootView.findViewById(R.id.bnkName);
        branchLabel = rootView.findViewById(R.id.branchText);
        branchNameText = rootView.findViewById(R.id.branch);
        stateLabel = rootView.findViewById(R.id.stateText);
        stateText = rootView.findViewById(R.id.state);
        imageLabel = rootView.findViewById(R.id.imageText);
        commentText = rootView.findViewById(R.id.comment);
        uploadButton = rootView.findViewById(R.id.btnUpload);
        submitButton = rootView.findViewById(R.id.btnSubmit);
        uploadImage = rootView.findViewById(R.id.uimage);
        nameInput = rootView.findViewById(R.id.name);
        accountNumberInput = rootView.findViewById(R.id.accountNumber);
        verifyAccountNumberInput = rootView.findViewById(R.id.VaccountNumber);
        branchNameInput = rootView.findViewById(R.id.branchName);
        ifscInput = rootView.findViewById(R.id.ifscCode);
        upiIdInput = rootView.findViewById(R.id.upiId);
        upiNumberInput = rootView.findViewById(R.id.upiNo);
        bankNameInput = rootView.findViewById(R.id.bankName);
        stateSpinner = rootView.findViewById(R.id.stateSpinner);


        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With both storage permissions granted the picker opens directly; otherwise all
                // five entries of permissions are requested with code 1, and
                // onRequestPermissionsResult() opens the picker once they are granted.
                if (checkStoragePermission(BankVerificationFragment.this)) {
                    selectImage();
                } else {
                    requestPermissions(permissions, 1);
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // validate() either marks the first invalid field or starts the upload, so a
                // single tap never does both.
                validate();
            }
        });


        // A horizontal gradient from x=0 to x=90 pixels. With CLAMP, any text beyond 90 pixels
        // keeps the second color.
        Shader textShader = new LinearGradient(0, 0, 90, 0,
                new int[]{
                        Color.parseColor("#880065"),
                        Color.parseColor("#d70021"),
                }, new float[]{0, 1},
                Shader.TileMode.CLAMP);

        TextView l1 = rootView.findViewById(R.id.t1);
        TextView l2 = rootView.findViewById(R.id.t2);
        TextView l3 = rootView.findViewById(R.id.t3);
        TextView l4 = rootView.findViewById(R.id.t4);
        TextView l5 = rootView.findViewById(R.id.t5);
        TextView l6 = rootView.findViewById(R.id.t6);
        TextView l7 = rootView.findViewById(R.id.t7);
        TextView l8 = rootView.findViewById(R.id.t8);
        TextView l9 = rootView.findViewById(R.id.t9);
        // The shader is set on the Paint of statusText and of three of the looked-up labels (l1,
        // l2, l7), which draws their text in the gradient.
        statusText.getPaint().setShader(textShader);
        l1.getPaint().setShader(textShader);
        l2.getPaint().setShader(textShader);
        l7.getPaint().setShader(textShader);
        // Bank verification is gated on PAN: unless the session PAN flag is exactly "1", only
        // invalidBankCard is shown and no bank request is made.
        if (!session.getPANVerified().equals("1")) {

            invalidBankCard.setVisibility(View.VISIBLE);
            notVerifiedCard.setVisibility(View.GONE);
            verifiedCard.setVisibility(View.GONE);
        } else if (session.getBankVerified().equals("-1")) {
            invalidBankCard.setVisibility(View.GONE);
            notVerifiedCard.setVisibility(View.VISIBLE);
            verifiedCard.setVisibility(View.GONE);
        } else if (session.getBankVerified().equals("0")) {
            invalidBankCard.setVisibility(View.GONE);
            verifiedCard.setVisibility(View.VISIBLE);

            bankStatusText.setText(submittedMessage);
            notVerifiedCard.setVisibility(View.GONE);
            progressDialog = new Dialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
            // BankDetails() only enqueues the request, so the dismiss on the next line runs before
            // the response arrives; the callbacks check isShowing() before dismissing again.
            BankDetails();
            progressDialog.dismiss();
        } else if (session.getBankVerified().equals("1")) {
            // "1" shows "Verified" in the accent color, hides all three status cards and also sets
            // the session's general verified flag.
            statusText.setText("Verified");
            statusText.setTextColor(context.getResources().getColor(R.color.colorAccent));
            invalidBankCard.setVisibility(View.GONE);
            notVerifiedCard.setVisibility(View.GONE);
            verifiedCard.setVisibility(View.GONE);
            progressDialog = new Dialog(context);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.show();
            session.setVerified(true);
            BankDetails();
            progressDialog.dismiss();

        } else {
            // Any other value, for example the "2" that BankDetails() stores for a rejection,
            // shows the red rejected text, reopens the form and shows the reason saved in the
            // session.
            statusText.setText("Your bank verification request has been Rejected");
            statusText.setTextColor(context.getResources().getColor(R.color.red));

            invalidBankCard.setVisibility(View.GONE);
            notVerifiedCard.setVisibility(View.VISIBLE);
            verifiedCard.setVisibility(View.GONE);
            commentText.setVisibility(View.VISIBLE);
            commentText.setText("Reason : " + session.getBank_comment());
            progressDialog = new Dialog(context);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.show();
            BankDetails();
            progressDialog.dismiss();
        }


        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {


        // Indexes 2 and 3 are READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE in permissions. The
        // length test requires at least four results before those two are read; for example, five
        // results with both of those granted open the picker, while any other outcome shows the
        // toast.
        if (grantResults.length > 3 && grantResults[2] == PackageManager.PERMISSION_GRANTED && grantResults[3] == PackageManager.PERMISSION_GRANTED) {
            selectImage();

        } else {
            Toast.makeText(context, "Please give permission to continue.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        // onResume runs after onCreateView and whenever the fragment returns to the foreground, so
        // the cards are picked again from the session. This picks up a flag changed while the
        // fragment was paused, such as the "0" set after a successful upload.
        super.onResume();
        if (!session.getPANVerified().equals("1")) {

            invalidBankCard.setVisibility(View.VISIBLE);
            notVerifiedCard.setVisibility(View.GONE);
            verifiedCard.setVisibility(View.GONE);
        } else if (session.getBankVerified().equals("-1")) {
            invalidBankCard.setVisibility(View.GONE);
            notVerifiedCard.setVisibility(View.VISIBLE);
            verifiedCard.setVisibility(View.GONE);
        } else if (session.getBankVerified().equals("0")) {
            invalidBankCard.setVisibility(View.GONE);
            verifiedCard.setVisibility(View.VISIBLE);

            bankStatusText.setText(submittedMessage);

            notVerifiedCard.setVisibility(View.GONE);
        } else if (session.getBankVerified().equals("1")) {

            invalidBankCard.setVisibility(View.GONE);
            notVerifiedCard.setVisibility(View.GONE);
            verifiedCard.setVisibility(View.GONE);
            progressDialog = new Dialog(context);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.show();
            session.setVerified(true);
            BankDetails();
            progressDialog.dismiss();

        } else {

            invalidBankCard.setVisibility(View.GONE);
            notVerifiedCard.setVisibility(View.VISIBLE);
            verifiedCard.setVisibility(View.GONE);
            commentText.setVisibility(View.VISIBLE);
            commentText.setText("Reason : " + session.getBank_comment());
            progressDialog = new Dialog(context);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.show();
            BankDetails();
            progressDialog.dismiss();
        }


    }

    /**
     * Shows a small chooser dialog. Its camera and gallery rows start activities whose results
     * come back to onActivityResult() under request codes 4 and 1.
     */
    public void selectImage() {

        // build the dialog box and display it.
        android.text.Spanned title =
                Html.fromHtml("Rate us");


        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the picimage layout
        View layout = inflater.inflate(R.layout.picimage, null);


        // The close icon is drawn as a glyph from the FontAwesome font in assets, so the text set
        // on the next lines is a string resource holding that glyph.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        final TextView closeicon = (TextView) layout.findViewById(R.id.iconclose);
        closeicon.setTypeface(font);
        closeicon.setText(R.string.fa_times_circle);

        final LinearLayout camera = (LinearLayout) layout.findViewById(R.id.camerall);
        final LinearLayout gallery = (LinearLayout) layout.findViewById(R.id.galleryll);


        builder.setView(layout);
        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        // The window size is given in pixels: 600 wide and 400 tall.
        alertDialog.getWindow().setLayout(600, 400);
        alertDialog.show();


        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                // The camera app is asked to write to temp.jpg in the external storage root. The
                // FileProvider authority is the package name plus ".provider", which must match a
                // provider declared in the manifest, or getUriForFile() throws.
                Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                Uri mImageCaptureUri = FileProvider.getUriForFile(context,
                        context.getApplicationContext().getPackageName() + ".provider", file);
                takePicture.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                startActivityForResult(takePicture, 4);
            }
        });


        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // ACTION_PICK on the external images collection returns a content Uri, which
                // getPath() turns into a file path.
                Intent pickIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickIntent, 1);
            }
        });

        closeicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Checks the fields in a fixed order and reports only the first failure, either through
     * setError() on that field or a toast. Earlier errors are not cleared here, so a field keeps
     * its error text after it has been corrected.
     */
    public void validate() {
        // The holder name needs at least 4 characters; for example, "abc" with length 3 is
        // rejected.
        if (nameInput.getEditText().getText().toString().length() < 4) {
            nameInput.setError("Please enter valid account holder name");
        } else if (verifyAccountNumberInput.getEditText().getText().toString().length() < 1) {
            verifyAccountNumberInput.setError("Please enter valid account number");
        } else if (accountNumberInput.getEditText().getText().toString().length() < 1) {
            accountNumberInput.setError("Please enter valid account number");
        } else if (!verifyAccountNumberInput.getEditText().getText().toString().equals(accountNumberInput.getEditText().getText().toString())) {
            verifyAccountNumberInput.setError("Your account number and verify account number not matched");
        } else if (ifscInput.getEditText().getText().toString().length() != 11) {
            ifscInput.setError("Please enter valid IFSC Code");
        } else if (upiIdInput.getEditText().getText().toString().length() < 1) {
            upiIdInput.setError("Please enter UPI ID no");
        } else if (upiNumberInput.getEditText().getText().toString().length() < 1) {
            upiNumberInput.setError("Please enter UPI Number");
        } else if (branchNameInput.getEditText().getText().toString().length() < 1) {
            branchNameInput.setError("Please enter valid branch name");
        } else if (bankNameInput.getEditText().getText().toString().length() < 1) {
            bankNameInput.setError("Please enter valid bank name");
        } else if (stateSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(context, "Please select your state", Toast.LENGTH_SHORT).show();
        } else if (imageBase64.equals("") || imageBytes == null) {

            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.custom_toast1,
                    rootView.findViewById(R.id.toast_layout_root));
            TextView text = layout.findViewById(R.id.text);

            text.setText("Please click a image of passbook first");

            Toast toast = new Toast(context);
            toast.setGravity(Gravity.BOTTOM, 0, 150);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        } else {
            // Switches to the status card with an uploading message before the request starts, so
            // the form cannot be tapped again while it is shown.
            notVerifiedCard.setVisibility(View.GONE);
            bankDetailsCard.setVisibility(View.GONE);
            bankStatusText.setText("Uploading your details.");
            verifiedCard.setVisibility(View.VISIBLE);
            final Handler handler = new Handler(Looper.getMainLooper());
            // Posting VerifyBankDetails() to the main looper with a 1 ms delay runs it in a later
            // message, after this click handler has returned.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    VerifyBankDetails();
                }
            }, 1);

        }
    }

    /**
     * A static wrapper that lets the upload button's listener ask the given fragment instance for
     * its storage permission state.
     */
    public static boolean checkStoragePermission(BankVerificationFragment context) {
        return context.hasStoragePermissions();
    }

    /**
     * The permission request sends all five entries. onRequestPermissionsResult() reads the
     * results at indexes 2 and 3, so the two storage permissions must keep those positions.
     */
    public String[] permissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.REQUEST_INSTALL_PACKAGES};


}
