/*
 * Binds a list of contest entries to RecyclerView rows, showing prize, winners, spots, badge
 * tooltips and a join or invite button for each. Tapping Join opens a non-cancelable progress
 * dialog kept in the adapter, then starts an offers request through CheckOffer. The callback
 * classes keep this adapter plus a row position or payment amount, and the retry listeners shown
 * here call back into CheckOffer, MyTeams or Payment with those values. PaymentCallback writes
 * transaction statuses into the adapter and, like the cancel listeners, closes the shared
 * progressDialog. Tapping a row opens contest details, and tapping the winners area shows the
 * prize breakdown.
 */
package com.telbevex.app.Adapter;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.app.Activity.ContestDetailsActivityNew;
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
import com.telbevex.app.R;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ChallengeListAdapter_recycler extends RecyclerView.Adapter<ChallengeListAdapter_recycler.MyViewHolder> {
    public Context context;
    public UserSessionManager userSession;
    public ArrayList<challengesGetSet> challenges;
    public ConnectionDetector connectionDetector;
    public ArrayList<OffersGetSet> offers;
    public ApiInterface apiInterface;
    public ArrayList<MyTeamsGetSet> myTeams;
    /**
     * Created on each Join tap (not on Invite); the cancel listeners and PaymentCallback dismiss
     * it through this field, so a new tap replaces the reference they close.
     */
    public Dialog progressDialog;
    public GlobalVariables globalVariables;

    /**
     * Latest payment status list, assigned by PaymentCallback on a 200 reply; only its first
     * element is read there.
     */
    public ArrayList<status_txn_getSet> txnStatuses;
    /**
     * logTag is the tag PaymentCallback logs under. joinFee is cleared on every join-button tap
     * and, for a Join rather than an Invite, set to the entry fee as text.
     */
    public String logTag = "dialog", joinFee = "";

    public ChallengeListAdapter_recycler(Context context, UserSessionManager userSession, ApiInterface apiInterface, ArrayList<challengesGetSet> challenges) {
        this.context = context;
        this.userSession = userSession;
        this.apiInterface = apiInterface;
        this.challenges = challenges;
        // The application object must be a GlobalVariables instance, or this cast throws
        // ClassCastException when the adapter is built; its hc2 field receives the contest size on
        // Join.
        globalVariables = (GlobalVariables) context.getApplicationContext();
        connectionDetector = new ConnectionDetector(context);
    }

    @Override
    public ChallengeListAdapter_recycler.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still lets the row's layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.challenge_list_new, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // nf and df are one object, so applying the pattern to df changes how nf formats below.
        // The pattern keeps no fraction digits, and DecimalFormat uses the last grouping size,
        // three, so 1500000 prints as 1,500,000.
        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        DecimalFormat df = (DecimalFormat) nf;
        df.applyPattern("##,##,###");

        // A zero prize marks a practice contest: the win label is hidden and smaller text reads
        // Net Practice. Each bind sets visibility and size again because recycled holders keep the
        // previous row's state.
        if (challenges.get(position).getWin_amount() != 0) {
            holder.prizeMoney.setText("\u20B9" + " " + nf.format(challenges.get(position).getWin_amount()));
            holder.winAmountLabel.setVisibility(View.VISIBLE);
            holder.prizeMoney.setTextSize(17);
        } else {
            holder.winAmountLabel.setVisibility(View.GONE);
            holder.prizeMoney.setText("Net Practice");
            holder.prizeMoney.setTextSize(12);
        }

        // Handle the multi entry
        if (challenges.get(position).getMulti_entry() == 1) {
            holder.multiEntryIcon.setVisibility(View.VISIBLE);
            // The listener reads the entry at the position captured when this row was bound, so
            // the tooltip count reflects the list as it stands at tap time.
            holder.multiEntryIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    new SimpleTooltip.Builder(context)
                            .anchorView(holder.multiEntryIcon)
                            .text("Up to " + challenges.get(position).getMultiEntryTeamCount() + " Entries")
                            .gravity(Gravity.BOTTOM)
                            .animated(true)
                            .arrowColor(context.getResources().getColor(R.color.blue))
                            .textColor(context.getResources().getColor(R.color.white))
                            .backgroundColor(context.getResources().getColor(R.color.blue))
                            .transparentOverlay(true)
                            .overlayOffset(0f)
                            .dismissOnOutsideTouch(true)
                            .dismissOnInsideTouch(true)
                            .build()
                            .show();
                }
            });
        } else {
            holder.multiEntryIcon.setVisibility(View.GONE);
            // The listener is replaced even while the icon is hidden, so a recycled holder does
            // not keep the previous row's multi-entry tooltip.
            holder.multiEntryIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    new SimpleTooltip.Builder(context)
                            .anchorView(holder.multiEntryIcon)
                            .text("Single Entry")
                            .gravity(Gravity.BOTTOM)
                            .animated(true)
                            .arrowColor(context.getResources().getColor(R.color.blue))
                            .textColor(context.getResources().getColor(R.color.white))
                            .backgroundColor(context.getResources().getColor(R.color.blue))
                            .transparentOverlay(true)
                            .overlayOffset(0f)
                            .dismissOnOutsideTouch(true)
                            .dismissOnInsideTouch(true)
                            .build()
                            .show();
                }
            });
        }


        // Handle the confirmed challenge
        if (challenges.get(position).getConfirmed_challenge() == 1) {
            holder.confirmedIcon.setVisibility(View.VISIBLE);
            holder.confirmedIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    new SimpleTooltip.Builder(context)
                            .anchorView(holder.confirmedIcon)
                            .text("Contest won't be cancelled even if all spots don't fill up.")
                            .gravity(Gravity.BOTTOM)
                            .animated(true)
                            .arrowColor(context.getResources().getColor(R.color.blue))
                            .textColor(context.getResources().getColor(R.color.white))
                            .backgroundColor(context.getResources().getColor(R.color.blue))
                            .transparentOverlay(true)
                            .overlayOffset(0f)
                            .dismissOnOutsideTouch(true)
                            .dismissOnInsideTouch(true)
                            .build()
                            .show();
                }
            });
        } else {
            holder.confirmedIcon.setVisibility(View.GONE);
            holder.confirmedText.setVisibility(View.GONE);
        }


        // Handle the bonus

        if (challenges.get(position).getIs_bonus() == 1) {
            // Badge and long text both show, e.g. percentage P and limit L give 'P Bonus' and 'P
            // Bonus With L Teams'. This method only ever hides bonusIcon.
            holder.bonusPercent.setVisibility(View.VISIBLE);
            holder.bonusPercent.setText(challenges.get(position).getBonus_percentage() + " Bonus");
            holder.bonusText.setVisibility(View.VISIBLE);
            holder.bonusText.setText(challenges.get(position).getBonus_percentage() + " Bonus With " + challenges.get(position).getMultientry_limit() + " Teams");
        } else {
            holder.bonusText.setVisibility(View.GONE);
            holder.bonusIcon.setVisibility(View.GONE);
            holder.bonusPercent.setVisibility(View.GONE);
        }


        // Handle the special entry
        if (challenges.get(position).getSpecialentry() == 1) {
            holder.specialEntryIcon.setVisibility(View.VISIBLE);
            holder.specialEntryIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Bonus 20 and team 3 read as '20% Bonus with 3th Team'; the suffix is always
                    // th.
                    new SimpleTooltip.Builder(context)
                            .anchorView(holder.specialEntryIcon)
                            .text(challenges.get(position).getSpecialentrybonus() + "% Bonus with " + challenges.get(position).getSpecialentryteam() + "th Team")
                            .gravity(Gravity.BOTTOM)
                            .animated(true)
                            .dismissOnOutsideTouch(true)
                            .dismissOnInsideTouch(true)
                            .transparentOverlay(true)
                            .overlayOffset(0f)
                            .arrowColor(context.getResources().getColor(R.color.blue))
                            .textColor(context.getResources().getColor(R.color.white))
                            .backgroundColor(context.getResources().getColor(R.color.blue))
                            .build()
                            .show();
                }
            });
        } else {
            holder.specialEntryIcon.setVisibility(View.GONE);
            holder.specialEntryText.setVisibility(View.GONE);
        }


        // Handle the amount contest
        if (challenges.get(position).getContest_type().equals("Amount")) {
            // Zero total winners is shown as a single winner; otherwise the count is followed by a
            // down arrow.
            if (challenges.get(position).getTotalwinners() == 0) {
                holder.winnerCount.setText("1");
            } else {
                holder.winnerCount.setText(challenges.get(position).getTotalwinners() + " " + "\u25BC");
            }

            // Spots left is capacity minus joined, e.g. 100 - 37 gives '63 Left'; only an exact 0
            // reads Contest Full.
            int spotsLeft = challenges.get(position).getMaximum_user() - challenges.get(position).getJoinedusers();
            if (spotsLeft != 0) {
                holder.teamsLeft.setText(spotsLeft + " Left");
            } else {
                holder.teamsLeft.setText("Contest Full");
            }
            holder.totalTeams.setText(challenges.get(position).getMaximum_user() + " " + "Teams");
            // Max is the capacity and progress the joined count, so 37 joined of 100 fills the bar
            // to 37 percent.
            holder.teamProgress.setMax(challenges.get(position).getMaximum_user());
            holder.teamProgress.setProgress(challenges.get(position).getJoinedusers());
        } else {
            // Handle the percentage based contests
            holder.winnerCount.setText(challenges.get(position).getWinning_percentage() + " %");
            holder.teamsLeft.setText(challenges.get(position).getJoinedusers() + " Joined");
            holder.totalTeams.setText("\u221E" + " Teams");
            holder.teamProgress.setMax(challenges.get(position).getJoinedusers());
            holder.teamProgress.setProgress(challenges.get(position).getJoinedusers());
        }


        // Fee uses the same grouping, e.g. 1000 becomes the rupee sign followed by 1,000.
        holder.joinButton.setText("\u20B9" + " " + nf.format(challenges.get(position).getEntryfee()));

        // Handle the invite button
        if (challenges.get(position).getIsselected()) {
            holder.joinButton.setText("Invite");
        } else {
            holder.joinButton.setText("Join");
            holder.joinButton.setText("\u20B9" + " " + nf.format(challenges.get(position).getEntryfee()));
        }

        holder.joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cleared first so an Invite tap leaves joinFee empty instead of an earlier row's
                // fee.
                joinFee = "";

                if (challenges.get(position).getIsselected()) {

                    // Share text carries this contest's refer code and the team names held in
                    // HelpingClass; ACTION_SEND wrapped in a chooser lets the user pick the app.
                    String shareBody = "Hi, Inviting you to join PlayLeague and play fantasy sports to win money daily.\n"
                            + "Use Contest code-" + challenges.get(position).getRefercode() + "\nTo join this Exclusive invite-only contest on PlayLeague for  the "
                            + HelpingClass.getTeam1() + " v/s " + HelpingClass.getTeam2() + " match. Download  App from  http://www.playleague.example/apk/app.apk";

                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    context.startActivity(Intent.createChooser(sharingIntent, "Share via"));

                } else {

                    // Not cancelable, so it stays until a callback or a Cancel button dismisses
                    // it; the transparent window background leaves only the progress_bg layout
                    // visible.
                    progressDialog = new Dialog(context);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setCancelable(false);
                    progressDialog.setContentView(R.layout.progress_bg);
                    progressDialog.show();

                    joinFee = String.valueOf(challenges.get(position).getEntryfee());
                    Log.d("joinFee", joinFee);
                    // Sets the contest capacity on the application-wide hc2 object before
                    // CheckOffer is called.
                    globalVariables.hc2.setMaximum_user(challenges.get(position).getMaximum_user());
                    CheckOffer(position);
                }
            }

        });

        // Show the price card of the contest
        holder.winnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens only when the price card list exists and has at least one
                // entry; otherwise the tap does nothing.
                if (challenges.get(position).getPrice_card() != null) {
                    final ArrayList<priceCardGetSet> priceList = challenges.get(position).getPrice_card();
                    if (priceList.size() > 0) {
                        final Dialog priceDialog = new Dialog(context);
                        priceDialog.setContentView(R.layout.price_card_dialog);
                        // Full width with height wrapping the content, on a transparent window so
                        // the layout's own background shows.
                        priceDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        priceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        ExpandableHeightListView priceListView;
                        TextView totalAmount = priceDialog.findViewById(R.id.totalAmount);
                        if (challenges.get(position).getWin_amount() != 0) {
                            totalAmount.setText("\u20B9" + " " + nf.format(challenges.get(position).getWin_amount()));
                        } else {
                            totalAmount.setText("Net Practice");
                        }
                        priceListView = priceDialog.findViewById(R.id.priceCard);
                        priceListView.setExpanded(true);
                        PriceCardAdapter priceCardAdapter = new PriceCardAdapter(context, priceList);
                        priceListView.setAdapter(priceCardAdapter);

                        // The two header labels get the Roboto asset font; createFromAsset throws
                        // if that asset is missing.
                        Typeface tf1 = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
                        TextView priceCount, winPrize;
                        winPrize = priceDialog.findViewById(R.id.t9);
                        winPrize.setTypeface(tf1);
                        priceCount = priceDialog.findViewById(R.id.t10);
                        priceCount.setTypeface(tf1);

                        // for close the popup on tapping close button
                        TextView close = priceDialog.findViewById(R.id.close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                priceDialog.dismiss();
                            }
                        });
                        priceDialog.show();
                    }
                }
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Intent carries no extras, so the contest id is set on HelpingClass before
                // the activity is started.
                HelpingClass.setChallengeId(challenges.get(position).getId());
                Intent intent = new Intent(context, ContestDetailsActivityNew.class);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts whatever list was last passed to the constructor or update.
        return challenges.size();
    }

    /**
     * Only swaps the reference; nothing here notifies the RecyclerView, so rows refresh only once
     * the caller calls a notify method, and bound positions then index the new list.
     */
    public void update(ArrayList<challengesGetSet> challengesUpdated) {
        this.challenges = challengesUpdated;
    }

    /**
     * Looks up each row's views once, when the row is created, so every bind reuses them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView prizeMoney, winnerCount, teamsLeft, totalTeams, bonusPercent, multiEntryIcon, confirmedIcon, bonusIcon, specialEntryIcon, multiEntryText, specialEntryText,
                confirmedText, bonusText;
        public LinearLayout winnerLayout;
        public TextView entryFee, joinButton;
        public ProgressBar teamProgress;
        public TextView thirdLabel, fourthLabel;
        public TextView winAmountLabel;

        public MyViewHolder(View view) {
            super(view);

            prizeMoney = view.findViewById(R.id.prizeMoney);
            winnerCount = view.findViewById(R.id.numWinners);
            entryFee = view.findViewById(R.id.entryFee);
            teamsLeft = view.findViewById(R.id.teamsLeft);
            totalTeams = view.findViewById(R.id.totalTeams);
            bonusPercent = view.findViewById(R.id.bonusPer);
            winnerLayout = view.findViewById(R.id.winnerLL);
            teamProgress = view.findViewById(R.id.teamEnteredPB);
            joinButton = view.findViewById(R.id.btnJoin);
            multiEntryIcon = view.findViewById(R.id.m);
            confirmedIcon = view.findViewById(R.id.c);
            bonusIcon = view.findViewById(R.id.b);
            specialEntryIcon = view.findViewById(R.id.se);
            multiEntryText = view.findViewById(R.id.mText);
            specialEntryText = view.findViewById(R.id.seText);
            confirmedText = view.findViewById(R.id.cText);
            bonusText = view.findViewById(R.id.bText);
            winAmountLabel = view.findViewById(R.id.t2);
            thirdLabel = view.findViewById(R.id.t3);
            fourthLabel = view.findViewById(R.id.t4);
        }
    }


    public void CheckOffer(final int position) {
        // Starts the asynchronous offers request; the callback keeps this adapter and the row
        // position, and OffersRetryListener calls this again with that position.
        apiInterface.offers().enqueue(new OffersCallback_recycler(this, position));
    }

    public void MyTeams(final int position) {
        // Requests the user's teams for the current match key and this row's contest id;
        // MyTeamsRetryListener re-enters here with the stored position.
        apiInterface.getMyTeams(HelpingClass.getMatchKey(), challenges.get(position).getId())
                .enqueue(new MyTeamsCallback_recycler(this, position));
    }


    /**
     * Asks the server to start a payment for amount. The mode is not sent; PaymentCallback keeps
     * it to choose the gateway screen, and PaymentRetryListener resends with both values.
     */
    public void Payment(final String amount, final String paymentMode) {

        Log.i("id", userSession.getUserId());
        Log.i("amount", amount);
        apiInterface.RequestPayment(amount, "")
                .enqueue(new PaymentCallback(this, paymentMode, amount));
    }
}
