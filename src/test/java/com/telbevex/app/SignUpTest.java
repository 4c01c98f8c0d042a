/*
 * Drives registration from the login screen: filling the register form, confirming it by OTP,
 * server and client validation errors, resending the OTP after its timer, and entering a refer
 * code before signing up with Google. The helpers build on one another: registerScreen reaches
 * RegisterActivity from MainActivity through LoginActivity, submit fills and sends the form, and
 * otpScreen goes on to OTPActivity. Assertions read both app state (UserSessionManager, views,
 * shared preferences) and the server's user records.
 */
package com.telbevex.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.textfield.TextInputLayout;
import com.telbevex.app.Activity.LoginActivity;
import com.telbevex.app.Activity.MainActivity;
import com.telbevex.app.Activity.MatchListActivity;
import com.telbevex.app.Activity.OTPActivity;
import com.telbevex.app.Activity.RegisterActivity;
import com.telbevex.app.Extras.UserSessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends AppTestBase {
    /**
     * With no session MainActivity starts LoginActivity, whose register link opens
     * RegisterActivity; each step is followed from the intent the previous one started.
     */
    private RegisterActivity registerScreen() throws Exception {
        launch(MainActivity.class);
        LoginActivity login = (LoginActivity) follow(nextStarted());
        login.findViewById(R.id.register_now).performClick();
        return (RegisterActivity) follow(nextStarted());
    }

    /**
     * Fills every field with valid fixed values except the email and mobile, the two the tests
     * vary, then taps submit without waiting for the reply.
     */
    private RegisterActivity submit(String email, String mobile) throws Exception {
        RegisterActivity register = registerScreen();
        fill(register, R.id.name, "Neha Rao");
        fill(register, R.id.mail, email);
        fill(register, R.id.mobile, mobile);
        fill(register, R.id.password, "Neha@1234");
        fill(register, R.id.cpassword, "Neha@1234");
        register.findViewById(R.id.submit).performClick();
        return register;
    }

    /**
     * Submits and follows the next intent to OTPActivity, requiring its "type" extra to be
     * "mobile", so the code is one sent for the phone number.
     */
    private OTPActivity otpScreen(String email, String mobile) throws Exception {
        submit(email, mobile);
        Intent next = nextStarted();
        assertEquals("mobile", next.getStringExtra("type"));
        return (OTPActivity) follow(next);
    }

    private static void fill(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Puts one character in each of the four boxes; a code shorter than four characters throws
     * StringIndexOutOfBoundsException at substring, and characters past the fourth are ignored.
     */
    private static void typeOtp(OTPActivity otp, String code) {
        int[] boxes = {R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4};
        for (int i = 0; i < 4; i++) fill(otp, boxes[i], code.substring(i, i + 1));
    }

    @Test
    public void referredSignUpConfirmedByOtpReachesMatchList() throws Exception {
        // Mapping the loopback address to a refer code lets the register screen fetch its code by
        // client IP; once it arrives the terms checkbox must already be ticked.
        server.data.referByIp.put("127.0.0.1", "TEST1001");
        RegisterActivity register = registerScreen();
        // The code is filled in asynchronously, so the test waits for it before touching the form.
        waitFor(() -> register.code.getText().toString().equals("TEST1001"));
        assertTrue(register.tccc.isChecked());
        fill(register, R.id.name, "Neha Rao");
        fill(register, R.id.mail, "neha@example.com");
        fill(register, R.id.mobile, "7777777777");
        fill(register, R.id.password, "Neha@1234");
        fill(register, R.id.cpassword, "Neha@1234");
        register.findViewById(R.id.submit).performClick();

        OTPActivity otp = (OTPActivity) follow(nextStarted());
        // The password must not be kept as any value in the "AndroidExamplePref" preferences.
        assertFalse(app.getSharedPreferences("AndroidExamplePref", 0).getAll().containsValue("Neha@1234"));
        // The server already holds the user as pending with the referrer as soon as the form is
        // submitted, before any OTP.
        StandInServer.User neha = server.user("neha@example.com");
        assertEquals("TEST1001", neha.referrer);
        assertEquals("pending", neha.userstatus);
        // No button is pressed after the fourth digit, so entering it is what triggers
        // verification.
        typeOtp(otp, server.lastOtp("7777777777"));

        assertEquals(MatchListActivity.class.getName(), nextStarted().getComponent().getClassName());
        UserSessionManager session = new UserSessionManager(app);
        assertTrue(session.isUserLoggedIn());
        assertTrue(neha.tokens.containsKey(session.getApiAccessToken()));
        assertEquals("neha@example.com", session.getEmail());
        // Verification moves the user to activated and sets mobile_verify to 1.
        assertEquals("activated", neha.userstatus);
        assertEquals(1, neha.mobile_verify);
    }

    @Test
    public void wrongOtpShowsMessageAndOpensNoSession() throws Exception {
        OTPActivity otp = otpScreen("neha@example.com", "7777777777");
        String right = server.lastOtp("7777777777");
        // Picks a code sure to differ from the issued one: "2222" if the issued code is "1111",
        // otherwise "1111".
        typeOtp(otp, right.equals("1111") ? "2222" : "1111");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // A wrong code shows the generic message; the user stays pending and no session or screen
        // follows.
        assertEquals("Something went wrong, Please try again", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(new UserSessionManager(app).isUserLoggedIn());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("pending", server.user("neha@example.com").userstatus);
    }

    @Test
    public void registeredEmailShowsServerMessageAndInvalidMobileSendsNothing() throws Exception {
        // An email the server already holds gets the server's own validation text in an alert, and
        // the submit button is visible again so the user can retry.
        RegisterActivity taken = submit("test@example.com", "7777777777");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("The email has already been taken.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.VISIBLE, taken.submitButton.getVisibility());

        // A five-digit mobile fails the client check and sets the field error; idling the looper
        // lets any queued request run, and the server must still have no such user.
        RegisterActivity shortMobile = submit("neha@example.com", "12345");
        assertEquals("Please enter 10 Digit mobile No", shortMobile.mobile.getError().toString());
        ShadowLooper.idleMainLooper();
        assertNull(server.user("neha@example.com"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void resendAfterTimerIssuesANewCode() throws Exception {
        OTPActivity otp = otpScreen("neha@example.com", "7777777777");
        String first = server.lastOtp("7777777777");
        // Advancing the main looper by 61 seconds runs the OTP countdown far enough for the resend
        // button to show.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, otp.resendButton.getVisibility());
        otp.resendButton.performClick();
        // The button hides again when the resend request finishes, so a new code is on the server
        // by then.
        waitFor(() -> otp.resendButton.getVisibility() == View.GONE);
        // The new code must differ from the first and must be the one that completes sign-up.
        assertNotEquals(first, server.lastOtp("7777777777"));
        typeOtp(otp, server.lastOtp("7777777777"));
        assertEquals(MatchListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void referCodeDialogThenGoogleSignUpRecordsReferrer() throws Exception {
        RegisterActivity register = registerScreen();
        // The refer code typed into the dialog and confirmed with btnContinue is kept by the
        // register screen for the later Google sign-up.
        register.findViewById(R.id.referCode).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextInputLayout) dialog.findViewById(R.id.referalCode)).getEditText().setText("RAVI1002");
        dialog.findViewById(R.id.btnContinue).performClick();

        register.findViewById(R.id.btnGoogle).performClick();
        // The Google button starts a picker for result; its intent is kept to answer it, and
        // clearing the app's started queue leaves nextStarted seeing only what follows the
        // sign-in.
        Intent picker = shadowOf(register).getNextStartedActivityForResult().intent;
        shadowOf(app).clearNextStartedActivities();
        // Builds a GoogleSignInAccount from JSON through zab, carrying the email the server then
        // records.
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"g2\",\"tokenId\":\"google-id-token\",\"email\":\"meera@gmail.com\","
                + "\"displayName\":\"Meera\",\"expirationTime\":\"4102444800\",\"obfuscatedIdentifier\":\"g2\",\"grantedScopes\":[]}");
        // Answers the picker with RESULT_OK and the account under the "googleSignInAccount" extra,
        // where the result is read from.
        shadowOf(register).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));

        assertEquals(MatchListActivity.class.getName(), nextStarted().getComponent().getClassName());
        StandInServer.User meera = server.user("meera@gmail.com");
        // The referrer from the dialog reaches the Google sign-up, and the provider is recorded as
        // google.
        assertEquals("RAVI1002", meera.referrer);
        assertEquals("google", meera.provider);
        assertTrue(meera.tokens.containsKey(new UserSessionManager(app).getApiAccessToken()));
    }
}
