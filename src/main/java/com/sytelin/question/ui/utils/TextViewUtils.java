package com.sytelin.question.ui.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Highlights parts of a text. Each part is marked at its first occurrence; a part not found in the
 * text is skipped.
 */
public class TextViewUtils {

    /**
     * 设置部分文字颜色
     *
     * @param colorRes a colour resource id
     */
    public static void setHighlightTextViewColor(TextView textView, String text, String[] parts, int colorRes) {
        int color = textView.getContext().getResources().getColor(colorRes);
        SpannableString spannable = new SpannableString(text);
        for (String part : parts) {
            int start = text.indexOf(part);
            if (start >= 0 && part.length() > 0) {
                spannable.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannable);
    }

    /**
     * 设置部分文字大小
     *
     * @param size in pixels
     */
    public static void setHighlightTextViewSize(TextView textView, String text, String[] parts, int size) {
        SpannableString spannable = new SpannableString(text);
        for (String part : parts) {
            int start = text.indexOf(part);
            if (start >= 0 && part.length() > 0) {
                spannable.setSpan(new AbsoluteSizeSpan(size), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannable);
    }
}
