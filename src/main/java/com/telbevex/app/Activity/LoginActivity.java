/*
 * Runs the sign-in screen, which offers three ways in: email and password, Facebook, and Google.
 * Password login goes from login to validate and then UserLogin. Facebook results come back
 * through the LoginManager callback and a Graph request for the email, then through
 * dispatchFacebookProfile and handleFacebookProfile. Google sign-in returns through
 * onActivityResult and handleGoogleSignInResult to handleGoogleAccount, and both social paths end
 * in FbGoogleLogin. Every successful login stores tokens in the session and asks dataLoader to
 * load slider data, and its completion callback calls Details. Details copies the profile into the
 * session and opens MatchListActivity. The progressBar and submit visibility, along with the email
 * and profile fields, are shared across these asynchronous callbacks.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.telbevex.app.Extras.CommonDataLoader;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.GetSet.ProfileGetSet;
import com.telbevex.app.R;
import com.telbevex.app.model.Login;
import com.telbevex.app.model.OtpLogin;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the CommonDataLoader listener, so onProcessesCompleted runs after the post-login data
 * load. It also receives connection failures from the auto-managed GoogleApiClient.
 */
public class LoginActivity extends GeneralActivity implements CommonDataLoader.OnCommonDataLoadListener , GoogleApiClient.OnConnectionFailedListener {

    public TextView forgotpass,userfa;
    public TextView passwordfa;
    public ProgressBar progressBar;
    public Button googlebtn;
    public ConnectionDetector cd;
    public Dialog loading;
    public EditText useText, passText;
    private TextView registerTextView;
    /**
     * emaillogin is captured in login() and becomes the session email for password logins.
     * socialEmail is sent with every social login request. fbemail holds the email from the Graph
     * response, while user_name and picurl are filled by the social paths.
     */
    public String emaillogin = "",user_name = "",socialEmail="",fbemail = "",picurl = "";
    /**
     * Read from Settings.Secure.ANDROID_ID in onCreate and sent with both the password and the
     * social login requests.
     */
    public String androidId;

    /**
     * socialLogin holds the body of a successful social login, and loginData holds the body of a
     * successful password login.
     */
    public Login socialLogin;
    public Login loginData;
    public Button submit;
    public CheckBox checkBox;
    public ProfileGetSet profileGetSet;
    //FB Login
    public CallbackManager callbackManager;
    public Button login_button;

    public LinearLayout register_now;

    // for google signin
    private static final String TAG = "LoginActivity";
    /**
     * The request code that signInWithGoogle starts the Google intent with. onActivityResult
     * matches it to tell Google results apart from Facebook ones.
     */
    private static final int RC_SIGN_IN = 1;
    public GoogleApiClient googleApiClient;

    // implement auto refresh token
    public String refreshedToken = "";
    /*for google sign in*/
    public GoogleSignInClient mGoogleSignInClient;

