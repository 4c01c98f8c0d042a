/*
 * Handles the affiliate figures reply for AffialiteCommisionActivity. Both outcomes first dismiss
 * the activity's progress dialog. A usable reply fills five text views from the first list
 * element. A transport failure or an unusable reply shows an alert whose Retry listener re-sends
 * with the stored dates and whose Cancel listener closes the activity. The two paths use separate
 * listener classes that behave the same.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.util.Log;

import com.telbevex.app.GetSet.affiliate_users_getSet;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AffiliateUsersCallback implements Callback<ArrayList<affiliate_users_getSet>> {

  public final AffialiteCommisionActivity activity;
  /**
   * Kept so the retry listeners can re-send exactly the same range.
   */
  public final String startDate;
  public final String endDate;

  public AffiliateUsersCallback(AffialiteCommisionActivity a, String start, String end) {
    activity = a;
    startDate = start;
    endDate = end;
  }


  @Override
  public void onFailure(Call<ArrayList<affiliate_users_getSet>> call, Throwable t) {
    activity.progressDialog.dismiss();
    // t.getMessage() may be null; String.valueOf turns that into the text null for the log.
    Log.i("exception", String.valueOf(t.getMessage()));
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setMessage("Something went wrong, Please try again");

    // retry and cancel buttons
    builder.setPositiveButton("Retry", new FailureRetryListener(this));
    builder.setNegativeButton("Cancel", new FailureCancelListener(this));
    builder.show();

  }

  @Override
  public void onResponse(Call<ArrayList<affiliate_users_getSet>> call, Response<ArrayList<affiliate_users_getSet>> response) {
    activity.progressDialog.dismiss();

    Log.i("Success", response.toString());

    // Any code but 200, or a 200 without data, offers retry or cancel. Transport errors arrive in onFailure instead.
    if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {

      ArrayList<affiliate_users_getSet> list = response.body();
      // Only element 0 is read; any further elements are ignored.
      activity.matchesText.setText(list.get(0).getMatches());
      activity.teamJoinText.setText(list.get(0).getTeams());
      activity.depositText.setText(list.get(0).getDeposit());
      activity.winningText.setText(list.get(0).getWinning());
      activity.affiliateBalanceText.setText(list.get(0).getAffiliatebalance());

    } else {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setMessage("Something went wrong, Please try again");

      // retry and cancel buttons
      builder.setPositiveButton("Retry", new ResponseRetryListener(this));
      builder.setNegativeButton("Cancel", new ResponseCancelListener(this));
      builder.show();
    }

  }
}
