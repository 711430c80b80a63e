package com.sytelin.question.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a network image into a view with Glide, tied to the activity's lifecycle.
 */
public class GlideUtils {

    public static void with(Activity activity, String url, ImageView imageView) {
        Glide.with(activity).load(url).into(imageView);
    }
}
