/*
 * Binds a list of contests to card rows in a RecyclerView, showing each contest's prize, badges
 * and spots and a button that either joins or invites. A join tap shows a blocking progress dialog
 * and calls MyTeams, which fetches the user's teams for the current match and this contest and
 * counts those not marked selected: none opens team creation, exactly one joins with that team,
 * and more open a team picker. CheckOffer fetches offers and then hands on to MyTeams, and it is
 * what the Retry buttons of the error dialogs call. The progressDialog, joinFee and selectedTeams
 * fields are shared between the bind-time click handlers and the network callbacks, so the dialog
 * must exist before either request's callbacks run. Other taps open a prize-card dialog, a contest
 * details screen, a share sheet with the contest code, or tooltips on the badges.
 */
package com.telbevex.app.Adapter;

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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telbevex.app.Activity.ChooseTeamActivity;
import com.telbevex.app.Activity.ContestDetailsActivityNew;
import com.telbevex.app.Activity.CreateTeamActivity;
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
import com.telbevex.app.R;
import com.telbevex.app.model.AllOffer;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * getItemCount caps the row count, so only the first entries of challenges are ever bound, however
 * long the list is.
 */
public class ChallengeListAdapter3 extends RecyclerView.Adapter<ChallengeListAdapter3.MyViewHolder> {

    /**
     * Log tag used by the callbacks and click handlers below.
     */
    public String logTag = this.getClass().getSimpleName();
    /**
     * Created anew on each join tap and closed by MyTeams' callbacks or by an error dialog's
     * Cancel button. Both request callbacks call dismiss() on it, so it must already be assigned
     * before CheckOffer or MyTeams can call back. Its dismiss listener re-enables the join button
     * of the row that created it.
     */
    public Dialog progressDialog;
    /**
     * Entry fee of the row whose join button was last tapped, as text. It is reset to empty at the
     * start of every join-button tap and set before MyTeams runs, and it is passed on only in the
     * single-free-team case.
     */
    public String joinFee = "";
    /**
     * Contest rows indexed by adapter position; the constructor stores the caller's list itself,
     * so changes the caller makes to it show up at the next bind.
     */
    public ArrayList<challengesGetSet> challenges;

    public UserSessionManager sessionManager;
    public Context context;

    public ApiInterface apiService;
    public String dialogTag = "dialog";
    /**
     * Team list from the latest successful MyTeams response, replaced on each one.
     */
    public ArrayList<MyTeamsGetSet> selectedTeams;
    public ConnectionDetector connectionDetector;
    /**
     * Application object cast in the constructor; the join flow writes to its hc and hc2 members
     * before moving on.
     */
    public GlobalVariables globals;
    /**
     * Filled from the offers response only when its status is 1; otherwise the earlier value
     * stays.
     */
    public ArrayList<OffersGetSet> offers;

    public ChallengeListAdapter3(Context context, UserSessionManager sessionManager, ApiInterface apiService, ArrayList<challengesGetSet> challenges) {
        this.context = context;
        this.sessionManager = sessionManager;
        this.apiService = apiService;
        this.challenges=challenges;
        // The application object must be a GlobalVariables, or this cast throws ClassCastException
        // when the adapter is created.
        globals = (GlobalVariables) context.getApplicationContext();
        connectionDetector = new ConnectionDetector(context);
    }

