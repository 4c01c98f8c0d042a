/*
 * Runs the registration screen, with three ways in: a form sent to the register API, Facebook
 * login and Google sign-in. On start it looks up the device's public IP on a background task and
 * uses it to ask the server for a referral code, which prefills the code field. Both social paths
 * end in FbGoogleLogin, whose LoginResponseCallback creates the session and starts the
 * CommonDataLoader. When that loader reports completion, Details fetches the profile, copies it
 * into the session and opens MatchListActivity. The form path leads to OTPActivity instead. Fields
 * such as email, name2, socialimageurl and refercode are shared state that these paths fill before
 * the login call.
 */
package com.telbevex.app.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.telbevex.app.Extras.CommonDataLoader;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.ProfileGetSet;
import com.telbevex.app.GetSet.ReferCodeResponse;
import com.telbevex.app.R;
import com.telbevex.app.model.Login;
import com.telbevex.app.model.RegisterOtpModel;
import com.telbevex.app.model.VerifyDetails;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnCommonDataLoadListener so that the data loading which follows a successful social
 * login calls back into onProcessesCompleted; the Google connection-failure hook only logs.
 */
public class RegisterActivity extends GeneralActivity implements
        GoogleApiClient.OnConnectionFailedListener,
        CommonDataLoader.OnCommonDataLoadListener

