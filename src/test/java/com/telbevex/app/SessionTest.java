/*
 * Exercises how the app's start screen handles session state against the test server: an expired
 * token that is refreshed, a refresh that is rejected, unanswered or unreachable, logout after too
 * many logins, a forced update prompt, a server logout flag and an account that is not activated.
 * Each test signs in through the base class, changes server state, launches an activity and then
 * walks the chain of started intents with nextStarted and follow. The logged-out outcome is always
 * checked the same way: a LoginActivity intent carrying a "from" extra and an empty
 * UserSessionManager session.
 */
package com.telbevex.app;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.TextView;

import com.telbevex.app.Activity.LoginActivity;
import com.telbevex.app.Activity.MainActivity;
import com.telbevex.app.Activity.MatchListActivity;
import com.telbevex.app.Activity.RefreshTokenActivity;
import com.telbevex.app.Extras.ApiClient;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.UserSessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionTest extends AppTestBase {
    /**
     * Signs in with the fixture account and returns the access token the session stores, so a test
     * can later look that token up in the server's token map.
     */
    private String startSignedIn() throws Exception {
        return signIn("test@example.com", "Test@123").getApiAccessToken();
    }

    /**
     * Pops the next started intent, requires LoginActivity with the given "from" extra, then
     * checks through a fresh UserSessionManager that the stored session is gone; in these tests
     * "refT" marks a logout reached through the refresh path and "MainActivity" one made by the
     * start screen itself.
     */
    private void assertLoggedOutTo(String from) {
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(from, login.getStringExtra("from"));
        assertFalse(new UserSessionManager(app).isUserLoggedIn());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheAppCarriesOn() throws Exception {
        String old = startSignedIn();
        // Marking the token expired on the server is what makes MainActivity route to
        // RefreshTokenActivity instead of the match list.
        server.expired.add(old);
        launch(MainActivity.class);
        Intent refresh = nextStarted();
        assertEquals(RefreshTokenActivity.class.getName(), refresh.getComponent().getClassName());
        // The refresh screen stores a new token and sends the user back to MainActivity, which
        // with that token goes on to MatchListActivity.
        follow(refresh);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        follow(main);
        assertEquals(MatchListActivity.class.getName(), nextStarted().getComponent().getClassName());
        String fresh = new UserSessionManager(app).getApiAccessToken();
        // The server must know the new token and have dropped the old one, so a refresh is a swap,
        // not an added token.
        assertTrue(server.user("test@example.com").tokens.containsKey(fresh));
        assertFalse(server.user("test@example.com").tokens.containsKey(old));
    }

    @Test
    public void unauthorisedLogsOut() throws Exception {
        startSignedIn();
        // Clearing every server token makes the stored token unknown rather than expired; the
        // logout is still reported from the refresh path.
        server.user("test@example.com").tokens.clear();
        launch(MainActivity.class);
        assertLoggedOutTo("refT");
        // Nothing may be started after the login screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        // A refresh the server cannot answer, or that never reaches it, also ends at login.
        startSignedIn();
        ((Map<?, ?>) ReflectionHelpers.getField(server, "routes")).remove("refreshToken");
        // With the "refreshToken" entry removed from the server's private routes map, read by
        // reflection, the refresh request gets no handler, and RefreshTokenActivity launched on
        // its own must still log out.
        launch(RefreshTokenActivity.class);
        assertLoggedOutTo("refT");
        startSignedIn();
        // A stopped server makes the refresh call fail before any reply, the last failure case.
        server.stop();
        launch(RefreshTokenActivity.class);
        assertLoggedOutTo("refT");
    }

    @Test
    public void tooManyDevicesLogsOutTheOldest() throws Exception {
        String old = startSignedIn();
        ApiInterface api = ApiClient.getClient(app).create(ApiInterface.class);
        // Three more logins with the same credentials and "other" as the last argument, sent
        // through the app's own Retrofit client, push the first token out on the server.
        for (int i = 0; i < 3; i++) api.UserLoginNew("test@example.com", "Test@123", "other").execute();
        launch(MainActivity.class);
        List<Intent> started = new ArrayList<>();
        // Two LoginActivity starts are expected, so the condition records each intent as it
        // appears and ends once the second arrives; ArrayList.add always returns true, so the add
        // only serves to record the intent.
        waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && started.add(next) && started.size() == 2;
        });
        assertTrue(started.stream().allMatch(i -> i.getComponent().getClassName().equals(LoginActivity.class.getName())));
        // Only one of the two intents needs the "refT" extra; the other's extra is not checked.
        assertTrue(started.stream().anyMatch(i -> "refT".equals(i.getStringExtra("from"))));
        assertFalse(new UserSessionManager(app).isUserLoggedIn());
        assertTrue(server.displaced.contains(old));
    }

    @Test
    public void newerVersionOffersTheUpdateWhichIsDownloadedAndRefused() throws Exception {
        // A version status one above BuildConfig.VERSION_CODE is what makes MainActivity show the
        // update dialog.
        server.data.version.addProperty("status", BuildConfig.VERSION_CODE + 1);
        MainActivity main = launch(MainActivity.class);
        Dialog update = updateDialog();
        assertEquals("Bug fixes and improvements", ((TextView) update.findViewById(R.id.updationText)).getText().toString().trim());
        update.findViewById(R.id.btnUpdate).performClick();
        // With storage permission not yet granted, the update tap shows this toast and starts the
        // permission request instead of downloading.
        assertEquals("Please give storage permission to download the update!", ShadowToast.getTextOfLatestToast());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        shadowOf(app).grantPermissions(main.requiredPermissions);
        int[] granted = new int[main.requiredPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The grant is fed back as a permission result with request code 2, after granting the
        // same permissions on the shadow app so any later permission check inside the handler
        // agrees with the result array.
        main.onRequestPermissionsResult(2, main.requiredPermissions, granted);
        // The download lands as si.apk in a folder named after the app inside the external
        // downloads directory.
        File apk = new File(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name)), "si.apk");
        // The downloaded bytes are plain text, so the install check logs a signature mismatch
        // under the "Check" tag; waiting for that log makes sure the file is complete before it is
        // read.
        waitFor(() -> ShadowLog.getLogsForTag("Check").stream().anyMatch(l -> l.msg.equals("Package signature does not match")));
        assertEquals("stand-in apk of version " + (BuildConfig.VERSION_CODE + 1), new String(Files.readAllBytes(apk.toPath())));
        // The refused install opens no screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void cancellingTheUpdateClosesTheApp() throws Exception {
        // Cancelling the update dialog finishes MainActivity and shows the toast, and no other
        // screen is started.
        server.data.version.addProperty("status", BuildConfig.VERSION_CODE + 1);
        MainActivity main = launch(MainActivity.class);
        updateDialog().findViewById(R.id.cancel).performClick();
        assertTrue(main.isFinishing());
        assertEquals("Please update your app in order to use it!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void logoutFlagEndsTheSession() throws Exception {
        // With toLogout set in the version data, even a signed-in start ends at login, reported as
        // coming from MainActivity.
        server.data.version.addProperty("toLogout", true);
        startSignedIn();
        launch(MainActivity.class);
        assertLoggedOutTo("MainActivity");
    }

    @Test
    public void accountNotActivatedGetsTheAlert() throws Exception {
        // A "blocked" userstatus makes the start screen log out and then show an alert whose title
        // is checked.
        server.user("test@example.com").userstatus = "blocked";
        startSignedIn();
        launch(MainActivity.class);
        assertLoggedOutTo("MainActivity");
        // The alert can appear after the login intent, so the test waits for it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Alert-Code 024", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /**
     * Waits until the newest dialog has a btnUpdate view, which tells the update dialog apart from
     * any other dialog shown earlier.
     */
    private static Dialog updateDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdate) != null);
        return ShadowDialog.getLatestDialog();
    }
}
