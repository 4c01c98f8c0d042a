/*
 * Lists referral rewards (referred users, days, price) and lets the user claim one. Each row's
 * claim status decides which of the claim button, the claimed mark and the Processing label is
 * visible. A claim goes from a confirm dialog to a non-cancelable progress dialog kept in
 * progressDialog, then to Claim. Claim sends the user id and reward id through ApiInterface and
 * shows the server's message. A successful claim sets that row's status to 0 and refreshes the
 * list.
 */
package com.telbevex.app.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.RewardsListGetSet;
import com.telbevex.app.GetSet.msgStatusGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

import cn.pedant.SweetAlert.SweetAlertDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardListAdapter extends BaseAdapter {
    public String logTag = "Wallet";
    public ApiInterface apiInterface;
    public UserSessionManager sessionManager;
    /**
     * Shared by getView and Claim. The confirm handler stores the dialog here before calling
     * Claim, and Claim's callbacks dismiss whatever this field holds, so a second claim started
     * before the first returns replaces it.
     */
    public Dialog progressDialog;
    /**
     * Holds the most recent server reply from Claim. Only its first element is ever read.
     */
    public ArrayList<msgStatusGetSet> messages;
    public ArrayList<RewardsListGetSet> rewards;
    public Context context;

    /**
     * The session manager and API interface come from the caller, so every row's claim uses the
     * same user id and client.
     */
    public RewardListAdapter(Context context, UserSessionManager sessionManager, ApiInterface apiInterface, ArrayList<RewardsListGetSet> rewards) {
        this.context = context;
        this.sessionManager = sessionManager;
        this.apiInterface = apiInterface;
        this.rewards = rewards;
    }

    @Override
    public int getCount() {
        return rewards.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh row is inflated on every call. Visibility is set explicitly in each branch below
        // because the layout's defaults are not relied on.
        view = layoutInflater.inflate(R.layout.reward_list_item, null);

        TextView num = (TextView) view.findViewById(R.id.num);
        TextView time = (TextView) view.findViewById(R.id.time);

        TextView price = (TextView) view.findViewById(R.id.price);
        TextView Processing = (TextView) view.findViewById(R.id.Processing);

        TextView btnClaim = (TextView) view.findViewById(R.id.btnClaim);
        ImageView claimed = (ImageView) view.findViewById(R.id.claimed);

        num.setText(String.valueOf(rewards.get(position).getReferdusers()));
        time.setText(rewards.get(position).getDays() + " Days");

        price.setText("\u20B9 " + rewards.get(position).getPrice());

        // Status picks one state per row: 0 hides all three controls, 1 shows the claim button, 2
        // shows the claimed mark, and any other value such as 3 shows Processing.
        if (rewards.get(position).getClaimstatus() == 0) {
            btnClaim.setVisibility(View.GONE);
            claimed.setVisibility(View.GONE);
            Processing.setVisibility(View.GONE);
        } else if (rewards.get(position).getClaimstatus() == 1) {
            btnClaim.setVisibility(View.VISIBLE);
            claimed.setVisibility(View.GONE);
            Processing.setVisibility(View.GONE);
        } else if (rewards.get(position).getClaimstatus() == 2) {
            btnClaim.setVisibility(View.GONE);
            claimed.setVisibility(View.VISIBLE);
            Processing.setVisibility(View.GONE);
        } else {
            btnClaim.setVisibility(View.GONE);
            claimed.setVisibility(View.GONE);
            Processing.setVisibility(View.VISIBLE);

        }

        btnClaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Claiming needs confirmation first. Cancel only closes this dialog, and no
                // request is sent.
                final SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
                dialog.setTitle("Claim Reward");
                dialog.setContentText("Are you sure, you want to claim it");
                dialog.setConfirmButton("Claim It", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // The progress dialog is non-cancelable, so Back cannot remove it while
                        // the request runs. Only Claim's callbacks or the Cancel choice after an
                        // error dismiss it.
                        progressDialog = new Dialog(context);
                        progressDialog.getWindow().setBackgroundDrawable(
                                new ColorDrawable(Color.TRANSPARENT));
                        progressDialog.setContentView(R.layout.progress_bg);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        // The reward id is stored as text and must be a decimal integer string, or
                        // parseInt throws before any request is sent.
                        Claim(Integer.parseInt(rewards.get(position).getRewardid()), position);
                    }
                });
                dialog.setCancelButton("Cancel", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });


        return view;

    }

    /**
     * Enqueues the claim asynchronously. Retrofit on Android delivers these callbacks on the main
     * thread, which is why they can show dialogs and call notifyDataSetChanged directly.
     */
    public void Claim(int id, final int position) {
        Log.i("userid", sessionManager.getUserId());
        Log.i("rewardid", String.valueOf(id));
        apiInterface.ClaimReward(sessionManager.getUserId(), id).enqueue(new Callback<ArrayList<msgStatusGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<msgStatusGetSet>> call, final Response<ArrayList<msgStatusGetSet>> response) {

                Log.i(logTag, "Number of movies received: " + "complete");
                Log.i(logTag, "Number of movies received: " + response.toString());
                // Only code 200 counts as a reply, so 201 or 500 both take the retry path below.
                if (response.code() == 200) {

                    Log.i(logTag, "Number of movies received: " + response.body().size());
                    progressDialog.dismiss();
                    messages = response.body();

                    // Success is decided only by the first message's status being "1". An empty
                    // reply list throws here.
                    if (messages.get(0).getStatus().equals("1")) {

                        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                        sweetAlertDialog.setCancelable(false);
                        // The status is reset in the dismiss listener, not straight away, so the
                        // row changes only after the user closes the success dialog. Status 0 then
                        // hides all three controls.
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                rewards.get(position).setClaimstatus(0);
                                notifyDataSetChanged();
                            }
                        });
                        sweetAlertDialog.setContentText(messages.get(0).getMsg());
                        sweetAlertDialog.show();
                    } else {
                        // Any other status shows the server message in an error dialog and
                        // leaves the row unchanged.
                        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                        sweetAlertDialog.setCancelable(false);

                        sweetAlertDialog.setContentText(messages.get(0).getMsg());
                        sweetAlertDialog.show();

                    }

                } else {
                    // On a non-200 code the progress dialog stays on screen. Retry sends the same
                    // id and position again, and a later 200 reply dismisses it; Cancel dismisses
                    // it directly.
                    Log.i(logTag, "Responce code " + response.code());
                    android.app.AlertDialog.Builder mBuilder = new android.app.AlertDialog.Builder(context);
                    mBuilder.setTitle("Something went wrong");
                    mBuilder.setCancelable(false);
                    mBuilder.setMessage("Something went wrong, Please try again");
                    mBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Claim(id, position);
                        }
                    });
                    mBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            progressDialog.dismiss();
                        }
                    });
                    mBuilder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<msgStatusGetSet>> call, Throwable t) {
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
                SweetAlertDialog errorDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                errorDialog.setContentText("Something went wrong, Please try again");
                errorDialog.show();

            }
        });

    }
}
