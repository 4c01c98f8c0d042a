/*
 * Inflates fragment_football and sets its noFootball text to "Coming Soon." It passes false for
 * attachToRoot because the fragment manager attaches the returned view to the container.
 */
package com.telbevex.app.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telbevex.app.R;

public class FootballFragment extends Fragment {

    public TextView comingSoonText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_football, container, false);
        comingSoonText = v.findViewById(R.id.noFootball);
        comingSoonText.setText("Coming Soon.");
        return v;
    }
}
