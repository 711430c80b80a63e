package com.sytelin.question.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads the images of an HTML text with Glide. Each image shows a gray placeholder until its
 * bitmap arrives; the text view is then laid out again with the image, scaled down to the view's
 * width when wider.
 */
public class URLImageGetter implements Html.ImageGetter {
    private static final int PLACEHOLDER_SIZE = 60;

    private String html;
    private Context mContext;
    private TextView mTextView;

    public URLImageGetter(String html, Context context, TextView textView) {
        this.html = html;
        this.mContext = context;
        this.mTextView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final URLDrawable urlDrawable = new URLDrawable();
        Drawable placeholder = new ColorDrawable(Color.LTGRAY);
        placeholder.setBounds(0, 0, PLACEHOLDER_SIZE, PLACEHOLDER_SIZE);
        urlDrawable.setDrawable(placeholder);
        Glide.with(mContext).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                int maxWidth = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
                if (maxWidth > 0 && width > maxWidth) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                Drawable drawable = new BitmapDrawable(mContext.getResources(), resource);
                drawable.setBounds(0, 0, width, height);
                urlDrawable.setDrawable(drawable);
                // Setting the same text again makes the view measure the new image size.
                mTextView.setText(mTextView.getText());
            }
        });
        return urlDrawable;
    }

    /**
     * The drawable handed to Html: it draws whatever image it holds at the moment.
     */
    public static class URLDrawable extends BitmapDrawable {
        private Drawable drawable;

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
            setBounds(drawable.getBounds());
        }

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
