/*
 * Lets the user pick one or more of their teams for a contest, either to join it or to swap teams
 * already joined. Intent extras set the mode ("join" or "switch"), whether several teams may be
 * picked, and the limits passed on. Each team's picked flag in the list from HelpingClass is the
 * shared state that the select-all box, the join-all button and both submit paths read or change.
 * Join turns the picked teams into a comma-separated id string for JoinContestActivity. Switch
 * sends that string to the EditJoinedTeam API, and SwitchTeamCallback reports the result or offers
 * a retry.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.telbevex.app.Adapter.TeamListAdapter1;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.MyTeamsGetSet;
import com.telbevex.app.GetSet.msgStatusGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class ChooseTeamActivity extends GeneralActivity {
    public MainActivity mainActivity;
    public ArrayList<MyTeamsGetSet> teams;
    public ListView teamList;
    public TextView createTeamButton, joinButton, messageText,joinAllTeamButton;
    public String type,pickedIds;
    /**
     * multi is 1 when several teams may be picked, which also shows the select-all row; any other
     * value hides it.
     */
    public int multi=0, teamToSwitch;
    public String logTag="";
    public CheckBox selectAllCheckbox,checkBox;
    public ConnectionDetector connectionDetector;
    public GlobalVariables globals;
    public RequestQueue requestQueue;
    /**
     * Read from the extras and forwarded unchanged to JoinContestActivity; it is not checked
     * against the pick count here.
     */
    public int maxTeams=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_team);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView t=findViewById(R.id.title);
        t.setText("Choose Your Team");
        // Extras must exist and carry "type", because type.equals is called below and a missing
        // value throws NullPointerException; getInt on an absent key just gives 0.
        type=getIntent().getExtras().getString("type");
        multi=getIntent().getExtras().getInt("multi");
        maxTeams=getIntent().getExtras().getInt("maxTeams");
        teamToSwitch =getIntent().getExtras().getInt("teamToSwitch");
        Log.i("max teams", String.valueOf(maxTeams));
        connectionDetector = new ConnectionDetector(getApplicationContext());
        mainActivity =new MainActivity();
        globals = (GlobalVariables) getApplicationContext();
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        teams= HelpingClass.getSelectedTeamList();
        // In switch mode, teams already marked selected start out picked, so the switch count
        // below includes them unless the user unpicks them.
        if(type.equals("switch"))
        {
            for (MyTeamsGetSet m:teams)
            {
                if(m.isSelected())
                    m.setPicked(true);
            }
        }
        checkBox=findViewById(R.id.checkBox);
        teamList=(ListView) findViewById(R.id.teamList);
        teamList.setAdapter(new TeamListAdapter1(ChooseTeamActivity.this, teams,type,multi));
        createTeamButton=(TextView) findViewById(R.id.btnCreateTeam);
        selectAllCheckbox =findViewById(R.id.selectAllCheckbox);
        selectAllCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectAllCheckbox.isChecked()){
                    setAllPicked(true);
                    // A fresh adapter is set after the flags change so the list redraws with the
                    // new picked states.
                    teamList.setAdapter(new TeamListAdapter1(ChooseTeamActivity.this, teams,type,multi));
                }
                else {
                    setAllPicked(false);
                    teamList.setAdapter(new TeamListAdapter1(ChooseTeamActivity.this, teams,type,multi));
                }
            }
        });
        joinAllTeamButton = findViewById(R.id.joinAllTeamButton);
        joinAllTeamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(logTag, "onClick: ");
                // Join-all picks every team that isn't already selected and submits at once, with
                // no further confirmation.
                setAllPicked(true);
                teamList.setAdapter(new TeamListAdapter1(ChooseTeamActivity.this, teams,type,multi));
                joinSelectedTeams();
            }
        });
        joinButton=(TextView) findViewById(R.id.btnJoin);
        messageText=(TextView) findViewById(R.id.text);
        //setting gradient color
        LinearGradient linearGradient = new LinearGradient(0f,0f,90f,0f,new int[]{Color.parseColor("#880065"),Color.parseColor("#d70021")},new float[]{0f,1f},Shader.TileMode.CLAMP);
        messageText.getPaint().setShader(linearGradient);
        messageText.setTextColor(getResources().getColor(R.color.grad1));

        // With 10 or more teams the create button is hidden; at exactly 9 it stays visible, but
        // its click handler shows a toast instead.
        if(teams.size() >= 10)
        {
            createTeamButton.setVisibility(View.GONE);
        }
        // Only "join" and "switch" attach click handlers; any other type leaves the join and
        // create buttons doing nothing.
        if(type.equals("join"))
        {
            joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinSelectedTeams();
                }
            });

            // createTeamButton click listener

            createTeamButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // teamNumber is the next slot, e.g. 4 teams gives 5; finish() means going back
                    // from CreateTeamActivity does not return here.
                    if(teams.size()!=9){
                        Intent i = new Intent(ChooseTeamActivity.this, CreateTeamActivity.class);
                        i.putExtra("teamNumber",teams.size()+1);
                        i.putExtra("challengeId",getIntent().getExtras().getInt("challengeId"));
                        i.putExtra("entryFee",getIntent().getExtras().getInt("entryFee"));
                        startActivity(i);
                        finish();
                    }else{
                        mainActivity.showToast(ChooseTeamActivity.this, "You can only create maximum of 9 teams");
                    }


                }
            });

        }else if(type.equals("switch")){
            joinButton.setText("Switch");
            messageText.setText("Choose team to rejoin this contest with");
            joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ids of picked teams are collected in list order, and the count must equal
                    // the "size" extra exactly, e.g. size 2 with 3 picked only shows the toast and
                    // sends nothing.
                    pickedIds="";
                    int count=0;
                    for (MyTeamsGetSet myTeamsGetSet : teams) {
                        if (myTeamsGetSet.isPicked()) {
                            pickedIds += "," + myTeamsGetSet.getTeamid();
                            count++;
                        }
                    }
                    // Each id is prefixed with a comma, so the first one is stripped: ",5,8"
                    // becomes "5,8", and no picks leave "".
                    pickedIds = pickedIds.replaceFirst(",", "");
                    if (count==getIntent().getExtras().getInt("size")){
                        SwitchTeam(pickedIds,getIntent().getExtras().getString("joinid"));
                    }else {
                        mainActivity.showToast(ChooseTeamActivity.this,"Please select exact "+getIntent().getExtras().getInt("size")+" teams" );
                    }
                }
            });
            createTeamButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(teams.size() != 9){
                        // Unlike the join branch, this intent forwards no challengeId.
                        Intent i = new Intent(ChooseTeamActivity.this, CreateTeamActivity.class);
                        i.putExtra("teamNumber",teams.size()+1);
                        i.putExtra("entryFee",getIntent().getExtras().getInt("entryFee"));
                        startActivity(i);
                        finish();
                    }else{
                        mainActivity.showToast(ChooseTeamActivity.this, "You can only create maximum of 9 teams");
                    }
                }
            });
        }

        if (multi!=1) {
            findViewById(R.id.rlSelectAll).setVisibility(View.GONE);
        }else {
            findViewById(R.id.rlSelectAll).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the progress dialog and enqueues the edit call; the Retry button re-enters here, so
     * the progress dialog is shown again on each retry.
     */
    public void SwitchTeam(String selectedTeamId,String joinId){

        mainActivity.showProgressDialog(ChooseTeamActivity.this);
        Log.i("matchKey",HelpingClass.getMatchKey());
        Log.i("teamid",""+selectedTeamId);
        Log.i("challenge_id",""+HelpingClass.getChallengeId());
        Log.i("userid",session.getUserId());
        Log.i("joinid",""+joinId);
        Call<msgStatusGetSet> call=apiImplementor.EditJoinedTeam(
                HelpingClass.getMatchKey(),
                selectedTeamId,
                String.valueOf(HelpingClass.getChallengeId()),
                joinId);
        call.enqueue(new SwitchTeamCallback(ChooseTeamActivity.this, selectedTeamId, joinId));
    }
    /**
     * A static nested class holding the activity explicitly; the dialog listeners reach back
     * through it for the activity, team ids and join id.
     */
    static class SwitchTeamCallback implements retrofit2.Callback<msgStatusGetSet> {
        private final ChooseTeamActivity activity;
        private final String teamId;
        private final String joinId;

        public SwitchTeamCallback(ChooseTeamActivity activity, String selectedTeamId, String joinId) {
            this.activity = activity;
            this.teamId = selectedTeamId;
            this.joinId = joinId;
        }

        @Override
        public void onResponse(Call<msgStatusGetSet> call, Response<msgStatusGetSet> response) {
            // Only HTTP 200 reads the body: status "1" gives a success dialog, any other status an
            // error dialog, both showing the server's message.
            if(response.code() == 200){
                msgStatusGetSet msgStatus = response.body();
                SweetAlertDialog dialog;
                if(msgStatus.getStatus().equals("1")){
                    dialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
                }else{
                    dialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
                }
                dialog.setContentText(msgStatus.getMsg());
                dialog.setCancelable(false);
                // Dismissing the result dialog, success or error, finishes the activity.
                dialog.setOnDismissListener(new DismissListener(this));
                dialog.show();
                activity.mainActivity.dismissProgressDialog();
            }else{
                // On a non-200 reply the progress dialog stays up behind this one; Cancel is what
                // hides it.
                AlertDialog.Builder builder=new AlertDialog.Builder(activity);
                builder.setTitle("Something went wrong");
                builder.setCancelable(false);
                builder.setMessage("Something went wrong, Please try again");
                builder.setPositiveButton("Retry", new RetryClickListener(this));
                builder.setNegativeButton("Cancel", new CancelClickListener(this));
                builder.show();
            }
        }

        @Override
        public void onFailure(Call<msgStatusGetSet> call, Throwable t) {
            // A network failure is logged, the progress hidden, and the user is offered Retry or Cancel.
            Log.i(activity.logTag,t.toString());
            activity.mainActivity.dismissProgressDialog();
            AlertDialog.Builder builder=new AlertDialog.Builder(activity);
            builder.setTitle("Something went wrong");
            builder.setCancelable(false);
            builder.setMessage("Something went wrong, Please try again");
            builder.setPositiveButton("Retry", new RetryClickListener(this));
            // A null listener means Cancel only closes this dialog, since the progress dialog was
            // already dismissed above.
            builder.setNegativeButton("Cancel", null);
            builder.show();
        }
        static class DismissListener implements DialogInterface.OnDismissListener {
            private final SwitchTeamCallback callback;

            public DismissListener(SwitchTeamCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.activity.finish();
            }
        }

        static class RetryClickListener implements DialogInterface.OnClickListener {
            private final SwitchTeamCallback callback;

            public RetryClickListener(SwitchTeamCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(DialogInterface dialog, int i) {
                // Retry resends the same team ids and join id that the failed call used.
                callback.activity.SwitchTeam(callback.teamId, callback.joinId);
            }
        }

        static class CancelClickListener implements DialogInterface.OnClickListener {
            private final SwitchTeamCallback callback;

            public CancelClickListener(SwitchTeamCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Hides the progress dialog left open by the non-200 branch of onResponse.
                callback.activity.mainActivity.dismissProgressDialog();
            }
        }
    }

    /**
     * Shared by the join button and join-all: it builds "id1,id2" from the picked teams and either
     * opens JoinContestActivity or, with nothing picked, shows a toast and stays.
     */
    public final void joinSelectedTeams() {
        pickedIds = "";
        int count = 0;
        for (MyTeamsGetSet myTeamsGetSet : teams) {
            if (myTeamsGetSet.isPicked()) {
                pickedIds += "," + myTeamsGetSet.getTeamid();
                count++;
            }
        }
        pickedIds = pickedIds.replaceFirst(",", "");
        if (multi == 1) {
            // With at least one team picked the activity finishes right after, so this text only
            // stays on screen when nothing was picked.
            messageText.setText("Now you can select multiple teams to join.");
        }
        Log.i("selectedteam",pickedIds);
        if (count > 0) {
            Intent i = new Intent(ChooseTeamActivity.this, JoinContestActivity.class);
            i.putExtra("challenge_id", getIntent().getExtras().getInt("challengeId"));
            i.putExtra("team",pickedIds);
            i.putExtra("maxTeams",maxTeams);
            // The entry fee is read as an int but forwarded as a String here, while the
            // create-team intents pass it as an int.
            i.putExtra("entryFee",String.valueOf(getIntent().getExtras().getInt("entryFee")));
            startActivity(i);
            finish();
        } else {
            mainActivity.showToast(ChooseTeamActivity.this, "Please select your team to join this contest");
        }
    }

    /**
     * Teams flagged selected are skipped, so they keep their picked state; e.g. with 3 teams, one
     * selected, setAllPicked(false) unpicks two and the selected one stays picked.
     */
    public final void setAllPicked(boolean b) {
        for (MyTeamsGetSet t:teams){
            if(!t.isSelected()) {
                t.setPicked(b);
            }
        }
    }
}
