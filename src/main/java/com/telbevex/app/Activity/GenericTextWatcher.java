/*
 * Moves focus along a row of single-character EditText boxes. When a box gets one character, focus
 * goes to the next box; when it is emptied, focus goes back to the previous one.
 */
package com.telbevex.app.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Arrays;

public class GenericTextWatcher implements TextWatcher {

    public EditText currentView;
    public EditText[] editTexts;

    public GenericTextWatcher(EditText currentView, EditText[] editTexts) {
        this.currentView = currentView;
        this.editTexts = editTexts;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The position comes from the shared array. Example: with four boxes, typing in index 1
        // focuses index 2, and clearing index 2 focuses index 1. If currentView is absent, index
        // is -1, so one typed character focuses box 0.
        int index = Arrays.asList(editTexts).indexOf(currentView);
        if (editable.length() == 1 && index < editTexts.length - 1) {
            editTexts[index + 1].requestFocus();
        } else if (editable.length() == 0 && index > 0) {
            editTexts[index - 1].requestFocus();
        }
    }
}