    /**
     * Created in onCreate with this activity as the listener, so its completion comes back as
     * onProcessesCompleted.
     */
    public CommonDataLoader dataLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_login);

        // Must exist before any login callback runs, because every success path calls
        // getDataLoader(this).loadSliderDataOnly.
        dataLoader = new CommonDataLoader(this, apiImplementor, session);
        //Facebook Login Implementation
        callbackManager = CallbackManager.Factory.create();
        // Runs at startup so the session already holds the push token before any login request is
        // sent.
        onTokenRefresh();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        userfa = (TextView) findViewById(R.id.mailfa);
        passwordfa = (TextView) findViewById(R.id.password_fa);

        useText = (EditText) findViewById(R.id.mail);
        registerTextView = (TextView) findViewById(R.id.register);
        register_now = (LinearLayout) findViewById(R.id.register_now);
        passText = (EditText) findViewById(R.id.password);
        forgotpass = (TextView) findViewById(R.id.forgtpass);
        checkBox = (CheckBox) findViewById(R.id.termsCC);

        String from = null;
        try {
            // A "from" extra of "refT" means the caller sent the user here after the session ran
            // out. StringUtils.equals returns false for a null extra, so a plain launch shows no
            // toast.
            from = getIntent().getStringExtra("from");
            if (StringUtils.equals("refT", from))
                Toast.makeText(this, "Session Expired.Please Login.", Toast.LENGTH_SHORT).show();
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        userfa.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
        passwordfa.setTypeface(Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));

        userfa.setText(R.string.fa_user_o);
        passwordfa.setText(R.string.fa_key);

        // The device id is sent with each login call made from this screen.
        androidId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        login_button = (Button) findViewById(R.id.login_button);
        login_button.setText("Facebook");
        login_button.setOnClickListener(view -> onFacebookClick(view));
        // Facebook login results arrive here only because onActivityResult forwards every result
        // to callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken accessToken = loginResult.getAccessToken();
                        // The current profile can be null right after login. handleFacebookProfile
                        // then skips the name and picture but still sends the social login.
                        Profile profile = Profile.getCurrentProfile();
                        String fbToken = accessToken.getToken();
                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        // getJSONObject returns null when the Graph call failed,
                                        // so the login stops with a connection message.
                                        JSONObject object1 = response.getJSONObject();
                                        if (object1 == null) {
                                            Toast.makeText(LoginActivity.this.getApplicationContext(),
                                                    "Cannot connect facebook error.", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        try {
                                            // fbemail has to be set before dispatching, because
                                            // handleFacebookProfile copies it into the email field
                                            // and into socialEmail. If the response has no "email"
                                            // field, getString throws, a message is shown, and
                                            // the social login does not start.
                                            fbemail = object1.getString("email");
                                            dispatchFacebookProfile(LoginActivity.this, profile, fbToken);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Toast.makeText(LoginActivity.this, "Email id not found,please try manually.", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });

                        // Only id, name and email are requested. The email field is the one the
                        // callback reads, and it is missing when the user withheld that
                        // permission.
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,email");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(LoginActivity.this, "Login Canceled.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Toast.makeText(LoginActivity.this.getApplicationContext(),
                                "Cannot connect facebook error.", Toast.LENGTH_LONG).show();
                    }
                });

        submit = (Button) findViewById(R.id.submit);
        submit.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));


        // Submit is clickable only while the terms box is checked. updateLoginButton switches the
        // background and clickability together.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateLoginButton(buttonView, isChecked));

        googlebtn = (Button) findViewById(R.id.btnGoogle);

        useText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        passText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        forgotpass.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        TextView t2 = (TextView) findViewById(R.id.t2);
        t2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
        registerTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
        register_now.setOnClickListener(view -> onRegisterClick(view));

        /*Google Init*/
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestServerAuthCode("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.login"))
                .build();


        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and routes failures to onConnectionFailed. The sign-in flow itself goes through
        // mGoogleSignInClient.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(Plus.API).build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        googlebtn.setOnClickListener(view -> onGoogleClick(view));

        submit.setOnClickListener(view -> onLoginClick(view));

        forgotpass.setOnClickListener(view -> onForgotPasswordClick(view));
    }

    /**
     * Checked: the normal background, and taps reach onLoginClick. Unchecked: the disabled
     * background, and setClickable(false) stops taps from starting a login.
     */
    private void updateLoginButton(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            submit.setBackgroundResource(R.drawable.btn_login);
            submit.setClickable(true);
        } else {
            submit.setBackgroundResource(R.drawable.btn_login_disabled);
            submit.setClickable(false);
        }
    }

    /**
     * FirebaseInstanceId.getToken can return null before a token has been generated. The value is
     * stored in the session as it is.
     */
    public void onTokenRefresh() {
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        session.setNotificationToken(refreshedToken);
    }

    /**
     * Asks for public_profile and email. The result comes back to the callback registered in
     * onCreate.
     */
    private void onFacebookClick(View view) {
        LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this,
                Arrays.asList("public_profile", "email"));
    }

    private void onRegisterClick(View view) {
        Intent i1 = new Intent(LoginActivity.this, RegisterActivity.class);
        startActivity(i1);
    }

    private void onGoogleClick(View view) {
        signInWithGoogle();
    }

    private void onLoginClick(View view) {
        login();

    }

    private void onForgotPasswordClick(View view) {
        Intent i1 = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
        startActivity(i1);
    }

    /**
     * Signs out first so the account chooser is offered again instead of the last chosen account
     * being reused. The result returns to onActivityResult under RC_SIGN_IN.
     */
    public final void signInWithGoogle() {

        mGoogleSignInClient.signOut();
        Log.i(TAG,"signing in with google");
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Sends the provider type ("facebook" or "google"), its token, socialEmail, an empty string
     * and androidId. socialEmail must be set before calling, and both handleFacebookProfile and
     * handleGoogleAccount do so.
     */
    public void FbGoogleLogin(final String type, String token) {

        Call<Login> call = apiImplementor.socialLogin(type, token, this.socialEmail, "", this.androidId);
        call.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                Log.i(TAG, "LoginActivity: FbGoogleLogin: onResponse(): response=" + response.toString());
                // Only status 200 counts as success. Any other code, for example 500, opens a
                // non-cancelable dialog offering Retry or Cancel.
                if (response.code() == 200) {
                    socialLogin = response.body();
                    session.setUserOtpVerified(true);
                    // The email stored here is the current text of the email field.
                    // handleFacebookProfile fills it with fbemail, while the Google path leaves
                    // whatever the field already held.
                    LoginActivity.this.session.createUserLoginSession(
                            "", LoginActivity.this.useText.getText().toString(),
                            socialLogin.getAccess_token(),
                            socialLogin.getRefresh_token()
                    );

                    // The next step is onProcessesCompleted, which calls Details. The progress bar
                    // stays visible until Details finishes.
                    getDataLoader(LoginActivity.this).loadSliderDataOnly(LoginActivity.this);

                } else {
                    Log.i(TAG, "Responce code" + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    // Retry shows the progress bar again and repeats the call with the same type
                    // and token.
                    builder.setPositiveButton("Retry", (dialog, which) -> retryFbGoogleLogin(type, token, dialog, which));
                    builder.setNegativeButton("Cancel", (dialog, which) -> hideProgress(dialog, which));
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                // A network failure only hides the progress bar. No dialog is shown, so the user
                // has to start the social login again.
                Log.i(LoginActivity.TAG, t.toString());
                LoginActivity.this.progressBar.setVisibility(View.GONE);
            }

            private void hideProgress(DialogInterface dialog, int which) {
                progressBar.setVisibility(View.GONE);
            }

            private void retryFbGoogleLogin(String type, String token, DialogInterface dialog, int which) {
                progressBar.setVisibility(View.VISIBLE);
                FbGoogleLogin(type, token);
            }
        });
    }

    /**
     * A static accessor that the anonymous callbacks use to reach the activity's loader.
     */
    public static CommonDataLoader getDataLoader(LoginActivity activity) {
        return activity.dataLoader;
    }

    /**
     * Lets the Graph callback hand the profile and token to the instance method.
     */
    public static void dispatchFacebookProfile(LoginActivity activity, Profile profile, String fbToken) {
        activity.handleFacebookProfile(profile, fbToken);
    }

    /**
     * Fills the email field, stores the name and picture when a profile is present, and then
     * starts the "facebook" social login.
     */
    public final void handleFacebookProfile(Profile profile, String fbToken) {
        // Must run before socialEmail is set, because FbGoogleLogin later reads this field's text
        // for the session email.
        useText.setText(fbemail);
        if (profile != null) {

            profile.getId();
            user_name = profile.getName();
            Uri imageUri = profile.getProfilePictureUri(100, 100);
            // String.valueOf turns a null Uri into the text "null", so picurl is never null here.
            picurl = String.valueOf(imageUri);
        }
        // Copied from fbemail, which the Graph callback set just before dispatching.
        socialEmail =  fbemail;
        progressBar.setVisibility(View.VISIBLE);
        FbGoogleLogin("facebook",fbToken);
    }

    @Override
    public void onProcessesCompleted() {
        Details();
    }

    @Override
    public void onCompleteWithError(CommonDataLoader.LoadDataType loadDataType, Throwable th) {

    }

    /**
     * Fetches the profile and copies it into the session. Only an "activated" user status moves on
     * to MatchListActivity; any other status shows Alert-Code 024.
     */
    public void Details() {
        Call<ProfileGetSet> call = apiImplementor.profileNew();
        call.enqueue(new Callback<ProfileGetSet>() {

            @Override
            public void onResponse(Call<ProfileGetSet> call, Response<ProfileGetSet> response) {

                if (response.code() == 200) {
                    profileGetSet = response.body();
                    // equalsIgnoreCase lets "Activated" and "ACTIVATED" pass as well.
                    if (profileGetSet.getUserstatus().equalsIgnoreCase("activated")) {

                        // An empty image string is stored as "NoImage" so the session never holds
                        // a blank image value.
                        if (!profileGetSet.getImage().equals("")) {
                            session.setImage(profileGetSet.getImage());
                        } else {
                            session.setImage("NoImage");
                        }

                        session.setTeamName(profileGetSet.getTeam());
                        session.setReferalCode(profileGetSet.getRefercode());
                        session.setName(profileGetSet.getUsername());
                        session.setEmail(profileGetSet.getEmail());
                        session.setDob(profileGetSet.getDob());
                        session.setMobile(profileGetSet.getMobile());
                        session.setReferelDownloadUrl(profileGetSet.getRefDownloadurl());
                        session.setPaytm_number(profileGetSet.getPaytm_number());
                        session.setWallet_amount(String.valueOf(profileGetSet.getWalletamaount()));
                        session.setNetellerEmail(profileGetSet.getNetellerEmail());
                        session.setSkrillEmail(profileGetSet.getSkrillEmail());

                        // Only 1 sets these flags. Any other value leaves the stored flag as it
                        // was.
                        if (profileGetSet.getMobile_verify() == 1)
                            session.setMobileVerified(true);

                        if (profileGetSet.getEmail_verify() == 1)
                            session.setEmailVerified(true);

                        // The bank state is stored as text. For example, -1 becomes "-1" and 2
                        // becomes "2", while a value outside 1, 0, -1 and 2, such as 3, leaves the
                        // stored state unchanged.
                        if (profileGetSet.getBank_verify() == 1)
                            session.setBankVerified("1");
                        else if (profileGetSet.getBank_verify() == 0) {
                            session.setBankVerified("0");
                        } else if (profileGetSet.getBank_verify() == -1) {
                            session.setBankVerified("-1");
                        } else if (profileGetSet.getBank_verify() == 2) {
                            session.setBankVerified("2");
                        }

                        // Maps the PAN state the same way as the bank state: 1, 0, -1 and 2 become
                        // their text, and any other value changes nothing.
                        if (profileGetSet.getPan_verify() == 1)
                            session.setPANVerified("1");
                        else if (profileGetSet.getPan_verify() == 0) {
                            session.setPANVerified("0");
                        } else if (profileGetSet.getPan_verify() == -1) {
                            session.setPANVerified("-1");
                        } else if (profileGetSet.getPan_verify() == 2) {
                            session.setPANVerified("2");
                        }

                        // Only 0 means not verified. Every other value, for example 2, sets
                        // verified to true.
                        if (profileGetSet.getVerified() == 0) {
                            session.setVerified(false);
                        } else {
                            session.setVerified(true);
                        }
                        session.setChallengesPlayed(String.valueOf(profileGetSet.getTotalchallenges()));
                        session.setAmountWon(String.valueOf(profileGetSet.getTotalwon()));
                        session.setReferData(profileGetSet.getTotalrefer(), profileGetSet.getTotalreferverified(), profileGetSet.getTotalreferuserdonetransaction());
                        // Records when this login finished, using the current wall-clock time in
                        // milliseconds.
                        long millis = System.currentTimeMillis();
                        session.setLoginTimeInMillis(millis);
                        Intent i = new Intent(LoginActivity.this, MatchListActivity.class);
                        startActivity(i);
                        // finish removes the login screen, so Back from the match list does not
                        // return here.
                        finish();
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                        builder.setTitle("Alert-Code 024");
                        builder.setCancelable(false);
                        builder.setMessage("You cannot login at the moment. Please contact administrator for more details.");
                        builder.setNegativeButton("OK", (dialog, which) -> acknowledgeError(dialog, which));
                        builder.show();
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    // Retry shows the progress bar and calls Details again. Cancel does nothing
                    // and leaves the progress bar hidden.
                    builder.setPositiveButton("Retry", (dialog, which) -> retryDetails(dialog, which));
                    builder.setNegativeButton("Cancel", (dialog, which) -> cancelDialog(dialog, which));
                    builder.show();
                }

            }

            @Override
            public void onFailure(Call<ProfileGetSet> call, Throwable t) {
                // A failed profile fetch hides the progress bar and shows submit again so the user
                // can retry by hand.
                progressBar.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                Log.i(TAG, t.toString());
            }

            private void cancelDialog(DialogInterface dialog, int which) {

            }

            private void retryDetails(DialogInterface dialog, int which) {
                progressBar.setVisibility(View.VISIBLE);
                Details();
            }

            private void acknowledgeError(DialogInterface dialog, int which) {

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "requestCode=" + requestCode);
        Log.i(TAG, "resultCode=" + resultCode);

        // Every result is forwarded to the Facebook callbackManager before the Google check,
        // because the Facebook login also returns through this method.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // Shows progress while the Google result is processed. handleGoogleSignInResult or
            // handleGoogleAccount hides it on the failure paths.
            progressBar.setVisibility(View.VISIBLE);

            Task<GoogleSignInAccount> signInAccount = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(signInAccount);
        }
    }

    /**
     * getResult(ApiException.class) throws when sign-in failed or was cancelled. The catch hides
     * progress and passes null, which handleGoogleAccount ignores.
     */
    public final void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {

        Log.d(TAG, "handleSignInResult()");
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            handleGoogleAccount(account);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
            progressBar.setVisibility(View.GONE);
            handleGoogleAccount(null);
        }
    }

    /**
     * Requires a non-empty email. With one, the ID token is sent as the "google" social login;
     * with none, progress is hidden and a custom toast asks for manual login.
     */
    public final void handleGoogleAccount(GoogleSignInAccount acct) {
        Log.i(TAG, "updateUI: " + acct);
        if (acct != null) {
            String idToken = acct.getIdToken();
            String email = acct.getEmail();
            acct.getServerAuthCode();
            acct.getId();
            if (email != null && !email.equals(""))   {
                // socialEmail must be set before FbGoogleLogin runs, because that call sends it.
                socialEmail =  email;
                user_name = acct.getDisplayName();
                picurl = String.valueOf(acct.getPhotoUrl());
                FbGoogleLogin("google",idToken);
            } else {
                progressBar.setVisibility(View.GONE);
                LayoutInflater inflater = getLayoutInflater();
                // Builds a custom toast view from R.layout.custom_toast1 instead of using the
                // default toast text.
                View layout = inflater.inflate(R.layout.custom_toast1,
                        (ViewGroup) findViewById(R.id.toast_layout_root));

                TextView text = (TextView) layout.findViewById(R.id.text);
                text.setText("Email id not found,please try manually.");

                Toast toast = new Toast(getApplicationContext());
                // Places the toast at the bottom of the screen, lifted 150 pixels.
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();
            }
        }
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the current email and password field text with androidId. 200 with a token logs in,
     * 401 means bad credentials, and other codes or network failures offer Retry.
     */
    public void UserLogin() {
        Call<Login> call = apiImplementor.UserLoginNew(this.useText.getText().toString(), this.passText.getText().toString(), this.androidId);
        call.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                Log.i(TAG, "LoginActivity: UserLogin: onResponse(): response=" + response.toString());
                if (response.code() == 200) {
                    loginData = response.body();
                    // A 200 response still needs a non-empty access token. isNotEmpty also treats
                    // a null token as missing and shows the error dialog.
                    if (StringUtils.isNotEmpty(loginData.getAccess_token())) {
                        session.setUserOtpVerified(true);
                        // Uses emaillogin, which login() captured just before this call.
                        session.createUserLoginSession(
                                "", emaillogin, loginData.getAccess_token(), loginData.getRefresh_token()
                        );

                        getDataLoader(LoginActivity.this).loadSliderDataOnly(LoginActivity.this);
                    } else {
                        new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Error")
                                .setContentText("Some Error Occurred").show();
                        progressBar.setVisibility(View.GONE);
                        submit.setVisibility(View.VISIBLE);
                    }
                    // loading is only dismissed when it is set.
                    if (loading != null)
                        loading.dismiss();
                } else if (response.code() == 401) {
                    // A 401 response shows submit again so the user can correct the entries.
                    LoginActivity.this.progressBar.setVisibility(View.GONE);
                    LoginActivity.this.submit.setVisibility(View.VISIBLE);
                    new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Invalid Credentials")
                            .setContentText("Invalid email id or password").show();

                } else {
                    // For any other code, submit is shown again and Retry repeats UserLogin with
                    // the fields' current text.
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(LoginActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", (dialog, which) -> retryUserLogin(dialog, which));
                    LoginActivity.this.submit.setVisibility(View.VISIBLE);
                    builder.setNegativeButton("Cancel", (dialog, which) -> hideProgressBar(dialog, which));
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                Log.i(TAG, "UserLogin Failed: " + t.toString());

                // A network failure offers Retry, which calls UserLogin again. Cancel hides
                // progress and shows submit.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(LoginActivity.this);
                builder.setTitle("Something went wrong");
                builder.setCancelable(false);
                builder.setMessage("Something went wrong, Please try again");
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserLogin();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressBar.setVisibility(View.GONE);
                        submit.setVisibility(View.VISIBLE);
                    }
                });
                builder.show();
            }

            private void retryUserLogin(DialogInterface dialog, int which) {
                UserLogin();
            }

            private void hideProgressBar(DialogInterface dialog, int which) {
                LoginActivity.this.progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs both checks, so empty email and empty password show both errors and return false. An
     * empty email also clears the password field. The email is checked only for emptiness, not for
     * format.
     */
    public boolean validate() {
        boolean valid = true;

        String email = useText.getText().toString();
        String password = passText.getText().toString();

        if (email.isEmpty()) {
            passText.setText("");
            useText.setError(Html.fromHtml("Enter a valid email address"));
            valid = false;
        }

        if (password.isEmpty()) {
            passText.setError(Html.fromHtml("Please Fill The Password"));
            valid = false;
        } else {
            // A filled password clears any earlier password error.
            passText.setError(null);
        }

        return valid;
    }

    /**
     * Runs validation, then a connectivity check. Only when both pass does it capture the email,
     * swap submit for the progress bar, and call UserLogin.
     */
    public void login() {
        if (validate()) {
            cd = new ConnectionDetector(getApplicationContext());
            if (cd.isConnectingToInternet()) {
                // Captured now because UserLogin's success path stores this value as the session
                // email.
                emaillogin = useText.getText().toString();
                submit.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                UserLogin();
            } else {
                new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("No Internet Connection")
                        .setContentText("You don't have internet connection").show();
            }
        }
    }

    /**
     * Sends the email field text to the OTP endpoint. Status 1 opens OTPActivity with from
     * "loginAc" and the returned token; any other status, HTTP code or failure shows an error.
     */
    public void userOtpLogin() {
        Call<OtpLogin> call = apiImplementor.userOTPLogin(this.useText.getText().toString());
        call.enqueue(new Callback<OtpLogin>() {
            @Override
            public void onResponse(Call<OtpLogin> call, Response<OtpLogin> response) {
                if (response.code() == 200) {
                    OtpLogin otpResponse = response.body();
                    if (otpResponse.getStatus() == 1) {
                        progressBar.setVisibility(View.GONE);
                        Intent i2 = new Intent(LoginActivity.this, OTPActivity.class);
                        i2.putExtra("from", "loginAc");
                        i2.putExtra("token", otpResponse.getToken());
                        startActivity(i2);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Error")
                                .setContentText("Something went wrong! Please try again").show();
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error")
                            .setContentText("Something went wrong! Please try again").show();
                }
            }

            @Override
            public void onFailure(Call<OtpLogin> call, Throwable throwable) {
                progressBar.setVisibility(View.GONE);
                new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Error")
                        .setContentText("Something went wrong! Please try again").show();
            }
        });

    }
}
