/*
 * Shows the site's rating summary, the signed-in user's own review status and the full review
 * list, and lets the user submit a star rating with a comment, a YouTube link and an optional
 * photo. Loading is a chain: onCreate opens progressDialog and calls Reviewstats, whose success
 * calls myReviewStatus, whose success calls allReviews, and only that last step dismisses the
 * dialog on success. A non-200 reply at any step offers Retry, which repeats just that step, or
 * Cancel; a network failure just dismisses the dialog. The rating bar fills userRating and
 * onActivityResult fills encodedImage, and sendReview posts both with the two text fields.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.telbevex.app.Adapter.ReviewsAdapter;
import com.telbevex.app.Extras.ApiClient;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.ExpandableHeightListView;
import com.telbevex.app.Extras.UiUtils;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.msgStatusGetSet;
import com.telbevex.app.GetSet.reviewsGetSet;
import com.telbevex.app.GetSet.siteReviewsGetSet;
import com.telbevex.app.GetSet.statusGetSet;
import com.telbevex.app.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ApiClient.ApiErrorListener so that messages passed to onApiError are shown to the
 * user as a toast.
 */
public class RateActivity extends YouTubeBaseActivity implements ApiClient.ApiErrorListener {

    public TextView avgReviewsText, numReviewsText, numPhotosText, numVideosText, ratingValueText, btnSend, reviewStatusText;
    public EditText youtubeLinkField, commentField;
    public RatingBar averageRatingBar, userRatingBar;
    public ExpandableHeightListView reviewsListView;
    /**
     * dontRatingCard holds the status text shown once a review exists, and doRatingCard holds the
     * submission form; every branch that touches them shows one and hides the other.
     */
    public CardView dontRatingCard, doRatingCard;
    public ImageView selectedImageView;

    /**
     * Of the four reply lists, only reviews is used whole; the other three are read through
     * element 0 alone.
     */
    public ArrayList<siteReviewsGetSet> siteReviews;
    public ArrayList<reviewsGetSet> reviews;
    public ArrayList<statusGetSet> reviewStatuses;
    public ArrayList<msgStatusGetSet> msgStatuses;

    public ApiInterface apiInterface;
    /**
     * String form of the user's rating bar value, sent as is; it stays "0.0" until the bar
     * changes, and becomes "3.5" for three and a half stars.
     */
    public String userRating = "0.0";
    /**
     * Base64 text of the chosen photo as JPEG; it stays empty until onActivityResult receives an
     * image, and sendReview posts it either way.
     */
    public String encodedImage = "";

    public UserSessionManager userSession;
    public ConnectionDetector connectionDetector;
    /**
     * One shared reference: onCreate and every send click assign a new dialog, and each callback
     * dismisses whichever dialog the field holds at that moment.
     */
    public Dialog progressDialog;

    public String logTag = "Challenge list";

