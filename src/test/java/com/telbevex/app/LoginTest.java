package com.telbevex.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.telbevex.app.Activity.LoginActivity;
import com.telbevex.app.Activity.MainActivity;
import com.telbevex.app.Activity.MatchListActivity;
import com.telbevex.app.Extras.UserSessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {
    /**
     * Launching the main activity with no session must start the login activity; follow turns that
     * started intent into the running screen, so the cast fails if any other activity was started
     * first.
     */
    private LoginActivity loginScreen() throws Exception {
        launch(MainActivity.class);
        return (LoginActivity) follow(nextStarted());
    }

    private LoginActivity submit(String email, String password) throws Exception {
        LoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.mail)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // Only clicks; tests that expect a server answer wait for it themselves, because the reply
        // can arrive after this returns.
        login.findViewById(R.id.submit).performClick();
        return login;
    }

    private void assertStillOnLogin(LoginActivity login) {
        // Pending main-thread work runs first, so a late navigation or session write would show up
        // before the negative checks below.
        ShadowLooper.idleMainLooper();
        assertFalse(login.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(new UserSessionManager(app).isUserLoggedIn());
    }

    @Test
    public void knownUserReachesMatchListWithSession() throws Exception {
        LoginActivity login = submit("test@example.com", "Test@123");
        // The login intent was already consumed by loginScreen, so the next started activity must
        // be the match list.
        assertEquals(MatchListActivity.class.getName(), nextStarted().getComponent().getClassName());
        UserSessionManager session = new UserSessionManager(app);
        assertTrue(session.isUserLoggedIn());
        assertEquals("test@example.com", session.getEmail());
        assertEquals("TEST1001", session.getReferalCode());
        // The stored access token must be a key in the server's token map for this user, and its
        // value must be the stored refresh token, tying the pair the app saved to the pair the
        // server issued.
        assertTrue(server.user("test@example.com").tokens.get(session.getApiAccessToken()).equals(session.getApiRefreshToken()));
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsErrorAndStays() throws Exception {
        LoginActivity login = submit("test@example.com", "wrong");
        // The error comes from the server's answer, so the test polls until the newest dialog is a
        // SweetAlertDialog before reading its text.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Invalid email id or password", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertEquals(View.VISIBLE, login.findViewById(R.id.submit).getVisibility());
        assertStillOnLogin(login);
    }

    @Test
    public void emptyFieldsShowOwnMessagesAndSendNothing() throws Exception {
        // Empty input must be caught on the device: each field gets its own error, the progress
        // bar stays hidden and the session stays empty.
        LoginActivity login = submit("", "");
        assertEquals("Enter a valid email address", login.useText.getError().toString());
        assertEquals("Please Fill The Password", login.passText.getError().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.submit).getVisibility());
        assertEquals(View.GONE, login.progressBar.getVisibility());
        assertStillOnLogin(login);
    }

    @Test
    public void profileNotActivatedShowsAlertCode() throws Exception {
        // Changing the status on the server's user record makes valid credentials reach the
        // not-activated branch.
        server.user("ravi@example.com").userstatus = "suspended";
        LoginActivity login = submit("ravi@example.com", "Ravi@123");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Alert-Code 024", shadowOf(alert).getTitle().toString());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The email is kept in the session although no activity was started, so a refused status
        // still leaves this field set.
        assertEquals("ravi@example.com", new UserSessionManager(app).getEmail());
    }

    @Test
    public void googleSignInLogsInThroughSocialAuth() throws Exception {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.btnGoogle).performClick();
        // The Google button starts the account picker for a result; its intent is kept so it can
        // be answered, and the queue is cleared so nextStarted later sees only the match list.
        Intent picker = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(app).clearNextStartedActivities();
        // Builds the account the picker would return from a JSON description via zab; its email is
        // the key the server record is looked up by afterwards.
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"g1\",\"tokenId\":\"google-id-token\",\"email\":\"asha@gmail.com\","
                + "\"displayName\":\"Asha\",\"expirationTime\":\"4102444800\",\"obfuscatedIdentifier\":\"g1\",\"grantedScopes\":[]}");
        // Answering RESULT_OK with the account under the googleSignInAccount extra lets the screen
        // carry on as if this account had been picked.
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        assertEquals(MatchListActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The server record must carry provider google, which shows the social-auth path was taken
        // rather than the password login.
        assertEquals("google", server.user("asha@gmail.com").provider);
        assertTrue(server.user("asha@gmail.com").tokens.containsKey(new UserSessionManager(app).getApiAccessToken()));
        assertEquals("asha@gmail.com", new UserSessionManager(app).getEmail());
    }
}
