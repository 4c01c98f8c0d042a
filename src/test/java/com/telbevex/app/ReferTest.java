/*
 * Robolectric tests for the refer-and-earn, affiliate report, partner form and bounty screens.
 * `home` signs in and passes the start screen so the session holds the user's own referral code.
 * `shared` unwraps the text a share button sends through the system chooser, and `copied` reads
 * the clipboard. Most tests tap a view and compare that text, a toast, or records on the
 * StandInServer, such as transactions and partner requests.
 */
package com.telbevex.app;

import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.telbevex.app.Activity.AffialiteCommisionActivity;
import com.telbevex.app.Activity.BeacamePartnerActivity;
import com.telbevex.app.Activity.BountyActivity;
import com.telbevex.app.Activity.InviteFriendActivity;
import com.telbevex.app.Activity.InviteFriendOnly;
import com.telbevex.app.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReferTest extends AppTestBase {
    /** Signed in and past the start screen, which copies the profile (with the user's own code) into the session. */
    private void home(String email, String password) throws Exception {
        signIn(email, password);
        launch(MainActivity.class);
        // The start screen's next intent is consumed rather than launched; only its copy into the
        // session matters.
        nextStarted();
    }

    /** The text a tap sends through the share chooser. */
    private String shared() {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in `EXTRA_INTENT`, and the text is taken from
        // that inner intent.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private String copied() {
        // Reads the first item of the primary clip, which is where the copy buttons put the code.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void referAndEarnSharesTheUsersOwnCode() throws Exception {
        signIn("ravi@example.com", "Ravi@123");
        launch(MainActivity.class);
        BottomNavigationView bar = follow(nextStarted()).findViewById(R.id.bottomNavigation);
        bar.setSelectedItemId(R.id.menuReferAndEarn);
        Intent next;
        // Selecting the tab may start other screens first, so started intents are skipped until
        // the invite screen's.
        do next = nextStarted(); while (!next.getComponent().getClassName().equals(InviteFriendOnly.class.getName()));
        InviteFriendOnly invite = (InviteFriendOnly) follow(next);
        assertEquals("RAVI1002", ((TextView) invite.findViewById(R.id.code)).getText().toString());
        invite.findViewById(R.id.Share).performClick();
        String text = shared();
        assertTrue(text.contains("Use My Refer Code: RAVI1002") && text.contains(server.url() + "invite/RAVI1002"));
        // The earlier user's code must not leak into a session signed in as another user.
        assertFalse(text.contains("TEST1001"));
        invite.findViewById(R.id.copy_ll).performClick();
        assertEquals("RAVI1002", copied());
    }

    @Test
    public void walletInviteScreenSharesAndCopiesTheCode() throws Exception {
        home("test@example.com", "Test@123");
        InviteFriendActivity invite = launch(InviteFriendActivity.class);
        assertEquals("TEST1001", ((TextView) invite.findViewById(R.id.code)).getText().toString());
        invite.findViewById(R.id.inviteFriend).performClick();
        assertTrue(shared().contains("Use My Refer Code: TEST1001"));
        invite.findViewById(R.id.copy).performClick();
        assertEquals("TEST1001", copied());
    }

    private void pick(AffialiteCommisionActivity screen, int id, int year, int month, int day) {
        screen.findViewById(id).performClick();
        // Tapping the date field opens a `DatePickerDialog`; its month is zero-based, so 0 is
        // January.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date listener that writes the chosen date into the field.
        ShadowLooper.idleMainLooper();
    }

    private String[] report(AffialiteCommisionActivity screen) {
        // The order fixes the report's joined string: matches, team joins, deposits, winnings,
        // affiliate balance.
        int[] ids = {R.id.numMatches, R.id.teamJoin, R.id.depositAmount, R.id.winningAmount, R.id.affiliateBalance};
        String[] shown = new String[ids.length];
        for (int i = 0; i < ids.length; i++) shown[i] = ((TextView) screen.findViewById(ids[i])).getText().toString();
        return shown;
    }

    @Test
    public void affiliateReportCountsUsersReferredInTheRange() throws Exception {
        signIn("test@example.com", "Test@123");
        StandInServer.Txn deposit = new StandInServer.Txn();
        // A 250 deposit by user 2, dated inside the January range.
        deposit.user = 2; deposit.type = "Cash added"; deposit.amount = 250; deposit.date_time = "2024-01-06 10:00:00";
        server.data.txns.add(deposit);
        // The commission is set directly, and the report shows it as the affiliate balance
        // whatever the range.
        server.user("test@example.com").commission = 75;
        AffialiteCommisionActivity screen = launch(AffialiteCommisionActivity.class);
        pick(screen, R.id.startDate, 2024, 0, 1);
        pick(screen, R.id.endDate, 2024, 0, 31);
        // Dates are written as yyyy-MM-dd, so month 0, day 1 becomes 2024-01-01.
        assertEquals("2024-01-01", ((TextView) screen.findViewById(R.id.startDate)).getText().toString());
        screen.findViewById(R.id.btnPlayingHistory).performClick();
        waitFor(() -> !report(screen)[0].isEmpty());
        assertEquals("2 2 250.0 1500.0 75.0", String.join(" ", report(screen)));

        // From Jan 6 the deposit's own date is still inside the range, yet every figure but the
        // balance drops to 0; the counts follow when users were referred, not when money moved.
        pick(screen, R.id.startDate, 2024, 0, 6);
        screen.findViewById(R.id.btnPlayingHistory).performClick();
        waitFor(() -> report(screen)[0].equals("0"));
        assertEquals("0 0 0.0 0.0 75.0", String.join(" ", report(screen)));
    }

    @Test
    public void affiliateReportNeedsBothDates() throws Exception {
        signIn("test@example.com", "Test@123");
        AffialiteCommisionActivity screen = launch(AffialiteCommisionActivity.class);
        screen.findViewById(R.id.btnPlayingHistory).performClick();
        // The start date is checked before the end date, each with its own toast.
        assertEquals("Please select start Date first", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.startDate, 2024, 0, 1);
        screen.findViewById(R.id.btnPlayingHistory).performClick();
        assertEquals("Please select end Date first", ShadowToast.getTextOfLatestToast());
    }

    private static void type(BeacamePartnerActivity form, int id, String text) {
        ((TextInputLayout) form.findViewById(id)).getEditText().setText(text);
    }

    @Test
    public void partnerFormIsSentAndHeld() throws Exception {
        signIn("test@example.com", "Test@123");
        BeacamePartnerActivity form = launch(BeacamePartnerActivity.class);
        type(form, R.id.name, "Cricket Club");
        type(form, R.id.email, "club@example.com");
        type(form, R.id.mobile, "9876543210");
        // The two address lines are joined with nothing between them, so "12 Main Road, " plus
        // "Sector 5" is stored as "12 Main Road, Sector 5".
        type(form, R.id.address1, "12 Main Road, ");
        type(form, R.id.address2, "Sector 5");
        type(form, R.id.city, "Pune");
        form.findViewById(R.id.btnPartner).performClick();
        waitFor(() -> !server.data.partners.isEmpty());
        Map<String, String> held = server.data.partners.get(0);
        // The request also records the sender's user id, here 1.
        assertEquals("Cricket Club club@example.com 9876543210 12 Main Road, Sector 5 Pune 1",
                String.join(" ", held.get("companyname"), held.get("email"), held.get("mobile"), held.get("address"), held.get("city"), held.get("user")));
        // After sending, the form starts itself again and shows a thank-you toast with the company
        // name.
        assertEquals(BeacamePartnerActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Thanks Cricket Club, your partner request is under review",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void partnerFormChecksEmailThenMobile() throws Exception {
        signIn("test@example.com", "Test@123");
        BeacamePartnerActivity form = launch(BeacamePartnerActivity.class);
        // With an empty email and a short mobile number, the email error comes first; the mobile
        // error appears only once the email is valid.
        type(form, R.id.mobile, "98765");
        form.findViewById(R.id.btnPartner).performClick();
        // `String.valueOf` turns a missing error into "null" rather than failing on a null.
        assertEquals("Please enter valid email", String.valueOf(((TextInputLayout) form.findViewById(R.id.email)).getError()));
        type(form, R.id.email, "club@example.com");
        form.findViewById(R.id.btnPartner).performClick();
        assertEquals("Please enter valid mobile number", String.valueOf(((TextInputLayout) form.findViewById(R.id.mobile)).getError()));
        assertTrue(server.data.partners.isEmpty());
    }

    @Test
    public void bountyCardsOpenBundledPagesAndShareTheCode() throws Exception {
        home("test@example.com", "Test@123");
        BountyActivity bounty = launch(BountyActivity.class);
        // The sheet starts hidden; tapping a card expands it and loads that card's bundled page.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, bounty.sheetBehavior.getState());
        bounty.findViewById(R.id.twitterCC).performClick();
        // Idling for a second lets the sheet finish expanding.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, bounty.sheetBehavior.getState());
        assertEquals("file:///android_asset/Bounty/twitter.html", shadowOf(bounty.webView).getLastLoadedUrl());
        // Opening the asset throws if the page the web view was given is not bundled.
        app.getAssets().open("Bounty/twitter.html").close();
        bounty.findViewById(R.id.shareWP).performClick();
        // The share button sends the user's own referral code.
        assertTrue(shared().contains("Use this referral code TEST1001"));
    }
}