    /**
     * First step of the load chain; asks for the summary figures for the user id held in the
     * session.
     */
    public void Reviewstats() {
        apiInterface.siteReviews(userSession.getUserId()).enqueue(new Callback<ArrayList<siteReviewsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<siteReviewsGetSet>> call, Response<ArrayList<siteReviewsGetSet>> response) {

                Log.i(logTag, "Number of movies received: " + "complete");
                Log.i(logTag, "Number of movies received: " + response.toString());
                // Only code 200 counts as success; any other code, including other 2xx codes, goes
                // to the retry dialog.
                if (response.code() == 200) {
                    Log.i(logTag, "Number of movies received: " + response.body().size());
                    siteReviews = response.body();

                    // Only the first element is read, so the body must hold at least one entry,
                    // and avr_rate must parse as a float: "4.2" fills 4.2 stars and shows "Average
                    // Rating : 4.2".
                    averageRatingBar.setRating(Float.parseFloat(siteReviews.get(0).getAvr_rate()));
                    avgReviewsText.setText("Average Rating : " + siteReviews.get(0).getAvr_rate());
                    numReviewsText.setText(siteReviews.get(0).getTotal_review());
                    numPhotosText.setText(siteReviews.get(0).getPhoto_review());
                    numVideosText.setText(siteReviews.get(0).getVideo_review());

                    // Moves on to the next step while the progress dialog stays up.
                    myReviewStatus();
                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    // The dialog is not cancelable, so the user must pick Retry or Cancel; Retry
                    // reissues this same request with the progress dialog still showing.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(RateActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Reviewstats();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel ends the chain here, so the later steps are never loaded.
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<siteReviewsGetSet>> call, Throwable t) {
                Log.i(logTag, t.toString());
                // A failed call only hides the progress dialog; no retry is offered and the later
                // steps do not run.
                progressDialog.dismiss();
            }

        });
    }

    /**
     * Last step of the load chain; fetches every review and fills the list.
     */
    public void allReviews() {
        apiInterface.allReviews(userSession.getUserId()).enqueue(new Callback<ArrayList<reviewsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<reviewsGetSet>> call, Response<ArrayList<reviewsGetSet>> response) {

                Log.i(logTag, "Number of movies received: " + "complete");
                Log.i(logTag, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    Log.i(logTag, "Number of movies received: " + response.body().size());
                    reviews = response.body();

                    // A new adapter replaces any earlier one, so after a retry the list shows only
                    // the fresh reply.
                    reviewsListView.setAdapter(new ReviewsAdapter(RateActivity.this, reviews));
                    // This is the only place the load chain's progress dialog is dismissed on
                    // success.
                    progressDialog.dismiss();
                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    final AlertDialog.Builder builder = new AlertDialog.Builder(RateActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            allReviews();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<reviewsGetSet>> call, Throwable t) {
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }

        });
    }


    /**
     * Second step: reads the user's own review state, picks which card to show, then goes on to
     * allReviews.
     */
    public void myReviewStatus() {
        apiInterface.myReviewStatus(userSession.getUserId()).enqueue(new Callback<ArrayList<statusGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<statusGetSet>> call, Response<ArrayList<statusGetSet>> response) {

                Log.i(logTag, "Number of movies received: " + "complete");
                Log.i(logTag, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    Log.i(logTag, "Number of movies received: " + response.body().size());
                    reviewStatuses = response.body();
                    // Exact, case-sensitive match on element 0: "Not submit" shows the form,
                    // "pending" shows the pending text in colorPrimary, and any other value is
                    // treated as published and shown in colorAccent.
                    if (reviewStatuses.get(0).getStatus().equals("Not submit")) {
                        doRatingCard.setVisibility(View.VISIBLE);
                        dontRatingCard.setVisibility(View.GONE);
                    } else if (reviewStatuses.get(0).getStatus().equals("pending")) {
                        reviewStatusText.setText("Your reviews status is pending");
                        reviewStatusText.setTextColor(getResources().getColor(R.color.colorPrimary));
                        dontRatingCard.setVisibility(View.VISIBLE);
                        doRatingCard.setVisibility(View.GONE);
                    } else {
                        reviewStatusText.setText("Your review is published");
                        reviewStatusText.setTextColor(getResources().getColor(R.color.colorAccent));
                        dontRatingCard.setVisibility(View.VISIBLE);
                        doRatingCard.setVisibility(View.GONE);
                    }
                    // Runs after all three branches, so the review list loads whatever the status
                    // is.
                    allReviews();
                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    final AlertDialog.Builder builder = new AlertDialog.Builder(RateActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            myReviewStatus();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<statusGetSet>> call, Throwable t) {
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }

        });
    }

    /**
     * Handles the two requests started from selectImage: code 1 is the gallery pick and code 4 the
     * camera capture, and both end by setting encodedImage. A cancelled pick leaves encodedImage
     * as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri selectedImageUri = data.getData();
            // The URI is shown first and then read back from the view, so the bitmap encoded is
            // the one the view decoded; the cast needs the view to hold a BitmapDrawable.
            selectedImageView.setImageURI(selectedImageUri);
            Bitmap image = ((BitmapDrawable) selectedImageView.getDrawable()).getBitmap();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // JPEG at quality 50 keeps the upload small; Base64.DEFAULT wraps the text with line
            // breaks.
            image.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            encodedImage = android.util.Base64.encodeToString(byteArray, android.util.Base64.DEFAULT);
        }
        if (requestCode == 4 && resultCode == RESULT_OK) {
            // Without an output URI, the camera returns only a small thumbnail in the "data"
            // extra, and that thumbnail is what gets encoded.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            selectedImageView.setImageBitmap(photo);


            Bitmap image = ((BitmapDrawable) selectedImageView.getDrawable()).getBitmap();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            encodedImage = android.util.Base64.encodeToString(byteArray, android.util.Base64.DEFAULT);
        }
    }


    /**
     * Binds the views and their listeners, then starts the load chain only when a connection is
     * reported.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);

        apiInterface = ApiClient.getClient(this)
                .create(ApiInterface.class);
        userSession = new UserSessionManager(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());

        TextView title = findViewById(R.id.title);
        title.setText("Rate & Review");

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        title.setTypeface(font);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        averageRatingBar = findViewById(R.id.averageRating);
        userRatingBar = findViewById(R.id.rattingUser);
        ratingValueText = findViewById(R.id.rattingValue1);
        reviewStatusText = findViewById(R.id.reviewText);

        // Fires on every change, and userRating and the label follow it: a rating of 4.0 gives
        // "4.0" and "4.0/5.0".
        userRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                userRating = String.valueOf(rating);
                ratingValueText.setText(rating + "/5.0");
            }
        });

        dontRatingCard = findViewById(R.id.dontRating);
        doRatingCard = findViewById(R.id.doRating);

        avgReviewsText = findViewById(R.id.avgReviews);
        numReviewsText = findViewById(R.id.numReviews);
        numPhotosText = findViewById(R.id.numPhotos);
        numVideosText = findViewById(R.id.numVideos);
        btnSend = findViewById(R.id.btnSend);
        commentField = findViewById(R.id.comment);
        youtubeLinkField = findViewById(R.id.youtubeLink);
        selectedImageView = findViewById(R.id.selectImage);
        reviewsListView = findViewById(R.id.reviewsList);
        reviewsListView.setExpanded(true);

        selectedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
        // Each send click makes a fresh non-cancelable progress dialog that sendReview's callbacks
        // dismiss; the fields are sent as they stand, with no checks.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = new Dialog(RateActivity.this);
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setCancelable(false);
                progressDialog.show();
                sendReview();
            }
        });

        // When offline, no dialog opens and no request is made, so the views keep their layout
        // defaults.
        if (connectionDetector.isConnectingToInternet()) {
            progressDialog = new Dialog(this);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.show();

            Reviewstats();
        }
    }

    /**
     * Shows a small chooser with camera, gallery and close options; each option dismisses the
     * chooser first.
     */
    public void selectImage() {
        Html.fromHtml("Rate us");
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.picimage, null);
        Typeface font1 = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        TextView iconClose = view.findViewById(R.id.iconclose);
        iconClose.setTypeface(font1);
        // The close glyph comes from the string resource, drawn in the Font Awesome typeface
        // loaded above.
        iconClose.setText(R.string.fa_times_circle);
        LinearLayout iconCamera, iconGal;
        iconCamera = view.findViewById(R.id.camerall);
        iconGal = view.findViewById(R.id.galleryll);
        builder.setView(view);
        final androidx.appcompat.app.AlertDialog imageDialog = builder.create();
        // The window size is given in pixels: 600 wide by 400 high.
        imageDialog.getWindow().setLayout(600, 400);
        imageDialog.show();

        iconCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageDialog.dismiss();
                Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Request code 4 routes the result to the camera branch of onActivityResult.
                startActivityForResult(camera_intent, 4);

            }
        });

        iconGal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageDialog.dismiss();
                Intent intentGal = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1 routes the chosen image URI to the gallery branch of
                // onActivityResult.
                startActivityForResult(intentGal, 1);
            }
        });

        iconClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageDialog.dismiss();

            }
        });

    }

    /**
     * Posts the user id, userRating, the comment, the YouTube link and encodedImage, reading the
     * text fields at the moment of the call.
     */
    public void sendReview() {
        Log.i("userid", userSession.getUserId());
        Log.i("rate", userRating);
        Log.i("review", commentField.getText().toString());
        Log.i("youtubelink", youtubeLinkField.getText().toString());
        Log.i("imagefile", encodedImage);
        apiInterface.doReviews(userSession.getUserId(), userRating, commentField.getText().toString(), youtubeLinkField.getText().toString(), encodedImage).enqueue(new Callback<ArrayList<msgStatusGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<msgStatusGetSet>> call, Response<ArrayList<msgStatusGetSet>> response) {

                Log.i(logTag, "Number of movies received: " + "complete");
                Log.i(logTag, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    Log.i(logTag, "Number of movies received: " + response.body().size());
                    msgStatuses = response.body();

                    // Status "1" on element 0 means accepted: a success alert shows the server
                    // message and, when dismissed, swaps the form for the status card. Any other
                    // status shows a non-cancelable error alert and keeps the form open for
                    // another try.
                    if (msgStatuses.get(0).getStatus().equals("1")) {
                        SweetAlertDialog pDialog = new SweetAlertDialog(RateActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                        pDialog.setContentText(msgStatuses.get(0).getMsg());
                        pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                dontRatingCard.setVisibility(View.VISIBLE);
                                doRatingCard.setVisibility(View.GONE);
                            }
                        });
                        pDialog.show();
                    } else {
                        Dialog pDialog = new SweetAlertDialog(RateActivity.this, SweetAlertDialog.ERROR_TYPE).setContentText(msgStatuses.get(0).getMsg());
                        pDialog.setCancelable(false);
                        pDialog.show();
                    }
                    // Runs after either alert is shown, so the progress dialog closes beneath the
                    // alert.
                    progressDialog.dismiss();
                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    final AlertDialog.Builder builder = new AlertDialog.Builder(RateActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry calls sendReview again while the progress dialog stays up, so
                            // the fields are read afresh.
                            sendReview();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<msgStatusGetSet>> call, Throwable t) {
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }

        });
    }

    /**
     * Posts the toast through runOnUiThread so it appears on the main thread, whichever thread
     * reports the error.
     */
    @Override
    public void onApiError(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UiUtils.showToast(RateActivity.this, message);
            }
        });
    }

}
