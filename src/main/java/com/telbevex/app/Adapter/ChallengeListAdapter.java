/*
 * Binds each contest in a list to a row view showing prize, winner count, entry fee, fill level
 * and tags, and handles taps on the row. Tapping join on a contest not yet joined shows a blocking
 * progress dialog. CheckOffer then fetches offers and hands off to MyTeams, which loads the user's
 * teams for that contest and picks the next screen from how many teams are still unselected.
 * Tapping join on an already-joined contest shares an invite text instead. The dialog, the fetched
 * lists and entryFeeText are fields written by a tap or callback and read by later callbacks, so a
 * newer join tap overwrites them.
 */
package com.telbevex.app.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.app.Activity.ChooseTeamActivity;
import com.telbevex.app.Activity.CreateTeamActivity;
import com.telbevex.app.Activity.DetailsActivity;
import com.telbevex.app.Activity.JoinContestActivity;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.ExpandableHeightListView;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.MyTeamsGetSet;
import com.telbevex.app.GetSet.OffersGetSet;
import com.telbevex.app.GetSet.challengesGetSet;
import com.telbevex.app.GetSet.priceCardGetSet;
import com.telbevex.app.GetSet.status_txn_getSet;
import com.telbevex.app.PayTM.MerchantActivity;
import com.telbevex.app.PayUmoney.RozorPayPayMentGateWay;
import com.telbevex.app.R;
import com.telbevex.app.model.AllOffer;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChallengeListAdapter extends BaseAdapter {

    /**
     * Entry fee of the contest whose join button was tapped last, as text. It is cleared on every
     * join tap, filled only on the non-invite path, and sent to JoinContestActivity when exactly
     * one team is free.
     */
    public String entryFeeText = "";
    public Context context;
    public ArrayList<challengesGetSet> challenges;
    public GlobalVariables globalVariables;
    public View rootView;
    /**
     * Blocking dialog created on each non-invite join tap in getView. The network callbacks
     * dismiss it, so they rely on a join tap having set it first.
     */
    public Dialog progressDialog;
    public UserSessionManager sessionManager;
    /**
     * Reply list from the last successful Payment request; only index 0 is read.
     */
    public ArrayList<status_txn_getSet> statusTransactions;
    /**
     * Teams returned by the last successful MyTeams call, in server order.
     */
    public ArrayList<MyTeamsGetSet> myTeams;
    /**
     * Offers from the last CheckOffer reply whose status was 1; replies with any other status
     * leave the old value.
     */
    public ArrayList<OffersGetSet> offers;
    public ApiInterface apiInterface;
    public ConnectionDetector connectionDetector;
    public String logTag = "dialog";

    /**
     * globalVariables and connectionDetector are not set here; getView fills them when a row is
     * drawn, and challenges comes from update.
     */
    public ChallengeListAdapter(Context c, UserSessionManager sessionManager, ApiInterface iApiInterface) {
        context = c;
        this.sessionManager = sessionManager;
        apiInterface = iApiInterface;
    }

    /**
     * First step of the join flow. On an HTTP 200 it always continues to MyTeams, whether or not
     * the status was 1. pos indexes challenges and is passed unchanged through retries.
     */
    public void CheckOffer(final int pos) {
        Call<AllOffer> call = apiInterface.offers();
        call.enqueue(new Callback<AllOffer>() {
            @Override
            public void onResponse(Call<AllOffer> call, Response<AllOffer> response) {
                Log.i(logTag, "Number of movies received: complete");
                Log.i(logTag, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    AllOffer allOffer = response.body();
                    // A status other than 1 keeps the previous offers list but still proceeds to
                    // the teams step.
                    if (allOffer.getStatus() == 1) {
                        Log.i(logTag, "Number of movies received: " + allOffer.toString());
                        offers = allOffer.getData();
                    }
                    MyTeams(pos);

                } else {
                    // Any non-200 code shows a non-cancelable retry prompt. The progress dialog
                    // stays up behind it until Cancel or a later step closes it.
                    Log.i(logTag, "Responce code " + response.code());
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

                    // Setting Dialog Title
                    alertDialog.setTitle("Something went wrong");
                    alertDialog.setCancelable(false);
                    // Setting Dialog Message
                    alertDialog.setMessage("Something went wrong, Please try again");

                    // Setting Positive "Retry" Button
                    alertDialog.setPositiveButton("Retry",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // Retry restarts the chain from the offers request for the
                                    // same row.
                                    CheckOffer(pos);
                                }
                            });

                    // Setting Negative "Cancel" Button
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<AllOffer> call, Throwable t) {
                // A network or parse failure only logs and closes the progress dialog; the user
                // gets no prompt and stays on the list.
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Loads the user's teams for the current match key and this contest's id, counts how many are
     * already selected, and routes on the number left over.
     */
    public void MyTeams(final int pos) {
        Call<ArrayList<MyTeamsGetSet>> call = apiInterface.getMyTeams(HelpingClass.getMatchKey(), challenges.get(pos).getId());
        call.enqueue(new Callback<ArrayList<MyTeamsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<MyTeamsGetSet>> call, Response<ArrayList<MyTeamsGetSet>> response) {
                Log.i(logTag, "Number of movies received: complete");
                Log.i(logTag, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    // The dialog closes before navigation so it doesn't stay over the next
                    // screen's launch.
                    progressDialog.dismiss();
                    Log.i(logTag, "Number of movies received: " + response.body().size());
                    myTeams = response.body();
                    int total = myTeams.size();
                    int selectedCount = 0;
                    int team = 0;
                    // team ends up holding the id of the last unselected team in list order. It is
                    // only sent when exactly one team is unselected, so in that case it is that
                    // team's id.
                    for (MyTeamsGetSet team1 : myTeams) {
                        if (team1.isSelected()) {
                            selectedCount++;
                        } else {
                            team = team1.getTeamid();
                        }
                    }
                    // No free team: create one; one free team: join with it; otherwise let the user choose
                    int remaining = total - selectedCount;
                    // Example: 3 teams with 3 selected gives 0, so CreateTeamActivity opens with
                    // teamNumber 4. 3 teams with 2 selected gives 1 and joins directly with the
                    // free team's id. An empty list also gives 0 and opens team number 1. 4 teams
                    // with 1 selected gives 3 and opens the chooser.
                    if (remaining == 0) {
                        Intent intent = new Intent(context, CreateTeamActivity.class);
                        intent.putExtra("teamNumber", myTeams.size() + 1);
                        intent.putExtra("Challenge_id", String.valueOf(challenges.get(pos).getId()));
                        intent.putExtra("entryFee", challenges.get(pos).getEntryfee());
                        context.startActivity(intent);
                    } else if (remaining == 1) {
                        Intent intent = new Intent(context, JoinContestActivity.class);
                        intent.putExtra("challenge_id", challenges.get(pos).getId());
                        intent.putExtra("team", String.valueOf(team));
                        // This path sends entryFeeText, set on the join tap, while the other two
                        // paths send the fee straight from the challenge.
                        intent.putExtra("entryFee", entryFeeText);
                        context.startActivity(intent);
                    } else {
                        // The full team list is handed to globalVariables.hc rather than put in
                        // the intent.
                        globalVariables.hc.setSelectedTeamList(myTeams);

                        Intent intent = new Intent(context, ChooseTeamActivity.class);
                        intent.putExtra("type", "join");
                        // The chooser gets the contest's entry limit and multi-entry flag along
                        // with its id and fee.
                        intent.putExtra("maxTeams", challenges.get(pos).getMultientry_limit());
                        intent.putExtra("multi", challenges.get(pos).getMulti_entry());
                        intent.putExtra("challengeId", challenges.get(pos).getId());
                        intent.putExtra("entryFee", challenges.get(pos).getEntryfee());
                        context.startActivity(intent);
                    }
                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

                    // Setting Dialog Title
                    alertDialog.setTitle("Something went wrong");
                    alertDialog.setCancelable(false);
                    // Setting Dialog Message
                    alertDialog.setMessage("Something went wrong, Please try again");

                    // Setting Positive "Retry" Button
                    alertDialog.setPositiveButton("Retry",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // Retry repeats only the teams request; offers already fetched
                                    // are kept.
                                    MyTeams(pos);
                                }
                            });

                    // Setting Negative "Cancel" Button
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<MyTeamsGetSet>> call, Throwable t) {
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Requests a transaction for amount. If the first returned entry has status 1, it opens a
     * payment screen with that entry's transaction id as the order id, and gateway picks the
     * screen. The progress dialog it dismisses must already exist.
     */
    public void Payment(final String amount, final String gateway) {
        Log.i("id", sessionManager.getUserId());
        Log.i("amount", amount);
        // The second request argument is always an empty string here.
        Call<ArrayList<status_txn_getSet>> call = apiInterface.RequestPayment(amount, "");
        call.enqueue(new Callback<ArrayList<status_txn_getSet>>() {
            @Override
            public void onResponse(Call<ArrayList<status_txn_getSet>> call, Response<ArrayList<status_txn_getSet>> response) {
                Log.i(logTag, "Number of movies received: complete");
                Log.i(logTag, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    Log.i(logTag, "Number of movies received: " + response.body().size());
                    statusTransactions = response.body();
                    progressDialog.dismiss();
                    // The reply is read only at index 0, so the server must return at least one
                    // entry.
                    if (statusTransactions.get(0).getStatus() == 1) {
                        // A gateway equal to paytm in any letter case opens MerchantActivity;
                        // every other value goes to RozorPayPayMentGateWay.
                        if (gateway.equalsIgnoreCase("paytm")) {
                            Intent intent = new Intent(context, MerchantActivity.class);
                            // The price is reparsed as a double, so "50" is sent as "50.0"; on
                            // this path amount must parse as a number. The other gateway gets
                            // amount unchanged.
                            intent.putExtra("price", String.valueOf(Double.parseDouble(amount)).toString());
                            intent.putExtra("orderid", statusTransactions.get(0).getTxnid());
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, RozorPayPayMentGateWay.class);
                            intent.putExtra("orderid",statusTransactions.get(0).getTxnid());
                            intent.putExtra("price",amount);
                            context.startActivity(intent);
                        }
                    } else {
                        // A refused request shows the server's message in a custom toast placed
                        // 150 pixels above the bottom. The context must be an Activity for these
                        // casts to work.
                        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast1, (ViewGroup) ((Activity) context).findViewById(R.id.toast_layout_root));

// set a message
                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setText(statusTransactions.get(0).getMessage());

// Toast...
                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                    }
                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

                    // Setting Dialog Title
                    alertDialog.setTitle("Something went wrong");
                    alertDialog.setCancelable(false);
                    // Setting Dialog Message
                    alertDialog.setMessage("Something went wrong, Please try again");

                    // Setting Positive "Retry" Button
                    alertDialog.setPositiveButton("Retry",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry resends the same amount and gateway.
                                    Payment(amount, gateway);
                                }
                            });

                    // Setting Negative "Cancel" Button
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<status_txn_getSet>> call, Throwable t) {
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public int getCount() {
        // Counts the list given to update, so update must run before the list view asks for rows.
        return challenges.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows aren't looked up through getItem or getItemId; getView and its listeners read
        // challenges by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.challenge_list, null);
        globalVariables = (GlobalVariables) context.getApplicationContext();
        connectionDetector = new ConnectionDetector(context);

        TextView prize = rootView.findViewById(R.id.prizeMoney);
        TextView numWin = rootView.findViewById(R.id.numWinners);
        TextView entryFee = rootView.findViewById(R.id.entryFee);
        TextView teamLeft = rootView.findViewById(R.id.teamsLeft);
        TextView totalTeam = rootView.findViewById(R.id.totalTeams);
        TextView bonusPer = rootView.findViewById(R.id.bonusPer);
        LinearLayout winnerLayout = rootView.findViewById(R.id.winnerLL);
        ProgressBar teamsProgress = rootView.findViewById(R.id.teamEnteredPB);

        TextView mText = rootView.findViewById(R.id.m);
        TextView cText = rootView.findViewById(R.id.c);
        TextView bText = rootView.findViewById(R.id.b);

        TextView mmText = rootView.findViewById(R.id.mText);
        TextView ccText = rootView.findViewById(R.id.cText);
        TextView bbText = rootView.findViewById(R.id.bText);

        TextView t2 = rootView.findViewById(R.id.t2);
        t2.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));

        TextView t3 = rootView.findViewById(R.id.t3);
        t3.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));

        TextView t4 = rootView.findViewById(R.id.t4);
        t4.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));

        // DecimalFormat takes the grouping size from the last separator in the pattern, so it
        // groups by three: 2500000 formats as 2,500,000. The pattern has no fraction digits, so
        // amounts show as whole numbers.
        NumberFormat formatter = NumberFormat.getInstance(Locale.ENGLISH);
        DecimalFormat decimalFormat = (DecimalFormat) formatter;
        decimalFormat.applyPattern("##,##,###");

        // A zero prize marks a practice contest, shown as Net Practice in smaller text instead of
        // an amount.
        if (challenges.get(pos).getWin_amount() != 0)
            prize.setText("₹ " + formatter.format(challenges.get(pos).getWin_amount()));
        else {
            t2.setVisibility(View.GONE);
            prize.setText("Net Practice");
            prize.setTextSize(12);
        }

        // Each flag equal to 1 reveals its short tag and longer text; any other value leaves them
        // as the layout set them.
        if (challenges.get(pos).getMulti_entry() == 1) {
            mText.setVisibility(View.VISIBLE);
            mmText.setVisibility(View.VISIBLE);
        }

        if (challenges.get(pos).getConfirmed_challenge() == 1) {
            cText.setVisibility(View.VISIBLE);
            ccText.setVisibility(View.VISIBLE);
        }

        if (challenges.get(pos).getIs_bonus() == 1) {
            bText.setVisibility(View.VISIBLE);
            bbText.setVisibility(View.VISIBLE);
            bonusPer.setVisibility(View.VISIBLE);
            // The bonus percentage is shown as the server sends it. The longer label adds the
            // multi-entry limit, so a limit of 6 ends with "With 6 Teams".
            bonusPer.setText(challenges.get(pos).getBonus_percentage() + " Bonus");
            bbText.setText(challenges.get(pos).getBonus_percentage() + " Bonus With " + challenges.get(pos).getMultientry_limit() + " Teams");
        }

        // Amount contests have a fixed size. Example: maximum 100 and 98 joined shows "2 Left"
        // with the bar at 98 of 100, and 100 joined shows "Contest Full". A winner count of 0 is
        // shown as 1, without the dropdown marker.
        if (challenges.get(pos).getContest_type().equals("Amount")) {
            if (challenges.get(pos).getTotalwinners() == 0)
                numWin.setText("1");
            else
                numWin.setText(challenges.get(pos).getTotalwinners() + " ▼");
            int left = challenges.get(pos).getMaximum_user() - challenges.get(pos).getJoinedusers();
            if (left != 0)
                teamLeft.setText(left + " Left");
            else
                teamLeft.setText("Contest Full");
            totalTeam.setText(challenges.get(pos).getMaximum_user() + " Teams");
            teamsProgress.setMax(challenges.get(pos).getMaximum_user());
            teamsProgress.setProgress(challenges.get(pos).getJoinedusers());
        } else {
            // Other contest types have no cap, so the bar's maximum and progress are both the
            // joined count and the winner field shows a percentage.
            numWin.setText(challenges.get(pos).getWinning_percentage() + " %");
            teamLeft.setText(challenges.get(pos).getJoinedusers() + " Joined");
            totalTeam.setText("∞ Teams");
            teamsProgress.setMax(challenges.get(pos).getJoinedusers());
            teamsProgress.setProgress(challenges.get(pos).getJoinedusers());
        }

        entryFee.setText("₹ " + formatter.format(challenges.get(pos).getEntryfee()));

        final TextView joinBtn = rootView.findViewById(R.id.btnJoin);
        // Rows the user has already joined show Invite, and the same flag picks the click action
        // below.
        if (challenges.get(pos).getIsselected()) {
            joinBtn.setText("Invite");
        }
        joinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so an invite tap leaves no fee from an earlier join tap.
                entryFeeText = "";
                if (challenges.get(pos).getIsselected()) {
                    // The invite text carries the contest's refer code and the two team names held
                    // by HelpingClass, and goes out through the system share chooser.
                    String shareBodyText = "Hi, Inviting you to join ContestHub and play fantasy sports to win money daily.\n" +
                            "Use Contest code-" + challenges.get(pos).getRefercode() + "\nTo join this Exclusive invite-only contest on ContestHub for  the " + HelpingClass.getTeam1() + " v/s " + HelpingClass.getTeam2() + " match Download  App from https://www.contesthub.example/apk/contesthub.apk";
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                    context.startActivity(Intent.createChooser(intent, "Share via"));
                } else {

                    // A fresh non-cancelable dialog replaces any earlier one. It closes only
                    // through MyTeams success, a Payment outcome, a Cancel choice, or a network
                    // failure.
                    progressDialog = new Dialog(context);
                    // The window background is made transparent so only the progress_bg layout
                    // shows.
                    progressDialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setCancelable(false);
                    progressDialog.setContentView(R.layout.progress_bg);
                    progressDialog.show();

                    // Stored before the chain starts because MyTeams reads entryFeeText later,
                    // from a callback. The contest's maximum user count goes to
                    // globalVariables.hc2 at the same time.
                    entryFeeText = String.valueOf(challenges.get(pos).getEntryfee());
                    globalVariables.hc2.setMaximum_user(challenges.get(pos).getMaximum_user());
                    Log.d("joinFee", entryFeeText);

                    CheckOffer(pos);
                }
            }
        });

        prize.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        numWin.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        bonusPer.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        entryFee.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        joinBtn.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        totalTeam.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));
        teamLeft.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));

        // The prize breakdown dialog opens only for Amount contests with a non-null, non-empty
        // price card; other taps do nothing.
        winnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ArrayList<priceCardGetSet> prize_card = challenges.get(pos).getPrice_card();
                if (prize_card != null && challenges.get(pos).getContest_type().equals("Amount")) {
                    if (prize_card.size() > 0) {
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.price_card_dialog);
                        // Full width and content height, over a transparent background, so the
                        // dialog layout sets its own shape.
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        TextView amount = dialog.findViewById(R.id.totalAmount);
                        // Same zero-prize rule as the row label, using the same formatter.
                        if (challenges.get(pos).getWin_amount() != 0)
                            amount.setText("₹ " + formatter.format(challenges.get(pos).getWin_amount()));
                        else
                            amount.setText("Net Practice");
                        ExpandableHeightListView cardList = dialog.findViewById(R.id.priceCard);
                        cardList.setExpanded(true);
                        // The card entries are passed to PriceCardAdapter as they come from the
                        // challenge.
                        PriceCardAdapter priceCardAdapter = new PriceCardAdapter(context, prize_card);
                        cardList.setAdapter(priceCardAdapter);
                        TextView t9 = dialog.findViewById(R.id.t9);
                        t9.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
                        TextView t10 = dialog.findViewById(R.id.t10);
                        t10.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
                        TextView close = dialog.findViewById(R.id.close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                }
            }

        });

        // Tapping anywhere else on the row records the contest id in HelpingClass before opening
        // DetailsActivity.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpingClass.setChallengeId(challenges.get(pos).getId());
                context.startActivity(new Intent(context, DetailsActivity.class));
            }
        });
        return rootView;
    }

    /**
     * Swaps the list reference without calling notifyDataSetChanged, so new data shows only after
     * the list view is redrawn by other means.
     */
    public void update(ArrayList<challengesGetSet> challenges) {
        this.challenges = challenges;
    }
}
