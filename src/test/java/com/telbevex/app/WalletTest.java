package com.telbevex.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.app.Activity.AccountsActivity;
import com.telbevex.app.Activity.MainActivity;
import com.telbevex.app.Activity.MyAccountActivity;
import com.telbevex.app.Activity.MyTransactionActivity;
import com.telbevex.app.Activity.TransactionActivityNew;
import com.telbevex.app.Activity.VerifyAccountActivity;
import com.telbevex.app.Activity.WithdrawActivity;
import com.telbevex.app.Extras.ApiClient;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.model.TransactionHistory;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class WalletTest extends AppTestBase {
    /**
     * Marks PAN and bank as verified on the server before sign-in, so the withdraw screens treat
     * the account as eligible. The record is returned so tests can read the winning balance
     * afterwards.
     */
    private StandInServer.User verifiedUser() {
        StandInServer.User u = server.user("test@example.com");
        u.pan_verify = 1;
        u.bank_verify = 1;
        return u;
    }

    /**
     * Launches the withdraw screen for one balance ("winning" or "commission" here), types the
     * amount and submits. It does not wait, so callers wait for the toast or for the screen to
     * finish.
     */
    private WithdrawActivity withdraw(String from, String amount) {
        WithdrawActivity w = launch(WithdrawActivity.class, new Intent(app, WithdrawActivity.class).putExtra("withdrawFrom", from));
        w.amountLayout.getEditText().setText(amount);
        w.withdrawButton.performClick();
        return w;
    }

    /**
     * Expects a toast whose custom view holds an R.id.text TextView. With no toast shown, the call
     * throws.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /**
     * Keeps the list order, so the result can be compared directly with List.of.
     */
    private static List<String> types(ArrayList<TransactionHistory> list) {
        return list.stream().map(TransactionHistory::getType).collect(Collectors.toList());
    }

    @Test
    public void verifiedUserWithdrawsWinningsFromTheAccountScreen() throws Exception {
        StandInServer.User u = verifiedUser();
        signIn("test@example.com", "Test@123");
        launch(MainActivity.class);
        // The splash starts the next screen, follow opens it, and its fab leads to
        // MyAccountActivity.
        follow(nextStarted()).findViewById(R.id.fab).performClick();
        MyAccountActivity account = (MyAccountActivity) follow(nextStarted());
        // The amount shows as the rupee sign, a space and the double as Java prints it, so 3000
        // appears as "₹ 3000.0".
        waitFor(() -> account.winningText.getText().toString().equals("\u20B9 3000.0"));

        account.findViewById(R.id.ll2withDrawCash).performClick();
        WithdrawActivity w = (WithdrawActivity) follow(nextStarted());
        assertEquals("\u20B9 3000.0", w.winningText.getText().toString());
        w.amountLayout.getEditText().setText("1000");
        w.withdrawButton.performClick();
        waitFor(w::isFinishing);
        assertEquals("Withdrawal request of \u20B91000 received", toastText());
        // 3000 minus the 1000 withdrawn leaves 2000 on the server. A delta of 0 makes this an
        // exact double comparison.
        assertEquals(2000, u.winning, 0);

        account.findViewById(R.id.cardView5).performClick();
        TransactionActivityNew history = (TransactionActivityNew) follow(nextStarted());
        waitFor(() -> history.withdrawalList != null);
        // The history holds only this withdrawal, since the seeded data has no other.
        assertEquals(1, history.withdrawalList.size());
        assertEquals(1000, history.withdrawalList.get(0).getAmount(), 0);
    }

    @Test
    public void accountShowsBalancesAndReferralsAsTheServerHoldsAfterAJoin() throws Exception {
        signIn("test@example.com", "Test@123");
        ApiInterface api = ApiClient.getClient(app).create(ApiInterface.class);
        // Builds an 11-player team. Indices 0 to 5 are the six IND players with the lowest credit,
        // and indices 6 to 10 are the five lowest-credit AUS players, each group in rising credit.
        // CreateTeam receives index 0 and index 10 as its last two arguments.
        List<String> ids = server.data.players.stream().filter(p -> p.team.equals("IND")).sorted(Comparator.comparingDouble(p -> p.credit)).limit(6).map(p -> p.id).collect(Collectors.toList());
        server.data.players.stream().filter(p -> p.team.equals("AUS")).sorted(Comparator.comparingDouble(p -> p.credit)).limit(5).forEach(p -> ids.add(p.id));
        // The team id from the first element of CreateTeam's reply is what JoinChallenge joins
        // with.
        int team = api.CreateTeam("1001", String.join(",", ids), "1", ids.get(0), ids.get(10)).execute().body().get(0).getTeamid();
        assertEquals("Contest joined", api.JoinChallenge("1001", "1", String.valueOf(team), "", 1).execute().body().get(0).getMessage());
        // The record is read after the join, so the expected balances include whatever the join
        // changed.
        StandInServer.User u = server.user("test@example.com");

        MyAccountActivity account = launch(MyAccountActivity.class);
        // The test waits for the referral count text to fill before reading any balance text.
        waitFor(() -> account.activeRefLevel1Text.getText().length() > 0);
        assertEquals("\u20B9 " + u.balance, account.balanceText.getText().toString());
        assertEquals("\u20B9 " + u.winning, account.winningText.getText().toString());
        assertEquals("\u20B9 " + u.bonus, account.bonusText.getText().toString());
        // The wallet total is balance plus winning plus commission with two decimals, while the
        // single balances keep Java's double form. A balance of 455.9 shows as "₹ 455.9".
        assertEquals(String.format("\u20B9 %.2f", u.balance + u.winning + u.commission), account.walletAmountText.getText().toString());
        assertEquals("\u20B9 455.9", account.balanceText.getText().toString());
        assertEquals("1", account.activeRefLevel1Text.getText().toString());
        assertEquals("0", account.inactiveRefLevel2Text.getText().toString());
        // The commission text has no space after the rupee sign, unlike the other amounts.
        assertEquals("\u20B90.0", account.totalCommissionText.getText().toString());
    }

    @Test
    public void tabsSplitTransactionsByKind() throws Exception {
        signIn("test@example.com", "Test@123");
        for (String type : new String[]{"Withdrawal", "Level 1 Commission", "Deposit Bonus"}) {
            StandInServer.Txn t = new StandInServer.Txn();
            // Ids continue on from the current list size. User 1 is the account whose history is
            // shown, so these three join the seeded three.
            t.id = server.data.txns.size() + 1;
            t.user = 1;
            t.type = type;
            t.amount = 10;
            t.date_time = "2024-02-01 10:00:00";
            server.data.txns.add(t);
        }
        TransactionActivityNew history = launch(TransactionActivityNew.class);
        waitFor(() -> history.viewPager.getAdapter() != null);
        // Each category list holds exactly one entry: three from the seeded data (Cash added,
        // Contest Joined, Contest Won) and the three added above.
        assertEquals(7, history.tabLayout.getTabCount());
        assertEquals(List.of("Cash added"), types(history.addedCashList));
        assertEquals(List.of("Contest Joined"), types(history.joiningList));
        assertEquals(List.of("Contest Won"), types(history.winningsList));
        assertEquals(List.of("Withdrawal"), types(history.withdrawalList));
        assertEquals(List.of("Level 1 Commission"), types(history.commissionList));
        assertEquals(List.of("Deposit Bonus"), types(history.bonusList));
        RecyclerView all = history.findViewById(R.id.transactionRv);
        waitFor(() -> all.getAdapter() != null);
        // The all-transactions list shows every entry from the six categories.
        assertEquals(6, all.getAdapter().getItemCount());
    }

    @Test
    public void withdrawalBeyondTheBalanceOrWithoutAmountIsRefused() throws Exception {
        StandInServer.User u = verifiedUser();
        signIn("test@example.com", "Test@123");
        WithdrawActivity empty = withdraw("winning", "");
        assertEquals("Please enter amount", empty.amountLayout.getError().toString());

        // 5000 is more than the 3000 in winnings, so the request is refused and the screen stays
        // open.
        WithdrawActivity tooMuch = withdraw("winning", "5000");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Insufficient winning balance", toastText());
        assertFalse(tooMuch.isFinishing());

        withdraw("commission", "1");
        waitFor(() -> toastText().equals("Insufficient commission balance"));
        // Nothing moved: winnings are still 3000, and the transaction count is still the seeded
        // three, so no refused request was recorded.
        assertEquals(3000, u.winning, 0);
        assertEquals(3, server.data.txns.size());
    }

    @Test
    public void unverifiedUserIsRoutedToVerification() throws Exception {
        // verifiedUser is not called, so the PAN and bank flags stay as the seeded data has them.
        signIn("test@example.com", "Test@123");
        AccountsActivity accounts = launch(AccountsActivity.class);
        assertEquals(View.GONE, accounts.withdrawButton.getVisibility());
        assertEquals(View.VISIBLE, accounts.verifyButton.getVisibility());
        assertEquals("Verify your account to be eligible to withdraw", accounts.withdrawNoteText.getText().toString());
        accounts.verifyButton.performClick();
        assertEquals(VerifyAccountActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A withdrawal started directly on the withdraw screen is refused too, not only hidden on
        // the accounts screen.
        withdraw("winning", "100");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Verify your account to withdraw", toastText());
        assertEquals(3000, server.user("test@example.com").winning, 0);
    }

    @Test
    public void myTransactionsListsTheServersTransactions() throws Exception {
        signIn("test@example.com", "Test@123");
        MyTransactionActivity mine = launch(MyTransactionActivity.class);
        waitFor(() -> mine.transactionList.getAdapter() != null);
        assertEquals(3, mine.transactionList.getAdapter().getItemCount());

        // Signing in again as the second account changes which transactions the next screen loads.
        // That account has none, so the empty layout replaces the list.
        signIn("ravi@example.com", "Ravi@123");
        MyTransactionActivity none = launch(MyTransactionActivity.class);
        waitFor(() -> none.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.transactionList.getVisibility());
    }
}
