/*
 * Shows a placeholder quiz screen: it inflates fragment_quiz and replaces the noQuiz text with a
 * fixed "Coming Soon." message, and loads or reacts to nothing else.
 */
package com.telbevex.app.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telbevex.app.R;

public class QuizFragment extends Fragment {

    public TextView comingSoonText;

    public static QuizFragment newInstance(){
        return new QuizFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_quiz, container, false);
        comingSoonText = v.findViewById(R.id.noQuiz);
        // The text is set in code on every view creation, so whatever the layout holds for noQuiz
        // is overwritten.
        comingSoonText.setText("Coming Soon.");
        return v;
    }
}
