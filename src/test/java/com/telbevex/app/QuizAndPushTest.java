package com.telbevex.app;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.telbevex.app.Activity.LoginActivity;
import com.telbevex.app.Activity.MainActivity;
import com.telbevex.app.Activity.MatchListActivity;
import com.telbevex.app.Activity.NotificationActivity;
import com.telbevex.app.Activity.QuizListActivity;
import com.telbevex.app.Activity.QuizPlayActivity;
import com.telbevex.app.Extras.UserSessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuizAndPushTest extends AppTestBase {
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homesSecondTabIsTheQuizPage() throws Exception {
        signIn("test@example.com", "Test@123");
        launch(MainActivity.class);
        MatchListActivity home = (MatchListActivity) follow(nextStarted());
        ViewPager pager = home.findViewById(R.id.vp);
        waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(1);
        // The quiz page's view is created only after the pager moves to it, so the test waits for
        // `noQuiz` to exist.
        waitFor(() -> home.findViewById(R.id.noQuiz) != null);
        assertEquals("Coming Soon.", text(home.getWindow().getDecorView(), R.id.noQuiz));
    }

    private QuizListActivity quizList() {
        // The time is 2 h 1 min ahead, so milliseconds later the countdown reads about 2h, 0m,
        // 59s; the minute field stays 0 even as seconds pass before the check.
        String date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() + 2 * 3600_000L + 60_000L));
        // The screen reads the match from this JSON in its "data" extra; without the extra it
        // closes, as the later test shows.
        Intent intent = new Intent(app, QuizListActivity.class)
                .putExtra("data", "{\"id\":\"7\",\"category\":\"Cricket\",\"date\":\"" + date + "\",\"name\":\"IND vs AUS Quiz\",\"noOfQuestions\":\"10\"}");
        return launch(QuizListActivity.class, intent);
    }

    @Test
    public void quizListShowsTheMatchItIsGivenItsQuizzesAndTheWallet() throws Exception {
        signIn("test@example.com", "Test@123");
        QuizListActivity quizzes = quizList();
        View screen = quizzes.getWindow().getDecorView();
        assertEquals("IND vs AUS Quiz", text(screen, R.id.match_name));
        assertTrue(text(screen, R.id.timeRemaining), text(screen, R.id.timeRemaining).startsWith("2h, 0m, "));
        RecyclerView list = quizzes.findViewById(R.id.ll);
        assertEquals(4, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("₹750", text(row.itemView, R.id.prize));
        assertEquals("₹50", text(row.itemView, R.id.entryFee));
        // Spots are shown as joined over total.
        assertEquals("2/8", text(row.itemView, R.id.spots));
        assertEquals("2", text(row.itemView, R.id.winners));
        // Tapping a row starts the play screen.
        row.itemView.performClick();
        assertEquals(QuizPlayActivity.class.getName(), nextStarted().getComponent().getClassName());

        quizzes.findViewById(R.id.notification).performClick();
        // The wallet amounts are read only once the bottom sheet has fully expanded.
        waitFor(() -> quizzes.bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        assertEquals("₹ 500.0", text(screen, R.id.untilizedCash));
        assertEquals("₹ 3500.0", text(screen, R.id.totalBalance));
    }

    @Test
    public void quizListWithoutItsMatchCloses() {
        assertTrue(launch(QuizListActivity.class).isFinishing());
    }

    /** The service Firebase hands messages and tokens to: the one the package manager resolves for its event. */
    private FirebaseMessagingService firebaseService() throws Exception {
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        // Exactly one service must handle the messaging event; a second registration would make
        // the choice ambiguous.
        assertEquals(1, found.size());
        // The class is loaded by the resolved name, so the test follows whatever service the
        // manifest registers.
        return Robolectric.buildService(Class.forName(found.get(0).serviceInfo.name).asSubclass(FirebaseMessagingService.class)).create().get();
    }

    @Test
    public void aPushShowsItsTitleAndBodyAndOpensTheNotifications() throws Exception {
        signIn("test@example.com", "Test@123");
        Bundle push = new Bundle();
        // The `gcm.n.*` keys form the notification part that `RemoteMessage` exposes to the
        // service, with `gcm.n.e` marking it as present.
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "Lineups are out");
        push.putString("gcm.n.body", "IND vs AUS starts in 30 minutes");
        firebaseService().onMessageReceived(new RemoteMessage(push));

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The push yields one notification carrying the push title and body.
        assertEquals(1, shown.size());
        assertEquals("Lineups are out", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("IND vs AUS starts in 30 minutes", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent must be immutable; its saved intent is launched to check that it
        // opens the notifications screen.
        assertTrue(shadowOf(shown.get(0).contentIntent).isImmutable());
        Activity opened = follow(shadowOf(shown.get(0).contentIntent).getSavedIntent());
        assertTrue(opened instanceof NotificationActivity);
    }

    @Test
    public void aNewTokenIsKeptAndSentOnLogout() throws Exception {
        StandInServer.User ravi = server.user("ravi@example.com");
        // With no team, the home screen shows its team-name dialog, whose logout button is the
        // path under test.
        ravi.team = "";
        signIn("ravi@example.com", "Ravi@123");
        firebaseService().onNewToken("fcm-token-42");
        // The new token is stored in the session as soon as the service receives it.
        assertEquals("fcm-token-42", new UserSessionManager(app).getNotificationToken());

        launch(MainActivity.class);
        MatchListActivity home = (MatchListActivity) follow(nextStarted());
        waitFor(() -> home.team_name_dialog != null && home.team_name_dialog.isShowing());
        home.team_name_dialog.findViewById(R.id.logout).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(new UserSessionManager(app).isUserLoggedIn());
        assertTrue(ravi.tokens.isEmpty());
        assertEquals("fcm-token-42", ravi.logoutAppid);
    }
}
