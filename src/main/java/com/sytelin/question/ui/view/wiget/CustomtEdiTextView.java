/*
 * An EditText that can be inflated from XML layouts; it adds no behaviour.
 */
package com.sytelin.question.ui.view.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomtEdiTextView extends EditText {

    public CustomtEdiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
