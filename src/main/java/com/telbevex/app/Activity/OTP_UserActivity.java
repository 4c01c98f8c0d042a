/*
 * Drives a four-box one-time-code screen that checks a code sent to the email or phone passed in
 * the launching intent, and records the verified address in the session on success. Per-box
 * watchers gather typed digits, and the fourth digit triggers MatchOTP; a code read from an SMS
 * through the Play services user consent flow takes the same path via onActivityResult and
 * autoFillOtp. The type extra picks the mobile or email endpoints for checking and for resending.
 * A shared progressDialog field is created before every network call and dismissed by that call's
 * callbacks, while a 60-second countdown hides the resend link until it ends. The SMS receiver is
 * registered in onStart and unregistered in onStop.
 */
package com.telbevex.app.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.SmsBroadcastReceiver;
import com.telbevex.app.GetSet.VerifyMobileGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * apiImplementor and session are used here without being declared, so they come from
 * GeneralActivity.
 */
public class OTP_UserActivity extends GeneralActivity {

    public TextView titleText;
    public ImageView backButton;
    public ConnectionDetector connectionDetector;
    public EditText otp1, otp2, otp3, otp4;
    /**
     * email holds the destination address; when type is "mobile" it carries the phone number,
     * which is stored with session.setMobile on success.
     */
    public String email, type;
    /**
     * Holds the last response body from either call; only the status and message of its first
     * element are read.
     */
    public ArrayList<VerifyMobileGetSet> responseList;
    public TextView mobileText, resendText, timerText;
    public String logTag = "otp";
    /**
     * Replaced by a fresh Dialog before each request; whichever instance it holds when a callback
     * runs is the one dismissed.
     */
    public Dialog progressDialog;
    public int screenHeight, screenWidth;
    /**
     * Created in onStart and unregistered in onStop, so it is set only between those two calls.
     */
    public SmsBroadcastReceiver smsReceiver;
    /**
     * Collects digits as they are typed; the first box's watcher resets it, so retyping from the
     * first box starts the code over.
     */
    public String enteredOtp = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_otp__user);

        connectionDetector = new ConnectionDetector(getApplicationContext());

        titleText = (TextView) findViewById(R.id.title);
        titleText.setText("Enter OTP");
        titleText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this::onBackClicked);

        // Both extras must be present: getExtras() and type are dereferenced with no null check,
        // and type is compared again in MatchOTP.
        email = getIntent().getExtras().getString("email");
        type = getIntent().getExtras().getString("type");

        mobileText = (TextView) findViewById(R.id.mobile);
        mobileText.setText("OTP sent to " + email);

        timerText = (TextView) findViewById(R.id.timer);
        timerText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        resendText = (TextView) findViewById(R.id.btnResend);
        resendText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        // Counts down 60 seconds in one-second steps; onFinish swaps the timer text for the resend
        // link.
        new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                // toSeconds truncates, so 42,500 ms left shows "00 : 42"; a 60-second total never
                // needs a minutes field.
                timerText.setText("00 : " + String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));

            }

            public void onFinish() {
                resendText.setVisibility(View.VISIBLE);
                timerText.setVisibility(View.GONE);
            }

        }.start();

        otp1 = (EditText) findViewById(R.id.otp1);
        otp2 = (EditText) findViewById(R.id.otp2);
        otp3 = (EditText) findViewById(R.id.otp3);
        otp4 = (EditText) findViewById(R.id.otp4);

        // These watchers assemble enteredOtp and move focus; the GenericTextWatcher instances
        // below are added to the same boxes, so each edit fires both, in the order they were
        // added.
        otp1.addTextChangedListener(otp1Watcher);
        otp2.addTextChangedListener(otp2Watcher);
        otp3.addTextChangedListener(otp3Watcher);
        otp4.addTextChangedListener(otp4Watcher);

        final EditText[] editTexts = {otp1, otp2, otp3, otp4}; // declare the required for GenericTextWatcher

        // edit text 1 listener
        otp1.addTextChangedListener(new GenericTextWatcher(otp1, editTexts));
        // edit text 2 listener
        otp2.addTextChangedListener(new GenericTextWatcher(otp2, editTexts));
        // edit text 3 listener
        otp3.addTextChangedListener(new GenericTextWatcher(otp3, editTexts));
        // edit text 4 listener
        otp4.addTextChangedListener(new GenericTextWatcher(otp4, editTexts));

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        mobileText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        otp1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        otp2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        otp3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        otp4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView t1 = (TextView) findViewById(R.id.t1);
        t1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        resendText.setOnClickListener(this::onResendClicked);
        TextView t3 = (TextView) findViewById(R.id.t3);
        t3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        // type is compared case-sensitively, so only exactly "mobile" shows the delay notice.
        if(type.equals("mobile"))
            t3.setText("(Receiving OTP may be delayed, Please wait a while.)");


        // Starts listening for an incoming SMS; the consent prompt reaches this screen through
        // smsReceiver once onStart has registered it.
        startSmsConsent();
    }

    /**
     * Clears the typed code and shows a non-cancellable progress overlay, which resendOtp's
     * callbacks dismiss.
     */
    private void onResendClicked(View v) {
        enteredOtp = "";
        progressDialog = new Dialog(OTP_UserActivity.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.progress_bg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        resendOtp(type, email);
    }

    private void onBackClicked(View v) {
        finish();
    }

    public TextWatcher otp1Watcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // lengthAfter == 1 means one character was inserted; the box content replaces enteredOtp,
        // so typing 7 here leaves "7", then the next box is cleared and focused.
        public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
            if (lengthAfter == 1) {
                enteredOtp = "";
                enteredOtp += text;
                otp2.setText("");
                otp2.requestFocus();
            }

        }

        public void afterTextChanged(Editable s) {

        }
    };

    public TextWatcher otp2Watcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Appends this box's text: after "7" and then 3, enteredOtp is "73". The following box is
        // cleared so that a stale digit does not remain there.
        public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
            if (lengthAfter == 1) {
                enteredOtp += text;
                otp3.setText("");
                otp3.requestFocus();
            }

        }

        public void afterTextChanged(Editable s) {

        }
    };

    public TextWatcher otp3Watcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
            if (lengthAfter == 1) {
                enteredOtp += text;
                otp4.setText("");
                otp4.requestFocus();
            }

        }

        public void afterTextChanged(Editable s) {

        }
    };

    public TextWatcher otp4Watcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Rebuilds the code from all four boxes instead of using the accumulated field, so boxes
        // holding 7, 3, 0, 9 give "7309", which is sent for checking behind a blocking overlay.
        public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
            if (lengthAfter == 1) {
                enteredOtp = otp1.getText().toString() + otp2.getText().toString() + otp3.getText().toString() +
                        otp4.getText().toString();
                progressDialog = new Dialog(OTP_UserActivity.this);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setCancelable(false);
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                MatchOTP(enteredOtp);
            }

        }

        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Sends the code to the mobile or email match endpoint; the parameter shadows the field, so
     * every check below uses the value passed in.
     */
    public void MatchOTP(String enteredOtp) {
        Call<ArrayList<VerifyMobileGetSet>> call;
        // Only exactly "mobile" picks the mobile endpoint; any other type, including "Mobile",
        // goes to the email one.
        if (type.equals("mobile")) {
            call = apiImplementor.MatchOTPMobile(email, enteredOtp);
        } else {
            call = apiImplementor.MatchOTPEmail(email, enteredOtp);
        }
        call.enqueue(new Callback<ArrayList<VerifyMobileGetSet>>() {
            @Override
            public void onFailure(Call<ArrayList<VerifyMobileGetSet>> call, Throwable t) {
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call<ArrayList<VerifyMobileGetSet>> call, Response<ArrayList<VerifyMobileGetSet>> response) {
                // Only HTTP 200 is parsed; any other code leaves the overlay showing and asks
                // whether to retry.
                if (response.code() == 200) {
                    responseList = response.body();
                    progressDialog.dismiss();

                    // An empty code means the call served as a resend, so a status of 1 restarts
                    // the 60-second countdown instead of verifying anything.
                    if (enteredOtp.equals("")) {
                        //Resend OTP
                        if (responseList.get(0).getStatus() == 1) {
                            resendText.setVisibility(View.GONE);
                            timerText.setVisibility(View.VISIBLE);
                            new CountDownTimer(60000, 1000) {

                                public void onTick(long millisUntilFinished) {
                                    timerText.setText("00 : " + String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));

                                }

                                public void onFinish() {
                                    resendText.setVisibility(View.VISIBLE);
                                    timerText.setVisibility(View.GONE);
                                }

                            }.start();
                        }
                    } else {
                        // On a match the session records the address under the matching type and
                        // the screen closes; any other status leaves the boxes as they are and
                        // shows a custom toast.
                        if (responseList.get(0).getStatus() == 1) {
                            if (type.equals("email")) {
                                session.setEmailVerified(true);
                                session.setEmail(email);
                            } else {
                                session.setMobileVerified(true);
                                session.setMobile(email);
                            }
                            finish();
                        } else {
                            LayoutInflater inflater = getLayoutInflater();
                            // The custom layout is inflated and attached to a Toast through
                            // setView, placed 150 px above the bottom edge.
                            View layout = inflater.inflate(R.layout.custom_toast1, (ViewGroup) findViewById(R.id.toast_layout_root));

                            TextView text = (TextView) layout.findViewById(R.id.text);
                            text.setText("OTP Not Matched");

                            Toast toast = new Toast(OTP_UserActivity.this);
                            toast.setGravity(Gravity.BOTTOM, 0, 150);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();
                        }
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(OTP_UserActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    // Retry repeats the same check with the same code while the earlier overlay is
                    // still showing; Cancel dismisses that overlay.
                    builder.setPositiveButton("Retry", (dialogInterface, i) -> {
                        MatchOTP(enteredOtp);
                    });
                    builder.setNegativeButton("Cancel", (dialogInterface, i) -> {
                        progressDialog.dismiss();
                    });
                    builder.show();
                }
            }
        });
    }


    /**
     * Requests a new code for the given type and address; unlike MatchOTP, it matches "mobile"
     * ignoring case.
     */
    public final void resendOtp(String type, String email) {
        Call<ArrayList<VerifyMobileGetSet>> getLoginCall;
        if (StringUtils.equalsIgnoreCase(type, "mobile")) {
            getLoginCall = apiImplementor.varifymobile(email);
        } else {
            getLoginCall = apiImplementor.verifyemail(email);
        }
        getLoginCall.enqueue(new Callback<ArrayList<VerifyMobileGetSet>>() {
            @Override
            public void onFailure(Call<ArrayList<VerifyMobileGetSet>> call, Throwable t) {
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call<ArrayList<VerifyMobileGetSet>> call, Response<ArrayList<VerifyMobileGetSet>> response) {
                Log.i(logTag, "Number of movies received: " + "complete");
                Log.i(logTag, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    // Logs the number of elements in the body; the status check below reads only
                    // the first one.
                    Log.i(logTag, "Number of movies received: " + String.valueOf(response.body().size()));
                    responseList = response.body();
                    progressDialog.dismiss();

                    if (responseList.get(0).getStatus() == 1) {
                        Toast.makeText(OTP_UserActivity.this, "OTP Resent", Toast.LENGTH_SHORT).show();
                    } else {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast1, (ViewGroup) findViewById(R.id.toast_layout_root));

                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setText(responseList.get(0).getMsg());

                        Toast toast = new Toast(getApplicationContext());
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(2000);
                        toast.setView(layout);
                        toast.show();
                    }
                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(OTP_UserActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    // Retry calls resendOtp again with the same arguments; the overlay from the
                    // first attempt is still showing and is dismissed by whichever callback
                    // finishes next.
                    builder.setPositiveButton("Retry", (dialogInterface, i) -> {
                        resendOtp(type, email);
                    });
                    builder.setNegativeButton("Cancel", (dialogInterface, i) -> {
                        progressDialog.dismiss();
                    });
                    builder.show();
                }
            }
        });
    }

    /**
     * Takes the first run of four digits anywhere in the SMS text. The empty alternative in the
     * group always matches, so group(0) is just those digits: "Your code is 4821." yields "4821",
     * and "12345" yields "1234". With no match, nothing happens.
     */
    public final void autoFillOtp(String message) {
        // extract otp from message
        Pattern pattern = Pattern.compile("(|^)\\d{4}");
        Matcher matcher = pattern.matcher(message);
        if (matcher.find()) {
            enteredOtp = matcher.group(0);
            progressDialog = new Dialog(OTP_UserActivity.this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // The code read from the SMS goes through the same check as typed input; the four
            // boxes are left unchanged.
            MatchOTP(enteredOtp);
        }
    }

    /**
     * Only senders holding SmsRetriever.SEND_PERMISSION, which Play services holds, can deliver
     * this broadcast to the receiver.
     */
    public final void registerSmsReceiver() {
        smsReceiver = new SmsBroadcastReceiver();
        smsReceiver.smsBroadcastReceiverListener = new SmsBroadcastReceiver.SmsBroadcastReceiverListener() {
            @Override
            public void onSuccess(Intent intent) {
                // The consent intent is started with request code 200, which onActivityResult
                // matches in order to read the message.
                startActivityForResult(intent, 200);
            }

            @Override
            public void onFailure() {

            }
        };
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
    }

    public final void startSmsConsent() {
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        // Passing null asks for consent on messages from any sender; success and failure are both
        // ignored, so a failed start leaves only manual entry.
        client.startSmsUserConsent(null)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Goes on only when the user allowed the consent prompt and data came back; the full SMS
        // is shown in a toast before the code is extracted.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null) {
            String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            autoFillOtp(message);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop; both must stay in matching lifecycle callbacks,
        // because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        registerSmsReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(smsReceiver);
    }
}
