// Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe): only what this app calls.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.ViewGroup;

/**
 * One button of a swipe menu: a background colour, an image and/or a text, a size in pixels
 * (or ViewGroup.LayoutParams.MATCH_PARENT for the row's height).
 */
public class SwipeMenuItem {
    final Context mContext;
    int mBackgroundColor;
    int mImage;
    String mText;
    int mTextColor;
    int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    int mHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        mBackgroundColor = color;
        return this;
    }

    public SwipeMenuItem setImage(int resId) {
        mImage = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        mText = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }
}
