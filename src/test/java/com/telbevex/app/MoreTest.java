package com.telbevex.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.telbevex.app.Activity.ContactUsActivity;
import com.telbevex.app.Activity.FeedbackActivity;
import com.telbevex.app.Activity.MoreActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoreTest extends AppTestBase {
    /**
     * Order matters: index i is the list position clicked. A null URL means the target is not a
     * web page, so only the started class name is checked for that row.
     */
    static final String[][] ROWS = {
            {"AboutUsActivity", "https://www.fantasyplay.example/about1.html"},
            {"CarrierActivity", "file:///android_asset/jobs.html"},
            {"PromoOffersActivity", null},
            {"FantasyPointSystemActivity", "https://www.fantasy-points.example/point-system1.html"},
            {"HowtoPlayActivity", "file:///android_asset/how_to_play.html"},
            {"FAQActivity", "file:///android_asset/faq.html"},
            {"FairplayActivity", "https://www.fantasyleague.example/fairplay1.html"},
            {"LegalityActivity", "https://www.contest-site.example/legality-2.html"},
            {"PrivacyPolicy", "https://www.fantasy-app.example/privacy1.html"},
            {"TermsActivity", "https://www.contest-site.example/terms-and-conditions1.html"},
            {"ContactUsActivity", null}};

    @Test
    public void eachRowOfMoreOpensItsPage() throws Exception {
        signIn("test@example.com", "Test@123");
        ListView rows = launch(MoreActivity.class).findViewById(R.id.sideList);
        for (int position = 0; position < ROWS.length; position++) {
            // A null view is passed, with the position used as the id too; each click's intent is
            // taken by nextStarted before the next row, so one row cannot read another row's
            // intent.
            rows.performItemClick(null, position, position);
            Intent intent = nextStarted();
            assertEquals("com.telbevex.app.Activity." + ROWS[position][0], intent.getComponent().getClassName());
            // Following the intent creates the activity, and its whole decor view is searched, so
            // the check does not depend on the WebView's id or nesting.
            if (ROWS[position][1] != null)
                assertEquals(ROWS[position][1], shadowOf(webView(follow(intent).getWindow().getDecorView())).getLastLoadedUrl());
        }
    }

    @Test
    public void feedbackIsSentAndHeld() throws Exception {
        signIn("test@example.com", "Test@123");
        FeedbackActivity screen = launch(FeedbackActivity.class);
        ((EditText) screen.findViewById(R.id.editTitle)).setText("Points");
        ((Spinner) screen.findViewById(R.id.spinner_category)).setSelection(3);
        waitFor(() -> "Point System".equals(screen.selectedCategory));
        ((EditText) screen.findViewById(R.id.editDescFeed)).setText("Scores update late");
        screen.findViewById(R.id.sub_but).performClick();
        // The server appends each submission to data.feedback as a map of form fields; waiting on
        // it shows the request left the app.
        waitFor(() -> !server.data.feedback.isEmpty());
        Map<String, String> held = server.data.feedback.get(0);
        assertEquals("Points", held.get("title"));
        assertEquals("Point System", held.get("category"));
        assertEquals("Scores update late", held.get("message"));
        // The thanks toast uses a custom view, so its text is read from the view's text id instead
        // of through getTextOfLatestToast.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Thanks for your feedback", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void feedbackWithoutDescriptionIsRefused() throws Exception {
        signIn("test@example.com", "Test@123");
        FeedbackActivity screen = launch(FeedbackActivity.class);
        ((EditText) screen.findViewById(R.id.editTitle)).setText("Points");
        screen.findViewById(R.id.sub_but).performClick();
        // With no description the screen refuses with a plain toast, read directly here, and the
        // server's feedback list stays empty.
        assertEquals("Fill all Details", ShadowToast.getTextOfLatestToast());
        assertTrue(server.data.feedback.isEmpty());
    }

    @Test
    public void contactUsIsSent() throws Exception {
        signIn("test@example.com", "Test@123");
        ContactUsActivity screen = launch(ContactUsActivity.class);
        ((TextInputLayout) screen.findViewById(R.id.contactName)).getEditText().setText("Test User");
        ((TextInputLayout) screen.findViewById(R.id.contactEmail)).getEditText().setText("test@example.com");
        ((TextInputLayout) screen.findViewById(R.id.contactMobile)).getEditText().setText("9999999999");
        ((TextInputLayout) screen.findViewById(R.id.contactSubject)).getEditText().setText("Bonus");
        ((TextInputLayout) screen.findViewById(R.id.contactMessage)).getEditText().setText("Where is my bonus?");
        screen.findViewById(R.id.btnSubmit).performClick();
        // Contact messages land in the same feedback list as feedback, with message and subject
        // keys.
        waitFor(() -> !server.data.feedback.isEmpty());
        assertEquals("Where is my bonus?", server.data.feedback.get(0).get("message"));
        assertEquals("Bonus", server.data.feedback.get(0).get("subject"));
    }

    /**
     * Depth-first search that returns the first WebView found, the view itself included, or null
     * if the tree has none. Example: for decor view, then content frame, then WebView, the match
     * is returned from the second level of recursion.
     */
    static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        return null;
    }
}
