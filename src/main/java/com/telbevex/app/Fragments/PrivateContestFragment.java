/*
 * Lets the user either join a private league by invite code or create one from a prize amount and
 * contest size for the current match. The join button and validate() each show a non-cancelable
 * progress dialog, stored in the shared progressDialog field, and then start a Retrofit request
 * whose callback dismisses it. A successful join, or a created contest with status 1, ends in
 * findJoinedTeam, and its JoinedTeamCallback reads this fragment's public fields to pick the next
 * screen. Two text watchers keep the entry fee in entryFeeView and entryFeeAmount in step with the
 * amount and size fields, and CreateChallenge sends entryFeeAmount as computed.
 */
package com.telbevex.app.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.CreateChallengeGetSet;
import com.telbevex.app.GetSet.MyTeamsGetSet;
import com.telbevex.app.GetSet.PrivateChallengeGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateContestFragment extends GeneralFragment {
    public GlobalVariables globalVariables;
    public TextInputLayout promoCodeLayout;
    public TextInputLayout contestNameLayout, winnersLayout, amountLayout;
    public Switch multipleSwitch;
    public Button createButton;
    public TextView entryFeeView;
    public TextView joinButton;
    public ConnectionDetector connectionDetector;
    /**
     * Replaced before every request and dismissed through this field by the callbacks here and by
     * JoinedTeamCallback and CancelClickListener, so each of them acts on the most recently
     * created dialog.
     */
    public Dialog progressDialog;
    public ArrayList<PrivateChallengeGetSet> searchResults;
    public ArrayList<CreateChallengeGetSet> createdChallenges;
    /**
     * Written by JoinedTeamCallback with the team list it receives.
     */
    public ArrayList<MyTeamsGetSet> joinedTeams;
    /**
     * Log tag shared with JoinedTeamCallback.
     */
    public String logTag = "Join League";
    public boolean multipleEntry = false;
    /**
     * Entry fee as sent to the server, kept by the text watchers with a point as the decimal
     * separator; it stays "0.0" while either field is empty.
     */
    public String entryFeeAmount = "0.0";
    /**
     * Entry fee of the challenge opened by invite code, set in SearchContest and passed on as the
     * entryFee extra by JoinedTeamCallback.
     */
    public String entryFeeText;
    /**
     * 1 when the multiple-entry switch was on at validation time, else 0; CreateChallenge sends it
     * with the form.
     */
    public int multiEntryFlag = 0;
    /**
     * Id of the challenge opened by code or just created; it is the id passed to findJoinedTeam.
     */
    public int challengeId;

    /**
     * The session and API interface are passed to setSessionManager and setApiInterface;
     * onCreateView later stores a fresh UserSessionManager in session.
     */
    public static PrivateContestFragment newInstance(UserSessionManager session, ApiInterface apiInterface) {
        PrivateContestFragment fragment = new PrivateContestFragment();
        fragment.setSessionManager(session);
        fragment.setApiInterface(apiInterface);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_private_contest, container, false);
        context = getActivity();
        // Keeps this fragment instance, with its fields, across configuration changes such as
        // rotation.
        this.setRetainInstance(true);

        session = new UserSessionManager(context);
        // The application object must be a GlobalVariables instance, or this cast throws.
        globalVariables = (GlobalVariables) context.getApplicationContext();
        connectionDetector = new ConnectionDetector(context);

        promoCodeLayout = (TextInputLayout) view.findViewById(R.id.promoCode);
        joinButton = (TextView) view.findViewById(R.id.btnJoin);
        promoCodeLayout.getEditText().setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        joinButton.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty code is rejected here; any other text goes to the server, which
                // decides whether it is valid.
                if (promoCodeLayout.getEditText().getText().toString().equals("")) {
                    promoCodeLayout.setError("Please enter promo code");
                } else {
                    // A new transparent, non-cancelable progress dialog blocks further input until
                    // SearchContest's callback dismisses it.
                    progressDialog = new Dialog(context);
                    progressDialog.setCancelable(false);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progress_bg);
                    progressDialog.show();

                    SearchContest();
                }
            }
        });

        entryFeeView = (TextView) view.findViewById(R.id.entryFee);
        contestNameLayout = (TextInputLayout) view.findViewById(R.id.name);
        amountLayout = (TextInputLayout) view.findViewById(R.id.amount);
        winnersLayout = (TextInputLayout) view.findViewById(R.id.numWinners);
        // Both fields get a watcher, so the shown entry fee updates when either value changes.
        amountLayout.getEditText().addTextChangedListener(amountWatcher);
        winnersLayout.getEditText().addTextChangedListener(winnersWatcher);

        multipleSwitch = (Switch) view.findViewById(R.id.switchMultiple);
        multipleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The switch state is only recorded here; validate turns it into multiEntryFlag.
                multipleEntry = b;
            }
        });

        createButton = (Button) view.findViewById(R.id.btnCreate);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate();
            }
        });

        contestNameLayout.getEditText().setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        winnersLayout.getEditText().setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        amountLayout.getEditText().setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        createButton.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        return view;
    }

    /**
     * Checks the create form and starts CreateChallenge. The amount must be a non-empty integer of
     * at most 10000, and the contest size an integer from 2 to 100. For example, amount 500 with
     * size 5 passes, while size 1 or 101 puts an error on the size field. Only the first failing
     * field gets an error, and the contest name is not checked.
     */
    public void validate() {
        String contestName, amountText, winnerText;
        contestName = contestNameLayout.getEditText().getText().toString();
        amountText = amountLayout.getEditText().getText().toString();
        winnerText = winnersLayout.getEditText().getText().toString();

        if (amountText.equals("") || Integer.parseInt(amountText) > 10000) {
            amountLayout.setError("Please enter a valid amount");
        } else if (winnerText.equals("") || Integer.parseInt(winnerText) > 100 || Integer.parseInt(winnerText) < 2) {
            winnersLayout.setError("Please enter valid contest size");
        } else {
            if (multipleEntry) {
                multiEntryFlag = 1;
            } else {
                multiEntryFlag = 0;
            }
            // Same blocking progress dialog as the join path; CreateChallenge's callbacks dismiss
            // it.
            progressDialog = new Dialog(context);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.show();
            CreateChallenge();
        }
    }

    /**
     * Sends the typed invite code with the match key and user id, then branches on the message in
     * the first element of the reply.
     */
    public void SearchContest() {
        Log.i("url is", "api/joinbycode");
        Log.i("getcode", promoCodeLayout.getEditText().getText().toString());
        Log.i("userid", session.getUserId());
        Log.i("matchkey", HelpingClass.getMatchKey());
        apiImplementor.JoinPrivateChallenge(promoCodeLayout.getEditText().getText().toString(), HelpingClass.getMatchKey(),
                session.getUserId()).enqueue(new Callback<ArrayList<PrivateChallengeGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<PrivateChallengeGetSet>> call, Response<ArrayList<PrivateChallengeGetSet>> response) {
                Log.i(logTag, "Number of movies received: complete");
                Log.i(logTag, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    Log.i(logTag, "Number of movies received: " + response.body().size());
                    searchResults = response.body();
                    // Messages are compared as exact, case-sensitive strings; any text not matched
                    // below is shown to the user as it stands.
                    if (searchResults.get(0).getMessage().equals("Challenge opened")) {

                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast,null);
                        TextView textView = layout.findViewById(R.id.text);
                        textView.setText("League Opened");
                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();

                        // These two fields feed JoinedTeamCallback, which puts them in the intents
                        // for joining or choosing a team.
                        challengeId = searchResults.get(0).getChallengeid();
                        entryFeeText = String.valueOf(searchResults.get(0).getEntryfee());
                        findJoinedTeam(challengeId);
                    } else if (searchResults.get(0).getMessage().equals("already used")) {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast,null);
                        TextView textView = layout.findViewById(R.id.text);
                        textView.setText("Invite code already used");
                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(Toast.LENGTH_LONG);

                        toast.setView(layout);
                        toast.show();
                    } else if (searchResults.get(0).getMessage().equals("Challenge Full")) {
                        // A full league ends the flow: dismissing the warning finishes the whole
                        // hosting activity.
                        SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                        alertDialog.setContentText("Sorry, this League is full! Please join another League.").show();
                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                dialogInterface.dismiss();
                                ((Activity) context).finish();

                            }
                        });

                    } else if (searchResults.get(0).getMessage().equals("invalid code")){
                        LayoutInflater inflater = getLayoutInflater();
                        // Invalid and unrecognised replies use the custom_toast1 layout, while
                        // opened and already-used replies use custom_toast.
                        View layout = inflater.inflate(R.layout.custom_toast1,null);
                        TextView textView = layout.findViewById(R.id.text);
                        textView.setText("invalid code");
                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(Toast.LENGTH_LONG);

                        toast.setView(layout);
                        toast.show();
                    } else{
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast1,null);
                        TextView textView = layout.findViewById(R.id.text);
                        textView.setText(searchResults.get(0).getMessage());
                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(Toast.LENGTH_LONG);

                        toast.setView(layout);
                        toast.show();
                    }
                    // Reached for every 200 reply; when the challenge was opened, the team lookup
                    // started above keeps running and reports through JoinedTeamCallback.
                    progressDialog.dismiss();
                } else {
                    Log.i(logTag, "Responce code " + response.code());

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    // Retry sends the code currently in the field again while the progress dialog
                    // stays shown; Cancel closes it without resending.
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SearchContest();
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
            public void onFailure(Call<ArrayList<PrivateChallengeGetSet>> call, Throwable t) {
                Log.i(logTag, t.toString());
                // The fragment may be detached by the time the call fails, so the toast is shown
                // only while a context is available.
                if (getContext() != null)
                    Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Posts the create form with the match key and user id: the amount, size and name as typed,
     * entryFeeAmount from the watchers and multiEntryFlag from validate.
     */
    public void CreateChallenge() {
        Log.i("matchkey", HelpingClass.getMatchKey());
        Log.i("userid", session.getUserId());
        Log.i("win_amount", amountLayout.getEditText().getText().toString());
        Log.i("maximum_user", winnersLayout.getEditText().getText().toString());
        Log.i("name", contestNameLayout.getEditText().getText().toString());
        Log.i("entryfee", entryFeeAmount);
        Log.i("multi_entry", multiEntryFlag + "");

        apiImplementor.CreateChallenge(HelpingClass.getMatchKey(), session.getUserId(), amountLayout.getEditText().getText().toString(),
                winnersLayout.getEditText().getText().toString(), entryFeeAmount, contestNameLayout.getEditText().getText().toString(), multiEntryFlag).
                enqueue(new Callback<ArrayList<CreateChallengeGetSet>>() {
                    @Override
                    public void onResponse(Call<ArrayList<CreateChallengeGetSet>> call, Response<ArrayList<CreateChallengeGetSet>> response) {
                        Log.i(logTag, "Number of movies received: complete");
                        Log.i(logTag, "Number of movies received: " + response.toString());
                        if (response.code() == 200) {
                            Log.i(logTag, "Number of movies received: " + response.body().size());
                            createdChallenges = response.body();
                            progressDialog.dismiss();
                            // Only the first element of the reply is used, both for the id here
                            // and for the status checked after the success dialog.
                            challengeId = createdChallenges.get(0).getChallengeid();
                            Log.i("Challengeid", String.valueOf(challengeId));
                            Dialog successDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                    .setContentText("Contest Created Successfully");
                            successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                            // Status 1 leads on to team lookup for the new
                                            // contest, behind a fresh progress dialog; any other
                                            // status leaves the user on this form.
                                            if (createdChallenges.get(0).getStatus() == 1) {
                                                progressDialog = new Dialog(context);
                                                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                progressDialog.setCancelable(false);
                                                progressDialog.setContentView(R.layout.progress_bg);
                                                progressDialog.show();

                                                findJoinedTeam(challengeId);
                                            }
                                        }
                                    });
                            successDialog.show();
                        } else {
                            Log.i(logTag, "Responce code " + response.code());

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("Something went wrong");
                            builder.setCancelable(false);
                            builder.setMessage("Something went wrong, Please try again");
                            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The request is rebuilt from the current field values, so
                                    // edits made since the first attempt are sent.
                                    CreateChallenge();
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
                    public void onFailure(Call<ArrayList<CreateChallengeGetSet>> call, Throwable t) {
                        Log.i(logTag, t.toString());
                        // Failures only log and close the progress dialog; the user gets no
                        // message on this path.
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Fetches the user's teams for this match and challenge; JoinedTeamCallback receives the reply
     * and opens the create, join or choose screen.
     */
    public void findJoinedTeam(int challengeId) {
        apiImplementor.getMyTeams(HelpingClass.getMatchKey(), challengeId).enqueue(new JoinedTeamCallback(this, challengeId));
    }

    /**
     * Recomputes the entry fee whenever the amount field changes.
     */
    public TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Both fields must be non-empty. For example, amount 1000 and size 10 give 1000 × 1.15
            // / 10 = 115.0, shown as "₹ 115.00" and stored as "115.00".
            if (!(amountLayout.getEditText().getText().toString().equals(""))
                    && !(amountLayout.getEditText().getText().toString().equals(""))
                    && !(winnersLayout.getEditText().getText().toString().equals(""))
                    && !(winnersLayout.getEditText().getText().toString().equals(""))) {

                // Entry fee: prize amount plus 15%, split across the contest size
                Double entryFeeDouble = Double.parseDouble(amountLayout.getEditText().getText().toString()) * 1.15 /
                        Double.parseDouble(winnersLayout.getEditText().getText().toString());
                // The shown value follows the device locale; the sent value always uses a point
                // as decimal separator.
                entryFeeView.setText("₹ " + String.format("%.2f", entryFeeDouble));
                entryFeeAmount = String.format(Locale.US, "%.2f", entryFeeDouble);

            } else {
                // An empty field resets both the shown fee and the fee that is sent.
                entryFeeView.setText("₹ 0.0");
                entryFeeAmount = "0.0";
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Mirrors amountWatcher for the size field, so the fee follows whichever field was edited
     * last.
     */
    public TextWatcher winnersWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (!(amountLayout.getEditText().getText().toString().equals(""))
                    && !(amountLayout.getEditText().getText().toString().equals(""))
                    && !(winnersLayout.getEditText().getText().toString().equals(""))
                    && !(winnersLayout.getEditText().getText().toString().equals(""))) {
                // A size of 0 with a nonzero amount divides to Infinity, which is formatted as
                // such; validate rejects sizes under 2 before anything is sent.
                Double entryFeeDouble = Double.parseDouble(amountLayout.getEditText().getText().toString()) * 1.15 /
                        Double.parseDouble(winnersLayout.getEditText().getText().toString());
                entryFeeView.setText("₹ " + String.format("%.2f", entryFeeDouble));
                entryFeeAmount = String.format(Locale.US, "%.2f", entryFeeDouble);
            } else {
                entryFeeView.setText("₹ 0.0");
                entryFeeAmount = "0.0";
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
}
