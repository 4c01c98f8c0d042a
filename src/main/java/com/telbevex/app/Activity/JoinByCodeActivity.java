/*
 * Lets a user type an invite code and join the matching private contest for the current match. A
 * join-button click rejects an empty field, shows a non-cancelable progress dialog and calls
 * CreateChallenge, which sends the code, match key and user id. When the server reports the
 * challenge opened, CreateChallenge saves challengeId and entryFee and calls findJoinedTeam.
 * findJoinedTeam fetches the user's teams for that challenge and opens team creation, direct
 * joining or a team chooser, based on how many teams are not yet selected. Both network callbacks
 * share the progressDialog field.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.MyTeamsGetSet;
import com.telbevex.app.GetSet.PrivateChallengeGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JoinByCodeActivity extends GeneralActivity {

  public TextInputLayout promoCodeLayout;
  public TextView joinButton;

  public ConnectionDetector connectionDetector;
  public Dialog progressDialog;
  public GlobalVariables globalVariables;
  /**
   * Tag under which both requests' onFailure handlers log the Throwable.
   */
  public String logTag = "Join League";
  /**
   * Holds the latest join-by-code response; only its first element is ever read.
   */
  public ArrayList<PrivateChallengeGetSet> challengeList;
  public ArrayList<MyTeamsGetSet> myTeams;
  /**
   * Set only on the "Challenge opened" path and then passed to findJoinedTeam.
   */
  public int challengeId;
  /**
   * Entry fee stored as a string, because every later screen receives it as a string extra.
   */
  public String entryFee;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_join_by_code);

    TextView title = (TextView) findViewById(R.id.title);
    title.setText("Join Contest");
    title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
    ImageView back = (ImageView) findViewById(R.id.back);
    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    globalVariables = (GlobalVariables) getApplicationContext();
    connectionDetector = new ConnectionDetector(getApplicationContext());

    promoCodeLayout = (TextInputLayout) findViewById(R.id.promoCode);
    joinButton = (TextView) findViewById(R.id.btnJoin);

    promoCodeLayout.getEditText().setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
    joinButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

    joinButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Only exactly empty text is rejected here; a code made of spaces is still sent to the
        // server.
        if (promoCodeLayout.getEditText().getText().toString().equals("")) {
          promoCodeLayout.setError("Please enter promo code");
        } else {
          // A new dialog is built on each click. It cannot be cancelled, so it closes only when a
          // callback or the Cancel button dismisses it.
          progressDialog = new Dialog(JoinByCodeActivity.this);
          progressDialog.setCancelable(false);
          progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
          progressDialog.setContentView(R.layout.progress_bg);
          progressDialog.show();
          CreateChallenge();
        }
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Sends the code from the field together with the match key and user id. It branches on the
   * message string of the first returned element, and on the "Challenge opened" path it chains
   * into findJoinedTeam.
   */
  public void CreateChallenge() {
    Log.i("url is", "api/joinbycode");
    Log.i("getcode", promoCodeLayout.getEditText().getText().toString());
    Log.i("userid", session.getUserId());
    Log.i("matchkey", HelpingClass.getMatchKey());
    apiImplementor.JoinPrivateChallenge(promoCodeLayout.getEditText().getText().toString(), HelpingClass.getMatchKey(), session.getUserId()).enqueue(new Callback<ArrayList<PrivateChallengeGetSet>>() {
      @Override
      public void onResponse(Call<ArrayList<PrivateChallengeGetSet>> call, Response<ArrayList<PrivateChallengeGetSet>> response) {
        // Only HTTP 200 counts as success; any other status shows the retry alert below.
        if (response.code() == 200) {
          challengeList = response.body();
          // Messages are matched exactly and case-sensitively, so a server string with different
          // casing falls through to the final else branch.
          if (challengeList.get(0).getMessage().equals("Challenge opened")) {
            LayoutInflater inflater1 = getLayoutInflater();
            View layout2 = inflater1.inflate(R.layout.custom_toast, null);
            TextView text1 = (TextView) layout2.findViewById(R.id.text);
            text1.setText("League Opened");
            Toast toast = new Toast(JoinByCodeActivity.this);
            toast.setGravity(Gravity.BOTTOM, 0, 150);
            toast.setDuration(Toast.LENGTH_LONG);

            toast.setView(layout2);
            toast.show();
            challengeId = challengeList.get(0).getChallengeid();
            entryFee = String.valueOf(challengeList.get(0).getEntryfee());
            // The call only enqueues the teams request; the progress dialog is dismissed right
            // after this chain, so that request runs with no spinner.
            findJoinedTeam(challengeId);

          } else if (challengeList.get(0).getMessage().equals("already used")) {
            LayoutInflater inflater1 = getLayoutInflater();
            View layout2 = inflater1.inflate(R.layout.custom_toast, null);
            TextView text1 = (TextView) layout2.findViewById(R.id.text);
            text1.setText("Invite code already used");
            Toast toast = new Toast(JoinByCodeActivity.this);
            toast.setGravity(Gravity.BOTTOM, 0, 150);
            toast.setDuration(Toast.LENGTH_LONG);

            toast.setView(layout2);
            toast.show();
          } else if (challengeList.get(0).getMessage().equals("Challenge Full")) {
            // Dismissing this warning also finishes the activity, which returns the user to the
            // previous screen.
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(JoinByCodeActivity.this, SweetAlertDialog.WARNING_TYPE).setContentText("Sorry, this League is full! Please join another League.");
            sweetAlertDialog.show();

            sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
              @Override
              public void onDismiss(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                finish();
              }
            });
          } else if (challengeList.get(0).getMessage().equals("invalid code")) {
            LayoutInflater inflater1 = getLayoutInflater();
            View layout2 = inflater1.inflate(R.layout.custom_toast1, null);
            TextView text1 = (TextView) layout2.findViewById(R.id.text);
            text1.setText("invalid code");

            Toast toast = new Toast(JoinByCodeActivity.this);
            toast.setGravity(Gravity.BOTTOM, 0, 150);
            toast.setDuration(Toast.LENGTH_LONG);

            toast.setView(layout2);
            toast.show();
          } else {
            LayoutInflater inflater1 = getLayoutInflater();
            View layout2 = inflater1.inflate(R.layout.custom_toast1, null);
            TextView text1 = (TextView) layout2.findViewById(R.id.text);
            text1.setText(challengeList.get(0).getMessage());

            Toast toast = new Toast(JoinByCodeActivity.this);
            toast.setGravity(Gravity.BOTTOM, 0, 150);
            toast.setDuration(Toast.LENGTH_LONG);

            toast.setView(layout2);
            toast.show();
          }
          progressDialog.dismiss();
        } else {
          // Retry re-runs CreateChallenge and reads the field's current text again. The progress
          // dialog stays shown during the retry; only Cancel dismisses it.
          AlertDialog.Builder alert = new AlertDialog.Builder(JoinByCodeActivity.this);
          alert.setTitle("Something went wrong");
          alert.setCancelable(false);
          alert.setMessage("Something went wrong, Please try again");
          alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
              CreateChallenge();
            }
          });
          alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
              progressDialog.dismiss();
            }
          });
          alert.show();
        }
      }

      @Override
      public void onFailure(Call<ArrayList<PrivateChallengeGetSet>> call, Throwable t) {
        // A transport failure is logged and the spinner closed, but the user sees no message.
        Log.i(logTag, t.toString());
        progressDialog.dismiss();
      }
    });


  }

  /**
   * Loads the user's teams for this match and challenge, then opens the next screen based on how
   * many teams are still free.
   */
  public void findJoinedTeam(final int challengeId) {
    apiImplementor.getMyTeams(HelpingClass.getMatchKey(), challengeId).enqueue(new Callback<ArrayList<MyTeamsGetSet>>() {

      @Override
      public void onResponse(Call<ArrayList<MyTeamsGetSet>> call, Response<ArrayList<MyTeamsGetSet>> response) {
        if (response.code() == 200) {
          myTeams = response.body();
          int totalTeams = myTeams.size();
          int selectedTeamId = 0;
          int selectedTeams = 0;
          // Counts selected teams and records the id of the last unselected team in list order.
          // With teams [A selected, B free, C free], selectedTeams is 1 and selectedTeamId is C's
          // id.
          for (MyTeamsGetSet myTeam : myTeams) {
            if (myTeam.isSelected()) {
              selectedTeams = selectedTeams + 1;
            } else {
              selectedTeamId = myTeam.getTeamid();
            }
          }
          // Number of teams not yet marked selected; for the example above, 3 - 1 = 2.
          int availableTeams = totalTeams - selectedTeams;
          Intent intent;
          // An empty list or all-selected teams lead to team creation. With 3 teams all selected,
          // teamNumber is 4; with no teams it is 1.
          if (availableTeams == 0) {
            intent = new Intent(JoinByCodeActivity.this, CreateTeamActivity.class);
            intent.putExtra("teamNumber", myTeams.size() + 1);
            intent.putExtra("challengeId", challengeId);
            startActivity(intent);
          } else if (availableTeams == 1) {
            intent = new Intent(JoinByCodeActivity.this, JoinContestActivity.class);
            intent.putExtra("challenge_id", challengeId);
            intent.putExtra("team", String.valueOf(selectedTeamId));
            intent.putExtra("entryFee", entryFee);
            startActivity(intent);
          } else {
            // The full list is stored in HelpingClass for the chooser, which is opened in "join"
            // mode with multi 0 and maxTeams 1.
            HelpingClass.setSelectedTeamList(myTeams);
            intent = new Intent(JoinByCodeActivity.this, ChooseTeamActivity.class);
            intent.putExtra("type", "join");
            intent.putExtra("multi", 0);
            intent.putExtra("maxTeams", 1);
            intent.putExtra("challengeId", challengeId);
            intent.putExtra("entryFee", entryFee);
            startActivity(intent);
          }
        } else {
          // Retry re-requests the teams for the same challengeId, and Cancel only closes the
          // progress dialog.
          AlertDialog.Builder alert = new AlertDialog.Builder(JoinByCodeActivity.this);
          alert.setTitle("Something went wrong");
          alert.setCancelable(false);
          alert.setMessage("Something went wrong, Please try again");
          alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
              findJoinedTeam(challengeId);
            }
          });
          alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
              progressDialog.dismiss();
            }
          });
          alert.show();
        }
      }

      @Override
      public void onFailure(Call<ArrayList<MyTeamsGetSet>> call, Throwable t) {
        // Unlike CreateChallenge's failure path, this one also shows a toast telling the user to
        // try again.
        progressDialog.dismiss();
        Log.i(logTag, t.toString());
        Toast.makeText(JoinByCodeActivity.this, "Something went wrong, Please try again", Toast.LENGTH_LONG).show();
      }
    });
  }
}