{

    /**
     * Holds the most recently created instance; it is reassigned in every onCreate and cleared
     * when that instance finishes.
     */
    public static Activity fa;

    public EditText password,code,name,mail,mobile,cpassword;
    public TextView referTextView,termsTextView;
    public ProgressBar progressBar;
    public LinearLayout registerNowLayout,referCodeButtonLayout;
    public Button submitButton;
    public CheckBox tccc;
    /**
     * Holds the last register response; only its first element is ever read.
     */
    public ArrayList<RegisterOtpModel> list;
    public ConnectionDetector cd;
    public CommonDataLoader commonDataLoader;
    public Dialog dialog;
    //login
    public CallbackManager callbackManager;
    public ProfileTracker profileTracker;
    public AccessTokenTracker accessTokenTracker;
    public Login login;
    /**
     * Referral code typed into the refer dialog. The social login sends it, while the form signup
     * reads the code field instead.
     */
    public String refercode="";
    /**
     * Social profile values that the Facebook or Google path fills before FbGoogleLogin. email is
     * what the social login sends and what LoginResponseCallback stores in the session.
     */
    public String name2="",email="",socialimageurl="",socialauthcode="";


    //google login
    private static final int RC_SIGN_IN = 1;
    public Button btnGGsign2;
    public GoogleSignInClient mGoogleSignInClient;

    public String TAG = "Register";


    public LinearLayout referCodeLayout;

    public GlobalVariables globalVariables;
    public ProfileGetSet profileGetSet;
    /**
     * fcmToken is set by onTokenRefresh. androidId is the Settings.Secure ANDROID_ID read in
     * onCreate and sent with every register and social login call.
     */
    public String fcmToken = "", androidId;

    /**
     * Email returned by the Graph request. FacebookLoginCallback writes it before
     * onFacebookProfile reads it.
     */
    public String facebookEmail="";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        FirebaseApp.initializeApp(getApplicationContext());
        setContentView(R.layout.activity_register);
        // Constructed with this activity, and later handed the activity again by
        // LoginResponseCallback through loadSliderDataOnly.
        commonDataLoader = new CommonDataLoader(this, apiImplementor, session);
        cd = new ConnectionDetector(getApplicationContext());
        // The cast requires the application object to be a GlobalVariables instance, or onCreate
        // throws ClassCastException.
        globalVariables = (GlobalVariables) getApplicationContext();
        fa = this;
        progressBar = findViewById(R.id.progressbar);
        submitButton = findViewById(R.id.submit);
        tccc=(CheckBox)findViewById(R.id.termsCC);
        referCodeLayout = findViewById(R.id.codell);


        // Starts the public-IP lookup. Its onPostExecute chains into fetchReferCode, so the
        // referral code arrives asynchronously after the form is shown.
        new GetPublicIP().execute();


        // The code field is visible only while the terms box is checked, and Signup sends that
        // field's code only in the same state.
        tccc.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (checked) {
                referCodeLayout.setVisibility(View.VISIBLE);
            } else {
                referCodeLayout.setVisibility(View.GONE);
            }
        });

        termsTextView = findViewById(R.id.terms);
        // Opens the bundled terms page in a full-screen dialog. A new local Dialog, separate from
        // the dialog field, is built on each tap.
        termsTextView.setOnClickListener(v -> {
            final Dialog dialog = new Dialog(RegisterActivity.this);
            dialog.setContentView(R.layout.web);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WebView mWebView=(WebView)dialog.findViewById(R.id.web);

            mWebView.loadUrl("file:///android_asset/terms.html");

            dialog.show();

        });

        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        TextView t2=findViewById(R.id.t2);
        t2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        TextView t3=(TextView)findViewById(R.id.t3);
        t3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        cpassword = findViewById(R.id.cpassword);
        password = findViewById(R.id.password);
        name = findViewById(R.id.name);
        mail = findViewById(R.id.mail);
        mobile = findViewById(R.id.mobile);
        code = findViewById(R.id.code);
        referTextView = findViewById(R.id.refer);


        registerNowLayout = findViewById(R.id.rgistrnow);
        registerNowLayout.setOnClickListener(view -> closeActivity(view));

        referCodeButtonLayout = findViewById(R.id.referCode);
        // The refer dialog only stores the typed text in refercode and confirms with a custom
        // toast. The code takes effect later, when FbGoogleLogin sends it with a social login.
        referCodeButtonLayout.setOnClickListener(view -> {
            final Dialog dialog = new Dialog(RegisterActivity.this);
            dialog.setContentView(R.layout.refer_code_dialog);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            TextInputLayout referCodeEditText = dialog.findViewById(R.id.referalCode);
            TextView btnContinue = dialog.findViewById(R.id.btnContinue);
            referCodeEditText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
            btnContinue.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
            btnContinue.setOnClickListener(view2 -> {

                refercode = referCodeEditText.getEditText().getText().toString();
                dialog.dismiss();
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.toast_layout_root));
                TextView text = layout.findViewById(R.id.text);
                text.setText("Refer Code Applied, Please login with your social ID");
                Toast toast = new Toast(getApplicationContext());
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();

            });
            dialog.show();
        });


        submitButton.setOnClickListener(view -> onSubmitClicked(view));


        TextView textOR=(TextView)findViewById(R.id.textOR);
        textOR.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        TextView register=(TextView)findViewById(R.id.register);
        register.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        TextView passwordfa = (TextView) findViewById(R.id.passwordfa);
        TextView cpasswordfa = (TextView) findViewById(R.id.cpasswordfa);
        TextView namefa = (TextView) findViewById(R.id.namefa);
        TextView mailfa = (TextView) findViewById(R.id.mailfa);
        TextView mobilefa = (TextView) findViewById(R.id.mobilefa);
        TextView codefa = (TextView) findViewById(R.id.codefa);
        mailfa.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        mobilefa.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        namefa.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        passwordfa.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        cpasswordfa.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        codefa.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        namefa.setText(R.string.fa_user_o);
        mailfa.setText(R.string.fa_user_o);
        mobilefa.setText(R.string.fa_user_o);
        passwordfa.setText(R.string.fa_key);
        cpasswordfa.setText(R.string.fa_key);
        codefa.setText(R.string.fa_code);

        // Must exist before registerCallback below, and it receives every activity result first in
        // onActivityResult.
        callbackManager = CallbackManager.Factory.create();

        // Reads the FCM token synchronously at each creation and stores it in the session.
        onTokenRefresh();


        // Both trackers have empty handlers. They are started below and stopped in onStop.
        profileTracker=new ProfileTracker() {
            @Override
            public void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
            }
        };

        accessTokenTracker = new AccessTokenTracker() {
            @Override
            public void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

            }
        };


        FacebookSdk.sdkInitialize(getApplicationContext());
        // Any earlier Facebook session is logged out, so the next Facebook button press goes
        // through a fresh login and reaches FacebookLoginCallback.
        LoginManager.getInstance().logOut();
        accessTokenTracker.startTracking();
        profileTracker.startTracking();


        // From here FacebookLoginCallback drives the Facebook path: Graph email lookup, then
        // handleFacebookProfile, then FbGoogleLogin.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));

        //google login part

        btnGGsign2 = (Button) findViewById(R.id.btnGoogle);

        // Requests email, an ID token and a server auth code. Only the ID token is used later:
        // updateUI2 sends it as the auth token.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestServerAuthCode("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(RegisterActivity.this, gso);

        //signin to button
        btnGGsign2.setOnClickListener(view -> onGoogleClicked(view));

    }


    /**
     * Fetches the device's public IP off the main thread, then passes it to fetchReferCode on the
     * main thread.
     */
    public class GetPublicIP extends AsyncTask<String, String, String> {



        @Override
        public String doInBackground(String... params) {

            String systemipaddress = "";
            try {
                // The service URL can be overridden through the ip.url system property; otherwise
                // the ipify endpoint is used.
                URL url_name = new URL(System.getProperty("ip.url", "https://api.ipify.org"));

                // reads system IPAddress
                try (Scanner scanner = new Scanner(url_name.openStream(), "UTF-8")) {
                    // With the \A delimiter, next() returns the whole response body as a single
                    // token, which here is the bare IP text.
                    systemipaddress = scanner.useDelimiter("\\A").next();
                }
                System.out.println("My current IP address is " + systemipaddress);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // On IOException the empty string is returned, and the referral code request is still
            // made with it.
            return systemipaddress;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            fetchReferCode(RegisterActivity.this, result);
            Log.e("PublicIP", "" + result);

        }
    }




    /**
     * Static bridge that FacebookLoginCallback uses to reach the instance method.
     */
    public static void handleFacebookProfile(final RegisterActivity activity, final Profile profile, final String fbToken) {

        activity.onFacebookProfile(profile, fbToken);
    }

    /**
     * Fills the email, stores the name and picture when a profile is present, and then starts the
     * "facebook" social login. fbToken is the Facebook access token string, which is sent as the
     * auth code.
     */
    public final void onFacebookProfile(final Profile profile, final String fbToken) {


        // facebookEmail must already be set by the Graph handler. It is copied into both the
        // visible field and the email sent to the server.
        mail.setText(facebookEmail);
        if (profile != null) {
            profile.getId();

            name2 = profile.getName();

            // A 100x100 picture URI. String.valueOf turns a null Uri into the text "null" instead
            // of throwing.
            Uri imageUri = profile.getProfilePictureUri(100, 100);
            String imageURL = String.valueOf(imageUri);
            socialimageurl = imageURL;


        }
        email = facebookEmail;
        progressBar.setVisibility(View.VISIBLE);
        FbGoogleLogin("facebook", fbToken);
    }

    //REFER CODE API CALL to fetch refer code
    public static void fetchReferCode(RegisterActivity activity, String ip) {
        activity.requestReferCode(ip);
    }
    /**
     * Asks the server for a referral code tied to the given IP. A status 1 reply with a non-empty
     * code prefills the code field and checks the terms box; an empty code unchecks it. Replies
     * with any code other than 200 show a Retry dialog that repeats the request with the same IP.
     * Network failures are only logged.
     */
    public final void requestReferCode(String ip) {
        Call<ReferCodeResponse> responseCall = apiImplementor.getReferCode(ip);

        responseCall.enqueue(new Callback<ReferCodeResponse>() {
            @Override
            public void onResponse(Call<ReferCodeResponse> call, Response<ReferCodeResponse> response) {


                if(response.code()==200){

                    // A 200 reply with no body, or with a status other than 1, leaves the form
                    // unchanged.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getStatus() == 1) {

                            if(!response.body().getResult().getReferCode().isEmpty()) {

                                code.setText(response.body().getResult().getReferCode());
                                // Checking the box also fires its listener, which shows the same
                                // layout.
                                tccc.setChecked(true);
                                referCodeLayout.setVisibility(View.VISIBLE);
                            }else {
                                tccc.setChecked(false);
                                referCodeLayout.setVisibility(View.GONE);

                            }

                        }
                    }


                }else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", (dialogInterface, which) -> {

                        fetchReferCode(RegisterActivity.this, ip);
                    });

                    builder.setNegativeButton("Cancel", (dialogInterface, which) -> dialogInterface.dismiss());
                    builder.show();


                }
            }

            @Override
            public void onFailure(Call<ReferCodeResponse> call, Throwable t) {

                Log.i(TAG, "Referel code : "+t.toString());

            }
        });
    }

    public static CommonDataLoader getCommonDataLoader(RegisterActivity activity) {
        return activity.commonDataLoader;
    }

    /**
     * callbackManager consumes Facebook results first, and only results it does not handle fall
     * through. A Google result is processed only when RC_SIGN_IN comes back with RESULT_OK, so a
     * cancelled picker shows no progress bar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager.onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        if (resultCode == RESULT_OK && requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            progressBar.setVisibility(View.VISIBLE);
            handleSignInResult2(task);
        }
    }



    /**
     * getResult throws ApiException when sign-in failed. The failure is logged, and
     * updateUI2(null) then returns at once.
     */
    public final void handleSignInResult2(Task<GoogleSignInAccount> completedTask) {

        Log.d(TAG, "handleSignInResult()");
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            updateUI2(account);
        } catch (ApiException e) {
            Log.e(TAG, "signInResult:failed code=" + e.getStatusCode(), e);
            updateUI2(null);
        }
    }

    //Update UIof Google
    public final void updateUI2(GoogleSignInAccount account) {
        // An account with an email continues to the "google" social login, using the ID token as
        // the auth token. A missing or empty email hides the progress bar and shows a toast asking
        // for manual sign-up.
        if (account == null) {
            return;
        }
        String gomail = account.getEmail();
        Log.i(TAG, "updateUI(): account:" + "email=" + gomail);

        if (gomail != null && !gomail.equals("")) {
            //getting google values
            email = gomail;
            name2 = account.getDisplayName();
            String token = account.getIdToken();
            // String.valueOf gives the text "null" when the account has no photo.
            socialimageurl = String.valueOf(account.getPhotoUrl());
            // Cleared because the Google path sends no separate auth code.
            socialauthcode = "";
            FbGoogleLogin("google", token);
        } else {
            progressBar.setVisibility(View.GONE);
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.custom_toast1, (ViewGroup) findViewById(R.id.toast_layout_root));
            TextView text = layout.findViewById(R.id.text);
            text.setText("Email id not found,please try manually.");
            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.BOTTOM, 0, 150);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        }

    }

    /**
     * Stops the trackers that onCreate started.
     */
    @Override
    public void onStop() {
        super.onStop();
        accessTokenTracker.stopTracking();
        profileTracker.stopTracking();
    }

    @Override
    public void onDestroy() {
        // fa is cleared only when this instance is still the latest one and is really finishing. A
        // newer instance's reference survives, and so does the reference during a configuration
        // change.
        if (fa == this && isFinishing()) {
            fa = null;
        }
        super.onDestroy();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed:" + connectionResult);

    }

    /**
     * Stores the current FCM token in both the session and fcmToken. getToken can return null
     * before a token has been issued, and null is stored as is.
     */
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        session.setNotificationToken(refreshedToken);
        this.fcmToken = refreshedToken;
    }


    /**
     * Checks the form rules in a fixed order and stops at the first failure, setting the error on
     * that field. Only when every rule passes and the device is online does it call Signup. The
     * mail field accepts either an email or a 10-digit number.
     */
    public void register() {
        String email = mail.getText().toString().trim();
        // Without "@", indexOf returns -1, so domain is the whole input. For example, "9876543210"
        // gives domain "9876543210", and domainSuffix is the same because there is no dot.
        String domain = email.substring(email.indexOf("@") + 1);
        String domainSuffix = domain.substring(domain.indexOf(".") + 1);

        // Digits passed to StringUtils.endsWithAny to reject emails whose text after the domain's
        // first dot ends in a number.
        String Numbers[] = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

        EditText passwordText = (EditText) findViewById(R.id.password);

        // Mobile: an optional leading +, then 7 to 15 digits, each optionally followed by one
        // space. For example, "+91 98765 43210" has 12 digits and passes.
        boolean mobilestrong = mobile.getText().toString().matches("^[+]?(?:[0-9] ?){6,14}[0-9]$");
        // Password: an uppercase letter, a lowercase letter, a digit, one of @#$%^&+=!_, no
        // whitespace and at least 8 characters. For example, "Abcdef1!" passes, while "abcdef1!"
        // fails because it has no uppercase letter.
        boolean passwrdstrong = passwordText.getText().toString()
                .matches("^(?=.*[A-Z])(?=.*[a-z])(?=.*\\d)(?=.*[@#$%^&+=!_])(?=\\S+$).{8,}$");
        String cpassword2 = cpassword.getText().toString();
        String password2 = password.getText().toString();

        if (email.isEmpty()) {
            mail.setError("Please enter valid email/mobile number");
        } else if (!(email.matches("[0-9]{10}")) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mail.setError("Please enter valid email/mobile number");

        } else if ((email.length() == 10 || Patterns.EMAIL_ADDRESS.matcher(email).matches()) && email.startsWith("0")) {


            mail.setError("Please enter the valid number/avoid 0 at starting of the mobile number");
        } else if (domain.matches("fmail.com|mai.com|mai.|gmil.com|gmali.com|gmal.com|gmail.con|gmaii.com|gmai.com" +
                "|gimal.com|gimail.com|gamil.com|email.com|emai.com|amil.com|gmail.co|.com|gmai.co|mail.con" +
                "|gml.com|gmal.con|gmaill.com|com.gmail|ggmail.com|gaml.com")) {
            mail.setError("Please enter valid email address");
        } else if (Patterns.EMAIL_ADDRESS.matcher(email).matches() && StringUtils.endsWithAny(domainSuffix, Numbers) && !email.matches("[0-9]{10}")) {

            mail.setError("Email id doesn't ends with digits,Please check your mail id");
        } else if (password2.length() < 6) {
            password.setError("Password should be 6 to 8 char long");
        } else if (!password2.equals(cpassword2)) {
            cpassword.setError("Password & Confirm password not matched");

        } else if (!passwrdstrong) {
            /*
             * Pattern match to check password is extreme strong
             * */
            cpassword.setError("Password must be strong (8 characters, uppercase, lowercase, digit, special character");
        } else if (!mobilestrong) {
            mobile.setError("Please enter 10 Digit mobile No");
        } else {
            // Submit is hidden while the request is in flight; Signup's callbacks show it again.
            if (cd.isConnectingToInternet()) {

                progressBar.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.GONE);
                Signup();
            } else {
                new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("No Internet Connection")
                        .setContentText("You don't have internet connection")
                        .show();
            }
        }
    }

    /**
     * Copies the server's verification flags into the session. Mobile and email are only ever set
     * to true, so a 0 never clears them. Bank and PAN statuses are stored as the strings "1", "0",
     * "-1" or "2", and any other value leaves the stored status unchanged. Replies with any code
     * other than 200 offer a Retry that calls this method again.
     */
    public void CheckVerification(){

        Call<VerifyDetails> call2=apiImplementor.checkVerification();
        call2.enqueue(new Callback<VerifyDetails>() {
            @Override
            public void onResponse(Call<VerifyDetails> call, Response<VerifyDetails> response) {
                if (response.code() == 200) {
                    VerifyDetails details = response.body();

                    if (details.getMobile_verify() == 1) {
                        session.setMobileVerified(true);
                    }

                    if (details.getEmail_verify() == 1) {
                        session.setEmailVerified(true);
                    }

                    if (details.getBank_verify() == 1) {
                        session.setBankVerified("1");
                    } else if (details.getBank_verify() == 0) {
                        session.setBankVerified("0");
                    } else if (details.getBank_verify() == -1) {
                        session.setBankVerified("-1");
                    } else if (details.getBank_verify() == 2) {
                        session.setBankVerified("2");
                    }

                    if (details.getPan_verify() == 1) {
                        session.setPANVerified("1");
                    } else if (details.getPan_verify() == 0) {
                        session.setPANVerified("0");
                    } else if (details.getPan_verify() == -1) {
                        session.setPANVerified("-1");
                    }
                    else if (details.getPan_verify() == 2) {
                        session.setPANVerified("2");
                    }

                }else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", (dialogInterface, which) -> {
                        if (dialog != null) {
                            dialog.show();
                        }
                        CheckVerification();
                    });
                    builder.setNegativeButton("Cancel", (dialogInterface, i) -> {

                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<VerifyDetails> call, Throwable t) {

                Log.i(TAG, t.toString());
            }
        });
    }

    /**
     * Runs after the common data has loaded. It mirrors the full profile into the session, then
     * opens MatchListActivity and finishes this screen. Verification flags follow the same rules
     * as in CheckVerification. Replies with any code other than 200 offer a Retry that shows the
     * progress bar and calls Details again; a network failure hides the progress bar.
     */
    public void Details(){
        Call<ProfileGetSet> call2 = apiImplementor.profileNew();
        call2.enqueue(new Callback<ProfileGetSet>() {
            @Override
            public void onResponse(Call<ProfileGetSet> call, Response<ProfileGetSet> response) {
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());

                if (response.code() == 200) {

                    Log.i(TAG, "Number of movies received: " + String.valueOf(response.body()));
                    profileGetSet = response.body();

                    // The image must be non-null here; an empty string is stored as the "NoImage"
                    // marker.
                    if (!profileGetSet.getImage().equals("")) {
                        session.setImage(profileGetSet.getImage());
                    } else {
                        session.setImage("NoImage");
                    }

                    session.setTeamName(profileGetSet.getTeam());
                    session.setReferalCode(profileGetSet.getRefercode());
                    session.setName(profileGetSet.getUsername());
                    session.setMobile(profileGetSet.getMobile());
                    session.setDob(profileGetSet.getDob());

                    session.setReferelDownloadUrl(profileGetSet.getRefDownloadurl());


                    session.setWallet_amount(String.valueOf(profileGetSet.getWalletamaount()));

                    session.setNetellerEmail(profileGetSet.getNetellerEmail());
                    session.setSkrillEmail(profileGetSet.getSkrillEmail());

                    if (profileGetSet.getVerified() == 0) {
                        session.setVerified(false);
                    } else {
                        session.setVerified(true);
                    }

                    session.setChallengesPlayed(String.valueOf(profileGetSet.getTotalchallenges()));
                    session.setAmountWon(String.valueOf(profileGetSet.getTotalwon()));
                    session.setPaytm_number(profileGetSet.getPaytm_number());
                    session.setReferData(profileGetSet.getTotalrefer(), profileGetSet.getTotalreferverified(), profileGetSet.getTotalreferuserdonetransaction());

                    // Update verification status
                    if (profileGetSet.getMobile_verify() == 1) {
                        session.setMobileVerified(true);
                    }

                    if (profileGetSet.getEmail_verify() == 1) {
                        session.setEmailVerified(true);
                    }

                    if (profileGetSet.getBank_verify() == 1) {
                        session.setBankVerified("1");
                    } else if (profileGetSet.getBank_verify() == 0) {
                        session.setBankVerified("0");
                    } else if (profileGetSet.getBank_verify() == -1) {
                        session.setBankVerified("-1");
                    }
                    else if (profileGetSet.getBank_verify() == 2) {
                        session.setBankVerified("2");
                    }

                    if (profileGetSet.getPan_verify() == 1) {
                        session.setPANVerified("1");
                    } else if (profileGetSet.getPan_verify() == 0) {
                        session.setPANVerified("0");
                    } else if (profileGetSet.getPan_verify() == -1) {
                        session.setPANVerified("-1");
                    }
                    else if (profileGetSet.getPan_verify() == 2) {
                        session.setPANVerified("2");
                    }

                    if (profileGetSet.getVerified() == 0) {
                        session.setVerified(false);
                    } else {
                        session.setVerified(true);
                    }

                    session.setChallengesPlayed(String.valueOf(profileGetSet.getTotalchallenges()));
                    session.setAmountWon(String.valueOf(profileGetSet.getTotalwon()));
                    session.setReferData(profileGetSet.getTotalrefer(), profileGetSet.getTotalreferverified(), profileGetSet.getTotalreferuserdonetransaction());

                    // The next screen is started before this one finishes. Because isFinishing is
                    // then true, onDestroy clears fa.
                    startActivity(new Intent(RegisterActivity.this,MatchListActivity.class));
                    RegisterActivity.this.finish();
                    progressBar.setVisibility(View.GONE);


                } else {

                    Log.i(TAG, "Responce code " + response.code());

                    AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressBar.setVisibility(View.VISIBLE);
                            Details();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.show();
                }

            }

            @Override
            public void onFailure(Call<ProfileGetSet> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Log.i(TAG, t.toString());

            }
        });

    }

    /**
     * authToken is the provider token. A null refercode is sent as "". The callback keeps provider
     * and token so its retry can resend them.
     */
    public void FbGoogleLogin(String socialProvider, String authToken){
        Call<Login> call2;
        if(refercode!=null){
            call2 = apiImplementor.socialLogin(socialProvider,
                    authToken, email, refercode, androidId);
        }else {
            call2 = apiImplementor.socialLogin(socialProvider,
                    authToken, email, "", androidId);
        }


        call2.enqueue(new LoginResponseCallback(this, socialProvider, authToken));
    }


    /**
     * Sends the form fields plus androidId to the register API, and includes the code field only
     * when the terms box is checked. A 200 reply stores the first entry's token. If that entry's
     * status is 1, it shows success, saves the email and code for the OTP step, and opens
     * OTPActivity. Otherwise the entry's data text is shown as the error.
     */
    public void Signup()
    {

        Call<ArrayList<RegisterOtpModel>> call;

        if(tccc.isChecked()){
            call = apiImplementor.RegisterUser(mail.getText().toString(),
                    name.getText().toString(), mobile.getText().toString(),
                    password.getText().toString(), code.getText().toString(), androidId);
        }else {
            call = apiImplementor.RegisterUser(mail.getText().toString(),
                    name.getText().toString(), mobile.getText().toString(),
                    password.getText().toString(), androidId);
        }

        call .enqueue(new Callback<ArrayList<RegisterOtpModel>>() {
            @Override
            public void onResponse(Call<ArrayList<RegisterOtpModel>> call, Response<ArrayList<RegisterOtpModel>> response) {
                if (response.code() == 200) {
                    submitButton.setVisibility(View.VISIBLE);
                    list = response.body();
                    // Expects at least one entry. The token is saved before the status is checked,
                    // so it is stored for failing replies too.
                    session.setRegisterUserToken(list.get(0).getToken());


                    if(list.get(0).getStatus()==1){
                        new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("Success")
                                .setContentText("Registration Successful")
                                .show();
                        // The email is kept so the OTP screen, opened with type "mobile", can
                        // continue the sign-up.
                        session.setOtp_email(mail.getText().toString(), code.getText().toString());
                        HelpingClass.setUserid(mail.getText().toString());
                        HelpingClass.setPassword(password.getText().toString());
                        Intent intent = new Intent(RegisterActivity.this, OTPActivity.class);
                        intent.putExtra("type", "mobile");
                        startActivity(intent);
                    }else{
                        new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Error")
                                .setContentText(list.get(0).getData())
                                .show();
                    }

                    progressBar.setVisibility(View.GONE);
                }
                else {
                    progressBar.setVisibility(View.GONE);

                    // Replies with any code other than 200 are read as an error object holding an
                    // "email" array, and its first message is shown. Any other shape throws, and
                    // the exception is swallowed, leaving only the hidden progress bar and the
                    // restored submit button.
                    JSONObject jObjectError = null;
                    try {
                        // Restored before parsing, so the button comes back even when parsing
                        // fails.
                        submitButton.setVisibility(View.VISIBLE);
                        jObjectError = new JSONObject(response.errorBody().string());
                        JSONObject error = jObjectError.getJSONObject("error");
                        JSONArray emailErrors = error.getJSONArray("email");
                        String result = emailErrors.getString(0);

                        AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                        builder.setTitle("Something went wrong");
                        builder.setCancelable(false);
                        builder.setMessage(result);
                        builder.setPositiveButton("Retry", (dialog, which) -> {

                        });
                        builder.setNegativeButton("Cancel", (dialog, which) -> {

                        });
                        builder.show();
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<RegisterOtpModel>> call, Throwable t) {
                Log.i(TAG,t.toString());
                progressBar.setVisibility(View.GONE);
                submitButton.setVisibility(View.VISIBLE);
            }
        });
    }



    /**
     * Signing out first makes the Google picker offer account choice instead of silently reusing
     * the last account. The result arrives in onActivityResult with RC_SIGN_IN.
     */
    public final void signInWithGoogle() {
        mGoogleSignInClient.signOut();
        startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }


    private void closeActivity(View view) {
        finish();
    }

    private void onSubmitClicked(View view) {
        register();
    }

    private void onGoogleClicked(View view) {
        signInWithGoogle();
    }

    /**
     * Called when the CommonDataLoader started after a successful social login finishes; the
     * profile fetch and the move to the match list follow.
     */
    @Override
    public void onProcessesCompleted() {
        Details();
    }

    /**
     * Load errors are not handled here, so Details runs only after a successful load.
     */
    @Override
    public void onCompleteWithError(CommonDataLoader.LoadDataType type, Throwable t) {

    }
}
