/*
 * Lets the user pick a start day and an end day and fetches affiliate figures for that range.
 * pickDate writes a yyyy-MM-dd string into whichever text view was tapped. The history button
 * checks that both dates are filled and that a connection exists, shows a progress dialog that
 * cannot be cancelled, and sends the request through startAffiliateUsersRequest.
 * AffiliateUsersCallback handles the reply: it reads this activity's public text views and
 * progressDialog directly, and its retry listeners re-enter through the same static method.
 */
package com.telbevex.app.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.affiliate_users_getSet;
import com.telbevex.app.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;

public class AffialiteCommisionActivity extends GeneralActivity {

    public TextView startDateText, endDateText, matchesText, teamJoinText, depositText, winningText, affiliateBalanceText;
    public Button historyButton;
    /**
     * Shared with AffiliateUsersCallback and its four dialog listeners, all of which dismiss it.
     */
    public Dialog progressDialog;
    public ConnectionDetector connectionDetector;
    public RequestQueue requestQueue;
    /**
     * Supplies the user id sent with each affiliate request.
     */
    public UserSessionManager sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affialite_commision);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView idTitle = (TextView) this.findViewById(R.id.title);
        idTitle.setText("Affiliate Data");

        connectionDetector = new ConnectionDetector(this);
        sessionManager = new UserSessionManager(this);
        requestQueue = Volley.newRequestQueue(this);

        startDateText = (TextView) findViewById(R.id.startDate);
        endDateText = (TextView) findViewById(R.id.endDate);
        matchesText = (TextView) findViewById(R.id.numMatches);
        teamJoinText = (TextView) findViewById(R.id.teamJoin);
        depositText = (TextView) findViewById(R.id.depositAmount);
        winningText = (TextView) findViewById(R.id.winningAmount);
        affiliateBalanceText = (TextView) findViewById(R.id.affiliateBalance);
        historyButton = (Button) findViewById(R.id.btnPlayingHistory);

        //get affiliate users list
        historyButton.setOnClickListener(view -> {
            // Empty text means no date has been picked yet. The start date is checked before the
            // end date, and the order of the two dates is never compared.
            if (startDateText.getText().toString().equals("")) {
                Toast.makeText(AffialiteCommisionActivity.this, "Please select start Date first", Toast.LENGTH_SHORT).show();
            } else if (endDateText.getText().toString().equals("")) {
                Toast.makeText(AffialiteCommisionActivity.this, "Please select end Date first", Toast.LENGTH_SHORT).show();
            } else {
                // Without a connection the tap does nothing and shows no message.
                if (connectionDetector.isConnectingToInternet()) {
                    progressDialog = new Dialog(AffialiteCommisionActivity.this);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progress_bg);
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // Inside this lambda, this is the activity itself. The dates are read once
                    // here and carried by the callback, so a retry reuses them even if the fields
                    // change in the meantime.
                    startAffiliateUsersRequest(this, startDateText.getText().toString(), endDateText.getText().toString() );
                }

            }
        });

        //select date
        startDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //call the date function
                pickDate(startDateText);
            }
        });

        endDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //call the date function
                pickDate(endDateText);
            }
        });
    }

    /**
     * Opens a date picker preset to today. On confirm it writes the chosen day into dateText in
     * yyyy-MM-dd form, the format sent to the server.
     */
    public void pickDate(final TextView dateText){
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog datePickerDialog = new DatePickerDialog(AffialiteCommisionActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, hence month+1. The string is parsed as MM/dd/yyyy
                // and reformatted, so month index 0 and day 7 come out as 01 and 07, with the year
                // placed first.
                String setDate = month+1 + "/" + dayOfMonth + "/" + year;
                String strrDate = null;
                try {
                    Date date = new SimpleDateFormat("MM/dd/yyyy").parse(setDate);
                    DateFormat eDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    strrDate = eDateFormat.format(date);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // If parsing threw, strrDate stays null and null is what gets set.
                dateText.setText(strrDate);
            }
        },year,month,day);
        // Caps the picker at one second before the current time, so no future day can be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis()-1000);
        datePickerDialog.setTitle("Select Date");
        datePickerDialog.setCancelable(false);
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){

            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });
        //set monday as the first day
        datePickerDialog.getDatePicker().setFirstDayOfWeek(Calendar.MONDAY);
        datePickerDialog.show();
    }

    /**
     * Static entry point used by the retry listeners, which hold only the callback and reach the
     * activity through it.
     */
    public static void startAffiliateUsersRequest(AffialiteCommisionActivity a, String startDate, String endDate) {
        a.requestAffiliateUsers(startDate,endDate);
    }

    public final void requestAffiliateUsers(String startDate, String endDate) {

        // Each call builds a new callback holding the dates, so a retry creates a fresh callback
        // the same way.
        Call<ArrayList<affiliate_users_getSet>> call = apiImplementor.AffiliateUsers(sessionManager.getUserId(), startDate, endDate);
        call.enqueue(new AffiliateUsersCallback(this, startDate, endDate));
    }
}
