// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator): only what this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * A line along the bottom, under the title of the current page.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /**
     * The line spans the whole title; in any other mode it spans the title's text.
     */
    public static final int MODE_MATCH_EDGE = 0;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private Integer[] mColors;
    private int mPosition;
    private View mTitle;
    private View mNextTitle;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    /**
     * One colour per page, taken in turn.
     */
    public void setColors(Integer... colors) {
        mColors = colors;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, View title, View nextTitle, float positionOffset) {
        mPosition = position;
        mTitle = title;
        mNextTitle = nextTitle;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitle == null) {
            return;
        }
        // Read at draw time, so the titles' final layout is used.
        float left = lineLeft(mTitle);
        float right = lineRight(mTitle);
        if (mNextTitle != null) {
            left += (lineLeft(mNextTitle) - left) * mPositionOffset;
            right += (lineRight(mNextTitle) - right) * mPositionOffset;
        }
        if (mColors != null && mColors.length > 0) {
            mPaint.setColor(mColors[mPosition % mColors.length]);
        }
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }

    private float lineLeft(View title) {
        return title.getLeft() + (title.getWidth() - lineWidth(title)) / 2;
    }

    private float lineRight(View title) {
        return lineLeft(title) + lineWidth(title);
    }

    private float lineWidth(View title) {
        if (mMode != MODE_MATCH_EDGE && title instanceof TextView) {
            TextView textView = (TextView) title;
            return Math.min(textView.getPaint().measureText(textView.getText().toString()), title.getWidth());
        }
        return title.getWidth();
    }
}
