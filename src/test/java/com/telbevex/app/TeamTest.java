/*
 * Covers team building for one match: picking players under the selection rules, choosing captain
 * and vice-captain, saving, editing and cloning teams, going on to join a contest, the teams list,
 * and the points preview. Before every test openMatch signs in and sets match "1001", both sides
 * and a start time three hours ahead through HelpingClass's static setters. The helpers act as a
 * user would: pick switches the pager to the player's role tab and taps that row in the fragment's
 * list, choose taps the captain and vice-captain buttons, and savedTeam waits for the server's
 * copy. Assertions compare screen text and toasts with the server's team records.
 */
package com.telbevex.app;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telbevex.app.Activity.CaptainViceCaptainActivity;
import com.telbevex.app.Activity.CreateTeamActivity;
import com.telbevex.app.Activity.JoinContestActivity;
import com.telbevex.app.Activity.MyTeamActivity;
import com.telbevex.app.Activity.MyTeamsPreviewActivity;
import com.telbevex.app.Activity.PlayerStatsActivity;
import com.telbevex.app.Activity.PlayersMatchStatsActivity;
import com.telbevex.app.Activity.TeamPreviewActivity;
import com.telbevex.app.Adapter.PlayerListAdapter_new;
import com.telbevex.app.Extras.ApiClient;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Fragments.PlayersFragment;
import com.telbevex.app.GetSet.PlayerListGetSet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import okhttp3.OkHttpClient;
import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeamTest extends AppTestBase {
    /**
     * pick uses a role's index both to choose among keepers, batsmen, allRounders and bowlers in
     * this same order and as the pager page, so the order has to match the tabs.
     */
    static final List<String> ROLES = Arrays.asList("keeper", "batsman", "allrounder", "bowler");
    /**
     * A full, valid eleven shared by several tests; selected sorts by this order, so a complete
     * selection compares equal to this list.
     */
    static final List<String> ELEVEN = Arrays.asList("101", "104", "105", "204", "205", "107", "207", "109", "110", "111", "211");

    @Before
    public void openMatch() throws Exception {
        signIn("test@example.com", "Test@123");
        HelpingClass.setMatchKey("1001");
        HelpingClass.setTeam1("IND");
        HelpingClass.setTeam2("AUS");
        HelpingClass.setTeam1_image("https://img.example/flags/ind.png");
        HelpingClass.setTeam2_image("https://img.example/flags/aus.png");
        // Formatted as "yyyy-MM-dd HH:mm:ss" in Asia/Kolkata time; three hours ahead keeps the
        // match open for team creation.
        HelpingClass.setMatchTime(ZonedDateTime.now(ZoneId.of("Asia/Kolkata")).plusHours(3).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
    }

    @Test
    public void createdTeamIsSavedAndListed() throws Exception {
        // Built with a controller instead of launch so the list can be paused and stopped while
        // the create flow runs and resumed afterwards to show the saved team.
        ActivityController<MyTeamActivity> list = Robolectric.buildActivity(MyTeamActivity.class).setup();
        MyTeamActivity teams = list.get();
        // The list has to have loaded before create is tapped.
        waitFor(() -> teams.selectedTeams != null);
        teams.createTeamText.performClick();
        CreateTeamActivity create = (CreateTeamActivity) follow(nextStarted());
        list.pause().stop();
        pickAll(create, ELEVEN);
        assertEquals("11", ((TextView) create.findViewById(R.id.leftPlayers)).getText().toString());
        CaptainViceCaptainActivity captain = toCaptain(create);
        choose(captain, "104", "205");
        captain.continueButton.performClick();
        // Saving finishes the captain screen and also the create screen beneath it.
        waitFor(() -> captain.isFinishing());
        assertTrue(create.isFinishing());
        // Players are compared as sets because the server's order is not the picking order.
        StandInServer.Team saved = savedTeam(1);
        assertEquals(new HashSet<>(ELEVEN), new HashSet<>(saved.players));
        assertEquals("104", saved.captain);
        assertEquals("205", saved.vicecaptain);

        list.start().resume();
        waitFor(() -> teams.teamListView.getAdapter() != null);
        View row = teams.teamListView.getAdapter().getView(0, null, teams.teamListView);
        // The row shows the display names of captain 104 and vice-captain 205, the team name ends
        // with "(T1)" for team number 1, and the create text offers number 2.
        assertEquals("S Gill", text(row, R.id.captainName));
        assertEquals("T Head", text(row, R.id.vicecaptainName));
        assertTrue(text(row, R.id.teamName).endsWith("(T1)"));
        assertEquals("Create Team 2", teams.createTeamText.getText().toString());

        // The row opens the preview with one page, holding exactly one visible captain marker and
        // one vice-captain marker.
        row.performClick();
        MyTeamsPreviewActivity shown = (MyTeamsPreviewActivity) follow(nextStarted());
        ShadowLooper.idleMainLooper();
        assertEquals(1, shown.playerPager.getAdapter().getCount());
        assertEquals(1, visible(shown.playerPager, R.id.cap));
        assertEquals(1, visible(shown.playerPager, R.id.vc));
    }

    @Test
    public void teamsScreenLeftEarlyOrWithoutTheServerStaysQuiet() throws Exception {
        // Left before the server's time arrives, with the match time already passed.
        HelpingClass.setMatchTime(ZonedDateTime.now(ZoneId.of("Asia/Kolkata")).minusMinutes(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        // The activity is built and torn down while this thread holds the server object's monitor,
        // so any server handling that synchronizes on it cannot answer before destroy.
        synchronized (server) {
            Robolectric.buildActivity(MyTeamActivity.class).setup().pause().stop().destroy();
        }
        // Waits until the OkHttp dispatcher behind ApiClient.retrofit has no running calls, then
        // idles the looper so callbacks posted for the late reply have run; with the match time
        // already passed, none of them may open a screen.
        waitFor(() -> ((OkHttpClient) ApiClient.retrofit.callFactory()).dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());

        // With the server stopped the load fails; once the progress dialog closes, create must
        // start nothing.
        server.stop();
        MyTeamActivity failed = launch(MyTeamActivity.class);
        waitFor(() -> !failed.progressDialog.isShowing());
        failed.createTeamText.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        // With no active network, create again starts nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch(MyTeamActivity.class).createTeamText.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void contestGivenAsIntGoesOnToJoin() throws Exception {
        // challengeId is given as an int extra; the join intent must carry it as the int
        // "challenge_id" and the saved team id as the String "team".
        Intent intent = new Intent(app, CreateTeamActivity.class).putExtra("teamNumber", 1).putExtra("challengeId", 3).putExtra("entryFee", 25);
        CreateTeamActivity create = launch(CreateTeamActivity.class, intent);
        pickAll(create, ELEVEN);
        CaptainViceCaptainActivity captain = toCaptain(create);
        choose(captain, "101", "211");
        captain.continueButton.performClick();
        Intent join = nextStarted();
        assertEquals(JoinContestActivity.class.getName(), join.getComponent().getClassName());
        assertEquals(3, join.getIntExtra("challenge_id", 0));
        assertEquals(String.valueOf(savedTeam(1).teamid), join.getStringExtra("team"));
    }

    @Test
    public void aTeamTheServerRefusesIsNotSavedNorJoined() throws Exception {
        Intent intent = new Intent(app, CreateTeamActivity.class).putExtra("teamNumber", 1).putExtra("challengeId", 3).putExtra("entryFee", 25);
        CreateTeamActivity create = launch(CreateTeamActivity.class, intent);
        pickAll(create, ELEVEN);
        CaptainViceCaptainActivity captain = toCaptain(create);
        choose(captain, "101", "211");
        // Moving match 1001's start one second into the past makes the server refuse the save: the
        // captain screen stays, an alert shows, and no team is stored or join started.
        server.data.matches.stream().filter(m -> m.matchkey.equals("1001")).findFirst().get().start = System.currentTimeMillis() - 1000;
        captain.continueButton.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(captain.isFinishing());
        assertTrue(server.data.teams.stream().noneMatch(t -> t.user == 1 && t.matchkey.equals("1001")));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pickingRulesRefuseWithTheCodesMessages() {
        CreateTeamActivity create = open();
        // Six picks succeed; 204 would be a seventh batsman and is refused.
        pickAll(create, Arrays.asList("102", "103", "104", "105", "202", "203"));
        pick(create, "204");
        assertRefused(create, "204", "You can choose maximum 6 batsman");

        // Three more picks make nine; 109 is then refused by the per-side limit.
        pickAll(create, Arrays.asList("101", "106", "108"));
        pick(create, "109");
        assertRefused(create, "109", "You can select maximum of 7 players from a team");

        // 208 makes ten and uses enough credit that 209 is refused; the count of ten shows every
        // refusal left the selection as it was.
        pick(create, "208");
        pick(create, "209");
        assertRefused(create, "209", "Not enough credit");
        assertEquals(10, selected(create).size());

        // A fresh screen holding the full eleven refuses any twelfth player.
        CreateTeamActivity full = open();
        pickAll(full, ELEVEN);
        pick(full, "102");
        assertRefused(full, "102", "You can select maximum 11 players in your team");
    }

    @Test
    public void continueNeedsElevenAndBothCaptains() throws Exception {
        CreateTeamActivity create = open();
        // With ten players continue only shows the toast.
        pickAll(create, ELEVEN.subList(0, 10));
        create.continueButton.performClick();
        assertEquals("Complete your team first", toast());

        pick(create, ELEVEN.get(10));
        CaptainViceCaptainActivity captain = toCaptain(create);
        // A captain alone leaves continue disabled; making the same player vice-captain keeps it
        // disabled and clears every captain flag, so one player cannot hold both roles; choosing
        // 105 as captain then enables continue.
        choose(captain, "104", null);
        assertFalse(captain.continueButton.isEnabled());
        choose(captain, null, "104");
        assertFalse(captain.continueButton.isEnabled());
        assertTrue(captain.captainList.stream().noneMatch(p -> p.getCaptain().equals("Y")));
        choose(captain, "105", null);
        assertTrue(captain.continueButton.isEnabled());

        ListView list = captain.captainListView;
        // Finds player 104's list position so its image opens the stats screen, which shows the
        // name, a credit of 9.0 and two stats rows.
        int gill = captain.captainList.indexOf(captain.captainList.stream().filter(p -> p.getId().equals("104")).findFirst().get());
        list.getAdapter().getView(gill, null, list).findViewById(R.id.img).performClick();
        PlayerStatsActivity stats = (PlayerStatsActivity) follow(nextStarted());
        waitFor(() -> stats.playerStats != null);
        assertEquals("S Gill", stats.titleText.getText().toString());
        assertEquals("9.0", stats.creditsText.getText().toString());
        assertEquals(2, stats.statsList.getAdapter().getCount());
    }

    @Test
    public void editChangesTheSavedTeamAndCloneAddsOne() throws Exception {
        // Seeds a saved team with id 50 for user 1 on match 1001 straight into server data, so the
        // list shows it without building it through the screens.
        StandInServer.Team t = new StandInServer.Team();
        t.teamid = 50;
        t.teamnumber = 1;
        t.user = 1;
        t.matchkey = "1001";
        t.players = new ArrayList<>(ELEVEN);
        t.captain = "104";
        t.vicecaptain = "205";
        server.data.teams.add(t);
        MyTeamActivity teams = launch(MyTeamActivity.class);
        waitFor(() -> teams.teamListView.getAdapter() != null);
        View row = teams.teamListView.getAdapter().getView(0, null, teams.teamListView);
        row.findViewById(R.id.editLL).performClick();
        CreateTeamActivity edit = (CreateTeamActivity) follow(nextStarted());
        // The edit screen loads players and restores their selection asynchronously, so both the
        // wait and the idle are needed before the selection is read.
        waitFor(() -> edit.players != null);
        ShadowLooper.idleMainLooper();
        assertEquals(ELEVEN, selected(edit));
        // Dropping 211 and taking 208 swaps one player while captain and vice-captain stay, so
        // continue is already enabled.
        pick(edit, "211");
        pick(edit, "208");
        CaptainViceCaptainActivity captain = toCaptain(edit);
        assertTrue(captain.continueButton.isEnabled());
        captain.continueButton.performClick();
        // The edit changes the same server Team object in place; a count of one team for user 1
        // shows nothing was added.
        waitFor(() -> t.players.contains("208"));
        assertFalse(t.players.contains("211"));
        assertEquals("104", t.captain);
        assertEquals("205", t.vicecaptain);
        assertEquals(1, server.data.teams.stream().filter(o -> o.user == 1 && o.matchkey.equals("1001")).count());

        // Clone from the same row opens the create screen, and continuing unchanged saves team
        // number 2 with the same eleven.
        row.findViewById(R.id.cloneLL).performClick();
        CreateTeamActivity clone = (CreateTeamActivity) follow(nextStarted());
        waitFor(() -> clone.players != null);
        ShadowLooper.idleMainLooper();
        CaptainViceCaptainActivity cloneCaptain = toCaptain(clone);
        cloneCaptain.continueButton.performClick();
        waitFor(() -> server.data.teams.stream().anyMatch(o -> o.user == 1 && o.teamnumber == 2));
        assertEquals(new HashSet<>(ELEVEN), new HashSet<>(savedTeam(2).players));
    }

    @Test
    public void previewDoublesCaptainAndAddsHalfForViceCaptain() throws Exception {
        // The expected total reads server.data.matches.get(3), which this test takes to be match
        // 1004.
        HelpingClass.setMatchKey("1004");
        Intent intent = new Intent(app, TeamPreviewActivity.class).putExtra("TeamID", 1).putExtra("teamNumber", 1)
                .putExtra("team_name", "TestXI").putExtra("Editable", "n");
        TeamPreviewActivity preview = launch(TeamPreviewActivity.class, intent);
        waitFor(() -> preview.totalPoints > 0);
        StandInServer.Team t = server.data.teams.get(0);
        double expected = 0;
        // Each player's points count twice for the captain, 1.5 times for the vice-captain and
        // once otherwise; for example 20 points add 40, 30 or 20, and the sum is compared as
        // Double.toString text.
        for (String id : t.players)
            expected += server.data.matches.get(3).points.get(id) * (id.equals(t.captain) ? 2 : id.equals(t.vicecaptain) ? 1.5 : 1);
        assertEquals(String.valueOf(expected), preview.totalPointsView.getText().toString());
        // 45.0 for 103 is its 30.0 total on the stats screen times 1.5, so 103 is this team's
        // vice-captain.
        assertEquals("26.0", preview.batPlayers.stream().filter(p -> p.getId().equals("102")).findFirst().get().getPoints());
        assertEquals("45.0", preview.batPlayers.stream().filter(p -> p.getId().equals("103")).findFirst().get().getPoints());

        // The second child of batLayout opens the stats pager on player 103 out of all eleven.
        preview.batLayout.getChildAt(1).performClick();
        PlayersMatchStatsActivity stats = (PlayersMatchStatsActivity) follow(nextStarted());
        waitFor(() -> stats.players != null);
        assertEquals(11, stats.players.size());
        assertEquals(103, stats.players.get(stats.playerPager.getCurrentItem()).getPlayerid());
        assertEquals("30.0", stats.players.get(stats.playerPager.getCurrentItem()).getTotal());
    }

    /**
     * Opens the create screen for team number 1 with no contest extras, so continuing goes to the
     * captain screen.
     */
    CreateTeamActivity open() {
        return launch(CreateTeamActivity.class, new Intent(app, CreateTeamActivity.class).putExtra("teamNumber", 1));
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Counts views with the id that are VISIBLE, recursing through every ViewGroup; a group is
     * never counted itself, only its leaves, and a hidden parent does not hide its children here.
     */
    static int visible(View v, int id) {
        if (v instanceof ViewGroup) {
            int n = 0;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += visible(((ViewGroup) v).getChildAt(i), id);
            return n;
        }
        return v.getId() == id && v.getVisibility() == View.VISIBLE ? 1 : 0;
    }

    /**
     * Reads the latest toast's message from the R.id.text TextView inside its view.
     */
    static String toast() {
        return text(ShadowToast.getLatestToast().getView(), R.id.text);
    }

    /**
     * Saves arrive asynchronously, so this waits until the server holds the given team number for
     * user 1 on match 1001 and returns the first match.
     */
    StandInServer.Team savedTeam(int number) {
        waitFor(() -> server.data.teams.stream().anyMatch(o -> o.user == 1 && o.matchkey.equals("1001") && o.teamnumber == number));
        return server.data.teams.stream().filter(o -> o.user == 1 && o.matchkey.equals("1001") && o.teamnumber == number).findFirst().get();
    }

    /**
     * Orders ids by their position in ELEVEN; an id not in ELEVEN gets index -1 and sorts ahead of
     * every one that is.
     */
    static List<String> selected(CreateTeamActivity a) {
        List<String> ids = new ArrayList<>();
        for (PlayerListGetSet p : a.players) if (p.isSelected()) ids.add(p.getId());
        ids.sort((x, y) -> ELEVEN.indexOf(x) - ELEVEN.indexOf(y));
        return ids;
    }

    /** Taps a player's row on its role tab, as the user does. */
    static void pick(CreateTeamActivity a, String id) {
        waitFor(() -> a.players != null);
        PlayerListGetSet p = a.players.stream().filter(o -> o.getId().equals(id)).findFirst().get();
        List<ArrayList<PlayerListGetSet>> tabs = Arrays.asList(a.keepers, a.batsmen, a.allRounders, a.bowlers);
        // An unknown role gives index -1, and tabs.get throws.
        ArrayList<PlayerListGetSet> tab = tabs.get(ROLES.indexOf(p.getRole()));
        a.viewPager.setCurrentItem(ROLES.indexOf(p.getRole()));
        ShadowLooper.idleMainLooper();
        // After the page change more than one PlayersFragment can hold the role's list, so the
        // reduce keeps the last one found.
        ListView list = a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PlayersFragment && ((PlayersFragment) f).players == tab)
                .map(f -> ((PlayersFragment) f).playersListView).reduce((x, y) -> y).get();
        PlayerListAdapter_new adapter = (PlayerListAdapter_new) list.getAdapter();
        // Builds the row view for the player's position in the adapter's own list and clicks it,
        // so the row's own listener does the selecting or refusing.
        adapter.getView(adapter.players.indexOf(p), null, list).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void pickAll(CreateTeamActivity a, List<String> ids) {
        for (String id : ids) pick(a, id);
    }

    /**
     * Checks only the latest toast, so it has to follow the refused pick directly.
     */
    void assertRefused(CreateTeamActivity a, String id, String message) {
        assertEquals(message, toast());
        assertFalse(selected(a).contains(id));
    }

    /**
     * Taps continue and requires the next start to be the captain screen, which fails if the team
     * is incomplete.
     */
    CaptainViceCaptainActivity toCaptain(CreateTeamActivity a) throws Exception {
        a.continueButton.performClick();
        Intent next = nextStarted();
        assertEquals(CaptainViceCaptainActivity.class.getName(), next.getComponent().getClassName());
        return (CaptainViceCaptainActivity) follow(next);
    }

    /** Taps 2x on the captain's row and 1.5x on the vice-captain's row. */
    static void choose(CaptainViceCaptainActivity a, String captain, String viceCaptain) {
        // equals(null) is always false, so a null argument taps nothing for that role.
        ListView list = a.captainListView;
        for (int i = 0; i < a.captainList.size(); i++) {
            String id = a.captainList.get(i).getId();
            if (id.equals(captain)) list.getAdapter().getView(i, null, list).findViewById(R.id.captain).performClick();
            if (id.equals(viceCaptain)) list.getAdapter().getView(i, null, list).findViewById(R.id.vicecaptain).performClick();
        }
        list.getAdapter().getView(0, null, list);
    }
}
