/*
 * Fills one list row per joined contest for the joined-challenges screen, drawing prize, winners,
 * entry fee, team counts and badges from a JoinedChallengesGetSet list. For each row, getView
 * inflates a layout, reads the contest at that position and sets text, visibility and click
 * listeners. Contests of type "Amount" get a capped progress bar, and a winner breakdown dialog
 * when their price card is not empty. Other contest types show a percentage and an open team
 * count. The join button opens an invite screen and the whole row opens contest details, both
 * reading the contest at click time.
 */
package com.telbevex.app.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbevex.app.Activity.ContestDetailsActivityNew;
import com.telbevex.app.Activity.JoinedChallengesActivity;
import com.telbevex.app.Activity.MakeContestInviteActivity;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.ExpandableHeightListView;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.JoinedChallengesGetSet;
import com.telbevex.app.GetSet.SelectedTeamsGetSet;
import com.telbevex.app.GetSet.priceCardGetSet;
import com.telbevex.app.R;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * A list adapter whose row count and row content come only from the challenges list; getItem and
 * getItemId return fixed values, so callers must go through that list.
 */
public class JoinedChallengeListAdapter extends BaseAdapter {

    public TextView totalJoinedText;
    public ArrayList<JoinedChallengesGetSet> challenges;
    public ArrayList<SelectedTeamsGetSet> selectedTeams;
    public Context context;
    /**
     * Recreated in every getView call, so after a scroll these hold whatever the last drawn row
     * created.
     */
    public ConnectionDetector connectionDetector;
    public UserSessionManager sessionManager;
    public GlobalVariables globalVariables;

    /**
     * Both lists are stored by reference, not copied, so edits the caller makes to them show on
     * the next redraw.
     */
    public JoinedChallengeListAdapter(Context context, ArrayList<JoinedChallengesGetSet> challenges, ArrayList<SelectedTeamsGetSet> selectedTeams) {
        this.context = context;
        this.selectedTeams = selectedTeams;
        this.challenges = challenges;
    }