    /**
     * Fetches the offer list for the contest at position and then always moves on to
     * MyTeams(position) after a 200 response. Any other HTTP code shows a retry dialog instead.
     */
    public void CheckOffer(int position) {
        Call<AllOffer> call = apiService.offers();
        call.enqueue(new Callback<AllOffer>() {
            @Override
            public void onResponse(Call<AllOffer> call, Response<AllOffer> response) {
                Log.i(logTag, "Number of movies received: " + "complete");
                Log.i(logTag, "Number of movies received: " + response.toString());
                // Only HTTP 200 counts as success; a body whose status is not 1 is still treated
                // as success for the next step.
                if (response.code() == 200) {
                    AllOffer allOffer = response.body();
                    // With a status other than 1, offers keeps its previous value, but the flow
                    // still reaches MyTeams below.
                    if (allOffer.getStatus() == 1) {

                        Log.i(dialogTag, "Number of movies received: " + allOffer.toString());
                        offers = allOffer.getData();
                    }
                    MyTeams(position);
                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    // The dialog cannot be cancelled, so the user must pick Retry, which runs this
                    // method again for the same position, or Cancel, which closes the progress
                    // dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CheckOffer(position);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<AllOffer> call, Throwable t) {
                // A network failure is only logged, because the retry dialog is built only for
                // non-200 responses.
                Log.i(logTag, t.toString());
            }
        });
    }

    /**
     * Fetches the user's teams for the current match and the contest at position, then picks the
     * next screen from how many of them are not marked selected. The join tap calls it directly,
     * and the error path comes back through CheckOffer.
     */
    public void MyTeams(int position) {
        // The request key is the match key held by HelpingClass plus this row's contest id.
        Call<ArrayList<MyTeamsGetSet>> call = this.apiService.getMyTeams(HelpingClass.getMatchKey(), challenges.get(position).getId());
        call.enqueue(new Callback<ArrayList<MyTeamsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<MyTeamsGetSet>> call, Response<ArrayList<MyTeamsGetSet>> response) {
                Log.i(logTag, "ChallengeListAdapter3: MyTeams: onResponse(): response=" + response.toString());
                // Dismissing first fires the dismiss listener set on the join tap, so the join
                // button is enabled again before any screen opens or the error dialog shows.
                progressDialog.dismiss();
                if (response.code() == 200) {
                    selectedTeams = response.body();

                    Log.i(logTag, String.format(
                            "ChallengeListAdapter3: MyTeams: onResponse(): selectedteamList=%s",
                            new Gson().toJson(selectedTeams)
                    ));

                    // validItems counts teams whose isSelected is true, and leftOverTeamID keeps
                    // the id of the last team whose isSelected is false.
                    int validItems = 0;

                    int leftOverTeamID = 0;
                    int size = selectedTeams.size();
                    Log.i(logTag, String.format(
                            "ChallengeListAdapter3: MyTeams: onResponse(): total=%s ", size
                    ));
                    // Teams already in this contest are skipped; the last free one is remembered
                    for (MyTeamsGetSet item : selectedTeams) {
                        if (item.isSelected()) {
                            validItems++;
                        } else {
                            leftOverTeamID = item.getTeamid();
                        }
                    }
                    // result is the number of teams not marked selected. For example, 3 teams with
                    // 2 selected gives 1, and 3 teams with none selected gives 3.
                    int result = size - validItems;
                    Log.i(logTag, String.format(
                            "ChallengeListAdapter3: MyTeams: onResponse(): count=%s ; result=%s",
                            validItems, result
                    ));
                    // With no free team, a new one is created, numbered one past the current
                    // count: 2 existing teams give teamNumber 3, and an empty list gives 1.
                    if (result == 0) {
                        Intent createTeam = new Intent(context, CreateTeamActivity.class);
                        createTeam.putExtra("teamNumber", selectedTeams.size() + 1);
                        createTeam.putExtra("Challenge_id", String.valueOf(challenges.get(position).getId()));
                        createTeam.putExtra("entryFee", challenges.get(position).getEntryfee());
                        context.startActivity(createTeam);
                    } else if (result == 1) {
                        Intent joinContest = new Intent(context, JoinContestActivity.class);
                        joinContest.putExtra("challenge_id", challenges.get(position).getId());
                        joinContest.putExtra("team", String.valueOf(leftOverTeamID));
                        joinContest.putExtra("entryFee", joinFee);
                        context.startActivity(joinContest);
                    } else {
                        globals.hc.setSelectedTeamList(selectedTeams);
                        Intent selectTeam = new Intent(context, ChooseTeamActivity.class);
                        selectTeam.putExtra("type", "join");
                        selectTeam.putExtra("maxTeams", challenges.get(position).getMultientry_limit());
                        selectTeam.putExtra("multi", challenges.get(position).getMulti_entry());
                        selectTeam.putExtra("challengeId", challenges.get(position).getId());
                        selectTeam.putExtra("entryFee", challenges.get(position).getEntryfee());
                        context.startActivity(selectTeam);
                    }
                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    // Same non-cancellable dialog as in CheckOffer, but Retry goes through
                    // CheckOffer, so offers are fetched again before the teams.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CheckOffer(position);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MyTeamsGetSet>> call, Throwable t) {
                // On failure it logs and closes the progress dialog, which re-enables the join
                // button; no retry dialog is offered.
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public ChallengeListAdapter3.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.challenge_list_new, parent, false);
        return new ChallengeListAdapter3.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        NumberFormat formatter = NumberFormat.getInstance(Locale.ENGLISH);
        // decimalFormat is the same object as formatter, so the pattern applied next changes how
        // formatter prints. With several grouping marks, DecimalFormat uses the last interval,
        // three digits, so 150000 prints as "150,000"; Locale.ENGLISH makes the separator a comma.
        DecimalFormat decimalFormat = (DecimalFormat) formatter;
        decimalFormat.applyPattern("##,##,###");
        // A prize of 0 marks a practice contest: the prize label is hidden and the smaller "Net
        // Practice" text is shown instead of an amount.
        if(challenges.get(position).getWin_amount() != 0)
        {
            holder.prizeMoneyText.setText("₹ " + formatter.format(challenges.get(position).getWin_amount()));
            holder.prizeLabel.setVisibility(View.VISIBLE);
            holder.prizeMoneyText.setTextSize(17);
        }
        else
        {
            holder.prizeLabel.setVisibility(View.GONE);
            holder.prizeMoneyText.setText("Net Practice");
            holder.prizeMoneyText.setTextSize(12);
        }

        // For a multi-entry contest the badge gets back the layout's own label, which the holder
        // saved in its tag, since a recycled holder may still show "S" from a single-entry row.
        if (challenges.get(position).getMulti_entry() == 1) {
            holder.multiEntryBadge.setVisibility(View.VISIBLE);
            holder.multiEntryBadge.setText((CharSequence) holder.multiEntryBadge.getTag());
            holder.multiEntryBadge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tooltip text is built at tap time from getMultiEntryTeamCount, and a
                    // touch inside or outside closes it.
                    new SimpleTooltip.Builder(context)
                            .anchorView(holder.multiEntryBadge)
                            .text("Up to " + challenges.get(position).getMultiEntryTeamCount() + " Entries")
                            .gravity(Gravity.BOTTOM)
                            .animated(true)
                            .arrowColor(context.getResources().getColor(R.color.blue))
                            .textColor(context.getResources().getColor(R.color.white))
                            .backgroundColor(context.getResources().getColor(R.color.blue))
                            .transparentOverlay(true)
                            .overlayOffset(0)
                            .dismissOnOutsideTouch(true)
                            .dismissOnInsideTouch(true)
                            .build()
                            .show();
                }
            });
        } else {
            // A single-entry contest keeps the same badge visible, showing "S" with a "Single
            // Entry" tooltip.
            holder.multiEntryBadge.setVisibility(View.VISIBLE);
            holder.multiEntryBadge.setText("S");
            holder.multiEntryBadge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new SimpleTooltip.Builder(context)
                            .anchorView(holder.multiEntryBadge)
                            .text("Single Entry")
                            .gravity(Gravity.BOTTOM)
                            .animated(true)
                            .arrowColor(context.getResources().getColor(R.color.blue))
                            .textColor(context.getResources().getColor(R.color.white))
                            .backgroundColor(context.getResources().getColor(R.color.blue))
                            .transparentOverlay(true)
                            .overlayOffset(0)
                            .dismissOnOutsideTouch(true)
                            .dismissOnInsideTouch(true)
                            .build()
                            .show();
                }
            });
        }

        // Confirmed contests show a badge whose tooltip says the contest runs even if not all
        // spots fill.
        if (challenges.get(position).getConfirmed_challenge() == 1) {
            holder.confirmedBadge.setVisibility(View.VISIBLE);
            holder.confirmedBadge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new SimpleTooltip.Builder(context)
                            .anchorView(holder.confirmedBadge)
                            .text("Contest won't be cancelled even if all spots don't fill up.")
                            .gravity(Gravity.BOTTOM)
                            .animated(true)
                            .arrowColor(context.getResources().getColor(R.color.blue))
                            .textColor(context.getResources().getColor(R.color.white))
                            .backgroundColor(context.getResources().getColor(R.color.blue))
                            .transparentOverlay(true)
                            .overlayOffset(0)
                            .dismissOnOutsideTouch(true)
                            .dismissOnInsideTouch(true)
                            .build()
                            .show();

                }
            });
        } else {
            // Both the badge and its text are hidden for contests that are not confirmed.
            holder.confirmedBadge.setVisibility(View.GONE);
            holder.confirmedText.setVisibility(View.GONE);
        }

        // The bonus percentage appears twice: on the short badge and in the line that also shows
        // the multi-entry limit.
        if (challenges.get(position).getIs_bonus() == 1) {
            holder.bonusPercentText.setVisibility(View.VISIBLE);
            holder.bonusPercentText.setText(challenges.get(position).getBonus_percentage() + " Bonus");
            holder.bonusText.setText(challenges.get(position).getBonus_percentage() + " Bonus With " + challenges.get(position).getMultientry_limit() + " Teams");
            holder.bonusText.setVisibility(View.VISIBLE);
        } else {
            holder.bonusText.setVisibility(View.GONE);
            holder.bonusBadge.setVisibility(View.GONE);
            holder.bonusPercentText.setVisibility(View.GONE);
        }

        // The tooltip combines two fields; for example, a bonus of 10 and a team of 5 read "10%
        // Bonus with 5th Team".
        if (challenges.get(position).getSpecialentry() == 1) {
            holder.specialEntryBadge.setVisibility(View.VISIBLE);
            holder.specialEntryBadge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SimpleTooltip.Builder(context)
                            .anchorView(holder.specialEntryBadge)
                            .text(challenges.get(position)
                                    .getSpecialentrybonus()+"% Bonus with "+challenges.get(position).getSpecialentryteam()+"th Team")
                            .gravity(Gravity.BOTTOM)
                            .animated(true)
                            .dismissOnOutsideTouch(true)
                            .dismissOnInsideTouch(true)
                            .transparentOverlay(true)
                            .overlayOffset(0)
                            .arrowColor(context.getResources().getColor(R.color.blue))
                            .textColor(context.getResources().getColor(R.color.white))
                            .backgroundColor(context.getResources().getColor(R.color.blue))
                            .build()
                            .show();
                }
            });
        } else {
            // Both the special-entry badge and its text are hidden when specialentry is not 1.
            holder.specialEntryBadge.setVisibility(View.GONE);
            holder.specialEntryText.setVisibility(View.GONE);
        }

        // Only the exact, case-sensitive value "Amount" takes the fixed-spots branch; any other
        // contest type is shown with unlimited spots.
        if (challenges.get(position).getContest_type().equals("Amount")) {
            // A winner count of 0 shows "1" without the arrow; other counts show the number with a
            // "▼" after it.
            if (challenges.get(position).getTotalwinners() == 0) {
                holder.winnersCountText.setText("1");
            } else {
                holder.winnersCountText.setText(challenges.get(position).getTotalwinners() + " ▼");
            }
            // Free spots are the maximum minus those joined: 100 maximum and 37 joined show "63
            // Left" and a bar at 37 of 100. Only exactly 0 shows "Contest Full".
            int spot = challenges.get(position).getMaximum_user() - challenges.get(position).getJoinedusers();
            if (spot != 0) {
                holder.teamsLeftText.setText(spot + " Left");
            } else {
                holder.teamsLeftText.setText("Contest Full");
            }
            holder.totalTeamsText.setText(challenges.get(position).getMaximum_user() + " Spots");
            holder.teamsProgress.setMax(challenges.get(position).getMaximum_user());
            holder.teamsProgress.setProgress(challenges.get(position).getJoinedusers());
        } else {
            // Open-ended contests show the winning percentage and the joined count, and both the
            // bar maximum and its progress equal the joined count, so the bar looks full whenever
            // anyone has joined.
            holder.winnersCountText.setText(challenges.get(position).getWinning_percentage() + " %");
            holder.teamsLeftText.setText(challenges.get(position).getJoinedusers() + " Joined");
            holder.totalTeamsText.setText("∞ Spots");
            holder.teamsProgress.setMax(challenges.get(position).getJoinedusers());
            holder.teamsProgress.setProgress(challenges.get(position).getJoinedusers());
        }
        holder.joinButton.setText("₹ " + formatter.format(challenges.get(position).getEntryfee()));

        // Rows with isselected true show "Invite" instead of the fee, and the click handler below
        // branches on the same flag.
        if (challenges.get(position).getIsselected())
            holder.joinButton.setText("Invite");
        else
            holder.joinButton.setText("₹ " + formatter.format(challenges.get(position).getEntryfee()));

        holder.joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing joinFee first means an invite tap leaves it empty; only the join branch
                // sets it again.
                joinFee = "";
                Log.i(logTag, "btnJoin.setOnClickListener()");
                if (challenges.get(position).getIsselected()) {
                    // The message carries this contest's refer code and the two team names from
                    // HelpingClass. It is shared as plain text through an ACTION_SEND chooser, so
                    // the user picks the app.
                    String message = "Hi, Inviting you to join Arena Champs and play fantasy sports to win money daily." +
                            "\nUse Contest code-" + challenges.get(position).getRefercode() +
                            "\nTo join this Exclusive invite-only contest on Arena Champs for  the " + HelpingClass.getTeam1() + " v/s " + HelpingClass.getTeam2() + " match." +
                            " Download  App from  http://www.arenachamps.example/apk/app.apk";
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
                    context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                } else {
                    // Disabling the button keeps a second tap from starting another MyTeams while
                    // one is pending; the dismiss listener below enables it again.
                    holder.joinButton.setEnabled(false);
                    progressDialog = new Dialog(context);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The user cannot cancel the progress dialog. Only the MyTeams response or
                    // failure, or the Cancel button of an error dialog, closes it.
                    progressDialog.setCancelable(false);
                    progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            holder.joinButton.setEnabled(true);
                        }
                    });
                    progressDialog.setContentView(R.layout.progress_bg);
                    progressDialog.show();
                    // The fee is stored before MyTeams is called, so its callback reads this row's
                    // fee when it starts JoinContestActivity.
                    joinFee = String.valueOf(challenges.get(position).getEntryfee());
                    Log.d("joinFee", joinFee);
                    // Records this contest's maximum_user through globals.hc2 before the teams are
                    // fetched.
                    globals.hc2.setMaximum_user(challenges.get(position).getMaximum_user());

                    // Within this adapter CheckOffer is reached only from the Retry buttons; a
                    // first tap goes straight to MyTeams.
                    MyTeams(position);
                }
            }
        });

        holder.winnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prize-card dialog opens only when the list is non-null and non-empty;
                // otherwise the tap does nothing.
                if (challenges.get(position).getPrice_card() != null) {
                    ArrayList<priceCardGetSet> pricelist = challenges.get(position).getPrice_card();
                    if (pricelist.size() > 0) {
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.price_card_dialog);
                        // The transparent window background lets the layout's own background show.
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        TextView prize = (TextView) dialog.findViewById(R.id.totalAmount);
                        // The dialog's total uses the same rule as the row: 0 shows "Net Practice"
                        // instead of an amount.
                        if(challenges.get(position).getWin_amount() != 0)
                        {
                            prize.setText("₹ "+formatter.format(challenges.get(position).getWin_amount()));
                        }
                        else
                        {
                            prize.setText("Net Practice");
                        }
                        ExpandableHeightListView priceCard = (ExpandableHeightListView) dialog.findViewById(R.id.priceCard);
                        priceCard.setExpanded(true);
                        // The dialog's list shows this contest's price cards, one entry per item
                        // in the list.
                        PriceCardAdapter adapter = new PriceCardAdapter(context, pricelist);
                        priceCard.setAdapter(adapter);
                        TextView t9 = (TextView) dialog.findViewById(R.id.t9);
                        t9.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf"));
                        TextView t10 = (TextView) dialog.findViewById(R.id.t10);
                        t10.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf"));
                        ((TextView) dialog.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the close view dismisses the dialog from inside the layout.
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contest id goes into HelpingClass before the details screen starts, and the
                // entry fee travels as a string extra under the key "joinnigB".
                HelpingClass.setChallengeId(challenges.get(position).getId());
                Log.d("CheckFee", String.valueOf(challenges.get(position).getEntryfee()));
                Intent i;
                i = new Intent(new Intent(context, ContestDetailsActivityNew.class));
                i.putExtra("joinnigB", String.valueOf(challenges.get(position).getEntryfee()));
                context.startActivity(i);
            }
        });
    }


    // At most four contests are listed
    @Override
    public int getItemCount() {
        // A null list gives 0 rows; otherwise 7 contests give 4 rows, and 2 contests give 2.
        if (challenges == null) {
            return 0;
        } else if(challenges.size() > 3) {
            return 4;
        } else {
            return challenges.size();
        }
    }

    /**
     * Looks up every row view once, when the holder is created, so binds only set values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView multiEntryBadge, confirmedBadge, bonusBadge, specialEntryBadge, multiEntryText, specialEntryText, confirmedText, bonusText;
        public TextView prizeMoneyText, winnersCountText, entryFeeText, teamsLeftText, totalTeamsText, prizeLabel, extraTextOne, extraTextTwo, bonusPercentText;
        public LinearLayout prizeLayout, winnersLayout, entriesLayout, winnerLayout;
        public TextView prizeAmountText, winnersText, entriesText;
        public ProgressBar teamsProgress;
        public TextView joinButton;

        public MyViewHolder(View view) {
            super(view);
            multiEntryBadge = (TextView) view.findViewById(R.id.m);
            // Saves the label the layout gives this badge, so onBindViewHolder can restore it
            // after a single-entry row has replaced it with "S".
            multiEntryBadge.setTag(multiEntryBadge.getText());
            confirmedBadge = (TextView) view.findViewById(R.id.c);
            bonusBadge = (TextView) view.findViewById(R.id.b);
            specialEntryBadge = (TextView) view.findViewById(R.id.se);
            multiEntryText = (TextView) view.findViewById(R.id.mText);
            specialEntryText = (TextView) view.findViewById(R.id.seText);
            confirmedText = (TextView) view.findViewById(R.id.cText);
            bonusText = (TextView) view.findViewById(R.id.bText);
            prizeLayout = (LinearLayout) view.findViewById(R.id.totalPrizeLL);
            winnersLayout = (LinearLayout) view.findViewById(R.id.totalWinnersLL);
            entriesLayout = (LinearLayout) view.findViewById(R.id.totalEntriesLL);
            prizeAmountText = (TextView) view.findViewById(R.id.totalPrizeAmt);
            winnersText = (TextView) view.findViewById(R.id.totalWinners);
            entriesText = (TextView) view.findViewById(R.id.totalEntries);
            prizeMoneyText = (TextView) view.findViewById(R.id.prizeMoney);
            winnersCountText = (TextView) view.findViewById(R.id.numWinners);
            entryFeeText = (TextView) view.findViewById(R.id.entryFee);
            teamsLeftText = (TextView) view.findViewById(R.id.teamsLeft);
            totalTeamsText = (TextView) view.findViewById(R.id.totalTeams);
            bonusPercentText = (TextView) view.findViewById(R.id.bonusPer);
            winnerLayout = (LinearLayout) view.findViewById(R.id.winnerLL);
            teamsProgress = (ProgressBar) view.findViewById(R.id.teamEnteredPB);
            joinButton = (TextView) view.findViewById(R.id.btnJoin);
            prizeLabel = (TextView) view.findViewById(R.id.t2);
            extraTextOne = (TextView) view.findViewById(R.id.t3);
            extraTextTwo = (TextView) view.findViewById(R.id.t4);
        }
    }
}
