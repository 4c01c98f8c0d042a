/*
 * Shows a match's players in a ListView and lets the user reorder them by points, selection
 * percentage, credits or name, or narrow them to one team through a bottom sheet of radio buttons.
 * The constructor receives the lists and labels, and onCreateView binds the views and registers
 * every listener. Each sort header sorts the players list in place, flips its own order field,
 * blanks the other three arrows and rebuilds PlayerListAdapter_new from the full list. The team
 * filter instead builds a fresh filteredPlayers list and gives only that to a new adapter, and
 * setUserVisibleHint rebuilds the full-list adapter when the fragment is shown again.
 */
package com.telbevex.app.Fragments;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telbevex.app.Adapter.PlayerListAdapter_new;
import com.telbevex.app.GetSet.PlayerListGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.lang3.StringUtils;

public class PlayersFragment extends GeneralFragment {

    /**
     * players is the caller's list object itself, not a copy, so every sort below reorders it for
     * any other holder too; squadPlayers is only passed on to each adapter.
     */
    public ArrayList<PlayerListGetSet> players, filteredPlayers, squadPlayers;
    public ListView playersListView;
    public LinearLayout playersSortLayout, pointsSortLayout, creditsSortLayout, selectionSortLayout, filterLayout;
    public TextView playerSortIcon, pointsSortIcon, creditsSortIcon, selectionSortIcon, selectionText, playersText;
    public ImageView playerFilterIcon, closeButton;
    /**
     * Each numeric order field records the last direction, and the next click sorts the other way:
     * with "asc" a click sorts highest first and stores "desc".
     */
    public String creditSortOrder = "asc";
    public String pointsSortOrder = "asc";
    public String selectionSortOrder = "asc";
    /**
     * Name order uses "a" and "z" instead; starting at "z" sends the first name click into the
     * Z-to-A branch.
     */
    public String playerSortOrder = "z";
    public int pageIndex = 0;
    public int offset = 0;
    public boolean loaded = false;
    public String selectionLabel;
    public BottomSheetBehavior filterBottomSheet;
    public RadioGroup filterRadioGroup;
    public RadioButton firstTeamRadio, secondTeamRadio, bothTeamsRadio;
    public ArrayList<String> teamNames;
    public boolean showSelection;

    /**
     * teamNames must hold at least two entries, because the filter code reads indices 0 and 1.
     */
    public PlayersFragment(ArrayList<PlayerListGetSet> squadPlayers, ArrayList<PlayerListGetSet> players, String selectionLabel, boolean showSelection, ArrayList<String> teamNames) {
        this.players = players;
        this.squadPlayers = squadPlayers;
        this.selectionLabel = selectionLabel;
        this.showSelection = showSelection;
        this.teamNames = teamNames;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_players, container, false);
        context = getActivity();
        // Keeps this instance, with the lists from the constructor and the current sort orders,
        // across configuration changes instead of re-creating it.
        setRetainInstance(true);
        playersSortLayout = view.findViewById(R.id.players);
        pointsSortLayout = view.findViewById(R.id.points);
        creditsSortLayout = view.findViewById(R.id.credits);
        selectionSortLayout = view.findViewById(R.id.selection);
        filterLayout = view.findViewById(R.id.filterLL);
        playerSortIcon = view.findViewById(R.id.playerIcon);
        pointsSortIcon = view.findViewById(R.id.pointsIcon);
        creditsSortIcon = view.findViewById(R.id.creditsIcon);
        selectionSortIcon = view.findViewById(R.id.selectionIcon);

        playerFilterIcon = view.findViewById(R.id.playerFilter);
        closeButton = view.findViewById(R.id.close_butt);

        playersText = view.findViewById(R.id.playersText);
        selectionText = view.findViewById(R.id.selectionText);
        selectionText.setText(selectionLabel);

        playersListView = view.findViewById(R.id.playersList);
        // Marks credits as sorted descending with an up arrow, though no sort runs here; the first
        // credits click therefore takes the else branch and sorts lowest first.
        creditSortOrder = "desc";
        creditsSortIcon.setText(Html.fromHtml("&#x2191;"));
        try {
            // Only the first player's status sets the header: any value but "-1" shows "Playing
            // XI". An empty list throws IndexOutOfBoundsException, which is logged and leaves the
            // layout's own text.
            if(!players.get(0).getPlayingstatus().equals("-1")){
                playersText.setText("Playing XI");
            }
        } catch(IndexOutOfBoundsException ex){
            Log.e("Error is",ex.toString());
        }

        playersListView.setAdapter(new PlayerListAdapter_new(context, players,squadPlayers, showSelection));

