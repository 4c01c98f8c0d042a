/*
 * Lists a user's teams inside ChooseTeamActivity and lets the user mark them. Each row shows "Team
 * N" with its captain and vice-captain, either as a radio button or as a check box. Marks are kept
 * as the picked flag on each MyTeamsGetSet in the shared list, not in the views. The row, radio
 * button and check box each have a click listener that runs the same rules: in "join" mode with
 * single selection, clearing all flags and then setting one; otherwise toggling one flag. Each
 * listener then calls notifyDataSetChanged, and getView redraws every row from those flags.
 */
package com.telbevex.app.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telbevex.app.Activity.ChooseTeamActivity;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.GetSet.MyTeamsGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

public class TeamListAdapter1 extends BaseAdapter {

    public Context context;
    public ArrayList<MyTeamsGetSet> teams;
    public ListView teamListView;
    /**
     * Set to -1 by the four-argument constructor and by the row click listener; the radio button
     * and check box listeners leave it as it is.
     */
    public int selectedPosition;
    /**
     * Compared with "join" in getView and in every listener; with any other value a click simply
     * toggles that team, whatever selectionMode is.
     */
    public String mode;
    /**
     * getView shows the check box only for 1, while the listeners run single selection only for 0,
     * so each of these tests must be kept in step with the other.
     */
    public int selectionMode; // 0 - Single selection, 1 - Multiple selection
    public GlobalVariables globals;
    public final String tag = this.getClass().getSimpleName();


