/*
 * Shows a three-tab pager of contest matches, upcoming, live and results, with each tab backed by
 * its own fragment built from match lists held here. The upcoming and live lists are handed in
 * through newInstance. The results come from declaredMatches, which getDeclaredMatches fills from
 * the API and also stores on globals.hc2. onResume sends the user back to MainActivity when
 * HelpingClass has no match list.
 */
package com.telbevex.app.Activity;

import android.content.Intent;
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
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.Fragments.GeneralFragment;
import com.telbevex.app.Fragments.LiveContestFragment;
import com.telbevex.app.Fragments.ResultContestFragment;
import com.telbevex.app.Fragments.upcomingContestFragment;
import com.telbevex.app.GetSet.ContestMatchListGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CricketFragment  extends GeneralFragment {


    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Set only through setMatchLists and passed as they are to the upcoming and live pages.
     */
    public ArrayList<ContestMatchListGetSet> upcomingMatches,liveMatches;
    public GlobalVariables globals;
    /**
     * fetchedMatches holds the raw API list; declaredMatches stays null until a fetch succeeds and
     * is what the results page receives.
     */
    public ArrayList<ContestMatchListGetSet> fetchedMatches, declaredMatches;



    public CricketFragment() {
        // Required empty public constructor

    }

    /**
     * The lists are kept in fields rather than in the fragment's arguments Bundle, so they exist
     * only on the instance this method builds.
     */
    public static CricketFragment newInstance(UserSessionManager sessionManager,
                                      ArrayList<ContestMatchListGetSet> upComingMatches,
                                      ArrayList<ContestMatchListGetSet> liveMatches) {
        CricketFragment fragment=new CricketFragment();
        fragment.setSessionManager(sessionManager);
        fragment.setMatchLists(upComingMatches, liveMatches);
        return fragment;
    }

    public final void setMatchLists(ArrayList<ContestMatchListGetSet> upcomingMatches,
                               ArrayList<ContestMatchListGetSet> liveMatches) {
        this.upcomingMatches = upcomingMatches;
        this.liveMatches = liveMatches;

    }

    /**
     * The callback writes to globals.hc2, so globals must already be set by onCreateView before a
     * response arrives.
     */
    public void getDeclaredMatches() {
        Call<ArrayList<ContestMatchListGetSet>> call = apiImplementor.getDeclaredMatches();
        call.enqueue(new Callback<ArrayList<ContestMatchListGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<ContestMatchListGetSet>> call, Response<ArrayList<ContestMatchListGetSet>> response) {
                // A non-200 code, a null body or an empty list leaves both fields as they were,
                // and onFailure ignores errors too.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        if(response.body().size()>0){
                            fetchedMatches = response.body();
                            declaredMatches = new ArrayList<>();
                            // The first item's status decides for the whole list: if it is 0,
                            // declaredMatches becomes a new empty list and globals is not updated.
                            if (fetchedMatches.get(0).getAvailable_status() != 0) {
                                declaredMatches = fetchedMatches;
                                globals.hc2.setDeclaredMatches(declaredMatches);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ContestMatchListGetSet>> call, Throwable t) {
            }
        });
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.cricket_fragment, container, false);
        globals = (GlobalVariables) getActivity().getApplicationContext();

        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);

        // These placeholder tabs make getTabCount return 3 for the adapter's page count;
        // setupWithViewPager then rebuilds the tabs from the adapter's page titles.
        tabLayout.addTab(tabLayout.newTab().setText("A"));
        tabLayout.addTab(tabLayout.newTab().setText("B"));
        tabLayout.addTab(tabLayout.newTab().setText("C"));

        viewPager = view.findViewById(R.id.vp);
        final PagerAdapter adapter = new PagerAdapter
                (getChildFragmentManager(), tabLayout.getTabCount());

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // ViewPager treats a limit below 1 as 1, so the neighbouring page is still kept alive.
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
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
        // With no match list, MainActivity is started and finishAffinity closes every activity of
        // this task beneath it.
        if(HelpingClass.getMatchList()==null)
        {
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().finishAffinity();

        }
    }


    /**
     * Page fragments are created on demand through getItem, and each call builds a new one from
     * the current field values, so the results page gets whatever declaredMatches holds at that
     * moment.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter
    {
        public int pageCount;
        public PagerAdapter(FragmentManager fragmentManager, int pageCount)
        {
            super(fragmentManager);
            this.pageCount = pageCount;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return new upcomingContestFragment(upcomingMatches);
                case 1:
                    return new LiveContestFragment(liveMatches);
                case 2:
                    return new ResultContestFragment(declaredMatches, apiImplementor);
                // Positions above 2 don't arise while pageCount is 3, so this fallback and the one
                // in getPageTitle only cover other counts.
                default:
                    return new upcomingContestFragment(upcomingMatches);
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {
                case 0:
                    return "Upcoming";
                case 1:
                    return "Live";
                case 2:
                    return "Results";
                default:
                    return "Results";
            }
        }



        @Override
        public int getCount() {
            return pageCount;
        }
    }
}
