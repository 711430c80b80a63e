/*
 * Shows toasts through one shared Toast field. Each show first cancels the previous toast, so a
 * new message replaces the one on screen instead of queuing behind it. Activity overloads post
 * their work to the UI thread and build the toast from the application context, while the Context
 * overload runs on the calling thread. The short and long helpers only fix the duration or
 * position.
 */
package com.sytelin.question.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class QToast {
	/**
	 * Holds the most recent toast so the next show or cancelToast can dismiss it; the Activity
	 * overloads touch it from the UI thread.
	 */
	private static Toast mToast;
	
	/**
	 * Runs on the caller's thread, so it must be called from a thread with a Looper, normally the
	 * main thread. Unlike the String Activity overloads, it does not skip empty text.
	 */
	public static void show(final Context application, final CharSequence text, final int duration) {
		if (application != null) {
			cancelToast();
			mToast = Toast.makeText(application, text, duration);
			mToast.show();
		}
	}
	
	public static void show(final Activity activity, final int resId, final int duration) {
		if (activity != null) {
			final Context application = activity.getApplication();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					cancelToast();
					mToast = Toast.makeText(application, resId, duration);
					mToast.show();
				}
			});
		}
	}
	
	public static void show(final Activity activity, final String message, final int duration) {
		// Null or empty messages are skipped without any notice.
		if (activity != null && !TextUtils.isEmpty(message)) {
			final Context application = activity.getApplication();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					cancelToast();
					mToast = Toast.makeText(application, message, duration);
					mToast.show();
				}
			});
		}
	}
	
	public static void show(final Activity activity, final String message, final int duration, final int gravity, final int xOffset, final int yOffset) {
		if (activity != null && !TextUtils.isEmpty(message)) {
			final Context application = activity.getApplication();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					cancelToast();
					mToast = Toast.makeText(application, message, duration);
					mToast.setGravity(gravity, xOffset, yOffset);
					mToast.show();
				}
			});
		}
	}
	
	public static void showLong(final Activity activity, final int resId) {
		show(activity, resId, Toast.LENGTH_LONG);
	}
	
	public static void showShort(final Activity activity, final int resId) {
		show(activity, resId, Toast.LENGTH_SHORT);
	}
	
	public static void showLong(final Activity activity, final String message) {
		show(activity, message, Toast.LENGTH_LONG);
	}

	public static void showLong(final Context context, final String message) {
		show(context, message, Toast.LENGTH_LONG);
	}

	public static void showShort(final Context context, final String message) {
		show(context, message, Toast.LENGTH_SHORT);
	}

	public static void showShort(final Activity activity, final String message) {
		show(activity, message, Toast.LENGTH_SHORT);
	}
	
	public static void showShort(final Activity activity, final String message, final int gravity, final int xOffset, final int yOffset) {
		show(activity, message, Toast.LENGTH_SHORT, gravity, xOffset, yOffset);
	}
	
	/**
	 * The string is resolved here before show checks for null, so this overload needs a non-null
	 * activity.
	 */
	public static void showShort(final Activity activity, final int resId, final int gravity, final int xOffset, final int yOffset) {
		show(activity, activity.getString(resId), Toast.LENGTH_SHORT, gravity, xOffset, yOffset);
	}
	
	public static void cancelToast() {
		if (mToast != null) {
			mToast.cancel();
		}
	}
}
