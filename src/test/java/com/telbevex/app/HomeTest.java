package com.telbevex.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.telbevex.app.Activity.ChallengesActivity;
import com.telbevex.app.Activity.MainActivity;
import com.telbevex.app.Activity.MatchListActivity;
import com.telbevex.app.Activity.NotificationActivity;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Extras.UserSessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {
    /**
     * Launching MainActivity is what routes to MatchListActivity, so the returned screen is the
     * one the app started, not one built directly.
     */
    private MatchListActivity home(String email, String password) throws Exception {
        signIn(email, password);
        launch(MainActivity.class);
        return (MatchListActivity) follow(nextStarted());
    }

    /**
     * Returns as soon as the list has an adapter, which may still be empty; callers assert the
     * counts.
     */
    private static ListView matchList(MatchListActivity home) {
        ListView[] list = new ListView[1];
        waitFor(() -> (list[0] = home.findViewById(R.id.matchList)) != null && list[0].getAdapter() != null);
        return list[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void upcomingMatchesShowInOrderAndATapOpensThatMatchsContests() throws Exception {
        // The match list loads while the German locale is the default. US is restored before the
        // rows are built, so the assertions cover whatever the load did under a non-US locale.
        Locale.setDefault(Locale.GERMANY);
        MatchListActivity home = home("test@example.com", "Test@123");
        ListView list = matchList(home);
        Locale.setDefault(Locale.US);
        assertEquals(server.data.banners.size(), home.bannerslider.getAdapter().getCount());
        assertEquals(3, list.getAdapter().getCount());
        String[][] expected = {{"IND", "AUS", "India"}, {"ENG", "NZ", "England"}, {"AUS", "ENG", "Australia"}};
        View[] rows = new View[3];
        for (int i = 0; i < 3; i++) rows[i] = list.getAdapter().getView(i, null, list);
        // All rows are built first and the looper is idled once afterwards, so any work the
        // adapter posted while binding has run before the texts are read.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i][0], text(rows[i], R.id.team1));
            assertEquals(expected[i][1], text(rows[i], R.id.team2));
            assertEquals(expected[i][2], text(rows[i], R.id.teamFullName1));
        }
        // The countdown is matched by pattern because the minutes tick while the test runs: any
        // value from 02h : 50m to 02h : 59m passes. The first argument prints the actual text on
        // failure.
        assertTrue(text(rows[0], R.id.timeLeft), text(rows[0], R.id.timeLeft).matches("02h : 5\\dm"));

        // The click stores the match key in HelpingClass and queues ChallengesActivity with the
        // name extra. Both are checked before that activity is built.
        rows[0].performClick();
        Intent open = nextStarted();
        assertEquals(ChallengesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("IND vs AUS", open.getStringExtra("name"));
        assertEquals("1001", HelpingClass.getMatchKey());
        Activity contests = follow(open);
        View screen = contests.getWindow().getDecorView();
        // The contest count is filled in after the contests load, so the text is polled until it
        // reads its final value.
        waitFor(() -> text(screen, R.id.viewAllContest).equals("View All 4 Contests"));
        assertEquals("IND vs AUS", text(screen, R.id.rightText));
    }

    @Test
    public void aMatchNotYetLaunchedOnlySaysItsContestsOpenSoon() throws Exception {
        ListView list = matchList(home("test@example.com", "Test@123"));
        // Row 2 is the match not yet launched. Its click only shows a toast, and a null next
        // activity shows that no screen was queued.
        list.getAdapter().getView(2, null, list).performClick();
        assertEquals("Contests for this match will be open soon, stay tuned!", text(ShadowToast.getLatestToast().getView(), R.id.text));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Waits for the home screen's own team_name_dialog to be set and showing, then types into its
     * TextInputLayout. The same Dialog is returned, so a second call fills in the form that is
     * still on screen.
     */
    private Dialog teamNameForm(MatchListActivity home, String team) {
        waitFor(() -> home.team_name_dialog != null && home.team_name_dialog.isShowing());
        Dialog form = home.team_name_dialog;
        ((TextInputLayout) form.findViewById(R.id.teamName)).getEditText().setText(team);
        return form;
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void teamNameFormSendsNameStateAndBirthDate() throws Exception {
        // Clearing this account's team before sign-in makes the home screen ask for a team name.
        StandInServer.User ravi = server.user("ravi@example.com");
        ravi.team = "";
        MatchListActivity home = home("ravi@example.com", "Ravi@123");
        Dialog form = teamNameForm(home, "RaviXI");
        // Country position 1 and state position 5 are what the submit records as India and Kerala.
        select(form.findViewById(R.id.countrySpinner), 1);
        select(form.findViewById(R.id.stateSpinner), 5);
        form.findViewById(R.id.dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1995, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Date : 20-May-1995", text(form.getWindow().getDecorView(), R.id.dob));

        form.findViewById(R.id.btnSubmit).performClick();
        // On success the form is followed by a dialog holding btnPlay. Waiting for that view ties
        // the later checks to the server's answer.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnPlay) != null);
        assertEquals("Profile updated successfully", text(ShadowToast.getLatestToast().getView(), R.id.text));
        assertEquals("RaviXI", new UserSessionManager(app).getTeamName());
        assertEquals("RaviXI", ravi.team);
        assertEquals("Kerala", ravi.state);
        assertEquals("5/20/1995", ravi.dob);
        assertEquals("India", ravi.country);
    }

    @Test
    public void teamNameFormRefusesAShortNameAndOneAlreadyTaken() throws Exception {
        StandInServer.User ravi = server.user("ravi@example.com");
        ravi.team = "";
        MatchListActivity home = home("ravi@example.com", "Ravi@123");
        Dialog form = teamNameForm(home, "R");
        form.findViewById(R.id.btnSubmit).performClick();
        // The two-character minimum is enforced on the device before any request, so the error and
        // the open form can be asserted at once.
        assertEquals("Team name should be of minimum 2 characters", ((TextInputLayout) form.findViewById(R.id.teamName)).getError().toString());
        assertTrue(form.isShowing());

        // The same form is filled in again. dateOfBirth is set on the field directly instead of
        // through the picker.
        teamNameForm(home, "testxi");
        select(form.findViewById(R.id.countrySpinner), 2);
        home.dateOfBirth = "1/2/1990";
        form.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null && text(ShadowToast.getLatestToast().getView(), R.id.text).equals("Team name already exists"));
        assertTrue(form.isShowing());
        assertEquals("", ravi.team);
        assertEquals("", new UserSessionManager(app).getTeamName());
    }

    @Test
    public void logOutFromTheFormWhileOfflineShowsTheErrorAndKeepsTheSession() throws Exception {
        server.user("ravi@example.com").team = "";
        MatchListActivity home = home("ravi@example.com", "Ravi@123");
        Dialog form = teamNameForm(home, "");
        // Stopping the server after the form has opened makes the logout request fail to connect.
        server.stop();
        form.findViewById(R.id.logout).performClick();
        waitFor(() -> home.errorDialog != null && home.errorDialog.isShowing());
        assertEquals("We are unable connect with servers.", ((TextView) home.errorDialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) home.errorDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(home.errorDialog.isShowing());
        // Cancelling the error keeps the session, so the user is still logged in.
        assertTrue(new UserSessionManager(app).isUserLoggedIn());
    }

    @Test
    public void bellListsTheUsersNotifications() throws Exception {
        MatchListActivity home = home("test@example.com", "Test@123");
        home.findViewById(R.id.notification).performClick();
        Activity notes = follow(nextStarted());
        assertTrue(notes instanceof NotificationActivity);
        ListView list = notes.findViewById(R.id.notificationList);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
        assertEquals("Welcome to the league", text(first, R.id.title));
        assertEquals("You won!", text(second, R.id.title));
        assertEquals("You won 3000 in IND vs ENG", text(second, R.id.date));
        assertEquals("2024-01-12 23:40:00", text(second, R.id.time));
    }
}