        // ------bottom sheet------//
        filterBottomSheet = BottomSheetBehavior.from(view.findViewById(R.id.bottom_sheet_filter));
        filterBottomSheet.setHideable(true);
        // Peek height is in pixels; the sheet starts hidden and opens only through the filter row.
        filterBottomSheet.setPeekHeight(500);
        filterBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);

        //------radio group-----------//
        filterRadioGroup = view.findViewById(R.id.radioGroup);
        firstTeamRadio = view.findViewById(R.id.radioButton1);
        secondTeamRadio = view.findViewById(R.id.radioButton2);
        bothTeamsRadio = view.findViewById(R.id.radioButton3);

        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Radio labels become the team names only when the two names differ ignoring case;
                // otherwise the buttons keep their layout text. The labels are set again on every
                // open, before the sheet expands.
                if(!StringUtils.equalsIgnoreCase(teamNames.get(0),teamNames.get(1))){
                    firstTeamRadio.setText(teamNames.get(0));
                    secondTeamRadio.setText(teamNames.get(1));
                    bothTeamsRadio.setText("Both");
                }
                filterBottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        filterBottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                // Collapsed is never a resting state: the close button and a downward drag both
                // reach it and are turned into hidden here.
                if (filterBottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    filterBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterBottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        filterRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A new list on every change, so earlier results never mix in. Example: teamNames
                // "ABC" and "XYZ" with players from "abc", "XYZ" and "Abc" gives two players for
                // the first radio, since case is ignored, and one for the second.
                filteredPlayers = new ArrayList<>();
                if (firstTeamRadio.isChecked()) {
                    for (int i = 0; i < players.size(); i++) {
                        if(StringUtils.equalsIgnoreCase(players.get(i).getTeamname(),teamNames.get(0))){
                            filteredPlayers.add(players.get(i));
                        }
                    }
                    filterBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                    playersListView.setAdapter(new PlayerListAdapter_new(context,filteredPlayers,squadPlayers, showSelection));
                }
                if (secondTeamRadio.isChecked()) {
                    for (int i = 0; i < players.size(); i++) {
                        if(StringUtils.equalsIgnoreCase(players.get(i).getTeamname(),teamNames.get(1))){
                            filteredPlayers.add(players.get(i));
                        }
                    }
                    filterBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                    playersListView.setAdapter(new PlayerListAdapter_new(context,filteredPlayers,squadPlayers, showSelection));
                }
                // Both shows players directly, in whatever order the last sort left it.
                if (bothTeamsRadio.isChecked()) {
                    filterBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                    playersListView.setAdapter(new PlayerListAdapter_new(context,players,squadPlayers, showSelection));
                }
            }
        });

        // ------bottom sheet------//

        pointsSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the points arrow stays visible; the other three are blanked so one header
                // marks the active sort.
                playerSortIcon.setText("");
                creditsSortIcon.setText("");
                selectionSortIcon.setText("");
                if (pointsSortOrder.equals("asc")) {
                    Collections.sort(players, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet playerListGetSet, PlayerListGetSet t1) {
                            // Highest points first: returns -1 when the left value is larger, so
                            // 45.5 comes before 30. Every getTotalpoints value must parse as a
                            // double or parseDouble throws NumberFormatException. Collections.sort
                            // is stable, so equal points keep the order of the previous sort.
                            return Double.parseDouble(playerListGetSet.getTotalpoints()) > Double.parseDouble(t1.getTotalpoints()) ? -1 : (Double.parseDouble(playerListGetSet.getTotalpoints()) < Double.parseDouble(t1.getTotalpoints())) ? 1 : 0;
                        }
                    });
                    pointsSortOrder = "desc";
                    pointsSortIcon.setText(Html.fromHtml("&#x2191;"));
                } else {
                    Collections.sort(players, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet playerListGetSet, PlayerListGetSet t1) {
                            // Mirror of the branch above, lowest points first.
                            return Double.parseDouble(playerListGetSet.getTotalpoints()) < Double.parseDouble(t1.getTotalpoints()) ? -1 : (Double.parseDouble(playerListGetSet.getTotalpoints()) > Double.parseDouble(t1.getTotalpoints())) ? 1 : 0;
                        }
                    });
                    pointsSortOrder = "asc";
                    pointsSortIcon.setText(Html.fromHtml("&#x2193;"));

                }
                // The sort works on players and the adapter is rebuilt from players, so any team
                // filter chosen earlier is dropped from the list.
                playersListView.setAdapter(new PlayerListAdapter_new(context, players,squadPlayers, showSelection));
            }
        });

        selectionSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playerSortIcon.setText("");
                creditsSortIcon.setText("");
                pointsSortIcon.setText("");
                if (selectionSortOrder.equals("asc")) {
                    Collections.sort(players, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet playerListGetSet, PlayerListGetSet t1) {
                            // Same toggle on selection percentage: getSelectper strings are parsed
                            // as doubles and this branch puts the highest first.
                            return Double.parseDouble(playerListGetSet.getSelectper()) > Double.parseDouble(t1.getSelectper()) ? -1 : (Double.parseDouble(playerListGetSet.getSelectper()) < Double.parseDouble(t1.getSelectper())) ? 1 : 0;
                        }
                    });
                    selectionSortOrder = "desc";
                    selectionSortIcon.setText(Html.fromHtml("&#x2191;"));
                } else {
                    Collections.sort(players, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet playerListGetSet, PlayerListGetSet t1) {
                            return Double.parseDouble(playerListGetSet.getSelectper()) < Double.parseDouble(t1.getSelectper()) ? -1 : (Double.parseDouble(playerListGetSet.getSelectper()) > Double.parseDouble(t1.getSelectper())) ? 1 : 0;
                        }
                    });
                    selectionSortOrder = "asc";
                    selectionSortIcon.setText(Html.fromHtml("&#x2193;"));

                }

                playersListView.setAdapter(new PlayerListAdapter_new(context, players,squadPlayers, showSelection));

            }
        });


        creditsSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playerSortIcon.setText("");
                pointsSortIcon.setText("");
                selectionSortIcon.setText("");

                // Credits follow the same toggle; with the order preset to "desc" in onCreateView,
                // the first click lands in the else branch.
                if (creditSortOrder.equals("asc")) {
                    Collections.sort(players, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet playerListGetSet, PlayerListGetSet t1) {
                            // Highest credit first, e.g. 10.5 before 8.
                            return Double.parseDouble(playerListGetSet.getCredit()) > Double.parseDouble(t1.getCredit()) ? -1 : (Double.parseDouble(playerListGetSet.getCredit()) < Double.parseDouble(t1.getCredit())) ? 1 : 0;

                        }
                    });
                    creditSortOrder = "desc";
                    creditsSortIcon.setText(Html.fromHtml("&#x2191;"));
                } else {
                    Collections.sort(players, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet playerListGetSet, PlayerListGetSet t1) {
                            return Double.parseDouble(playerListGetSet.getCredit()) < Double.parseDouble(t1.getCredit()) ? -1 : (Double.parseDouble(playerListGetSet.getCredit()) > Double.parseDouble(t1.getCredit())) ? 1 : 0;

                        }
                    });
                    creditSortOrder = "asc";
                    creditsSortIcon.setText(Html.fromHtml("&#x2193;"));
                }
                playersListView.setAdapter(new PlayerListAdapter_new(context, players, squadPlayers, showSelection));
            }
        });

        playersSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pointsSortIcon.setText("");
                creditsSortIcon.setText("");
                selectionSortIcon.setText("");
                if (playerSortOrder.equals("a")) {
                    Collections.sort(players, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet playerListGetSet, PlayerListGetSet t1) {
                            // Only the first letter is upper-cased, so "alex" and "Alex" start
                            // alike while later letters stay case-sensitive under
                            // String.compareTo. Each name needs at least one character for
                            // charAt(0).
                            char firstName1 = Character.toUpperCase(playerListGetSet.getName().charAt(0)), firstName2 = Character.toUpperCase(t1.getName().charAt(0));
                            // Names not starting with A-Z are shifted to sort after the letters
                            if (firstName1 < 'A' || firstName1 > 'Z')
                                firstName1 += 'Z';
                            if (firstName2 < 'A' || firstName2 > 'Z')
                                firstName2 += 'Z';
                            // The shifted char replaces the first letter: '7' (55) plus 'Z' (90)
                            // gives 145, beyond 'Z', so a name starting with a digit ranks after
                            // one starting with Z in this branch.
                            String fullName1 = firstName1 + playerListGetSet.getName().substring(1);
                            String fullName2 = firstName2 + t1.getName().substring(1);

                            // Ascending A to Z with shifted names last; here the up arrow goes
                            // with A to Z, while on the numeric headers it goes with highest
                            // first.
                            return fullName1.compareTo(fullName2);
                        }
                    });
                    playerSortOrder = "z";
                    playerSortIcon.setText(Html.fromHtml("&#x2191;"));
                } else {
                    Collections.sort(players, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet playerListGetSet, PlayerListGetSet t1) {
                            char firstName1 = Character.toUpperCase(playerListGetSet.getName().charAt(0)), firstName2 = Character.toUpperCase(t1.getName().charAt(0));
                            if (firstName1 < 'A' || firstName1 > 'Z')
                                firstName1 += 'Z';
                            if (firstName2 < 'A' || firstName2 > 'Z')
                                firstName2 += 'Z';
                            String fullName1 = firstName1 + playerListGetSet.getName().substring(1);
                            String fullName2 = firstName2 + t1.getName().substring(1);

                            // Arguments swapped, so Z to A with non-letter names first; the first
                            // name click takes this branch because the order starts at "z".
                            return fullName2.compareTo(fullName1);
                        }
                    });
                    playerSortOrder = "a";
                    playerSortIcon.setText(Html.fromHtml("&#x2193;"));

                }
                playersListView.setAdapter(new PlayerListAdapter_new(context, players, squadPlayers, showSelection));
            }
        });
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed skips calls made before onCreateView has assigned playersListView; once
        // resumed, showing the fragment rebuilds the adapter from the full players list in its
        // current order, dropping any filter.
        if(this.isResumed()) {
            playersListView.setAdapter(new PlayerListAdapter_new(context, players, squadPlayers, showSelection));
        }
    }

    /**
     * Public no-argument constructor, which the framework needs to re-create fragments; built this
     * way the list, label and flag fields are left unset.
     */
    public PlayersFragment() {}
}
