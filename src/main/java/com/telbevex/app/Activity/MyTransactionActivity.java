/*
 * Lists the account's wallet transactions. onCreate sets up the views and fonts and builds fifteen
 * day labels, which are only logged. When online, it shows a blocking progress dialog and requests
 * the transaction history once. A 200 reply with entries fills the RecyclerView through
 * TransactionAdapter. Any other reply shows the empty layout instead, and a network failure only
 * logs and closes the dialog.
 */
package com.telbevex.app.Activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.app.Adapter.TransactionAdapter;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.R;
import com.telbevex.app.model.TransactionHistory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTransactionActivity extends GeneralActivity
{
    public RecyclerView transactionList;
    public RecyclerView.LayoutManager layoutManager;
    public LinearLayout emptyLayout;
    public GlobalVariables globalVariables;
    public ConnectionDetector connectionDetector;
    public Dialog progressDialog;

    public TextView creditText;
    /**
     * Used as the log tag when the transaction request fails.
     */
    public String walletLabel="Wallet";
    public TextView debitText;
    /**
     * Fifteen "dd MMM yyyy" labels run from today back fourteen days. dates[0] is today, dates[1]
     * is yesterday, and dates[14] is fourteen days ago.
     */
    public String[] dates;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_transaction);

        connectionDetector=new ConnectionDetector(getApplicationContext());
        globalVariables=(GlobalVariables)getApplicationContext();

        TextView title=(TextView)findViewById(R.id.title);
        title.setText("My Transactions");
        title.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Regular.ttf"));

        ImageView backButton=(ImageView)findViewById(R.id.back);
        backButton.setOnClickListener(this::onTransactionBackClicked);

        transactionList=(RecyclerView)findViewById(R.id.transactionList);
        layoutManager=new LinearLayoutManager(MyTransactionActivity.this);
        transactionList.setLayoutManager(layoutManager);

        emptyLayout=(LinearLayout)findViewById(R.id.noTransactionLL);

        creditText=(TextView)findViewById(R.id.credit);
        debitText=(TextView)findViewById(R.id.debit);
        creditText.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Regular.ttf"));
        debitText.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Regular.ttf"));

        TextView t1=(TextView)findViewById(R.id.t1);
        t1.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Regular.ttf"));

        TextView t2=(TextView)findViewById(R.id.t2);
        t2.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Regular.ttf"));

        TextView t3=(TextView)findViewById(R.id.t3);
        t3.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Regular.ttf"));

        dates=new String[15];
        // Month names come out in the device's default locale.
        SimpleDateFormat dateFormat=new SimpleDateFormat("dd MMM yyyy");
        Calendar cal = Calendar.getInstance();
        // Adding zero days leaves the calendar at the current moment, so dates[0] is today.
        cal.add(Calendar.DAY_OF_YEAR, 0);
        Date d1=cal.getTime();

        dates[0]=dateFormat.format(d1);
        // Each pass steps the same calendar back one day. Calendar rolls the month and year
        // correctly across boundaries.
        for(int i=1;i<15;i++)
        {
            cal.add(Calendar.DAY_OF_YEAR, -1);
            Date d2=cal.getTime();
            dates[i]=dateFormat.format(d2);
        }

        for(int i=0;i<15;i++)
        {
            Log.i("date is",dates[i]);
        }


        // When offline, no request is made and neither the list nor the empty layout changes.
        if(connectionDetector.isConnectingToInternet())
        {
            progressDialog = new Dialog(MyTransactionActivity.this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.show();
            apiImplementor.allTransacations().enqueue(new Callback<ArrayList<TransactionHistory>>()
            {
                @Override
                public void onResponse(Call<ArrayList<TransactionHistory>> call, Response<ArrayList<TransactionHistory>> response)
                {
                    // The dialog is dismissed first, so it closes on both the success and the
                    // empty branch.
                    progressDialog.dismiss();
                    // The && short-circuits, so body() is read only for a 200 reply. A non-200
                    // code is shown the same way as an empty history.
                    if(response.code()==200 && response.body().size()>0)
                    {
                        transactionList.setAdapter(new TransactionAdapter(MyTransactionActivity.this, response.body()));
                    }
                    else
                    {
                        transactionList.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<TransactionHistory>> call, Throwable t)
                {
                    // On a network failure, the list is left as laid out, without the empty
                    // layout.
                    Log.i(walletLabel, t.toString());
                    progressDialog.dismiss();
                }
            });
        }
    }

    private void onTransactionBackClicked(View v)
    {
        finish();
    }



    @Override
    public void onResume() {
        super.onResume();
    }
}
