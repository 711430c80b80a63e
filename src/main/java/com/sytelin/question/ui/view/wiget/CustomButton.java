/*
 * A Button that can be inflated from XML layouts; it adds no behaviour.
 */
package com.sytelin.question.ui.view.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButton extends Button {

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
