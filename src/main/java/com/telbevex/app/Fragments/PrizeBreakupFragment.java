/*
 * Shows a contest's prize breakup as a vertical list, or a no-breakup view when the first prize is
 * zero. The list comes in through the constructor. onResume sends the user back to the contest
 * details screen once HelpingClass's shared price card has gone null.
 */
package com.telbevex.app.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.app.Activity.ContestDetailsActivityNew;
import com.telbevex.app.Adapter.prizeBreakupAdapter;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.priceCardGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class PrizeBreakupFragment extends Fragment {
    public Context context;
    public ArrayList<priceCardGetSet> prizeCards;
    public RecyclerView breakupList;
    public LinearLayout noBreakupView, breakupHeadView;

    /**
     * Stores the caller's list directly; the no-argument constructor leaves it null.
     */
    public PrizeBreakupFragment(ArrayList<priceCardGetSet> prizeCards) {
        this.prizeCards = prizeCards;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.prize_breakup_fragment, container, false);
        context = getActivity();

        noBreakupView = view.findViewById(R.id.noBreakup);
        breakupHeadView = view.findViewById(R.id.breakUpHead);
        breakupList = view.findViewById(R.id.prizeBreakup);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        breakupList.setLayoutManager(linearLayoutManager);
        // A null or empty list matches neither branch, so the list stays visible without an
        // adapter and the no-breakup view keeps its layout visibility.
        if (prizeCards != null && prizeCards.size() > 0) {
            // A first price of "0", compared ignoring case, means no breakup; a null price is
            // unequal to "0", so the list is shown.
            if (!StringUtils.equalsIgnoreCase(prizeCards.get(0).getPrice(), "0")) {
                breakupList.setAdapter(new prizeBreakupAdapter(context, prizeCards));
            } else {
                breakupList.setVisibility(View.GONE);
                noBreakupView.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (HelpingClass.getPriceCard() == null) {
            Intent intent = new Intent(getActivity(), ContestDetailsActivityNew.class);
            startActivity(intent);
            // finishAffinity closes this activity and those below it in the task that share its
            // affinity, so Back does not return here.
            getActivity().finishAffinity();
        }
    }

    /**
     * The framework recreates fragments through this constructor, which leaves prizeCards null.
     */
    public PrizeBreakupFragment() {}
}
