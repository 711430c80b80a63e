/*
 * Works as a character counter: added as a TextWatcher, it writes the text's length after each
 * edit into the TextView given to setTextView.
 */
package com.sytelin.question.ui.view.wiget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Shows the current length of the watched text in a TextView.
 */
public class EditChangedListener implements TextWatcher {
    private TextView textView;

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Edits are ignored until a TextView is set; e.g. after typing "abc" the view shows 3.
        if (textView != null) {
            textView.setText(String.valueOf(s.length()));
        }
    }
}
