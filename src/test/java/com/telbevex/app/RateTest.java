/*
 * Robolectric tests for the app-rating screen and for following another user from their stats
 * screen. `open` launches `RateActivity` and waits for its reviews list. `send` fills stars,
 * comment and link, taps send and returns the message dialog the answer produces. Assertions
 * compare what the screens show with reviews and follow sets held by the StandInServer, including
 * reviews seeded before sign-in.
 */
package com.telbevex.app;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telbevex.app.Activity.RateActivity;
import com.telbevex.app.Activity.UserStatsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RateTest extends AppTestBase {
    /** The rate screen once its three loads (stats, own status, reviews) have arrived. */
    private RateActivity open() {
        RateActivity rate = launch(RateActivity.class);
        waitFor(() -> ((ListView) rate.findViewById(R.id.reviewsList)).getAdapter() != null);
        return rate;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Fills the form, sends it and returns the message dialog the answer opens. */
    private SweetAlertDialog send(RateActivity rate, float stars, String comment, String link) {
        ((RatingBar) rate.findViewById(R.id.rattingUser)).setRating(stars);
        ((EditText) rate.findViewById(R.id.comment)).setText(comment);
        ((EditText) rate.findViewById(R.id.youtubeLink)).setText(link);
        // The previous dialog is remembered so that the wait passes only on a newly opened one; a
        // second `send` would otherwise return the first call's dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.btnSend).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void submittedReviewIsListedWithItsStars() throws Exception {
        signIn("test@example.com", "Test@123");
        RateActivity rate = open();
        // One seeded review gives an average of 4.5 and a count of 1.
        assertEquals("Average Rating : 4.5 1", text(rate, R.id.avgReviews) + " " + text(rate, R.id.numReviews));
        assertEquals(View.VISIBLE, rate.findViewById(R.id.doRating).getVisibility());
        SweetAlertDialog done = send(rate, 4f, "Easy to make teams", "https://youtu.be/dQw4w9WgXcQ");
        // Index 1 because the new review is appended after the seeded one.
        StandInServer.Review held = server.data.reviews.get(1);
        // The user id is 1, the stars are stored as "4.0", the link is reduced to its video id,
        // and the new review starts as pending.
        assertEquals("1 4.0 Easy to make teams dQw4w9WgXcQ pending", String.join(" ", String.valueOf(held.user), held.rate, held.review, held.youtube, held.status));
        assertEquals("Thanks for your review: it is published once approved", done.getContentText());
        done.dismiss();
        // Idling lets the dismiss handler hide the form and show the already-rated view.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, rate.findViewById(R.id.doRating).getVisibility());
        assertEquals(View.VISIBLE, rate.findViewById(R.id.dontRating).getVisibility());

        // Reopening reloads the list, which now shows the new review as row 1 with its team name
        // and stars.
        ListView list = open().findViewById(R.id.reviewsList);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("TestXI Easy to make teams", ((TextView) row.findViewById(R.id.teamName)).getText() + " " + ((TextView) row.findViewById(R.id.review)).getText());
        assertEquals(4f, ((RatingBar) row.findViewById(R.id.userRate)).getRating(), 0);
    }

    @Test
    public void reviewWithoutStarsOrCommentGetsTheMessage() throws Exception {
        signIn("test@example.com", "Test@123");
        RateActivity rate = open();
        // Zero stars is refused even with a comment, and a comment of only a space is refused even
        // with stars.
        assertEquals("Please give a rating", send(rate, 0f, "Nice app", "").getContentText());
        assertEquals("Please write your review", send(rate, 3f, " ", "").getContentText());
        assertEquals(1, server.data.reviews.size());
        assertEquals(View.VISIBLE, rate.findViewById(R.id.doRating).getVisibility());
    }

    @Test
    public void ownReviewStatusReplacesTheForm() throws Exception {
        // A pending review is seeded for user 1 before sign-in, so the screen loads it as that
        // user's own status.
        StandInServer.Review pending = new StandInServer.Review();
        pending.user = 1; pending.rate = "3.0"; pending.review = "Good"; pending.created_at = "2024-02-01 10:00:00";
        server.data.reviews.add(pending);
        signIn("test@example.com", "Test@123");
        RateActivity rate = open();
        assertEquals("Your reviews status is pending", text(rate, R.id.reviewText));
        assertEquals(View.GONE, rate.findViewById(R.id.doRating).getVisibility());

        // The second user's own review is published, and the list holds one review.
        signIn("ravi@example.com", "Ravi@123");
        rate = open();
        assertEquals("Your review is published", text(rate, R.id.reviewText));
        assertEquals(1, ((ListView) rate.findViewById(R.id.reviewsList)).getAdapter().getCount());
    }

    @Test
    public void followThenUnfollowChangesTheFollowerCount() throws Exception {
        signIn("test@example.com", "Test@123");
        // The stats screen is told which user to show through the "UserId" extra, here the second
        // seeded user.
        UserStatsActivity stats = launch(UserStatsActivity.class, new Intent(app, UserStatsActivity.class)
                .putExtra("UserId", 2).putExtra("image", "https://img.example/users/2.png"));
        Button follow = stats.findViewById(R.id.btnFollow);
        // The team name appearing marks the stats as loaded.
        waitFor(() -> text(stats, R.id.teamName).equals("RaviStrikers"));
        // The order is state, contests, matches, series, wins, followers, then the button label.
        assertEquals("Karnataka 2 2 2 1 0 Follow", String.join(" ", text(stats, R.id.state), text(stats, R.id.totalContests),
                text(stats, R.id.totalmatches), text(stats, R.id.totalSeries), text(stats, R.id.totalWins), text(stats, R.id.followers), follow.getText()));
        follow.performClick();
        waitFor(() -> text(stats, R.id.followers).equals("1"));
        assertEquals("Un-Follow", follow.getText().toString());
        assertTrue(server.user("test@example.com").follows.contains(2));
        follow.performClick();
        waitFor(() -> text(stats, R.id.followers).equals("0"));
        assertEquals("Follow", follow.getText().toString());
    }
}
