/*
 * Verifies a four-digit one-time code, either typed into four single-digit boxes or pulled out of
 * an SMS that the user allows through the SMS User Consent API, and then logs the user in. When
 * the fourth box takes a digit, or a code is found in a consented SMS, a blocking progress dialog
 * opens and the code is checked. The login endpoint is used when the launching intent carried a
 * "from" extra; otherwise the registration endpoint is used. On success the session is marked
 * OTP-verified and the shared data loader is started; its completion callback fetches the profile,
 * copies it into the session and opens the match list with the task cleared. The fields otpCode,
 * fromScreen and progressDialog are shared across these steps, and the dialog must exist before
 * any verify call because every verify callback dismisses it.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.telbevex.app.Extras.CommonDataLoader;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.SmsBroadcastReceiver;
import com.telbevex.app.GetSet.ProfileGetSet;
import com.telbevex.app.R;
import com.telbevex.app.model.GeneralModel;
import com.telbevex.app.model.Login;
import com.telbevex.app.model.RegisterOtpModel;
import com.telbevex.app.model.VerifyDetails;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the data-loader listener so that the loader, once started after a successful OTP
 * check, calls back into this activity to continue with the profile fetch.
 */
public class OTPActivity extends GeneralActivity implements CommonDataLoader.OnCommonDataLoadListener {
    /**
     * Request code for the consent intent launched from the SMS receiver; onActivityResult acts
     * only on results carrying this code.
     */
    private static final int REQ_USER_CONSENT = 200;

