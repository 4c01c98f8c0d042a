/*
 * Binds each joined challenge to a result row that shows the prize, the winner count or
 * percentage, the entry fee, the teams joined, and the user's rank and points. getView reads every
 * value straight from joinedChallenges by position. Money is formatted with one English-locale
 * grouping pattern. It also wires two taps: the winners area opens a price-card dialog for Amount
 * contests whose price card status is 1, and the whole row hands the challenge id to HelpingClass
 * and opens DetailsResultActivity.
 */
package com.telbevex.app.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.app.Activity.DetailsResultActivity;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.ExpandableHeightListView;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.JoinedChallengesGetSet;
import com.telbevex.app.GetSet.LiveChallengesGetSet;
import com.telbevex.app.GetSet.priceCardGetSet;
import com.telbevex.app.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ResultChallengeListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<JoinedChallengesGetSet> joinedChallenges;
    public ArrayList<LiveChallengesGetSet> liveChallenges;
    public ConnectionDetector connectionDetector;
    public UserSessionManager sessionManager;
    public GlobalVariables globalVariables;


    /**
     * Keeps a reference to the caller's list rather than a copy, so changes to that list show
     * after notifyDataSetChanged. A null list makes getCount throw.
     */
    public ResultChallengeListAdapter(Context context, ArrayList<JoinedChallengesGetSet> joinedChallenges) {
        this.context = context;
        this.joinedChallenges = joinedChallenges;
        this.liveChallenges = liveChallenges;
    }

    @Override
    public int getCount() {
        return joinedChallenges.size();
    }

    /**
     * No item objects or stable ids are exposed: getItem is always null and getItemId always 0, so
     * rows are reached only by position in joinedChallenges.
     */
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

        // A fresh row is inflated on every call and the passed-in view is replaced, so every value
        // and listener below is set on a new view. Inflating with a null parent drops the root's
        // layout params from XML.
        view = layoutInflater.inflate(R.layout.live_challenge_list, null);

        // These fields are rebuilt on every row bind. The cast needs the application object to be
        // a GlobalVariables, otherwise it throws ClassCastException.
        connectionDetector = new ConnectionDetector(context);
        sessionManager = new UserSessionManager(context);
        globalVariables = (GlobalVariables) context.getApplicationContext();

        TextView ft1 = (TextView) view.findViewById(R.id.prizeMoney);
        TextView ft18 = (TextView) view.findViewById(R.id.numWinners);
        TextView ft20 = (TextView) view.findViewById(R.id.entryFee);
        LinearLayout winnerLL = (LinearLayout) view.findViewById(R.id.winnerLL);
        TextView teamsJoined = (TextView) view.findViewById(R.id.teamsJoined);
        TextView rank = (TextView) view.findViewById(R.id.rank);
        TextView points = (TextView) view.findViewById(R.id.points);
        TextView t2 = (TextView) view.findViewById(R.id.t2);
        TextView t3 = (TextView) view.findViewById(R.id.t3);
        TextView t4 = (TextView) view.findViewById(R.id.t4);


        // formatter2 and myFormatter2 are the same object, so applying the pattern changes
        // formatter2 too. DecimalFormat uses only the interval after the last comma, so the
        // pattern groups by threes with no fraction digits: 1234567 prints as 1,234,567.
        NumberFormat formatter2 = NumberFormat.getInstance(Locale.ENGLISH);
        DecimalFormat myFormatter2 = (DecimalFormat) formatter2;
        String pattern2 = "##,##,###";
        myFormatter2.applyPattern(pattern2);

        // A zero win amount marks a practice contest: the label reads "Net Practice" at a smaller
        // size and t2 is hidden. Otherwise the amount is truncated to an int before formatting, so
        // 2500.9 shows as the rupee sign followed by 2,500.
        if (joinedChallenges.get(position).getWinamount() != 0) {
            ft1.setText("\u20B9 " + formatter2.format(new Double(joinedChallenges.get(position).getWinamount()).intValue()));
        } else {
            t2.setVisibility(View.GONE);
            ft1.setText("Net Practice");
            ft1.setTextSize(12);
        }
        // A zero winner count is shown as 1. Any other count gets a down-pointing triangle after
        // it, e.g. 5 shows as "5 ▼".
        if (joinedChallenges.get(position).getTotalwinners() == 0) {
            ft18.setText("1");
        } else {
            ft18.setText(joinedChallenges.get(position).getTotalwinners() + " \u25BC");
        }
        ft20.setText("\u20B9 " + formatter2.format(new Double(joinedChallenges.get(position).getEntryfee()).intValue()));

        ft1.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        ft18.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        ft20.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"));

        teamsJoined.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));
        rank.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));
        points.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Trebuchet MS.ttf"));


        // Singular label only for exactly one team; 0 shows "0 Teams".
        if (joinedChallenges.get(position).getTeamcount() == 1) {
            teamsJoined.setText(joinedChallenges.get(position).getTeamcount() + " Team");
        } else {
            teamsJoined.setText(joinedChallenges.get(position).getTeamcount() + " Teams");
        }

        // Rank gets a leading '#', e.g. 3 becomes "#3". Points are concatenated with "" only to
        // turn the number into text.
        rank.setText("#" + joinedChallenges.get(position).getUserrank());
        points.setText(joinedChallenges.get(position).getUserpoints() + "");

        // Only Amount contests keep the winner count set above. Every other type overwrites it
        // with the winning percentage, so 40 becomes "40%".
        if (!joinedChallenges.get(position).getContest_type().equals("Amount")) {
            ft18.setText(joinedChallenges.get(position).getWinning_percentage() + "%");
        }

        // A tap here opens the price card only when the price card status is 1 and the type is
        // Amount. In every other case the click does nothing.
        winnerLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ArrayList<priceCardGetSet> priceCardGetSets = joinedChallenges.get(position).getPrice_card();

                if (joinedChallenges.get(position).getPricecardstatus() == 1) {
                    if (joinedChallenges.get(position).getContest_type().equals("Amount")) {
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.price_card_dialog);
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawable(
                                new ColorDrawable(Color.TRANSPARENT));

                        TextView totalAmount = (TextView) dialog.findViewById(R.id.totalAmount);

                        if (joinedChallenges.get(position).getWinamount() != 0) {
                            // Here the amount goes to the formatter directly rather than through
                            // intValue as in the row label.
                            totalAmount.setText("\u20B9 " + formatter2.format(joinedChallenges.get(position).getWinamount()));
                        } else {
                            totalAmount.setText("Net Practice");
                        }

                        ExpandableHeightListView priceCard = (ExpandableHeightListView) dialog.findViewById(R.id.priceCard);
                        priceCard.setExpanded(true);
                        // The dialog list is bound to the challenge's own price_card list as
                        // returned by getPrice_card.
                        PriceCardAdapter priceCardAdapter = new PriceCardAdapter(context, priceCardGetSets);
                        priceCard.setAdapter(priceCardAdapter);

                        TextView t9 = (TextView) dialog.findViewById(R.id.t9);
                        TextView t10 = (TextView) dialog.findViewById(R.id.t10);

                        t9.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));

                        t10.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));

                        TextView close = (TextView) dialog.findViewById(R.id.close);
                        // Close is the dialog's explicit dismiss control. The dialog is built anew
                        // on each tap, so nothing carries over between openings.
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                }

            }
        });


        // The intent carries no extras. DetailsResultActivity gets the challenge through
        // HelpingClass, so the id must be set before startActivity runs.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailsResultActivity.class);

                HelpingClass.setChallengeId(joinedChallenges.get(position).getChallenge_id());
                context.startActivity(intent);
            }
        });

        return view;

    }


}
