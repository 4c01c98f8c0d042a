/*
 * Shows every contest from all categories in one list and lets the user reorder it by tapping one
 * of four column headers. On its first resume, onResume flattens challengeCategories into
 * challenges and sorts them by entry fee, highest first. On later resumes it keeps the current
 * list and scrolls back to the position onPause saved. Each header click sorts challenges in place
 * and installs a new ChallengeListAdapter_recycler over it, flipping that column's order string so
 * taps alternate between ascending and descending. The instance is retained across configuration
 * changes, so the list and the sort strings outlive the recreated views.
 */
package com.telbevex.app.Fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.app.Adapter.ChallengeListAdapter_recycler;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.challengesGetSet;
import com.telbevex.app.GetSet.challenges_cat_getSet;
import com.telbevex.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AllChallengesFragment extends GeneralFragment {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public TextView winnersView, teamsView, entryView, prizePoolView;
    /**
     * Contests grouped by category. It must be filled before the first onResume, which reads it to
     * build the flat list.
     */
    public ArrayList<challenges_cat_getSet> challengeCategories;
    /**
     * The flat list in its current order. Every adapter in this class wraps this same list, which
     * the header clicks sort in place.
     */
    public ArrayList<challengesGetSet> challenges;
    /**
     * Each column keeps its own order string. "asc" means the next tap sorts ascending and
     * switches the string to "desc". Tapping a different header leaves this column's state
     * unchanged.
     */
    public String prizeSortOrder = "asc";
    public String teamsSortOrder = "asc";
    public String winnersSortOrder = "asc";
    public String entrySortOrder = "asc";
    /**
     * Scroll position captured in onPause: the adapter index of the first visible row, and that
     * row's top edge in pixels relative to the list's top padding.
     */
    public int savedIndex = 0;
    public int savedOffset = 0;
    /**
     * Set by every onPause, so any resume after the first one restores the scroll position instead
     * of rebuilding and re-sorting the list.
     */
    public boolean restoreScroll = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_challenges, container, false);

        // Because the instance is retained, fields such as challenges and the sort strings survive
        // rotation while this method inflates new views. The header labels and colours come back
        // from the layout, not from the stored sort state.
        this.setRetainInstance(true);
        winnersView = view.findViewById(R.id.winners);
        teamsView = view.findViewById(R.id.teams);
        prizePoolView = view.findViewById(R.id.winning);
        entryView = view.findViewById(R.id.entry);

        // The same asset font is loaded separately for each of the four headers.
        winnersView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        prizePoolView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        entryView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        teamsView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));


        recyclerView = (RecyclerView) view.findViewById(R.id.challengeList);
        // Kept in a field because onPause reads this manager's position and onResume scrolls it.
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        prizePoolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the tapped header and greys out the other three. Every header
                // listener repeats this pattern.
                prizePoolView.setTextColor(getResources().getColor(R.color.selected));
                winnersView.setTextColor(getResources().getColor(R.color.unselected));
                teamsView.setTextColor(getResources().getColor(R.color.unselected));
                entryView.setTextColor(getResources().getColor(R.color.unselected));
                // With "asc", win amounts sort from low to high and the ⌃ arrow shows; the next
                // tap takes the else branch and sorts from high to low. For example, 100, 50, 200
                // becomes 50, 100, 200, then 200, 100, 50.
                if (prizeSortOrder.equals("asc")){
                    prizeSortOrder = "desc";
                    prizePoolView.setText("PRIZE POOL ⌃");
                    Collections.sort(challenges, new Comparator<challengesGetSet>() {
                        @Override
                        public int compare(challengesGetSet o1, challengesGetSet o2) {
                            // The sign of the difference decides the order: 50 - 100 = -50, so the
                            // contest worth 50 goes first.
                            return o1.getWin_amount() - o2.getWin_amount();
                        }
                    });
                    // A new adapter is installed over the re-sorted list, rather than the existing
                    // one being notified.
                    ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(context,session,apiImplementor,challenges);
                    recyclerView.setAdapter(adapter);
                }
                else {
                    prizePoolView.setText("PRIZE POOL ⌄");
                    prizeSortOrder = "asc";
                    Collections.sort(challenges, new Comparator<challengesGetSet>() {
                        @Override
                        public int compare(challengesGetSet o1, challengesGetSet o2) {
                            return o2.getWin_amount() - o1.getWin_amount();
                        }
                    });
                    ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(context,session,apiImplementor,challenges);
                    recyclerView.setAdapter(adapter);
                }
            }
        });

        winnersView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prizePoolView.setTextColor(getResources().getColor(R.color.unselected));
                winnersView.setTextColor(getResources().getColor(R.color.selected));
                teamsView.setTextColor(getResources().getColor(R.color.unselected));
                entryView.setTextColor(getResources().getColor(R.color.unselected));
                // Same toggle as the prize pool header, keyed on the total number of winners.
                if (winnersSortOrder.equals("asc")){
                    winnersView.setText("Winners ⌃");
                    winnersSortOrder = "desc";
                    Collections.sort(challenges, new Comparator<challengesGetSet>() {
                        @Override
                        public int compare(challengesGetSet o1, challengesGetSet o2) {
                            return o1.getTotalwinners() - o2.getTotalwinners();
                        }
                    });
                    ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(context,session,apiImplementor,challenges);
                    recyclerView.setAdapter(adapter);
                }
                else {
                    winnersView.setText("Winners ⌄");
                    winnersSortOrder = "asc";
                    Collections.sort(challenges, new Comparator<challengesGetSet>() {
                        @Override
                        public int compare(challengesGetSet o1, challengesGetSet o2) {
                            return o2.getTotalwinners() - o1.getTotalwinners();
                        }
                    });
                    ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(context,session,apiImplementor,challenges);
                    recyclerView.setAdapter(adapter);
                }
            }
        });

        // Same toggle, keyed on the maximum number of users per contest.
        teamsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prizePoolView.setTextColor(getResources().getColor(R.color.unselected));
                winnersView.setTextColor(getResources().getColor(R.color.unselected));
                teamsView.setTextColor(getResources().getColor(R.color.selected));
                entryView.setTextColor(getResources().getColor(R.color.unselected));
                if (teamsSortOrder.equals("asc")){
                    teamsSortOrder = "desc";
                    teamsView.setText("Teams ⌃");
                    Collections.sort(challenges, new Comparator<challengesGetSet>() {
                        @Override
                        public int compare(challengesGetSet o1, challengesGetSet o2) {
                            return o1.getMaximum_user() - o2.getMaximum_user();
                        }
                    });
                    ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(context,session,apiImplementor,challenges);
                    recyclerView.setAdapter(adapter);
                }
                else {
                    teamsView.setText("Teams ⌄");
                    teamsSortOrder = "asc";
                    Collections.sort(challenges, new Comparator<challengesGetSet>() {
                        @Override
                        public int compare(challengesGetSet o1, challengesGetSet o2) {
                            return o2.getMaximum_user() - o1.getMaximum_user();
                        }
                    });
                    ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(context,session,apiImplementor,challenges);
                    recyclerView.setAdapter(adapter);
                }
            }
        });

        // Same toggle, keyed on the entry fee. onResume starts the list with the highest fee first
        // and entrySortOrder starts as "asc", so the first tap here reverses it to lowest fee
        // first.
        entryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prizePoolView.setTextColor(getResources().getColor(R.color.unselected));
                winnersView.setTextColor(getResources().getColor(R.color.unselected));
                teamsView.setTextColor(getResources().getColor(R.color.unselected));
                entryView.setTextColor(getResources().getColor(R.color.selected));
                if (entrySortOrder.equals("asc")){
                    entrySortOrder = "desc";
                    entryView.setText("Entry ⌃");
                    Collections.sort(challenges, new Comparator<challengesGetSet>() {
                        @Override
                        public int compare(challengesGetSet o1, challengesGetSet o2) {
                            return o1.getEntryfee() - o2.getEntryfee();
                        }
                    });
                    ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(context,session,apiImplementor,challenges);
                    recyclerView.setAdapter(adapter);
                }
                else {
                    entryView.setText("Entry ⌄");
                    entrySortOrder = "asc";
                    Collections.sort(challenges, new Comparator<challengesGetSet>() {
                        @Override
                        public int compare(challengesGetSet o1, challengesGetSet o2) {
                            return o2.getEntryfee() - o1.getEntryfee();
                        }
                    });
                    ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(context,session,apiImplementor,challenges);
                    recyclerView.setAdapter(adapter);
                }
            }
        });

        return view;
    }

    /**
     * Records where the list is scrolled so the next onResume can put it back.
     */
    @Override
    public void onPause() {
        super.onPause();
        // On an empty list this is RecyclerView.NO_POSITION, which is -1.
        savedIndex = layoutManager.findFirstVisibleItemPosition();
        View startView = recyclerView.getChildAt(0);
        // For example, a first row scrolled 40 px above the padded edge gives -40. With no child
        // views the offset falls back to 0.
        savedOffset = (startView == null) ? 0 : (startView.getTop() - recyclerView.getPaddingTop());
        // Every resume after this one will take the restore branch.
        restoreScroll = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Android calls onPause before any later onResume, so the rebuild branch runs only on this
        // instance's first resume. After that, any header sort the user picked is kept.
        if(restoreScroll){
            Log.i("index",String.valueOf(savedIndex));
            Log.i("top",String.valueOf(savedOffset));
            // After rotation, the retained fragment has a new RecyclerView with no adapter, so an
            // adapter is created over the retained list before scrolling.
            if (recyclerView.getAdapter() == null) {
                ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(context,session,apiImplementor,challenges);
                recyclerView.setAdapter(adapter);
            }
            // For example, savedIndex 5 with savedOffset -40 puts item 5 at the top, 40 px above
            // the padding edge, as it was before the pause.
            layoutManager.scrollToPositionWithOffset(savedIndex, savedOffset);
            restoreScroll = false;
        }
        else {

            // Starts from a new list so contests are not appended twice. Contests follow the
            // category order, then each category's own contest order.
            challenges = new ArrayList<>();

            for (int i = 0; i < challengeCategories.size(); i++) {
                for (challengesGetSet cs : challengeCategories.get(i).getContest()) {
                    challenges.add(cs);
                }
            }

            // Highest entry fee first
            Collections.sort(challenges, new Comparator<challengesGetSet>() {
                @Override
                public int compare(challengesGetSet o1, challengesGetSet o2) {
                    // Returns -1 when o1 has the higher fee, so higher fees go first: fees 10, 50,
                    // 25 become 50, 25, 10. Equal fees return 0 and, because the sort is stable,
                    // keep their category order.
                    if (o2.getEntryfee() < o1.getEntryfee()){
                        return -1;
                    }
                    else if (o2.getEntryfee() > o1.getEntryfee()) {
                        return 1;
                    }
                    return 0;
                }
            });

            ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(context,session,apiImplementor,challenges);
            recyclerView.setAdapter(adapter);
        }

    }

    /**
     * The session and API interface are handed over through GeneralFragment setters instead of an
     * arguments Bundle.
     */
    public static AllChallengesFragment newInstance(UserSessionManager session, ApiInterface apiInterface){
        AllChallengesFragment frag = new AllChallengesFragment();
        frag.setSessionManager(session);
        frag.setApiInterface(apiInterface);
        return frag;
    }
}
