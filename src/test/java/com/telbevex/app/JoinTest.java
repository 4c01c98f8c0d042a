package com.telbevex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.telbevex.app.Activity.ChallengesActivity;
import com.telbevex.app.Activity.ChooseTeamActivity;
import com.telbevex.app.Activity.JoinContestActivity;
import com.telbevex.app.Activity.JoinedChallengesActivity;
import com.telbevex.app.Adapter.ChallengeListAdapter3;
import com.telbevex.app.Extras.ApiClient;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.HelpingClass;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class JoinTest extends AppTestBase {
    @Test
    public void joinWithOneTeam() throws Exception {
        signIn("test@example.com", "Test@123");
        int team = saveTeam(1, 0);
        ChallengesActivity contests = openContests(app);
        joinButton(contests, 2).performClick();
        JoinContestActivity join = (JoinContestActivity) follow(nextStarted());
        // userTotalBalance becomes positive once the wallet request answers; the amount to pay is
        // final only after that.
        waitFor(() -> join.userTotalBalance > 0);
        assertEquals("₹50.00", join.toPay.getText().toString());
        join.btnJoinContest.performClick();
        // The screen finishes itself after a successful join, leaving the contests screen that
        // contests still refers to.
        waitFor(join::isFinishing);
        assertTrue(joinButton(contests, 2).isEnabled());
        StandInServer.User u = server.user("test@example.com");
        // A 500 balance less the 50 fee gives 450.
        assertEquals(450, u.balance, 0.001);
        assertEquals(team, joins(2).get(0).teamid);

        contests.findViewById(R.id.joinedll).performClick();
        JoinedChallengesActivity joined = (JoinedChallengesActivity) follow(nextStarted());
        ListView list = joined.findViewById(R.id.challengeList);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1 teams left", ((TextView) row.findViewById(R.id.teamsLeft)).getText().toString());
    }

    @Test
    public void joinWithTwoTeamsPaysBothFeesLessTheBonus() throws Exception {
        signIn("test@example.com", "Test@123");
        saveTeam(1, 0);
        saveTeam(2, 1);
        // With two saved teams, the join button opens ChooseTeamActivity instead of going straight
        // to payment. Both rows are clicked to select them.
        joinButton(openContests(app), 1).performClick();
        ChooseTeamActivity choose = (ChooseTeamActivity) follow(nextStarted());
        ListView teams = choose.findViewById(R.id.teamList);
        teams.getAdapter().getView(0, null, teams).performClick();
        teams.getAdapter().getView(1, null, teams).performClick();
        choose.findViewById(R.id.btnJoin).performClick();
        JoinContestActivity join = (JoinContestActivity) follow(nextStarted());
        waitFor(() -> join.userTotalBalance > 0);
        // Two entries at 49 make 98, of which 9.8 comes from bonus, so cash pays 88.20. The
        // balance goes from 500 to 411.8 and the bonus ends at 40.2.
        assertEquals("₹88.20", join.toPay.getText().toString());
        join.btnJoinContest.performClick();
        waitFor(() -> joins(1).size() == 2);
        assertEquals(411.8, server.user("test@example.com").balance, 0.001);
        assertEquals(40.2, server.user("test@example.com").bonus, 0.001);

        ListView list = launch(JoinedChallengesActivity.class).findViewById(R.id.challengeList);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("10 Bonus With 6 Teams", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.bText)).getText().toString());
    }

    @Test
    public void notEnoughBalanceSendsBackWithoutJoining() throws Exception {
        signIn("test@example.com", "Test@123");
        saveTeam(1, 0);
        // Balance and winnings are cut to 20 and 0, below the 50 fee. The screen finishes without
        // a join row, and the balance stays at 20.
        server.user("test@example.com").balance = 20;
        server.user("test@example.com").winning = 0;
        joinButton(openContests(app), 2).performClick();
        JoinContestActivity join = (JoinContestActivity) follow(nextStarted());
        waitFor(join::isFinishing);
        assertEquals("Insufficient balance please add cash to your wallet ", toastText());
        assertTrue(joins(2).isEmpty());
        assertEquals(20, server.user("test@example.com").balance, 0.001);
    }

    @Test
    public void contestFilledMeanwhileShowsTheServersMessage() throws Exception {
        signIn("test@example.com", "Test@123");
        saveTeam(1, 0);
        joinButton(openContests(app), 2).performClick();
        JoinContestActivity join = (JoinContestActivity) follow(nextStarted());
        waitFor(() -> join.userTotalBalance > 0);
        // The screen has already read the balance. Two joins by user 2 are now added to contest 2
        // under the lock, so the click's request finds the contest full and the balance stays at
        // 500.
        synchronized (server) {
            for (int team : new int[]{2, 4}) {
                StandInServer.Join other = new StandInServer.Join();
                other.id = 100 + team; other.challengeid = 2; other.teamid = team; other.user = 2;
                server.data.joins.add(other);
            }
        }
        join.btnJoinContest.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Contest is full", ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        assertEquals(500, server.user("test@example.com").balance, 0.001);
    }

    @Test
    public void switchingAJoinedTeamMovesTheEntry() throws Exception {
        signIn("test@example.com", "Test@123");
        int first = saveTeam(1, 0), second = saveTeam(2, 1);
        ApiInterface api = ApiClient.getClient(app).create(ApiInterface.class);
        // The first team joins contest 2 through the API directly, and the reply's message
        // confirms it before the switch.
        assertEquals("Contest joined", api.JoinChallenge("1001", "2", String.valueOf(first), "single", 1).execute().body().get(0).getMessage());
        // HelpingClass gets what the contest screen would hold when opening a switch: the match,
        // contest 2 and the teams the API returns for it.
        HelpingClass.setMatchKey("1001");
        HelpingClass.setChallengeId(2);
        HelpingClass.setSelectedTeamList(api.getMyTeams("1001", 2).execute().body());
        ChooseTeamActivity choose = launch(ChooseTeamActivity.class, new Intent(app, ChooseTeamActivity.class).putExtra("type", "switch")
                .putExtra("challengeId", 2).putExtra("size", 1).putExtra("multi", 0).putExtra("joinid", String.valueOf(joins(2).get(0).id)));
        ListView teams = choose.findViewById(R.id.teamList);
        teams.getAdapter().getView(0, null, teams).performClick();
        teams.getAdapter().getView(1, null, teams).performClick();
        choose.findViewById(R.id.btnJoin).performClick();
        waitFor(() -> joins(2).get(0).teamid == second);
        assertEquals(1, joins(2).size());
    }

    /** Saves a team for match 1001 (IND v AUS) as CaptainViceCaptainActivity does: the six cheapest of India, five of Australia, skipping `skip` of those. */
    int saveTeam(int number, int skip) throws Exception {
        return saveTeam(server, app, number, skip);
    }

    static int saveTeam(StandInServer server, Context app, int number, int skip) throws Exception {
        List<String> ids = new ArrayList<>();
        for (String side : new String[]{"IND", "AUS"})
            server.data.players.stream().filter(p -> p.team.equals(side)).sorted(Comparator.comparingDouble(p -> p.credit))
                    .skip(side.equals("AUS") ? skip : 0).limit(side.equals("IND") ? 6 : 5).forEach(p -> ids.add(p.id));
        return ApiClient.getClient(app).create(ApiInterface.class)
                .CreateTeam("1001", String.join(",", ids), String.valueOf(number), ids.get(0), ids.get(6)).execute().body().get(0).getTeamid();
    }

    /**
     * Copies the matching rows into a new list under the server's lock. The Join objects are
     * shared, so each call sees teamid changes made later.
     */
    List<StandInServer.Join> joins(int contest) {
        synchronized (server) {
            return server.data.joins.stream().filter(j -> j.challengeid == contest).collect(java.util.stream.Collectors.toList());
        }
    }

    /** The contest list of match 1001, as a tap on its row in MatchListActivity opens it. */
    static ChallengesActivity openContests(Context app) {
        // The match time is set three hours ahead in Asia/Kolkata time, so the match is still
        // upcoming when the screen reads it.
        HelpingClass.setMatchKey("1001");
        HelpingClass.setTeam1("IND");
        HelpingClass.setTeam2("AUS");
        HelpingClass.setMatchTime(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.of("Asia/Kolkata")).format(Instant.now().plusSeconds(3 * 3600)));
        HelpingClass.setMatchList(new ArrayList<>());
        return launch(ChallengesActivity.class, new Intent(app, ChallengesActivity.class).putExtra("name", "IND vs AUS"));
    }

    /**
     * Reads the latest toast's custom view, whose message is in R.id.text. This throws when no
     * toast with such a view has been shown.
     */
    static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /**
     * Polls because the contest rows are attached only after the lists load and lay out.
     */
    static View joinButton(Activity screen, int contestId) {
        View[] found = new View[1];
        waitFor(() -> (found[0] = find(screen.getWindow().getDecorView(), contestId)) != null);
        return found[0];
    }

    /**
     * Only children the RecyclerView has attached are checked, each mapped to its adapter
     * position; a position of -1 is skipped. When a ChallengeListAdapter3 list lacks the contest,
     * the search continues into its children and the rest of the tree, so the nested list of every
     * category is covered. Null means the button is not attached anywhere yet.
     */
    static View find(View v, int contestId) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof ChallengeListAdapter3) {
            RecyclerView rv = (RecyclerView) v;
            ChallengeListAdapter3 a = (ChallengeListAdapter3) rv.getAdapter();
            for (int i = 0; i < rv.getChildCount(); i++) {
                int pos = rv.getChildAdapterPosition(rv.getChildAt(i));
                if (pos >= 0 && a.challenges.get(pos).getId() == contestId) return rv.getChildAt(i).findViewById(R.id.btnJoin);
            }
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), contestId);
                if (f != null) return f;
            }
        return null;
    }
}
