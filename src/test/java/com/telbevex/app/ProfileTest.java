package com.telbevex.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.app.Activity.LoginActivity;
import com.telbevex.app.Activity.MainActivity;
import com.telbevex.app.Activity.MyProfileActivity;
import com.telbevex.app.Activity.PersonalDetailsActivity;
import com.telbevex.app.Activity.UserProfileActivity;
import com.telbevex.app.Extras.UserSessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestBase {
    /**
     * Set only by `profile()`; tests that read it rely on having called that first.
     */
    private UserSessionManager session;

    private StandInServer.User me() {
        return server.user("test@example.com");
    }

    /** Signs in and lets the splash copy the stand-in's profile into the session, then opens the profile. */
    private UserProfileActivity profile() throws Exception {
        session = signIn("test@example.com", "Test@123");
        launch(MainActivity.class);
        // The intent the start screen fires is consumed, not launched; only the profile copy into
        // the session is wanted.
        nextStarted();
        return launch(UserProfileActivity.class);
    }

    private PersonalDetailsActivity details(UserProfileActivity profile) throws Exception {
        profile.findViewById(R.id.edit_prof).performClick();
        PersonalDetailsActivity screen = (PersonalDetailsActivity) follow(nextStarted());
        // The form loads its values asynchronously; typing before the name arrives could be
        // overwritten by the load.
        waitFor(() -> screen.nameLayout.getEditText().length() > 0);
        return screen;
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // The app's toasts use a custom view, so the text is read from its `R.id.text` child;
        // returns null when no toast has been shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void profileShowsWhatTheServerHoldsAndTheVerificationSteps() throws Exception {
        // Set before sign-in so the loaded profile counts PAN as verified, which gives the "3/4
        // Pan ✓" step text.
        me().pan_verify = 1;
        UserProfileActivity screen = profile();
        long joined = server.data.joins.stream().filter(j -> j.user == me().id).count();
        waitFor(() -> String.valueOf(joined).equals(screen.contestsJoinedText.getText().toString()));
        assertEquals("1", screen.contestsWonText.getText().toString());
        assertEquals("Test User", screen.userName.getText().toString());
        assertEquals("9999999999", screen.playerPhone.getText().toString());
        assertEquals("test@example.com", screen.playerEmail.getText().toString());
        assertEquals("TestXI", screen.playerTeamName.getText().toString());
        assertEquals("3/4 Pan \u2713", screen.stepView.getText().toString());
        assertEquals("Verify your details now to \n enjoy seamless withdrawals. ", screen.verifyAccountText.getText().toString());
    }

    @Test
    public void editedDetailsAreSavedOnTheServer() throws Exception {
        PersonalDetailsActivity screen = details(profile());
        // The stored date of birth appears as month/day/year without leading zeros.
        assertEquals("1/15/1990", screen.dobText.getText().toString());
        screen.nameLayout.getEditText().setText("Test Player");
        screen.addressLayout.getEditText().setText("12 MG Road");
        screen.cityLayout.getEditText().setText("Bengaluru");
        screen.pincodeLayout.getEditText().setText("560001");
        screen.findViewById(R.id.female).performClick();
        screen.saveButton.performClick();

        // The screen finishing is the sign that the save succeeded.
        waitFor(screen::isFinishing);
        assertEquals("Test Player", me().username);
        assertEquals("female", me().gender);
        assertEquals("12 MG Road", me().address);
        assertEquals("Bengaluru", me().city);
        assertEquals("560001", me().pincode);
        // The team was not edited, so the save must keep it as it was.
        assertEquals("TestXI", me().team);
        // The session's cached name is updated too, not only the server record.
        assertEquals("Test Player", session.getName());
    }

    @Test
    public void refusedDetailsLeaveTheProfileAsItWas() throws Exception {
        // The team is cleared first so the form can send a team name, which the server then
        // refuses.
        me().team = "";
        PersonalDetailsActivity screen = details(profile());
        screen.nameLayout.getEditText().setText("");
        screen.saveButton.performClick();
        // An empty name fails locally before any request is made.
        assertEquals("Please enter your name", screen.nameLayout.getError());

        screen.nameLayout.getEditText().setText("Test Player");
        screen.teamNameLayout.getEditText().setText("ravistrikers");
        screen.saveButton.performClick();
        // The server refuses this name as already taken, and the screen shows its message in a
        // toast.
        waitFor(() -> "Team name already exists".equals(toastText()));
        assertFalse(screen.isFinishing());
        assertEquals("Test User", me().username);
        assertEquals("", me().team);
    }

    @Test
    public void aPictureFromTheCameraIsUploaded() throws Exception {
        profile();
        MyProfileActivity screen = launch(MyProfileActivity.class);
        screen.userImage.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camerall).performClick();
        // The camera option starts an activity for a result; its intent is captured so a result
        // can be delivered against it.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A 48x48 bitmap under the "data" extra stands in for the thumbnail a camera returns.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, photo);

        waitFor(() -> server.images.containsKey(me().id));
        assertTrue(server.images.get(me().id).length > 0);
        assertFalse(me().image.isEmpty());
    }

    @Test
    public void aRewardReachedByReferralsIsClaimedOnce() throws Exception {
        profile();
        MyProfileActivity screen = launch(MyProfileActivity.class);
        // Two rewards are expected: row 0 already reached by referrals, and row 1 still out of
        // reach.
        waitFor(() -> screen.rewardsList.getAdapter() != null && screen.rewardsList.getAdapter().getCount() == 2);
        View reached = screen.rewardsList.getAdapter().getView(0, null, screen.rewardsList);
        View tooFar = screen.rewardsList.getAdapter().getView(1, null, screen.rewardsList);
        assertEquals(View.VISIBLE, reached.findViewById(R.id.btnClaim).getVisibility());
        assertEquals(View.GONE, tooFar.findViewById(R.id.btnClaim).getVisibility());
        double bonus = me().bonus;

        reached.findViewById(R.id.btnClaim).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // The claim is recorded under reward id "1" and adds 50 to the bonus.
        waitFor(() -> me().claimed.containsKey("1"));
        assertEquals(bonus + 50, me().bonus, 0.001);
        // A fresh screen reloads the rewards, so the claimed one shows in the full list with "0
        // Days".
        MyProfileActivity again = launch(MyProfileActivity.class);
        waitFor(() -> again.allRewardsList.getAdapter() != null);
        View claimed = again.allRewardsList.getAdapter().getView(0, null, again.allRewardsList);
        assertEquals("0 Days", ((TextView) claimed.findViewById(R.id.time1)).getText().toString());
    }

    @Test
    public void logoutOpensLoginWithTheSessionCleared() throws Exception {
        UserProfileActivity screen = profile();
        screen.logoutButton.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(session.isUserLoggedIn());
        assertEquals("", session.getApiAccessToken());
        assertTrue(me().tokens.isEmpty());
    }
}
