/*
 * An ImageButton that can be inflated from XML layouts; it adds no behaviour.
 */
package com.sytelin.question.ui.view.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class CustomImageButton extends ImageButton {

    public CustomImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
