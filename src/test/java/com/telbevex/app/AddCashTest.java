/*
 * Drives the add-cash flow end to end under Robolectric against the server from AppTestBase, with
 * each test starting from a location fix in Mumbai. Helpers sign in, open AddBalanceActivity and
 * wait for its razorpay row and offers, then click a payment row and follow started activities to
 * PaymentSuccess. The tests check the credited balance and bonus after a paid payment, the failed
 * view on every gateway when unpaid, and refusals for empty, zero or oversized amounts and
 * restricted or unknown location. They also check the promo list. PaymentGateway's paid flag is
 * reset after each test.
 */
package com.telbevex.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonParser;
import com.telbevex.app.Activity.AddBalanceActivity;
import com.telbevex.app.Activity.MainActivity;
import com.telbevex.app.Activity.MatchListActivity;
import com.telbevex.app.Activity.PromoOffersActivity;
import com.telbevex.app.Extras.PaymentSuccess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;


import stubs.payment.PaymentGateway;
import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AddCashTest extends AppTestBase {
    /**
     * Runs before every test, so each one starts with location permission granted and a fix at
     * latitude 19.07, longitude 72.87; tests that move elsewhere call at or inMumbai again.
     */
    @Before
    public void inMumbai() {
        at(19.07, 72.87);
    }

    /** The device's location fix, with the permission to read it. */
    private void at(double latitude, double longitude) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix is pushed through the shadowed LocationManager, so the app's next location query
        // gets these coordinates.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /**
     * Clears the gateway's paid flag, which setPaidForTest sets statically, so a paid result set
     * by one test never leaks into the next.
     */
    @After
    public void unpaid() {
        PaymentGateway.setPaidForTest(false);
    }

    /**
     * Blocks until the razorpay row is visible and offersContainer has at least one child, so
     * callers can click rows at once.
     */
    private AddBalanceActivity addBalance() throws Exception {
        signIn("test@example.com", "Test@123");
        AddBalanceActivity add = launch(AddBalanceActivity.class);
        waitFor(() -> add.razorpayLayout.getVisibility() == View.VISIBLE && add.offersContainer.getChildCount() > 0);
        return add;
    }

    private PaymentSuccess pay(View row) throws Exception {
        row.performClick();
        return paid();
    }

    /** The gateway screen the app opened, and its result. */
    private PaymentSuccess paid() throws Exception {
        // When the first started screen is a gateway screen rather than PaymentSuccess, following
        // it once more reaches PaymentSuccess; either way the result is cast to that type.
        Activity next = follow(nextStarted());
        PaymentSuccess result = (PaymentSuccess) (next instanceof PaymentSuccess ? next : follow(nextStarted()));
        // Waiting for either layout lets the same helper serve both paid and unpaid outcomes.
        waitFor(() -> result.successLayout.getVisibility() == View.VISIBLE || result.txnFailedView.getVisibility() == View.VISIBLE);
        return result;
    }

    /**
     * Reads the text view with id R.id.text inside the latest toast's view.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void paidPaymentCreditsTheAmountAndTheOffersBonus() throws Exception {
        signIn("test@example.com", "Test@123");
        launch(MainActivity.class);
        // Goes through home's fab and the ll1addCash row to reach AddBalanceActivity by real
        // navigation rather than a direct launch.
        follow(nextStarted()).findViewById(R.id.fab).performClick();
        follow(nextStarted()).findViewById(R.id.ll1addCash).performClick();
        AddBalanceActivity add = (AddBalanceActivity) follow(nextStarted());
        // Exactly one offer row is expected, and clicking it fills the amount field with 100.
        waitFor(() -> add.razorpayLayout.getVisibility() == View.VISIBLE && add.offersContainer.getChildCount() == 1);
        add.offersContainer.getChildAt(0).performClick();
        assertEquals("100", add.mAddMoney.getEditText().getText().toString());

        // Payment will succeed, but the last known GPS location is cleared first, so the click has
        // no fix to use yet.
        PaymentGateway.setPaidForTest(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        add.razorpayLayout.performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // After three idle seconds nothing has started, showing that the payment waits for a
        // location fix.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Supplying the Mumbai fix again lets the pending payment continue within a second.
        inMumbai();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PaymentSuccess result = paid();
        assertEquals(View.VISIBLE, result.successLayout.getVisibility());
        assertEquals("\u20B9 100", result.amountView.getText().toString());
        StandInServer.User u = server.user("test@example.com");
        // Balance goes from the 500 that the unpaid test sees unchanged to 600 after adding 100.
        assertEquals(600, u.balance, 0);
        assertEquals(100, u.bonus, 0);
        // Index 3 is the fourth transaction; the unpaid test shows three exist before any payment,
        // so this is the new entry.
        assertEquals("Cash added", server.data.txns.get(3).type);
        result.okButton.performClick();
        // Pressing OK on the result also finishes AddBalanceActivity, which is still held as add.
        assertEquals(true, add.isFinishing());
    }

    @Test
    public void unpaidPaymentShowsTheFailedViewOnEveryGateway() throws Exception {
        AddBalanceActivity add = addBalance();
        // The paytm, cashFree and upi rows are each tried with 200 while the gateway stays unpaid,
        // so every one must land on the failed view.
        for (View row : new View[]{add.paytmLayout, add.cashFreeLL, add.upiLL}) {
            add.mAddMoney.getEditText().setText("200");
            PaymentSuccess result = pay(row);
            assertEquals(View.VISIBLE, result.txnFailedView.getVisibility());
            assertEquals(View.GONE, result.successLayout.getVisibility());
        }
        // Neteller opens a form screen instead, whose amount and email fields are filled on its
        // window before its pay button is pressed.
        add.netellerLL.performClick();
        View neteller = follow(nextStarted()).getWindow().getDecorView();
        ((TextInputLayout) neteller.findViewById(R.id.netellerAmount)).getEditText().setText("300");
        ((TextInputLayout) neteller.findViewById(R.id.netellerEmail)).getEditText().setText("pay@example.com");
        PaymentSuccess result = pay(neteller.findViewById(R.id.btnPay));
        assertEquals(View.VISIBLE, result.txnFailedView.getVisibility());
        // After four failed payments the balance stays 500 and the transaction count stays three,
        // so no failed attempt is recorded.
        assertEquals(500, server.user("test@example.com").balance, 0);
        assertEquals(3, server.data.txns.size());
    }

    @Test
    public void emptyZeroOrOverTheCapAmountIsRefused() throws Exception {
        server.data.offers.clear();
        AddBalanceActivity add = addBalance();
        add.amountEdit.setText("100");
        // Pressing btnAddCash before any payment mode is chosen yields the payment-mode toast.
        add.btnAddCash.performClick();
        assertEquals("Please select payment mode", toastText());
        add.razorpayLayout.performClick();
        assertEquals("Please enter amount first", toastText());
        // 200001 is one over the 200000 cap, the smallest value that gets refused.
        add.mAddMoney.getEditText().setText("200001");
        add.cashFreeLL.performClick();
        assertEquals("Maximum amount allowed to add per transaction is Rs.200000 only.", toastText());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Zero is not refused at once the way the cap is; the test waits for this toast, which
        // states the range 1 to 200000.
        add.mAddMoney.getEditText().setText("0");
        add.paytmLayout.performClick();
        waitFor(() -> toastText().equals("Enter an amount from 1 to 200000"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Moving the fix to latitude 26.14, longitude 91.73 makes the upi click end in the
        // prohibited-region toast, and nothing starts.
        at(26.14, 91.73);
        add.mAddMoney.getEditText().setText("200");
        add.upiLL.performClick();
        waitFor(() -> toastText().equals("You cannot play the game as it is prohibited in your region"));
        assertNull(shadowOf(app).getNextStartedActivity());
        // Clearing the server's restricted setting lets the same click pass the region check; the
        // test only waits for the progress dialog to close.
        server.data.restricted = null;
        add.upiLL.performClick();
        waitFor(() -> !add.progressDialog.isShowing());
        // With the server stopped, the click must still end with the dialog hidden rather than
        // left showing.
        server.stop();
        add.upiLL.performClick();
        waitFor(() -> !add.progressDialog.isShowing());
        // With the permission denied, the callback for request code 101 gets a denial directly,
        // and the dialog must not stay up.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        add.upiLL.performClick();
        add.onRequestPermissionsResult(101, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(add.progressDialog.isShowing());
    }

    @Test
    public void promoOffersAreListed() throws Exception {
        server.data.promo.clear();
        // Each entry is parsed from a single-quoted string, which Gson's lenient JsonParser
        // accepts.
        for (String promo : new String[]{"{'promocode':'IPL100','amount':'500','expire':'2031-01-31','bonus':'100'}", "{'promocode':'WEEKEND','amount':'200','expire':'2031-02-28','bonus':'20'}"})
            server.data.promo.add(JsonParser.parseString(promo).getAsJsonObject());
        PromoOffersActivity promos = fromDrawer();
        waitFor(() -> promos.promoList.getAdapter() != null);
        assertEquals(2, promos.promoList.getAdapter().getCount());
        View row = promos.promoList.getAdapter().getView(1, null, promos.promoList);
        assertEquals("WEEKEND", ((TextView) row.findViewById(R.id.promocode)).getText().toString());
        // Row 1 is WEEKEND, whose amount 200 and bonus 20 render as the sentence shown.
        assertEquals("Add ₹200, get ₹20 bonus", ((TextView) row.findViewById(R.id.amount)).getText().toString());

        // With no promos, a fresh PromoOffersActivity shows noOfferText and hides the list.
        server.data.promo.clear();
        PromoOffersActivity none = fromDrawer();
        waitFor(() -> none.noOfferText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.promoList.getVisibility());
    }

    /** Home, then the drawer's Promo offers. */
    private PromoOffersActivity fromDrawer() throws Exception {
        signIn("test@example.com", "Test@123");
        launch(MainActivity.class);
        MatchListActivity home = (MatchListActivity) follow(nextStarted());
        // PerformIdentifierAction fires the nav_promo_tools item as if tapped, so the next started
        // activity is PromoOffersActivity.
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_promo_tools, 0);
        return (PromoOffersActivity) follow(nextStarted());
    }
}