    public String logTag = "OTP";
    public ImageView backButton;
    public EditText otpBox1, otpBox2, otpBox3, otpBox4;
    public TextView mobileText;
    public Dialog progressDialog;
    public ConnectionDetector connectionDetector;
    public GlobalVariables globalVariables;
    public String androidId;
    /**
     * The code sent to whichever verify endpoint is chosen; it is built up by the box watchers or
     * replaced outright by handleSmsText.
     */
    public String otpCode = "";
    public String otpText = "";
    public Login login;
    /**
     * Holds the last resend response; only its first element is ever read.
     */
    public ArrayList<RegisterOtpModel> registerOtpModels;
    public TextView timerText, resendButton;
    public TextView messageText;
    /**
     * Null unless the intent had a non-empty "from" extra; when set it routes verify and resend to
     * the login endpoints instead of the registration ones.
     */
    public String fromScreen;

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Watcher for the first box: a single inserted character restarts otpCode with that digit,
     * then clears box two and moves focus there.
     */
    public TextWatcher otp1Watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // count is the number of characters just inserted, so a deletion (0) or a
            // multi-character paste (more than 1) does not advance focus or change otpCode.
            if (count == 1) {
                otpCode = "";
                otpCode = otpCode + s;
                // Box two is emptied before it gets focus so the next digit starts fresh; that
                // setText("") fires box two's watcher with count 0, which is ignored.
                otpBox2.setText("");
                otpBox2.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Appends the second digit; typing 4, 7, 0 across the first three boxes leaves otpCode as "4",
     * then "47", then "470".
     */
    public TextWatcher otp2Watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (count == 1) {
                otpCode = otpCode + s;
                otpBox3.setText("");
                otpBox3.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Third-box watcher: appends the digit and hands focus to the last box in the same way.
     */
    public TextWatcher otp3Watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (count == 1) {
                otpCode = otpCode + s;
                otpBox4.setText("");
                otpBox4.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Last-box watcher: finishing the fourth box starts verification at once, with no submit
     * button.
     */
    public TextWatcher otp4Watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (count == 1) {
                // Rebuilds the code from all four boxes instead of trusting the appended string,
                // so an earlier box edited later still counts; boxes holding 4, 7, 0, 9 give
                // "4709".
                otpCode = otpBox1.getText().toString() + otpBox2.getText().toString() + otpBox3.getText().toString() + otpBox4.getText().toString();
                // A new non-cancelable dialog is stored in the shared field so that the verify
                // callbacks, and later Details, can dismiss it.
                progressDialog = new Dialog(OTPActivity.this);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

                // The same branch as in handleSmsText: the login check when a "from" extra was
                // supplied, the registration check otherwise.
                if (StringUtils.isNotEmpty(fromScreen)) {
                    verifyLoginOtp();
                } else {
                    MatchOtp();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    public int screenWidth, screenHeight;
    /**
     * Created fresh in each onStart and unregistered in onStop, so a receiver is live only while
     * the activity is visible.
     */
    public SmsBroadcastReceiver smsReceiver;
    /**
     * Built in onCreate; the verify callbacks reach it through getDataLoader to start the
     * post-login loading.
     */
    public CommonDataLoader dataLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        // apiImplementor and session come from the base activity; the loader must exist before any
        // verify response arrives, because success calls loadSliderDataOnly on it.
        dataLoader = new CommonDataLoader(this, apiImplementor, session);


        globalVariables = (GlobalVariables) getApplicationContext();
        connectionDetector = new ConnectionDetector(getApplicationContext());
        androidId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener((View view) -> {
            OTPActivity.this.onBackClicked(view);
        });

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("Enter OTP");

        mobileText = (TextView) findViewById(R.id.mobile);
        // The destination shown is whatever address the session stored under the OTP email key
        // before this screen opened.
        mobileText.setText("OTP sent to " + session.getOtp_email());

        otpBox1 = (EditText) findViewById(R.id.otp1);
        otpBox2 = (EditText) findViewById(R.id.otp2);
        otpBox3 = (EditText) findViewById(R.id.otp3);
        otpBox4 = (EditText) findViewById(R.id.otp4);
        messageText = (TextView) findViewById(R.id.textViewMessage);

        timerText = (TextView) findViewById(R.id.timer);
        timerText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        resendButton = (TextView) findViewById(R.id.btnResend);
        resendButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        // A 60-second countdown ticking each second; at 45,300 ms left, toSeconds gives 45 and the
        // label reads "00 : 45". When it ends, the resend button replaces the timer.
        new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                timerText.setText("00 : " + String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
            }

            public void onFinish() {
                resendButton.setVisibility(View.VISIBLE);
                timerText.setVisibility(View.GONE);
            }
        }.start();

        // Each box gets two listeners, the field watcher and a GenericTextWatcher given the whole
        // box array; both run on every edit of that box.
        otpBox1.addTextChangedListener(otp1Watcher);
        otpBox2.addTextChangedListener(otp2Watcher);
        otpBox3.addTextChangedListener(otp3Watcher);
        otpBox4.addTextChangedListener(otp4Watcher);

        // The shared array lets each GenericTextWatcher reach its neighbouring boxes.
        EditText allOtpBoxes[] = new EditText[4];
        allOtpBoxes[0] = otpBox1;
        allOtpBoxes[1] = otpBox2;
        allOtpBoxes[2] = otpBox3;
        allOtpBoxes[3] = otpBox4;

        otpBox1.addTextChangedListener(new GenericTextWatcher(otpBox1, allOtpBoxes));
        otpBox2.addTextChangedListener(new GenericTextWatcher(otpBox2, allOtpBoxes));
        otpBox3.addTextChangedListener(new GenericTextWatcher(otpBox3, allOtpBoxes));
        otpBox4.addTextChangedListener(new GenericTextWatcher(otpBox4, allOtpBoxes));


        Resources resources = this.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        TextView txt = (TextView) findViewById(R.id.t1);

        TextView mayBeDelay = (TextView) findViewById(R.id.t3);
        mayBeDelay.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));


        // A missing extras bundle or a missing "type" value throws here; the exception is printed
        // and the delay hint keeps its layout text.
        try {
            Bundle bundle = getIntent().getExtras();
            String typ = bundle.getString("type");

            // Only the "mobile" type swaps in the longer-delay notice.
            if (typ.equals("mobile")) {
                mayBeDelay.setText("(Receiving OTP may be delayed, Please wait a while.)");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts consent listening in onCreate; the matching broadcast is caught by the receiver
        // that onStart registers afterwards.
        startSmsConsent();

        // Kept in its own try so that a missing "from" extra leaves fromScreen null (the
        // registration flow) without skipping the earlier setup.
        try {
            String from = getIntent().getExtras().getString("from");
            if (StringUtils.isNotEmpty(from)) {
                Log.v(logTag, "This executed.");
                fromScreen = from;
            }
        } catch (Exception e) {
            Log.e(logTag, e.toString());
        }
    }


    /**
     * Registration here is paired with the unregister in onStop, and a new receiver is created on
     * each start.
     */
    @Override
    public void onStart() {
        super.onStart();

        //Registering the SMS Receiver
        registerSmsReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        
        // Unregisters the receiver created by the latest onStart.
        unregisterReceiver(smsReceiver);
    }

    /**
     * Registration flow: sends otpCode with the stored register token. Success needs HTTP 200 and
     * a non-empty access token. The session is then marked verified, a login session is created
     * from the OTP email and both tokens, and slider loading starts. That load finishes in
     * onProcessesCompleted, which calls Details.
     */
    public void MatchOtp() {
        Call<Login> call = apiImplementor.matchOTP(
                otpCode,
                session.getRegisterUserToken()
        );
        call.enqueue(new Callback<Login>() {
            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
                // Any transport failure is shown to the user as an invalid OTP.
                new SweetAlertDialog(OTPActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Error").setContentText("invalid OTP").show();
            }

            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                int code = response.code();
                if (code == 200) {
                    login = response.body();
                    // isNotEmpty treats both null and "" as missing, so either one takes the error
                    // branch.
                    if (StringUtils.isNotEmpty(login.getAccess_token())) {
                        session.setUserOtpVerified(true);
                        session.createUserLoginSession("", session.getOtp_email(), login.getAccess_token(), login.getRefresh_token());
                        // Passes this activity as the listener, so completion comes back through
                        // onProcessesCompleted.
                        getDataLoader(OTPActivity.this).loadSliderDataOnly(OTPActivity.this);
                    } else {
                        new SweetAlertDialog(OTPActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Error").setContentText("Some Error Occurred").show();
                    }
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OTPActivity.this);
                    alertDialogBuilder.setTitle("Something went wrong");
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage("Something went wrong, Please try again");
                    alertDialogBuilder.setPositiveButton(
                            "Retry",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog, int id) {
                                    progressDialog.show();
                                    MatchOtp();
                                }
                            });
                    alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }
        });
    }


    /**
     * Takes a View so it can serve as a click handler; it picks the resend call with the same
     * fromScreen test the verify step uses.
     */
    public void RESEND(View v) {
        if (StringUtils.isNotEmpty(fromScreen)) {
            resendLoginOtp();
        } else {
            Resend();
        }
    }

    /**
     * Registration resend: sends the current register token. If the first element reports success,
     * its token replaces the stored one, the timer comes back and the 60-second countdown
     * restarts. Otherwise that element's data text appears in a custom toast.
     */
    public void Resend() {
        Call<ArrayList<RegisterOtpModel>> call = apiImplementor.resendOtp(session.getRegisterUserToken());

        call.enqueue(new Callback<ArrayList<RegisterOtpModel>>() {
            @Override
            public void onFailure(Call<ArrayList<RegisterOtpModel>> call, Throwable t) {
                Log.i(logTag, t.toString());
                // The null check is needed because progressDialog exists only after a verify
                // attempt; a resend before any code was entered has no dialog.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call<ArrayList<RegisterOtpModel>> call,
                                   Response<ArrayList<RegisterOtpModel>> response) {
                int code = response.code();
                if (code == 200) {
                    registerOtpModels = response.body();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    // Only element 0 decides the result; an empty list would make get(0) throw.
                    if (registerOtpModels.get(0).getSuccess()) {
                        // Stores the new token so that the next MatchOtp sends the token from this
                        // response.
                        session.setRegisterUserToken(registerOtpModels.get(0).getToken());
                        resendButton.setVisibility(View.GONE);
                        timerText.setVisibility(View.VISIBLE);

                        // Same countdown as in onCreate; the resend button stays hidden until it
                        // finishes.
                        new CountDownTimer(60000, 1000) {
                            public void onTick(long millisUntilFinished) {
                                timerText.setText("00 : " + String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
                            }

                            public void onFinish() {
                                resendButton.setVisibility(View.VISIBLE);
                                timerText.setVisibility(View.GONE);
                            }
                        }.start();
                    } else {
                        // Inflates the custom toast layout and shows it 150 pixels above the
                        // bottom edge for the long duration.
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast1,
                                (ViewGroup) findViewById(R.id.toast_layout_root));

                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setText(registerOtpModels.get(0).getData());

                        Toast toast = new Toast(getApplicationContext());
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                    }
                } else {
                    // Non-200 replies dismiss the dialog if present and offer a retry of the same
                    // resend.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Log.i(logTag, "Responce code " + code);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OTPActivity.this);
                    alertDialogBuilder.setTitle("Something went wrong");
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage("Something went wrong, Please try again");
                    alertDialogBuilder.setPositiveButton(
                            "Retry",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog, int id) {
                                    if (progressDialog != null) {
                                        progressDialog.show();
                                    }
                                    Resend();
                                }
                            });
                    alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * Login flow: sends the session's API access token with otpCode. A status of 1 marks the
     * session verified and starts slider loading. The progress dialog stays up until Details
     * dismisses it. Any other status toasts the server message; non-200 or failure toasts a
     * generic error.
     */
    public final void verifyLoginOtp() {
        Call<GeneralModel> call = apiImplementor.matchLoginOtp(session.getApiAccessToken(), otpCode);
        call.enqueue(new Callback<GeneralModel>() {
            @Override
            public void onResponse(Call<GeneralModel> call, Response<GeneralModel> response) {
                if (response.code() == 200) {
                    GeneralModel generalModel = response.body();
                    if (generalModel.getStatus() == 1) {
                        session.setUserOtpVerified(true);
                        getDataLoader(OTPActivity.this).loadSliderDataOnly(OTPActivity.this);
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(OTPActivity.this, generalModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(OTPActivity.this, "Something went Wrong.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GeneralModel> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(OTPActivity.this, "Something went Wrong.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*Sms retriever implementation*/

    public final void registerSmsReceiver() {
        // A new receiver per call, which is why onStop must unregister the one created by the
        // latest onStart.
        smsReceiver = new SmsBroadcastReceiver();
        // The receiver hands over the consent intent, which is launched for a result so the user
        // can allow reading the single matching SMS; failure is ignored.
        smsReceiver.smsBroadcastReceiverListener = new SmsBroadcastReceiver.SmsBroadcastReceiverListener() {
            @Override
            public void onSuccess(Intent intent) {
                startActivityForResult(intent, REQ_USER_CONSENT);
            }

            @Override
            public void onFailure() {

            }
        };
        IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Registering with SmsRetriever.SEND_PERMISSION accepts the retrieved-SMS broadcast only
        // from senders holding that permission.
        registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null);
    }

    /**
     * Finds the first run of four digits in the message; the "(|^)" group can match empty, so in
     * effect the first four consecutive digits win. "Code 123456" yields "1234". If no four digits
     * appear, nothing is verified and no dialog opens.
     */
    public final void handleSmsText(String messageBody) {
        Pattern pattern = Pattern.compile("(|^)\\d{4}");
        Matcher matcher = pattern.matcher(messageBody);
        String code;
        if (matcher.find()) {
            code = matcher.group(0);
            // Replaces otpCode directly; the four boxes are not filled in, so the check runs on
            // the SMS digits alone.
            otpCode = code;

            // Same blocking dialog as the last-box watcher, created before the verify call whose
            // callbacks dismiss it.
            progressDialog = new Dialog(this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            if (StringUtils.isNotEmpty(fromScreen)) {
                verifyLoginOtp();
            } else {
                MatchOtp();
            }
        }
    }

    /**
     * Login resend: sends the OTP email. The response handling matches Resend, including keeping
     * the returned token as the register token and restarting the countdown. A network failure
     * only dismisses the dialog.
     */
    public final void resendLoginOtp() {
        Call<ArrayList<RegisterOtpModel>> call = apiImplementor.LoginResendOtp(session.getOtp_email());
        call.enqueue(new Callback<ArrayList<RegisterOtpModel>>() {
            @Override
            public void onResponse(Call<ArrayList<RegisterOtpModel>> call, Response<ArrayList<RegisterOtpModel>> response) {

                if (response.code() == 200) {
                    registerOtpModels = response.body();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    // As in Resend, only the first element is checked.
                    if (registerOtpModels.get(0).getSuccess()) {
                        session.setRegisterUserToken(registerOtpModels.get(0).getToken());
                        resendButton.setVisibility(View.GONE);
                        timerText.setVisibility(View.VISIBLE);

                        new CountDownTimer(60000, 1000) {
                            public void onTick(long millisUntilFinished) {
                                timerText.setText("00 : " + String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
                            }

                            public void onFinish() {
                                resendButton.setVisibility(View.VISIBLE);
                                timerText.setVisibility(View.GONE);
                            }
                        }.start();
                    } else {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast1,
                                (ViewGroup) findViewById(R.id.toast_layout_root));

                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setText(registerOtpModels.get(0).getData());

                        Toast toast = new Toast(getApplicationContext());
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                    }
                } else {
                    // Non-200 replies dismiss the dialog if present and offer a retry of the login
                    // resend.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Log.i(logTag, "Responce code " + response.code());

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OTPActivity.this);
                    alertDialogBuilder.setTitle("Something went wrong");
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage("Something went wrong, Please try again");
                    alertDialogBuilder.setPositiveButton(
                            "Retry",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog, int id) {
                                    if (progressDialog != null) {
                                        progressDialog.show();
                                    }
                                    resendLoginOtp();
                                }
                            });
                    alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<RegisterOtpModel>> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Acts only on the consent request: with RESULT_OK and data, the whole SMS text is shown in a
     * toast and in the message view, then passed to handleSmsText. A denied consent or missing
     * data does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_USER_CONSENT:
                if ((resultCode == RESULT_OK) && (data != null)) {
                    //That gives all message to us.
                    // We need to get the code from inside with regex
                    String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

                    // Produces "Verification Code is  - " followed by the full message text, not
                    // only the extracted code.
                    messageText.setText(String.format("%s - %s", "Verification Code is ", message));

                    //Extract the code and verify it
                    handleSmsText(message);
                }
                break;
        }
    }

    /**
     * Asks Play services to wait for one incoming SMS; a null sender means no sender filter. The
     * success and failure listeners are empty, so a failed start is silent and typing remains the
     * only input.
     */
    public final void startSmsConsent() {
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        Task<Void> task = client.startSmsUserConsent(null);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });
    }

    /**
     * Loader errors are ignored, so Details is not called and the flow stops here.
     */
    @Override
    public void onCompleteWithError(CommonDataLoader.LoadDataType loadDataType, Throwable e) {

    }

    @Override
    public void onProcessesCompleted() {
        Details();
    }

    /**
     * Fetches the profile after OTP success. An "activated" user has the profile copied into the
     * session and the login time stamped, then the match list opens with the task cleared. Any
     * other status shows a blocking alert whose OK returns to LoginActivity. Non-200 offers a
     * retry.
     */
    public void Details() {
        Call<ProfileGetSet> call = apiImplementor.profileNew();
        call.enqueue(new Callback<ProfileGetSet>() {
            @Override
            public void onFailure(Call<ProfileGetSet> call, Throwable t) {
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
                Toast.makeText(OTPActivity.this, "Something went Wrong.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<ProfileGetSet> call,
                                   Response<ProfileGetSet> response) {
                int code = response.code();
                if (code == 200) {
                    ProfileGetSet profile = response.body();
                    // The match ignores case, so "Activated" also passes; any other status falls
                    // to the blocking alert.
                    if (profile.getUserstatus().equalsIgnoreCase("activated")) {
                        // An empty image URL is stored as the "NoImage" marker, not as an empty
                        // string.
                        if (!profile.getImage().equals("")) {
                            session.setImage(profile.getImage());
                        } else {
                            session.setImage("NoImage");
                        }

                        session.setTeamName(profile.getTeam());
                        session.setReferalCode(profile.getRefercode());
                        session.setName(profile.getUsername());
                        session.setEmail(profile.getEmail());
                        session.setDob(profile.getDob());
                        session.setMobile(profile.getMobile());
                        session.setReferelDownloadUrl(profile.getRefDownloadurl());
                        session.setPaytm_number(profile.getPaytm_number());
                        session.setWallet_amount(String.valueOf(profile.getWalletamaount()));
                        session.setNetellerEmail(profile.getNetellerEmail());
                        session.setSkrillEmail(profile.getSkrillEmail());

                        // Only 0 means unverified; any other value sets verified to true.
                        if (profile.getVerified() == 0) {
                            session.setVerified(false);
                        } else {
                            session.setVerified(true);
                        }

                        session.setChallengesPlayed(String.valueOf(profile.getTotalchallenges()));
                        session.setAmountWon(String.valueOf(profile.getTotalwon()));
                        session.setReferData(profile.getTotalrefer(), profile.getTotalreferverified(), profile.getTotalreferuserdonetransaction());

                        // The mobile and email flags are only ever set to true here; a 0 from the
                        // server leaves the earlier session value in place.
                        if (profile.getMobile_verify() == 1) {
                            session.setMobileVerified(true);
                        }
                        if (profile.getEmail_verify() == 1) {
                            session.setEmailVerified(true);
                        }
                        // Bank status is stored as its string form for 1, 0, -1 and 2; any other
                        // value leaves the session's previous bank status unchanged. PAN status
                        // below follows the same rule.
                        if (profile.getBank_verify() == 1) {
                            session.setBankVerified("1");
                        } else if (profile.getBank_verify() == 0) {
                            session.setBankVerified("0");
                        } else if (profile.getBank_verify() == -1) {
                            session.setBankVerified("-1");
                        } else if (profile.getBank_verify() == 2) {
                            session.setBankVerified("2");
                        }
                        if (profile.getPan_verify() == 1) {
                            session.setPANVerified("1");
                        } else if (profile.getPan_verify() == 0) {
                            session.setPANVerified("0");
                        } else if (profile.getPan_verify() == -1) {
                            session.setPANVerified("-1");
                        } else if (profile.getPan_verify() == 2) {
                            session.setPANVerified("2");
                        }
                        // The dialog is dismissed before navigating so it does not outlive the
                        // activity that owns it.
                        progressDialog.dismiss();
                        long loginTimeInMillis = System.currentTimeMillis();
                        // Records when this login finished, in epoch milliseconds.
                        session.setLoginTimeInMillis(loginTimeInMillis);

                        Intent mainIntent = new Intent(OTPActivity.this, MatchListActivity.class);
                        OTPActivity.this.startActivity(mainIntent);
                        // finishAffinity closes this activity and those below it in the task, so
                        // Back from the match list does not return to the OTP or earlier screens.
                        OTPActivity.this.finishAffinity();
                    } else {
                        progressDialog.dismiss();
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OTPActivity.this);
                        alertDialogBuilder.setTitle("Alert-Code 024");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setMessage("You cannot login at the moment. Please contact administrator for more details.");
                        alertDialogBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A rejected user is sent back to LoginActivity with the task
                                // cleared, so there is no way back into this screen.
                                Intent mainIntent = new Intent(OTPActivity.this, LoginActivity.class);
                                OTPActivity.this.startActivity(mainIntent);
                                OTPActivity.this.finishAffinity();
                            }
                        });

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                } else {
                    progressDialog.dismiss();
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OTPActivity.this);
                    alertDialogBuilder.setTitle("Something went wrong");
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage("Something went wrong, Please try again");
                    alertDialogBuilder.setPositiveButton(
                            "Retry",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog, int id) {
                                    // Retry shows the existing dialog again and repeats only the
                                    // profile fetch, not the OTP check.
                                    progressDialog.show();
                                    Details();
                                }
                            });
                    alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * Static accessor for the loader built in onCreate; the verify callbacks use it to start
     * loading.
     */
    public static CommonDataLoader getDataLoader(OTPActivity otpActivity) {
        return otpActivity.dataLoader;
    }

    /**
     * Refreshes the verification flags with the same mapping as Details: mobile and email are only
     * set to true, and bank and PAN are stored as strings for 1, 0, -1 and 2. A network failure is
     * only logged; non-200 offers a retry.
     */
    public void CheckVerification() {
        Call<VerifyDetails> call = apiImplementor.checkVerification();
        call.enqueue(new Callback<VerifyDetails>() {
            @Override
            public void onResponse(Call<VerifyDetails> call, Response<VerifyDetails> response) {
                if (response.code() == 200) {
                    VerifyDetails verifyDetails = response.body();
                    if (verifyDetails.getMobile_verify() == 1) {
                        session.setMobileVerified(true);
                    }
                    if (verifyDetails.getEmail_verify() == 1) {
                        session.setEmailVerified(true);
                    }
                    if (verifyDetails.getBank_verify() == 1) {
                        session.setBankVerified("1");
                    } else if (verifyDetails.getBank_verify() == 0) {
                        session.setBankVerified("0");
                    } else if (verifyDetails.getBank_verify() == -1) {
                        session.setBankVerified("-1");
                    } else if (verifyDetails.getBank_verify() == 2) {
                        session.setBankVerified("2");
                    }
                    if (verifyDetails.getPan_verify() == 1) {
                        session.setPANVerified("1");
                    } else if (verifyDetails.getPan_verify() == 0) {
                        session.setPANVerified("0");
                    } else if (verifyDetails.getPan_verify() == -1) {
                        session.setPANVerified("-1");
                    } else if (verifyDetails.getPan_verify() == 2) {
                        session.setPANVerified("2");
                    }
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OTPActivity.this);
                    alertDialogBuilder.setTitle("Something went wrong");
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage("Something went wrong, Please try again");
                    alertDialogBuilder.setPositiveButton(
                            "Retry",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog, int id) {
                                    progressDialog.show();
                                    CheckVerification();
                                }
                            });
                    alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<VerifyDetails> call, Throwable t) {
                Log.i(logTag, t.toString());
            }
        });
    }

}
