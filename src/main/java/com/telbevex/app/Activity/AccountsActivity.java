/*
 * Displays the user's wallet. onCreate binds the header, the amount fields and four navigation
 * buttons, and swaps the withdraw button for the verify button when the session says the user is
 * unverified. Each onResume with a connection shows a progress dialog that cannot be cancelled and
 * calls MyWallet. Its Retrofit callback fills the amounts from the first wallet record, copies
 * them into the session and closes the dialog; a non-200 reply instead offers Retry or Cancel. The
 * progressDialog field is shared by onResume and every callback path.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.GetSet.WalletGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountsActivity extends GeneralActivity  {

    public TextView balanceText,winningText,transactionsText,totalBalanceText,
            bonusText,withdrawNoteText,addCashButton,withdrawButton,verifyButton;

    /**
     * Holds the last server reply; only its first element is ever read.
     */
    public ArrayList<WalletGetSet> walletList;
    public String logTag = "Wallet";
    /**
     * Replaced on each onResume; the callback dismisses whichever instance is current at that
     * moment.
     */
    public Dialog progressDialog;
    public ConnectionDetector connectionDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts);

        //connection detector class
        connectionDetector = new ConnectionDetector ( getApplicationContext () );

        //ID mapping
        TextView idTitle   = (TextView) this.findViewById(R.id.title);
        idTitle.setText("My Account");
        Typeface type = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
        idTitle.setTypeface(type);

        findViewById(R.id.back).setOnClickListener (v -> onBackClicked(v));

        transactionsText = (TextView) findViewById(R.id.myTrsancations);
        balanceText = (TextView) findViewById(R.id.untilizedCash);
        winningText = (TextView) findViewById(R.id.winning);
        bonusText = (TextView) findViewById(R.id.bonus);
        totalBalanceText = (TextView) findViewById(R.id.totalBalance);
        withdrawNoteText = (TextView) findViewById(R.id.withdrawText);
        addCashButton = (TextView) findViewById(R.id.btnAddCash);
        withdrawButton = (TextView) findViewById(R.id.btnWithdraw);
        verifyButton = (TextView) findViewById(R.id.btnVerify);

        addCashButton.setOnClickListener (v -> openAddBalance(v));
        transactionsText.setOnClickListener (v -> openTransactions(v));
        withdrawButton.setOnClickListener (v -> openWithdraw(v));
        verifyButton.setOnClickListener (v -> openVerify(v));

        //Check if user is verified or not..
        if(!session.isUserVerified()) {
            verifyButton.setVisibility(View.VISIBLE);
            withdrawButton.setVisibility(View.GONE);
            withdrawNoteText.setText("Verify your account to be eligible to withdraw");
            withdrawNoteText.setTextSize(13);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes on every return to the foreground, such as coming back from add cash or
        // withdraw, so the shown balances follow changes made there. Without a connection nothing
        // is requested and the fields keep their previous text.
        if (connectionDetector.isConnectingToInternet())
        {
            // Closing the old dialog first stops repeated resumes from stacking several spinners.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            progressDialog = new Dialog(AccountsActivity.this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_bg);
            // Not cancelable, so only the callback's dismiss calls remove it.
            progressDialog.setCancelable(false);
            progressDialog.show();

            MyWallet();
        }
    }

    /*Fetches the data from server of current wallet*/
    public void MyWallet() {
        Call<ArrayList<WalletGetSet>> call = apiImplementor.wallet();
        call.enqueue(new Callback<ArrayList<WalletGetSet>>() {
            @Override
            public void onFailure(Call<ArrayList<WalletGetSet>> call, Throwable t) {
                // A transport failure only logs and hides the spinner; this path offers no retry.
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }
            @Override
            public void onResponse(Call<ArrayList<WalletGetSet>> call, Response<ArrayList<WalletGetSet>> response) {
              if(response.code()==200) {
                  walletList = response.body();
                  // Every displayed amount comes from element 0 of the returned list.
                  balanceText.setText("₹ " + walletList.get(0).getBalance());
                  winningText.setText("₹ " + walletList.get(0).getWinning());
                  bonusText.setText("₹ " + walletList.get(0).getBonus());
                  // The shown total is balance plus winning: a balance of 100 and winning of 50
                  // shows ₹ 150, and bonus is not added. The session's wallet amount on the next
                  // line comes from the server's total field instead.
                  totalBalanceText.setText("₹ " + (walletList.get(0).getBalance() + walletList.get(0).getWinning()));
                  session.setWallet_amount (String.valueOf(walletList.get ( 0 ).getTotalamount()  ) );
                  session.setWinningAmount ( String.valueOf(walletList.get ( 0 ).getWinning() ));
                  session.setUnutilizedAmount(String.valueOf(walletList.get(0).getBalance()));
                  progressDialog.dismiss();

              } else {
                  // The spinner stays up on this path; Retry sends another request behind it and
                  // Cancel removes it.
                  Log.i(logTag, "Responce code " + response.code());
                  AlertDialog.Builder builder = new AlertDialog.Builder(AccountsActivity.this);
                  builder.setTitle("Something went wrong");
                  builder.setCancelable(false);
                  builder.setMessage("Something went wrong, Please try again");

                  // retry and cancel buttons
                  builder.setPositiveButton("Retry", (dialog, which) -> retryRequest(dialog, which));
                  builder.setNegativeButton("Cancel", (dialog, which) -> cancelRequest(dialog, which));
                  builder.show();
              }
            }

            // Re-runs the same request; the progress dialog that is still showing gets dismissed
            // by that request's callback.
            private void retryRequest(DialogInterface dialog, int which) {
                MyWallet();
            }

            private void cancelRequest(DialogInterface dialog, int which) {
                progressDialog.dismiss();
            }
        });
    }

    //Back button click
    private void onBackClicked (View v) {
            finish ();
    }

    //Open add balance activity
    private void openAddBalance(View v) {
        startActivity(new Intent(AccountsActivity.this, AddBalanceActivity.class));
    }

    private void openTransactions(View v) {
        startActivity(new Intent(AccountsActivity.this, TransactionActivityNew.class));
    }

    private void openWithdraw(View v) {
        startActivity(new Intent(AccountsActivity.this, WithdrawActivity.class));
    }

    private void openVerify(View v) {
        startActivity(new Intent(AccountsActivity.this, VerifyAccountActivity.class));
    }

}