    @Override
    public int getCount() {
        // One row per contest; every position passed to getView indexes straight into this list.
        return challenges.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call instead of reusing convertView, so each row starts
        // from the layout's default visibilities; later code relies on that, since it only sets
        // some views visible or gone under some conditions.
        convertView = mLayoutInflater.inflate(R.layout.challenge_list_new, null);
        connectionDetector = new ConnectionDetector(context);
        sessionManager = new UserSessionManager(context);
        globalVariables = ((GlobalVariables) context.getApplicationContext());

        // The context is cast to JoinedChallengesActivity, so this adapter must be built with that
        // activity, or any other context throws ClassCastException here.
        totalJoinedText = ((JoinedChallengesActivity) context).findViewById(R.id.totalJoined);
        TextView prizeMoney = (TextView) convertView.findViewById(R.id.prizeMoney);
        TextView numTeam = (TextView) convertView.findViewById(R.id.numWinners);
        TextView entryFee = (TextView) convertView.findViewById(R.id.entryFee);
        LinearLayout winnerLL = (LinearLayout) convertView.findViewById(R.id.winnerLL);
        TextView teamsleft = (TextView) convertView.findViewById(R.id.teamsLeft);
        TextView bonusper = (TextView) convertView.findViewById(R.id.bonusPer);
        TextView numberofteam = (TextView) convertView.findViewById(R.id.totalTeams);
        TextView joinB = (TextView) convertView.findViewById(R.id.btnJoin);
        ProgressBar teamEntered = (ProgressBar) convertView.findViewById(R.id.teamEnteredPB);

        LinearLayout totalPrize_ll = (LinearLayout) convertView.findViewById(R.id.totalPrizeLL);
        LinearLayout totalWinnerss_ll = (LinearLayout) convertView.findViewById(R.id.totalWinnersLL);
        LinearLayout totalEntries_ll = (LinearLayout) convertView.findViewById(R.id.totalEntriesLL);

        TextView totalPrize = (TextView) convertView.findViewById(R.id.totalPrizeAmt);
        TextView totalWinners = (TextView) convertView.findViewById(R.id.totalWinners);
        TextView totalEntries = (TextView) convertView.findViewById(R.id.totalEntries);
        TextView t2 = (TextView) convertView.findViewById(R.id.t2);
        // The font is loaded from assets again on every row and applied to the three label views.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        t2.setTypeface(typeface);
        TextView t3 = (TextView) convertView.findViewById(R.id.t3);
        TextView t4 = (TextView) convertView.findViewById(R.id.t4);
        t3.setTypeface(typeface);
        t4.setTypeface(typeface);

        TextView m = convertView.findViewById(R.id.m);
        TextView c = convertView.findViewById(R.id.c);
        TextView b = convertView.findViewById(R.id.b);
        TextView se = convertView.findViewById(R.id.se);
        TextView mText = convertView.findViewById(R.id.mText);
        TextView cText = convertView.findViewById(R.id.cText);
        TextView bText = convertView.findViewById(R.id.bText);
        TextView seText = convertView.findViewById(R.id.seText);

        // numFormat and decimal are the same object, so the pattern applied through decimal also
        // governs numFormat. DecimalFormat groups by the interval after the last comma, so
        // "##,##,###" groups in threes: 150000 prints as "150,000".
        NumberFormat numFormat = NumberFormat.getInstance(Locale.ENGLISH);
        DecimalFormat decimal = (DecimalFormat) numFormat;
        decimal.applyPattern("##,##,###");

        // A zero win amount marks a practice contest. Otherwise the amount is cut to an int before
        // formatting, so 250000.9 shows as "₹ 250,000".
        if (challenges.get(position).getWinamount() != 0) {
            double d = challenges.get(position).getWinamount();
            int s = (int) d;
            prizeMoney.setText("₹ " + numFormat.format(s));
        } else {
            t2.setVisibility(View.GONE);
            prizeMoney.setText("Net Practice");
            prizeMoney.setTextSize(12);
        }
        // Used by all contest types, not only "Amount". For example, maximum 100 and 37 joined
        // gives 63, shown as "63 teams left". A result of 0 means full.
        final int teamsLeft = (challenges.get(position).getMaximum_user() - challenges.get(position).getJoinedusers());
        // "Amount" contests have a fixed maximum and a price card. Any other type is drawn as an
        // open contest with a winning percentage.
        if (challenges.get(position).getContest_type().equals("Amount")) {
            // With price card status 0 a single winner is shown. Otherwise the total winners get a
            // down marker, matching the winnerLL tap that opens the breakdown.
            if (challenges.get(position).getPricecardstatus() == 0) {
                numTeam.setText("1");
            } else {
                numTeam.setText(challenges.get(position).getTotalwinners() + " ▼");
            }
            if (teamsLeft != 0) {
                teamsleft.setText(teamsLeft + " teams left");

            } else {
                teamsleft.setText("Contest Full");
                entryFee.setVisibility(View.VISIBLE);
                entryFee.setText("₹ " + numFormat.format(challenges.get(position).getEntryfee()));
            }
            numberofteam.setText(challenges.get(position).getMaximum_user() + " teams");
            teamEntered.setMax(challenges.get(position).getMaximum_user());
            teamEntered.setProgress(challenges.get(position).getJoinedusers());
        } else {
            // Open contests have no maximum, so the bar's max is set to the joined count and it
            // shows full whenever anyone has joined; with 0 joined both max and progress are 0.
            numTeam.setText(challenges.get(position).getWinning_percentage() + " %");
            teamsleft.setText(challenges.get(position).getJoinedusers() + " teams joined");
            numberofteam.setText("∞ teams");
            teamEntered.setMax(challenges.get(position).getJoinedusers());
            teamEntered.setProgress(challenges.get(position).getJoinedusers());
        }
        joinB.setText("₹ "+numFormat.format(challenges.get(position).getEntryfee()));
        // Hides the button whenever no teams are left, even if the Invite label below is applied
        // afterwards.
        if (teamsLeft == 0) {
            joinB.setVisibility(View.GONE);
        }
        // For "Amount" contests the bar is capped at maximum_user. Contests that show "∞ teams"
        // keep the bar settings from their branch.
        if (challenges.get(position).getContest_type().equals("Amount")) {
            teamEntered.setMax(challenges.get(position).getMaximum_user());
            teamEntered.setProgress(challenges.get(position).getJoinedusers());
        }

        // Only the label changes here; the click listener below opens the invite screen whether
        // the button shows the fee or "Invite".
        if(challenges.get(position).isCan_invite()){
            joinB.setText("Invite");
        }

        // position is final and captured, so the refer code is read from the list when the button
        // is tapped, not when the row is drawn.
        joinB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = challenges.get(position).getRefercode();
                Intent intent = new Intent(context, MakeContestInviteActivity.class);
                intent.putExtra("code", code);
                context.startActivity(intent);
            }
        });

        // Taps do nothing unless the contest has at least one price card entry and is of type
        // "Amount".
        winnerLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<priceCardGetSet> priceCards = challenges.get(position).getPrice_card();
                if (priceCards.size() != 0) {
                    if (challenges.get(position).getContest_type().equals("Amount")) {
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.price_card_dialog);
                        // The size and background are set after setContentView. MATCH_PARENT width
                        // with WRAP_CONTENT height spans the screen, and the transparent
                        // background leaves only the dialog layout's own drawing visible.
                        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawable((new ColorDrawable(Color.TRANSPARENT)));

                        TextView price_total_amount = (TextView) dialog.findViewById(R.id.totalAmount);

                        if (challenges.get(position).getWinamount() != 0) {
                            // The amount is cut to whole rupees as in the row, so 1500.75 shows
                            // as "₹ 1,500" in both places.
                            price_total_amount.setText("₹ " + numFormat.format(challenges.get(position).getWinamount().intValue()));
                        } else {
                            price_total_amount.setText("Net Practice");
                        }

                        ExpandableHeightListView priceCardList = dialog.findViewById(R.id.priceCard);
                        priceCardList.setExpanded(true);
                        // The dialog list is filled from the same priceCards list that passed the
                        // size check above.
                        PriceCardAdapter priceCardAdapter = new PriceCardAdapter(context, priceCards);
                        priceCardList.setAdapter(priceCardAdapter);

                        TextView t9 = (TextView) dialog.findViewById(R.id.t9);
                        Typeface typeface1 = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
                        t9.setTypeface(typeface1);
                        TextView t10 = (TextView) dialog.findViewById(R.id.t10);
                        t10.setTypeface(typeface1);

                        TextView close = (TextView) dialog.findViewById(R.id.close);

                        // Close only dismisses the dialog; nothing in the row is changed.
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

        // The m view is made visible in both branches; only its tooltip differs. Its text is fixed
        // at "Up to 11 Entries" rather than read from the contest's multi-entry limit.
        if (challenges.get(position).getMulti_entry() == 1) {
            m.setVisibility(View.VISIBLE);
            m.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new SimpleTooltip.Builder(context)
                            .anchorView(m)
                            .text("Up to 11 Entries")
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
            m.setVisibility(View.VISIBLE);
            m.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new SimpleTooltip.Builder(context)
                            .anchorView(m)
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

        // With confirmed other than 1, c keeps the visibility it has in the freshly inflated
        // layout and gets no tooltip.
        if (challenges.get(position).getConfirmed() == 1) {
            c.setVisibility(View.VISIBLE);
            c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new SimpleTooltip.Builder(context)
                            .anchorView(c)
                            .text("Contest won't be cancelled even if all spots don't fill up.")
                            .gravity(Gravity.BOTTOM)
                            .animated(true)
                            .arrowColor(context.getResources().getColor(R.color.blue))
                            .textColor(context.getResources().getColor(R.color.white))
                            .backgroundColor(context.getResources().getColor(R.color.blue))
                            .transparentOverlay(false)
                            .build()
                            .show();
                }
            });
        }

        // Bonus text is shown in two places: bText with the team count, and bonusper in the prize
        // area. Both are set only when is_bonus is 1.
        if (challenges.get(position).getIs_bonus() == 1) {
            bText.setVisibility(View.VISIBLE);

            // The team count in this text is the contest's multi-entry limit.
            bText.setText(challenges.get(position).getBonus_percentage() + " Bonus With " + challenges.get(position).getMultientry_limit() + " Teams");
            bonusper.setVisibility(View.VISIBLE);
            bonusper.setText(challenges.get(position).getBonus_percentage() + " Bonus");
        }

        // The tooltip text is built at tap time from the contest. For example, bonus 10 and team 3
        // give "10% Bonus with 3th Team", since the "th" suffix is fixed.
        if (challenges.get(position).getSpecialentry() == 1) {
            se.setVisibility(View.VISIBLE);
            se.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new SimpleTooltip.Builder(context)
                            .anchorView(se)
                            .text(challenges.get(position).getSpecialentrybonus() + "% Bonus with " + challenges.get(position).getSpecialentryteam() + "th Team")
                            .gravity(Gravity.BOTTOM)
                            .animated(true)
                            .arrowColor(context.getResources().getColor(R.color.blue))
                            .textColor(context.getResources().getColor(R.color.white))
                            .backgroundColor(context.getResources().getColor(R.color.blue))
                            .transparentOverlay(false)
                            .build()
                            .show();
                }
            });
        }

        challenges.get(position).getSpecialentry();
        // Tapping anywhere on the row opens contest details. The challenge id goes into
        // HelpingClass before the activity starts, and the entry fee is passed as a string under
        // the "joinnigB" key.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ContestDetailsActivityNew.class);
                HelpingClass.setChallengeId(challenges.get(position).getChallenge_id());
                intent.putExtra("joinnigB", String.valueOf(challenges.get(position).getEntryfee()));
                context.startActivity(intent);
            }
        });

        // Returns the freshly inflated row, never the convertView that was passed in.
        return convertView;
    }
}
