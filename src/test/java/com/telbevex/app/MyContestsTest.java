package com.telbevex.app;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telbevex.app.Activity.ChallengeResultActivity;
import com.telbevex.app.Activity.CricketFragment;
import com.telbevex.app.Activity.DetailsChallengeActivity;
import com.telbevex.app.Activity.DetailsResultActivity;
import com.telbevex.app.Activity.LiveChallengeActivity;
import com.telbevex.app.Activity.MatchListActivity;
import com.telbevex.app.Extras.ApiClient;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Fragments.FantasyScoreFragment;
import com.telbevex.app.Fragments.LiveContestFragment;
import com.telbevex.app.Fragments.LiveLeaderboardFragment;
import com.telbevex.app.Fragments.MyContestLiveFragment;
import com.telbevex.app.Fragments.MyContestResultFragment;
import com.telbevex.app.Fragments.ResultContestFragment;
import com.telbevex.app.Fragments.ResultLeaderboardFragment;
import com.telbevex.app.Fragments.upcomingContestFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import stubserver.StandInServer;

import static com.telbevex.app.ContestsTest.column;
import static com.telbevex.app.ContestsTest.fragment;
import static com.telbevex.app.ContestsTest.join;
import static com.telbevex.app.ContestsTest.row;
import static com.telbevex.app.ContestsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyContestsTest extends AppTestBase {
    /**
     * The session's team name is taken from the server's user record, so leaderboard rows can be
     * matched by team name.
     */
    private CricketFragment myContests(String email, String password) throws Exception {
        signIn(email, password).setTeamName(server.user(email).team);
        MatchListActivity home = launch(MatchListActivity.class);
        // One-element arrays let the waitFor lambdas store what they find, because lambdas can
        // only capture effectively final locals.
        ListView[] matches = new ListView[1];
        // Waits for at least one listed match so the home screen has finished loading before
        // navigation moves away from it.
        waitFor(() -> (matches[0] = home.findViewById(R.id.matchList)) != null && matches[0].getAdapter() != null && matches[0].getAdapter().getCount() > 0);
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.menuMyContest);
        FragmentActivity my = (FragmentActivity) follow(nextStarted());
        CricketFragment[] cricket = new CricketFragment[1];
        waitFor(() -> (cricket[0] = fragment(my.getSupportFragmentManager(), CricketFragment.class)) != null && cricket[0].getView() != null);
        ((ViewPager) cricket[0].getView().findViewById(R.id.vp)).setCurrentItem(1);
        return cricket[0];
    }

    private StandInServer.Match match(String key) {
        return server.data.matches.stream().filter(x -> x.matchkey.equals(key)).findFirst().get();
    }

    private static <T extends Fragment> T tab(CricketFragment cricket, Class<T> type) {
        Object[] found = new Object[1];
        // The unchecked cast inside the lambda only reaches getView; the real type check is the
        // cast on return.
        waitFor(() -> (found[0] = fragment(cricket.getChildFragmentManager(), type)) != null && ((T) found[0]).getView() != null);
        return type.cast(found[0]);
    }

    private static ListView loadedList(ListView list) {
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static View item(ListView list, int i) {
        // Builds row i afresh from the adapter rather than reading an on-screen child, so rows off
        // screen can still be checked.
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Signs in as the test user with team TestXI, the name the leaderboard assertions expect;
     * contest becomes the challenge id.
     */
    private <T extends FragmentActivity> ActivityController<T> screen(Class<T> type, String matchkey, String team1, String team2, int contest) throws Exception {
        signIn("test@example.com", "Test@123").setTeamName("TestXI");
        HelpingClass.setMatchKey(matchkey);
        HelpingClass.setTeam1(team1);
        HelpingClass.setTeam2(team2);
        HelpingClass.setChallengeId(contest);
        return Robolectric.buildActivity(type).setup();
    }

    @Test
    public void theTabsListMyMatchesByStateAndALiveContestRanksItsTeams() throws Exception {
        join(server, 1, "1001", 1, List.of());
        CricketFragment cricket = myContests("test@example.com", "Test@123");
        // The upcoming tab lists IND and the live tab lists NZ, so each joined match lands in the
        // tab for its state.
        assertEquals(List.of("IND"), column(tab(cricket, upcomingContestFragment.class).recyclerView, R.id.team1));
        RecyclerView live = tab(cricket, LiveContestFragment.class).recyclerView;
        assertEquals(List.of("NZ"), column(live, R.id.team1));
        assertEquals("LIVE", text(row(live, 0), R.id.status));
        ((ViewPager) cricket.getView().findViewById(R.id.vp)).setCurrentItem(2);
        ResultContestFragment results = tab(cricket, ResultContestFragment.class);
        // The result tab binds its recycler later than the tab appears, so the test waits for an
        // adapter before reading rows.
        waitFor(() -> results.matchRecycler.getAdapter() != null);
        assertEquals(List.of("IND"), column(results.matchRecycler, R.id.team1));
        assertEquals("You Won ₹ 3000.0", text(row(results.matchRecycler, 0), R.id.wonAmount));

        // Clicking the live row opens that match's live screen; the score text arriving from the
        // server shows its data is loaded.
        row(live, 0).performClick();
        LiveChallengeActivity match = (LiveChallengeActivity) follow(nextStarted());
        waitFor(() -> "142/4".equals(text(match, R.id.team1Score)));
        ListView contests = loadedList(fragment(match.getSupportFragmentManager(), MyContestLiveFragment.class).challengeListView);
        // The test user is second in this live contest, which agrees with the leaderboard below,
        // where RaviStrikers leads 518.0 to 459.0.
        assertEquals("#2", text(item(contests, 0), R.id.rank));
        item(contests, 0).performClick();
        DetailsChallengeActivity details = (DetailsChallengeActivity) follow(nextStarted());
        LiveLeaderboardFragment leaderboard = fragment(details.getSupportFragmentManager(), LiveLeaderboardFragment.class);
        waitFor(() -> leaderboard.recyclerView.getAdapter() != null);
        assertEquals(List.of("RaviStrikers", "TestXI"), column(leaderboard.recyclerView, R.id.teamName));
        assertEquals(List.of("1", "2"), column(leaderboard.recyclerView, R.id.rank));
        assertEquals(List.of("518.0", "459.0"), column(leaderboard.recyclerView, R.id.points));
    }

    @Test
    public void theLiveLeaderboardReranksByPointsWithArrowsForTheMoves() throws Exception {
        // All points of match 1004 are cleared and 100 goes to one player found only in team 1, so
        // only team 1 scores at first; the lock keeps the server from reading the map mid-change.
        Map<String, Double> points = match("1004").points;
        synchronized (server) {
            points.clear();
            points.put(onlyIn(2, 1), 100.0);
        }
        ActivityController<DetailsChallengeActivity> details = screen(DetailsChallengeActivity.class, "1004", "NZ", "IND", 8);
        LiveLeaderboardFragment leaderboard = fragment(details.get().getSupportFragmentManager(), LiveLeaderboardFragment.class);
        waitFor(() -> leaderboard.recyclerView.getAdapter() != null);
        assertEquals(List.of("RaviStrikers", "TestXI"), column(leaderboard.recyclerView, R.id.teamName));
        // With no earlier ranking to compare against, both rows show the neutral up-down arrow.
        assertEquals(List.of(R.drawable.ic_up_down1, R.drawable.ic_up_down1), arrows(leaderboard.recyclerView));

        synchronized (server) {
            // A player found only in team 2 gets 300, so TestXI now leads with 300 against 100.
            points.put(onlyIn(1, 2), 300.0);
        }
        RecyclerView.Adapter before = leaderboard.recyclerView.getAdapter();
        // Pausing and resuming makes the screen load again; a replaced adapter shows the new
        // answer has been bound.
        details.pause().resume();
        waitFor(() -> leaderboard.recyclerView.getAdapter() != before);
        assertEquals(List.of("TestXI", "RaviStrikers"), column(leaderboard.recyclerView, R.id.teamName));
        assertEquals(List.of("1", "2"), column(leaderboard.recyclerView, R.id.rank));
        assertEquals(List.of("300.0", "100.0"), column(leaderboard.recyclerView, R.id.points));
        // TestXI rose from rank 2 to 1 and gets the up arrow; RaviStrikers fell and gets the down
        // arrow.
        assertEquals(List.of(R.drawable.ic_up, R.drawable.ic_down), arrows(leaderboard.recyclerView));
    }

    /**
     * Returns the first player of teamid's squad who is absent from otherid's squad and is neither
     * its captain nor its vice-captain, so that player's points count once for one team, as the
     * 300.0 and 100.0 totals show; get() throws if there is no such player.
     */
    private String onlyIn(int teamid, int otherid) {
        StandInServer.Team team = server.data.teams.stream().filter(t -> t.teamid == teamid).findFirst().get();
        List<String> other = server.data.teams.stream().filter(t -> t.teamid == otherid).findFirst().get().players;
        return team.players.stream().filter(p -> !other.contains(p) && !p.equals(team.captain) && !p.equals(team.vicecaptain)).findFirst().get();
    }

    /**
     * Collects, in row order, the resource id each row's indicator drawable was created from.
     */
    private static List<Integer> arrows(RecyclerView leaderboard) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < leaderboard.getAdapter().getItemCount(); i++)
            ids.add(shadowOf(((ImageView) row(leaderboard, i).findViewById(R.id.indicator)).getDrawable()).getCreatedFromResId());
        return ids;
    }

    @Test
    public void theFinalLeaderboardShowsTheWinningsOfTheWinningRanks() throws Exception {
        join(server, 2, "1005", 9, List.of());
        ChallengeResultActivity result = screen(ChallengeResultActivity.class, "1005", "IND", "ENG", 0).get();
        MyContestResultFragment[] mine = new MyContestResultFragment[1];
        // The result fragment's list field is set only after the fragment is created, so both are
        // awaited together.
        waitFor(() -> (mine[0] = fragment(result.getSupportFragmentManager(), MyContestResultFragment.class)) != null && mine[0].challengeListView != null);
        ListView contests = loadedList(mine[0].challengeListView);
        assertEquals("#1", text(item(contests, 0), R.id.rank));
        item(contests, 0).performClick();
        DetailsResultActivity details = (DetailsResultActivity) follow(nextStarted());
        ResultLeaderboardFragment leaderboard = fragment(details.getSupportFragmentManager(), ResultLeaderboardFragment.class);
        waitFor(() -> leaderboard.leaderboardView.getAdapter() != null);
        // Three entries with RaviStrikers twice; ranks 1 and 2 show winnings and rank 3 shows a
        // dash.
        assertEquals(List.of("TestXI", "RaviStrikers", "RaviStrikers"), column(leaderboard.leaderboardView, R.id.teamName));
        assertEquals(List.of("1", "2", "3"), column(leaderboard.leaderboardView, R.id.rank));
        assertEquals(List.of("Won ₹3,000", "Won ₹1,500", "-"), column(leaderboard.leaderboardView, R.id.winning));

        // Left before the scores answer with an error: no dialog on the finished screen.
        Dialog shown = ShadowDialog.getLatestDialog();
        HelpingClass.setMatchKey("none");
        synchronized (server) {
            // Holding the server's lock while the screen is built, finished and destroyed keeps
            // server code that locks on it from answering before the screen is gone.
            ActivityController<ChallengeResultActivity> left = Robolectric.buildActivity(ChallengeResultActivity.class).setup();
            left.get().finish();
            left.pause().stop().destroy();
        }
        // Waits until the HTTP client has no running calls, so the failed answer has returned,
        // then idles the main looper so its callback runs.
        waitFor(() -> ((OkHttpClient) ApiClient.retrofit.callFactory()).dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        // The newest dialog is still the one from before, so the failed answer opened nothing on
        // the destroyed screen.
        assertEquals(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theScorecardSortsPlayersByPointsAndShowsABreakdown() throws Exception {
        LiveChallengeActivity match = screen(LiveChallengeActivity.class, "1004", "NZ", "IND", 0).get();
        ((ViewPager) match.findViewById(R.id.vp)).setCurrentItem(2);
        // Page 2 of the pager holds the scorecard; the fragment counts as ready once scoreCards is
        // set.
        FantasyScoreFragment[] score = new FantasyScoreFragment[1];
        waitFor(() -> (score[0] = fragment(match.getSupportFragmentManager(), FantasyScoreFragment.class)) != null && score[0].scoreCards != null);
        // Clicking the points header sorts the list; the totals are then compared with the
        // server's point values sorted high to low, so the list and the map must hold the same
        // values.
        score[0].pointsSortView.performClick();
        ListView list = score[0].scoreCardList;
        List<Double> totals = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) totals.add(Double.parseDouble(text(item(list, i), R.id.playerPoints)));
        List<Double> sorted = new ArrayList<>(match("1004").points.values());
        sorted.sort(Comparator.reverseOrder());
        assertEquals(sorted, totals);

        // Opening the top player's breakdown: the total is the highest value, starting points are
        // 4, and run points are the rest; for example a total of 58.0 gives 54.0 run points.
        list.performItemClick(item(list, 0), 0, 0);
        assertEquals("Total Points : " + sorted.get(0), score[0].totalPointsText.getText().toString());
        assertEquals("4", score[0].startingPointsText.getText().toString());
        assertEquals(String.valueOf(sorted.get(0) - 4), score[0].runPointsText.getText().toString());
    }

    @Test
    public void theInvestmentOfALiveMatchSetsEntryFeesAgainstWinnings() throws Exception {
        LiveChallengeActivity match = screen(LiveChallengeActivity.class, "1004", "NZ", "IND", 0).get();
        MyContestLiveFragment[] mine = new MyContestLiveFragment[1];
        waitFor(() -> (mine[0] = fragment(match.getSupportFragmentManager(), MyContestLiveFragment.class)) != null && mine[0].getView() != null);
        mine[0].getView().findViewById(R.id.btnInvestment).performClick();
        // The investment sheet is a dialog, so the test waits for the newest dialog that contains
        // the investment view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.investment) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Entry fees of 49.0 against 0.0 winnings give a profit of 0.0 - 49.0 = -49.0.
        assertEquals("₹49.0", ((TextView) sheet.findViewById(R.id.investment)).getText().toString());
        assertEquals("₹0.0", ((TextView) sheet.findViewById(R.id.winnings)).getText().toString());
        assertEquals("₹-49.0", ((TextView) sheet.findViewById(R.id.profit)).getText().toString());
    }

    @Test
    public void aUserWhoJoinedNothingSeesNoMatchesInEveryTab() throws Exception {
        // A user added straight to the server data, with no contests joined.
        StandInServer.User newcomer = new StandInServer.User();
        newcomer.id = 99;
        newcomer.email = "new@example.com";
        newcomer.password = "New@1234";
        newcomer.team = "NewXI";
        synchronized (server) {
            server.data.users.add(newcomer);
        }
        CricketFragment cricket = myContests("new@example.com", "New@1234");
        // Both the upcoming and live tabs show their empty layout for this user.
        assertEquals(View.VISIBLE, tab(cricket, upcomingContestFragment.class).noMatchLayout.getVisibility());
        assertEquals(View.VISIBLE, tab(cricket, LiveContestFragment.class).noMatchLayout.getVisibility());
        ((ViewPager) cricket.getView().findViewById(R.id.vp)).setCurrentItem(2);
        ResultContestFragment results = tab(cricket, ResultContestFragment.class);
        waitFor(() -> results.noMatchText.getVisibility() == View.VISIBLE);
        // With no matches the result recycler never gets an adapter, and only the empty text
        // shows.
        assertEquals(null, results.matchRecycler.getAdapter());
    }
}
