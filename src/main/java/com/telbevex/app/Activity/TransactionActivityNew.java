/*
 * Shows the user's wallet transactions split across seven tabs. onCreate sets up the header, back
 * arrow, tab bar and pager, fills a fifteen-day date array, and, if a connection is reported,
 * shows a blocking progress dialog and calls MyTransaction. That method fetches the list, sorts
 * each entry into a category list by matching its type text, and only then attaches a
 * SectionPagerAdapter whose fragments read those shared lists by tab position. A non-200 reply
 * opens a retry dialog, while a network failure only logs and closes the progress dialog.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Fragments.TransactionHistoryFragment;
import com.telbevex.app.R;
import com.telbevex.app.model.TransactionHistory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionActivityNew extends GeneralActivity {

    public String logTag="TransactionActivity";

    public ConnectionDetector connectionDetector;

    public GlobalVariables globalVariables;
    /**
     * Created only in onCreate when a connection is found; the callbacks in MyTransaction dismiss
     * it, so MyTransaction must not run before onCreate has set it.
     */
    public Dialog progressDialog;

    public static int navItemIndex = 0;

    /**
     * Holds today and the fourteen days before it, newest first, as "dd MMM yyyy" strings.
     */
    public String[] dates;

    /**
     * allTransactions is the raw response body and backs the All tab; the six category lists are
     * rebuilt empty on each successful reply before being filled.
     */
    public ArrayList<TransactionHistory> bonusList, addedCashList, winningsList, joiningList, commissionList, withdrawalList, allTransactions;

    /**
     * Sends the request asynchronously and handles the reply in the callback; the Retry button
     * calls this method again, so the whole classification can run more than once.
     */
    public void MyTransaction() {
        Call<ArrayList<TransactionHistory>> transactionHistory = apiImplementor.transactionList();
        transactionHistory.enqueue(new Callback<ArrayList<TransactionHistory>>() {
            @Override
            public void onResponse(Call<ArrayList<TransactionHistory>> call, Response<ArrayList<TransactionHistory>> response) {

                if (response.code() == 200) {

                    // The body goes straight into the All tab list without copying, so the All tab
                    // shows entries in the server's order.
                    allTransactions = response.body();

                    winningsList = new ArrayList<>();
                    addedCashList = new ArrayList<>();
                    withdrawalList = new ArrayList<>();
                    commissionList = new ArrayList<>();
                    bonusList = new ArrayList<>();
                    joiningList = new ArrayList<>();

                    // With an empty list no adapter is attached and the tabs stay empty, but the
                    // progress dialog is still dismissed below.
                    if (allTransactions.size() > 0) {
                        for (int i = 0; i < allTransactions.size(); i++) {
                            // 2 marks a type that belongs to no category tab
                            int txnType = 2;
                            // The tests run in order and the first match wins, so "Bonus Won"
                            // lands in winnings (3) because the "Won" test comes before the bonus
                            // test, and "Withdrew Bonus" lands in withdrawals (1); the contains
                            // tests ignore case, so "Won" also matches inside longer words.
                            if (StringUtils.equalsIgnoreCase(allTransactions.get(i).getType(), "Cash added") || StringUtils.equalsIgnoreCase(allTransactions.get(i).getType(), "Add Balance") || StringUtils.equalsIgnoreCase(allTransactions.get(i).getType(), "Deposited Cash")) {
                                txnType = 0;
                            } else if (StringUtils.equalsIgnoreCase(allTransactions.get(i).getType(), "Withdrawal") || StringUtils.containsIgnoreCase(allTransactions.get(i).getType(), "Withdrew")) {
                                txnType = 1;
                            } else if (StringUtils.equalsIgnoreCase(allTransactions.get(i).getType(), "winnings") || StringUtils.equalsIgnoreCase(allTransactions.get(i).getType(), "Contest Winning Amount") || StringUtils.containsIgnoreCase(allTransactions.get(i).getType(), "Won")) {
                                txnType = 3;
                            } else if (StringUtils.equalsIgnoreCase(allTransactions.get(i).getType(), "commission") || StringUtils.containsIgnoreCase(allTransactions.get(i).getType(), "Commission") || StringUtils.containsIgnoreCase(allTransactions.get(i).getType(), "Contest Profit")) {
                                txnType = 4;
                            } else if (StringUtils.equalsIgnoreCase(allTransactions.get(i).getType(), "bonus") || StringUtils.containsIgnoreCase(allTransactions.get(i).getType(), "Bonus") || StringUtils.equalsIgnoreCase(allTransactions.get(i).getType(), "User Login With Social Account") || StringUtils.equalsIgnoreCase(allTransactions.get(i).getType(), "User Verification")){
                                txnType = 5;
                            }else if(StringUtils.equalsIgnoreCase(allTransactions.get(i).getType(),"Contest Joining Fee") || StringUtils.containsIgnoreCase(allTransactions.get(i).getType(),"Joined")){
                                txnType = 6;
                            }
                            // Type 2 has no case here, so an unmatched transaction appears only in
                            // the All tab.
                            switch (txnType){
                                case 0:
                                    addedCashList.add(allTransactions.get(i));
                                    break;
                                case 1:
                                    withdrawalList.add(allTransactions.get(i));
                                    break;
                                case 3:
                                    winningsList.add(allTransactions.get(i));
                                    break;
                                case 4:
                                    commissionList.add(allTransactions.get(i));
                                    break;
                                case 5:
                                    bonusList.add(allTransactions.get(i));
                                    break;
                                case 6:
                                    joiningList.add(allTransactions.get(i));
                                    break;
                            }
                        }
                        // Linking before setting the adapter works because the TabLayout listens
                        // for adapter changes on the pager and then builds its tabs from
                        // getPageTitle.
                        tabLayout.setupWithViewPager(viewPager);
                        // A new adapter on each successful load gives fresh fragments bound to the
                        // newly built lists.
                        viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));

                    }
                    progressDialog.dismiss();

                } else {
                    AlertDialog.Builder bld = new AlertDialog.Builder(TransactionActivityNew.this);
                    bld.setTitle("Something went wrong");
                    // Not cancelable, so the user must pick Retry or Cancel; on Retry the progress
                    // dialog stays on screen while the request runs again.
                    bld.setCancelable(false);
                    bld.setMessage("Something went wrong, Please try again");
                    bld.setPositiveButton("Retry", (dialog, which) -> {
                        MyTransaction();
                    });
                    bld.setNegativeButton("Cancel", (dialog, which) -> {
                        progressDialog.dismiss();
                    });
                    bld.show();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<TransactionHistory>> call, Throwable t) {
                // Unlike the non-200 path, a failure offers no retry; the screen is left with
                // whatever tabs it already had.
                Log.i(logTag, t.toString());
                progressDialog.dismiss();

            }
        });
    }

    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Maps seven fixed pager positions to lists and titles; getItem and getPageTitle must keep the
     * same order, and any position from 6 up falls through to Bonus.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {

        public SectionPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment around the list reference; the state adapter may
            // destroy and rebuild pages as the user swipes, and the rebuilt page reads the same
            // list again.
            if (position == 0) {
                return new TransactionHistoryFragment(allTransactions);
            } else if (position == 1) {
                return new TransactionHistoryFragment(addedCashList);
            } else if (position == 2) {
                return new TransactionHistoryFragment(joiningList);
            } else if (position == 3) {
                return new TransactionHistoryFragment(winningsList);
            } else if (position == 4) {
                return new TransactionHistoryFragment(withdrawalList);
            } else if (position == 5){
                return new TransactionHistoryFragment(commissionList);
            } else {
                return new TransactionHistoryFragment(bonusList);
            }
        }

        @Override
        public int getCount() {
            // All plus six categories; the tab order differs from the txnType numbers, for example
            // Joining is tab 2 but type 6.
            return 7;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "All";
                case 1:
                    return "Added Cash";
                case 2:
                    return "Joining";
                case 3:
                    return "Winning";
                case 4:
                    return "Withdrawal";
                case 5:
                    return "Commission";
                default:
                    return "Bonus";
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_slider_style);
        connectionDetector = new ConnectionDetector(getApplicationContext());
        // The cast requires the application object to be a GlobalVariables instance, otherwise it
        // throws ClassCastException at startup.
        globalVariables = (GlobalVariables) getApplicationContext();
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText("My Transactions");
        // Loads the font from assets each time the screen is created; createFromAsset throws if
        // the file is absent.
        tvTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(v -> onBackClicked(v));
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.vp);
        dates = new String[15];
        DateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
        Calendar currentDate = Calendar.getInstance();
        // Adding zero days leaves the calendar at the current moment, so dates[0] is today.
        currentDate.add(Calendar.DAY_OF_YEAR, 0);
        Date date = currentDate.getTime();
        String todayFormatedDate = targetFormat.format(date);
        dates[0] = todayFormatedDate;
        // Each pass steps back one day before formatting, so dates[1] is yesterday and dates[14]
        // is fourteen days ago; Calendar handles month and year rollover.
        for (int i = 1; i < 15; i++) {
            currentDate.add(Calendar.DAY_OF_YEAR, -1);
            date = currentDate.getTime();
            String formatedDate = targetFormat.format(date);
            dates[i] = formatedDate;
        }
        for (int i = 0; i < 15; i++) {
            Log.i("date is", dates[i]);
        }
        // Without a connection no dialog is created and no request is sent, so the pager is never
        // given an adapter.
        if (connectionDetector.isConnectingToInternet()) {
            progressDialog = new Dialog(this);
            // A transparent window background leaves only the progress_bg layout visible.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.show();
            MyTransaction();
        }
    }

    /**
     * The back arrow closes the activity the same way as finish, returning to the previous screen.
     */
    private void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onResume() {
        // Nothing is refetched on resume; the list loads only once per creation or on Retry.
        super.onResume();

    }
}
