package com.sytelin.question.ui.view.richtext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sytelin.question.utils.RUtils;

/**
 * TextView showing HTML, images included (see RUtils.getTextHtml).
 */
public class RichText extends TextView {

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty html clears the text.
     */
    public void setRichText(String html) {
        setText(RUtils.getTextHtml(getContext(), this, html));
    }
}
