/*
 * Shows a two-page tabbed screen for one contest: a prize breakup page built from the price cards
 * held in HelpingClass, and a leaderboard page built from the API interface, league details and
 * leaderboard flag passed to the constructor. onCreateView reads the shared price card and team
 * lists, sizes an inner pager adapter by the tab count, and links the tabs and the pager both ways
 * so that swiping and tapping stay in step. The adapter creates each page fragment on demand from
 * the enclosing fragment's fields.
 */
package com.telbevex.app.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.LeagueDetailsGetSet;
import com.telbevex.app.GetSet.priceCardGetSet;
import com.telbevex.app.GetSet.teamsGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

public class ContestDetailsAndLeaderBoardFragment extends GeneralFragment {
    public int contestType;
    public TabLayout tabLayout;
    public ArrayList<LeagueDetailsGetSet> leagueDetails;
    public ArrayList<priceCardGetSet> priceCards;
    public ArrayList<teamsGetSet> teamsList, teamsListOriginal;
    public ViewPager viewPager;
    public ApiInterface apiInterface;
    public Boolean showLeaderBoard;

    public ContestDetailsAndLeaderBoardFragment() {
    }

    /**
     * Holds the values the leaderboard page needs; they live only in fields, so they are set only
     * when this constructor is used, not the empty one.
     */
    public ContestDetailsAndLeaderBoardFragment(ApiInterface apiInterface, ArrayList<LeagueDetailsGetSet> leagueDetails, Boolean showLeaderBoard, int contestType) {
        this.apiInterface = apiInterface;
        this.leagueDetails = leagueDetails;
        this.showLeaderBoard = showLeaderBoard;
        this.contestType = contestType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contest_details_leaderboard_fragment, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // These two placeholder tabs only make getTabCount return 2 for the adapter below;
        // setupWithViewPager then removes them and rebuilds the tabs from the adapter's page
        // titles, so the count must be read before that call.
        tabLayout.addTab(tabLayout.newTab().setText("A"));
        tabLayout.addTab(tabLayout.newTab().setText("B"));

        viewPager = (ViewPager) view.findViewById(R.id.vp);
        priceCards = HelpingClass.getPriceCard();
        teamsList = HelpingClass.getTeamsList();
        teamsListOriginal = HelpingClass.getTeamListOriginal();
        PagerAdapter adapter = new PagerAdapter
                (getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Tapping a tab moves the pager to the same index; unselect and reselect need no action.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class PagerAdapter extends FragmentStatePagerAdapter {
        public int pageCount;

        public PagerAdapter(@NonNull FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 and any other position except 1 give the prize breakup page; only
            // position 1 gives the leaderboard.
            switch (position) {
                case 0:
                default:
                    return new PrizeBreakupFragment(priceCards);

                case 1:
                    return new LeaderBoardFragment(apiInterface, leagueDetails, showLeaderBoard);
            }
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                default:
                    return "Contest Details";

                case 1:
                    return "Leaderboard";
            }
        }
    }

}
