package com.sytelin.question.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.sytelin.question.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

public class ViewUtils {

    /**
     * Sets the visibility; a null view (not in this layout) is skipped.
     */
    public static void viewShowHiden(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static View getLayoutView(ViewGroup parent, int layoutId, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, attachToRoot);
    }

    /**
     * One delete item in the right menu, so a click on it reports the right-menu direction (-1):
     * the word 删除 in white on red, 70dp wide, as tall as the row.
     */
    public static SwipeMenuCreator getSwipeMenuCreator(final Activity activity) {
        return new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                int width = (int) (70 * activity.getResources().getDisplayMetrics().density);
                SwipeMenuItem deleteItem = new SwipeMenuItem(activity)
                        .setBackgroundColor(Color.RED)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(deleteItem);
            }
        };
    }

    public static int getWindowWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getWindowHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 隐藏状态栏
     */
    public static void fullScreenWindow(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 设置状态栏颜色: colorPrimary. The window draws its own status bar from Lollipop on; older
     * systems keep theirs.
     */
    public static void setSystemBarTintManager(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
        }
    }
}
