package com.telbevex.app;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.telbevex.app.Activity.ContestDetailsActivityNew;
import com.telbevex.app.Activity.JoinByCodeActivity;
import com.telbevex.app.Activity.JoinContestActivity;
import com.telbevex.app.Activity.JoinedChallengesActivity;
import com.telbevex.app.Activity.MakeChallengeActivity;
import com.telbevex.app.Activity.MakeContestInviteActivity;
import com.telbevex.app.Extras.ApiClient;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.HelpingClass;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PrivateContestTest extends AppTestBase {
    @Test
    public void createAContestJoinItAndShowItsCode() throws Exception {
        signIn("test@example.com", "Test@123");
        int team = JoinTest.saveTeam(server, app, 1, 0);
        MakeChallengeActivity make = (MakeChallengeActivity) follow(privateScreen(R.id.btnCreate));
        // For a prize of 1000 over 10 spots, the screen shows 115 per entry rather than the plain
        // 100 split, and the created contest's stored fee must match it.
        assertEquals("₹ 115.00", fill(make, "Friends", "1000", "10").getText().toString());
        make.createButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        StandInServer.Contest c = last();
        assertEquals(115, c.entryfee);
        assertEquals(10, c.maximum_user);
        assertEquals(1000, c.win_amount);
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing the dialog moves on to the join screen, which is the next started intent.
        JoinContestActivity join = (JoinContestActivity) follow(nextStarted());
        // The join button is only meaningful once the wallet balance has loaded.
        waitFor(() -> join.userTotalBalance > 0);
        join.btnJoinContest.performClick();
        // The join is matched on both the new contest's id and the team saved above, so another
        // user's entry can't satisfy it.
        waitFor(() -> server.data.joins.stream().anyMatch(j -> j.challengeid == c.id && j.teamid == team));
        // This is the creator's balance after the 115 fee has been taken.
        assertEquals(385, server.user("test@example.com").balance, 0.001);

        JoinedChallengesActivity joined = launch(JoinedChallengesActivity.class);
        ListView list = joined.findViewById(R.id.challengeList);
        waitFor(() -> list.getAdapter() != null);
        // Row 0 is expected to be the contest just joined; its join button leads to the invite
        // screen, not to a second join.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnJoin).performClick();
        Activity invite = follow(nextStarted());
        assertTrue(invite instanceof MakeContestInviteActivity);
        assertEquals(c.refercode, ((TextView) invite.findViewById(R.id.code)).getText().toString());
    }

    @Test
    public void anotherUserJoinsAPublicContestByItsInviteCode() throws Exception {
        signIn("test@example.com", "Test@123");
        // Joins contest 2 through the API client directly, so the first user already holds an
        // entry before its details and invite code are opened.
        ApiClient.getClient(app).create(ApiInterface.class).JoinChallenge("1001", "2", String.valueOf(JoinTest.saveTeam(server, app, 1, 0)), "single", 1).execute();
        JoinTest.openContests(app);
        // Stored before launch so the details screen loads contest 2.
        HelpingClass.setChallengeId(2);
        ContestDetailsActivityNew details = launch(ContestDetailsActivityNew.class);
        waitFor(() -> details.leagueDetails != null);
        details.inviteButton.performClick();
        // The code is read from the invite screen and carried across the sign-in switch below.
        String code = ((TextView) follow(nextStarted()).findViewById(R.id.code)).getText().toString();
        assertFalse(code.isEmpty());

        signIn("ravi@example.com", "Ravi@123");
        JoinTest.saveTeam(server, app, 1, 0);
        StandInServer.User ravi = server.user("ravi@example.com");
        // The fee may come out of either balance or winnings, so only their sum is compared,
        // expecting a drop of 50.
        double funds = ravi.balance + ravi.winning;
        JoinByCodeActivity byCode = (JoinByCodeActivity) follow(privateScreen(R.id.btnJoin));
        byCode.promoCodeLayout.getEditText().setText(code);
        byCode.joinButton.performClick();
        JoinContestActivity join = (JoinContestActivity) follow(nextStarted());
        waitFor(() -> join.userTotalBalance > 0);
        join.btnJoinContest.performClick();
        // User id 2 is the second seeded user, so this matches only the join made through the
        // code.
        waitFor(() -> server.data.joins.stream().anyMatch(j -> j.challengeid == 2 && j.user == 2));
        assertEquals(funds - 50, ravi.balance + ravi.winning, 0.001);
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() throws Exception {
        signIn("test@example.com", "Test@123");
        JoinByCodeActivity byCode = (JoinByCodeActivity) follow(privateScreen(R.id.btnJoin));
        // With the field empty, the error is set locally and no request is sent.
        byCode.joinButton.performClick();
        assertEquals("Please enter promo code", byCode.promoCodeLayout.getError().toString());
        byCode.promoCodeLayout.getEditText().setText("NOSUCH");
        byCode.joinButton.performClick();
        // The progress dialog closing marks the server's answer; the toast text checked next comes
        // from that answer.
        waitFor(() -> !byCode.progressDialog.isShowing());
        assertEquals("invalid code", JoinTest.toastText());
    }

    @Test
    public void prizeAndSizeMustBeWithinTheLimits() throws Exception {
        signIn("test@example.com", "Test@123");
        MakeChallengeActivity make = (MakeChallengeActivity) follow(privateScreen(R.id.btnCreate));
        int before = server.data.contests.size();
        // Both amounts exceed 10000, and the second is also beyond the int range; each must still
        // produce the field error.
        for (String amount : new String[]{"10001", "99999999999"}) {
            fill(make, "Big", amount, "10");
            make.createButton.performClick();
            assertEquals("Please enter a valid amount", make.amountLayout.getError().toString());
        }
        // A size of 1 and a size of 101 are both refused, while 10 is accepted in the first test;
        // the last value again overflows int.
        for (String size : new String[]{"1", "101", "99999999999"}) {
            fill(make, "Odd", "1000", size);
            make.createButton.performClick();
            assertEquals("Please enter valid contest size", make.numWinnersLayout.getError().toString());
        }
        assertEquals(before, server.data.contests.size());
    }

    /** The contest list's "Private Contest" heading, then the private contest screen's button. */
    android.content.Intent privateScreen(int button) throws Exception {
        // `openContests` returns the contest list screen, whose private-contest heading opens the
        // private screen.
        JoinTest.openContests(app).findViewById(R.id.privCon).performClick();
        follow(nextStarted()).findViewById(button).performClick();
        // Returns the button's intent without launching it, so each caller follows it and casts to
        // the screen it expects.
        return nextStarted();
    }

    /**
     * Fills the form that `MakeChallengeActivity` validates on create, so the same screen can be
     * refilled for each case in a loop.
     */
    static TextView fill(MakeChallengeActivity make, String name, String amount, String size) {
        for (TextInputLayout field : new TextInputLayout[]{make.nameLayout, make.amountLayout, make.numWinnersLayout}) {
            EditText e = field.getEditText();
            // The field is picked by identity, which keeps the three values in name, amount, size
            // order.
            e.setText(field == make.nameLayout ? name : field == make.amountLayout ? amount : size);
        }
        // Returned so a caller can read the fee the screen derives from the typed prize and size.
        return make.entryFeeView;
    }

    StandInServer.Contest last() {
        // Assumes contests are appended in creation order; on an empty list this throws.
        return server.data.contests.get(server.data.contests.size() - 1);
    }
}
