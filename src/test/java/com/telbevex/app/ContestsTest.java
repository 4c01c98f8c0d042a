package com.telbevex.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telbevex.app.Activity.AllChallengesActivity;
import com.telbevex.app.Activity.ChallengesActivity;
import com.telbevex.app.Activity.ContestDetailsActivityNew;
import com.telbevex.app.Activity.MatchListActivity;
import com.telbevex.app.Extras.ApiClient;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Fragments.LeaderBoardFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ContestsTest extends AppTestBase {
    /**
     * Creates a new holder of the row's view type and binds position i into it, so the row's views
     * hold their text even when the list has not laid out or attached that position. Each call
     * returns a new view, so a click on it runs the listeners bound for i on that view.
     */
    static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /**
     * Searches depth-first: each fragment of the manager is checked, then its child fragments,
     * before the next sibling is tried. It returns the first instance of type, or null when none
     * matches at any depth.
     */
    static <T> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : fragment(f.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The view with that id must exist and be a TextView; otherwise the cast or the getText call
     * throws.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Reads one text per adapter position, in adapter order, binding each row through row. An
     * adapter with zero items gives an empty list.
     */
    static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) texts.add(text(row(list, i), id));
        return texts;
    }

    /**
     * The adapter is set only after the screen's request has answered, so a non-null adapter is
     * the signal that the data arrived. The same list object is returned for later reads.
     */
    static RecyclerView loaded(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Signs in with a team name set in the session, opens MatchListActivity and clicks match row
     * 0. It then builds whatever activity that click started and casts it to ChallengesActivity.
     */
    private ChallengesActivity contestsOfFirstMatch() throws Exception {
        signIn("test@example.com", "Test@123").setTeamName("TestXI");
        MatchListActivity home = launch(MatchListActivity.class);
        ListView[] matches = new ListView[1];
        // The ListView may not be inflated when launch returns, so findViewById runs again on
        // every poll. The count check waits for the matches themselves, not just for an adapter.
        waitFor(() -> (matches[0] = home.findViewById(R.id.matchList)) != null && matches[0].getAdapter() != null && matches[0].getAdapter().getCount() > 0);
        // getView builds a detached row. Its click listener starts the next activity, which
        // Robolectric records and nextStarted reads.
        matches[0].getAdapter().getView(0, null, matches[0]).performClick();
        return (ChallengesActivity) follow(nextStarted());
    }

    private AllChallengesActivity viewAll() throws Exception {
        ChallengesActivity contests = contestsOfFirstMatch();
        // The category list is awaited before the click so that the view-all control has been
        // filled in from the loaded contests.
        loaded(contests, R.id.ll);
        contests.findViewById(R.id.viewAllContest).performClick();
        return (AllChallengesActivity) follow(nextStarted());
    }

    static void join(StandInServer server, int user, String matchkey, int contest, List<String> players) {
        synchronized (server) {
            StandInServer.Team t = new StandInServer.Team();
            t.teamid = 1000 + server.data.teams.size();
            t.teamnumber = 1 + (int) server.data.teams.stream().filter(o -> o.user == user && o.matchkey.equals(matchkey)).count();
            t.user = user;
            t.matchkey = matchkey;
            t.players = players;
            t.captain = t.vicecaptain = "";
            server.data.teams.add(t);
            StandInServer.Join j = new StandInServer.Join();
            j.id = 1000 + server.data.joins.size();
            j.challengeid = contest;
            j.teamid = t.teamid;
            j.user = user;
            server.data.joins.add(j);
        }
    }

    @Test
    public void aContestOfTheMatchShowsItsPrizeRanksAndTheTeamsThatJoined() throws Exception {
        // Sixty joins by user 2 into contest 1 exist before the app loads. The details screen then
        // heads its team list with 60, while the leaderboard adapter holds only 50 rows.
        for (int i = 0; i < 60; i++) join(server, 2, "1001", 1, List.of());
        ChallengesActivity contests = contestsOfFirstMatch();
        RecyclerView categories = loaded(contests, R.id.ll);
        assertEquals("View All 4 Contests", text(contests, R.id.viewAllContest));
        assertEquals(List.of("Mega Contest", "Head To Head", "Practice Contest"), column(categories, R.id.title));
        // Each category row holds its own nested RecyclerView of contests. Binding the category
        // row builds that inner list, which is then read the same way.
        RecyclerView mega = row(categories, 0).findViewById(R.id.contestsList);
        assertEquals(List.of("₹ 10,500"), column(mega, R.id.prizeMoney));

        row(mega, 0).performClick();
        ContestDetailsActivityNew details = (ContestDetailsActivityNew) follow(nextStarted());
        RecyclerView prizes = loaded(details, R.id.prizeBreakup);
        assertEquals("₹ 49", text(details, R.id.btnJoin));
        assertEquals("440 left", text(details, R.id.teamsLeft));
        assertEquals(List.of("1", "2", "3", "11"), column(prizes, R.id.rank));
        assertEquals(List.of("₹3000", "₹1500", "₹500", "₹50"), column(prizes, R.id.amountWon));
        // The leaderboard loads separately from the prize breakup, so it is awaited on its own.
        RecyclerView leaderboard = loaded(details, R.id.leardboard);
        assertEquals("ALL TEAMS (60)", text(details, R.id.t6));
        assertEquals(50, leaderboard.getAdapter().getItemCount());
        assertEquals("RaviStrikers", text(row(leaderboard, 0), R.id.teamName));
    }

    @Test
    public void aCategoryOfMoreThanFourContestsOpensOnlyItsOwnContests() throws Exception {
        // Adds three contests to category 2 of match 1001. Each has an entry fee of 60, two spots
        // and one price-card rank paying its whole win_amount: 100, 200 and 300.
        synchronized (server) {
            for (int i = 0; i < 3; i++) {
                StandInServer.Contest c = new StandInServer.Contest();
                c.id = 50 + i;
                c.matchkey = "1001";
                c.catid = 2;
                c.win_amount = 100 * (i + 1);
                c.entryfee = 60;
                c.maximum_user = 2;
                c.price_card.add(Map.of("start_position", "1", "end_position", "1", "price", String.valueOf(c.win_amount)));
                server.data.contests.add(c);
            }
        }
        ChallengesActivity contests = contestsOfFirstMatch();
        // Row 1 is Head To Head, which now has five contests. Four are listed in the category row
        // and the remaining one is counted in the viewMore text.
        View headToHead = row(loaded(contests, R.id.ll), 1);
        assertEquals("View 1 More Contests", text(headToHead, R.id.viewMore));
        assertEquals(4, ((RecyclerView) headToHead.findViewById(R.id.contestsList)).getAdapter().getItemCount());

        // viewMore opens AllChallengesActivity for this category only. It lists the three added
        // prizes first, then the category's two earlier ones (90 and 250), and nothing from other
        // categories.
        headToHead.findViewById(R.id.viewMore).performClick();
        AllChallengesActivity all = (AllChallengesActivity) follow(nextStarted());
        assertEquals(List.of("₹ 100", "₹ 200", "₹ 300", "₹ 90", "₹ 250"), column(loaded(all, R.id.challengeList), R.id.prizeMoney));
    }

    @Test
    public void allContestsComeByEntryFeeAndEachHeaderSortsUpThenDown() throws Exception {
        signIn("ravi@example.com", "Ravi@123");
        // A contest is created through the API under the other account first. viewAll then signs
        // in again as the test user, which replaces that session.
        ApiClient.getClient(app).create(ApiInterface.class).CreateChallenge("1001", "1", "1000", "10", "115.00", "Friends", 0).execute();
        AllChallengesActivity all = viewAll();
        RecyclerView list = loaded(all, R.id.challengeList);
        assertEquals(List.of("₹ 90", "₹ 10,500", "₹ 250", "Net Practice"), column(list, R.id.prizeMoney));
        // Each entry holds a header id, the header text after one click, and the full prize column
        // after that click. A second click on the same header must turn ⌃ into ⌄ and give exactly
        // the reversed order.
        Object[][] sorts = {
                {R.id.winning, "PRIZE POOL ⌃", List.of("Net Practice", "₹ 90", "₹ 250", "₹ 10,500")},
                {R.id.winners, "Winners ⌃", List.of("₹ 90", "₹ 250", "₹ 10,500", "Net Practice")},
                {R.id.teams, "Teams ⌃", List.of("₹ 90", "₹ 250", "₹ 10,500", "Net Practice")},
                {R.id.entry, "Entry ⌃", List.of("Net Practice", "₹ 250", "₹ 10,500", "₹ 90")}};
        // All headers are clicked on the same screen in turn, so each expected list is a complete
        // order, not a change from the previous sort.
        for (Object[] sort : sorts) {
            TextView header = all.findViewById((Integer) sort[0]);
            header.performClick();
            assertEquals(sort[1], header.getText().toString());
            assertEquals(sort[2], column(all.challenges_recycler, R.id.prizeMoney));
            header.performClick();
            assertEquals(((String) sort[1]).replace('⌃', '⌄'), header.getText().toString());
            // The cast holds because every third element is a List<String>. The copy is needed
            // because List.of is immutable and Collections.reverse would throw on it.
            List<String> down = new ArrayList<>((List<String>) sort[2]);
            java.util.Collections.reverse(down);
            assertEquals(down, column(all.challenges_recycler, R.id.prizeMoney));
        }

        // Opened offline, nothing loads: the headers sort nothing, create team waits for the team list, and the wallet still opens.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Reusing the first screen's intent gives the new instance the same extras, so only the
        // network state differs.
        AllChallengesActivity offline = launch(AllChallengesActivity.class, all.getIntent());
        for (int id : new int[]{R.id.winning, R.id.winners, R.id.teams, R.id.entry}) offline.findViewById(id).performClick();
        assertEquals("PRIZE POOL", text(offline, R.id.winning));
        // Both the create-team row and its button are clicked, so neither path can go unchecked.
        // getNextStartedActivity consumes what it returns, so null here means nothing was queued
        // since nextStarted last drained the queue.
        offline.createTeamLL.performClick();
        offline.btnCreateTeam.performClick();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        offline.notification.performClick();
        // The wallet is a bottom sheet, so its state is polled rather than a started activity.
        waitFor(() -> offline.sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED);
    }

    @Test
    public void cancelOnTheFailedTeamsOrJoinedCountAlertClosesTheSpinner() throws Exception {
        AllChallengesActivity all = viewAll();
        // A team with no players and no captain is joined for user 1 in contest 1 after the first
        // screen has loaded, so only the relaunch sees it.
        join(server, 1, "1001", 1, List.of());
        // The team has no captain, so the stand-in fails the team list.
        AllChallengesActivity failed = launch(AllChallengesActivity.class, all.getIntent());
        // The relaunch's failing team-list request shows an alert. Its negative button must also
        // dismiss the progress dialog that the load opened.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog teamsAlert = ShadowAlertDialog.getLatestAlertDialog();
        teamsAlert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(false, failed.progressDialog.isShowing());
        // Without its team, the join fails the joined-contests count instead.
        synchronized (server) { server.data.teams.removeIf(t -> t.user == 1 && t.matchkey.equals("1001")); }
        AllChallengesActivity failedCount = launch(AllChallengesActivity.class, all.getIntent());
        // The count alert is a new dialog. Waiting until the latest alert differs from the first
        // one avoids clicking the alert that was already dismissed.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != teamsAlert);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(false, failedCount.progressDialog.isShowing());
    }

    @Test
    public void aPracticeContestHasNoPrizeBreakupAndNoTeamsYet() throws Exception {
        AllChallengesActivity all = viewAll();
        RecyclerView list = loaded(all, R.id.challengeList);
        // Row 3 is the practice contest, last in the default order that the sorting test asserts.
        row(list, 3).performClick();
        ContestDetailsActivityNew details = (ContestDetailsActivityNew) follow(nextStarted());
        waitFor(() -> details.leagueDetails != null);
        // The breakup views can change after leagueDetails is set, so the no-breakup view's
        // visibility is polled as well.
        waitFor(() -> details.findViewById(R.id.noBreakup) != null && details.findViewById(R.id.noBreakup).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.findViewById(R.id.prizeBreakup).getVisibility());
        assertEquals("1000 left", text(details, R.id.teamsLeft));
        // The leaderboard lives in a fragment that may be nested, hence the recursive search. Its
        // teams list becomes non-null even for an empty answer, and no adapter is set then.
        LeaderBoardFragment leaderboard = fragment(details.getSupportFragmentManager(), LeaderBoardFragment.class);
        waitFor(() -> leaderboard.teams != null);
        assertEquals(0, leaderboard.teams.size());
        assertEquals(null, leaderboard.recyclerView.getAdapter());
    }
}