    @Override
    public int getCount() {
        // A null list gives zero rows, so the ListView draws nothing and getView is never reached.
        return (teams == null) ? 0 : teams.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    public TeamListAdapter1(Context context, ArrayList<MyTeamsGetSet> teams, String mode, int selectionMode) {
        this.selectedPosition = -1;
        this.context = context;
        this.teams = teams;
        this.mode = mode;
        this.selectionMode = selectionMode;
        // The application object must be a GlobalVariables instance, or this cast throws
        // ClassCastException.
        this.globals = (GlobalVariables) context.getApplicationContext();
    }


    public TeamListAdapter1(Context context, ArrayList<MyTeamsGetSet> teams, String mode,
                            int selectionMode, int selectedPosition) {
        this.context = context;
        this.teams = teams;
        this.mode = mode;
        this.selectionMode = selectionMode;
        this.selectedPosition = selectedPosition;
        this.globals = (GlobalVariables) context.getApplicationContext();
    }


    @Override
    public View getView(final int i, View paramView, ViewGroup paramViewGroup) {
        // A new row is inflated on every call and paramView is ignored, so no state from an
        // earlier row carries over; that is why the green background needs no reset branch when a
        // team is not picked.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.team_list1, null);
        // The context must be a ChooseTeamActivity, or this cast throws ClassCastException.
        teamListView = (ListView) ((ChooseTeamActivity) context).findViewById(R.id.teamList);

        RadioButton teamNumber = (RadioButton) view.findViewById(R.id.teamName); // Team radio button
        CheckBox teamNumberToAdd = (CheckBox) view.findViewById(R.id.teamNameCC); // Team check box
        TextView alreadySelected = (TextView) view.findViewById(R.id.already);
        TextView captainName = (TextView) view.findViewById(R.id.captainName);
        TextView viceCaptainName = (TextView) view.findViewById(R.id.viceCaptainName);
        LinearLayout overAll = (LinearLayout) view.findViewById(R.id.ll);
        captainName.setText(teams.get(i).getCaptain());
        viceCaptainName.setText(teams.get(i).getVicecaptain());

        teamNumber.setText("Team " + teams.get(i).getTeamnumber());
        teamNumberToAdd.setText("Team " + teams.get(i).getTeamnumber());

        // Only one of the two controls is visible, so the user sees radio-button look for single
        // selection and check-box look for multiple.
        if (selectionMode == 1) {
            teamNumberToAdd.setVisibility(View.VISIBLE);
            teamNumber.setVisibility(View.GONE);
        } else {
            teamNumberToAdd.setVisibility(View.GONE);
            teamNumber.setVisibility(View.VISIBLE);
        }


        boolean isSelected = teams.get(i).isSelected();
        Log.i(tag, String.format("getView(): type=%s", mode));
        Log.i(tag, String.format("getView(): isSelected=%s", isSelected));
        Log.i(tag, String.format("getView(): isPicked=%s", teams.get(i).isPicked()));

        // A team flagged as selected always shows the "already" label, but only "join" mode
        // disables the row, greys it with a foreground border and disables both controls.
        if (isSelected) {
            Log.i(tag, "getView(): isSelected=true");
            alreadySelected.setVisibility(View.VISIBLE);
            if (mode.equals("join")) {
                view.setEnabled(false);
                teamNumber.setEnabled(false);
                teamNumberToAdd.setEnabled(false);
                overAll.setForeground(context.getResources().getDrawable(R.drawable.green_border_disabled));
            }
        }

        // Checked state is set from the model on every redraw, so a control's own toggling on tap
        // is overwritten by the next notifyDataSetChanged.
        if (teams.get(i).isPicked()) {
            teamNumber.setChecked(true);
            teamNumberToAdd.setChecked(true);
            overAll.setBackground(context.getResources().getDrawable(R.drawable.green_border_small_radius));
        } else {
            teamNumber.setChecked(false);
            teamNumberToAdd.setChecked(false);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(tag, "Clicking on Teammmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
                TeamListAdapter1.this.selectedPosition = -1;

                if (mode.equals("join")) {
                    // Example: flags [true, false, false], tap row 2; the loop clears all three
                    // and the next line gives [false, false, true], so at most one team stays
                    // picked.
                    if (selectionMode == 0) {       // Single selection
                        for (MyTeamsGetSet obj : teams) {
                            obj.setPicked(false);
                        }
                        teams.get(i).setPicked(true);
                    } else {                        // Multiple selection
                        // In multiple selection the tapped team flips alone; [true, false] with a
                        // tap on row 1 becomes [true, true].
                        if (teams.get(i).isPicked()) {
                            teams.get(i).setPicked(false);
                        } else {
                            teams.get(i).setPicked(true);
                        }
                    }
                } else {
                    // Outside "join" mode there is no single-selection branch, so several teams
                    // can be picked at once.
                    if (teams.get(i).isPicked()) {
                        teams.get(i).setPicked(false);
                    } else {
                        teams.get(i).setPicked(true);
                    }

                }
                // Rebuilds every visible row so that cleared flags on other rows are shown too,
                // not only the tapped one.
                TeamListAdapter1.this.notifyDataSetChanged();
            }
        });


        // The radio button takes its own click, so this listener applies the same rules as the row
        // listener, without resetting selectedPosition.
        teamNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mode.equals("join")) {
                    if (selectionMode == 0) {       // Single selection
                        for (MyTeamsGetSet obj : teams) {
                            obj.setPicked(false);
                        }
                        teams.get(i).setPicked(true);
                    } else {                        // Multiple selection
                        if (teams.get(i).isPicked()) {
                            teams.get(i).setPicked(false);
                        } else {
                            teams.get(i).setPicked(true);
                        }
                    }
                } else {
                    if (teams.get(i).isPicked()) {
                        teams.get(i).setPicked(false);
                    } else {
                        teams.get(i).setPicked(true);
                    }

                }
                TeamListAdapter1.this.notifyDataSetChanged();
            }
        });

        // Same rules again for the check box used in multiple selection.
        teamNumberToAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mode.equals("join")) {
                    if (selectionMode == 0) {       // Single selection
                        for (MyTeamsGetSet obj : teams) {
                            obj.setPicked(false);
                        }
                        teams.get(i).setPicked(true);
                    } else {                        // Multiple selection
                        if (teams.get(i).isPicked()) {
                            teams.get(i).setPicked(false);
                        } else {
                            teams.get(i).setPicked(true);
                        }
                    }
                } else {
                    if (teams.get(i).isPicked()) {
                        teams.get(i).setPicked(false);
                    } else {
                        teams.get(i).setPicked(true);
                    }

                }
                TeamListAdapter1.this.notifyDataSetChanged();

            }
        });
        return view;
    }
}
