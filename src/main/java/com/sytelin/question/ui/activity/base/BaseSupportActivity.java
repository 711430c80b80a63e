/*
 * Base activity on top of Fragmentation's SupportActivity. It refuses to rebuild from saved state:
 * when the system recreates a page, it opens the splash screen and finishes itself, so the app
 * restarts from the beginning. It also offers null-tolerant static helpers that apply the app's
 * enter and exit animations through ActivityUtils.
 */
package com.sytelin.question.ui.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sytelin.question.utils.ActivityUtils;
import com.sytelin.question.utils.Alog;

import me.yokeyword.fragmentation.SupportActivity;

public class BaseSupportActivity extends SupportActivity {
    /**
     * Taken from the runtime class, so log lines name the actual subclass.
     */
    private String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean check = check(savedInstanceState);
        if (!check) {
        }
    }

    // 由系统恢复重建时，重新从启动页启动并关闭当前页面
    public boolean check(@Nullable Bundle savedInstanceState) {
        boolean result = false;
        if (savedInstanceState != null) {
            Alog.d(TAG, "onCreate 堆栈含有，重新启动");
            ActivityUtils.startSplash(BaseSupportActivity.this);
            this.finish();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 进入动画
     *
     * @param activity
     */
    public static void transitionIn(Activity activity) {
        if (activity != null) {
            ActivityUtils.transitionInActivity(activity);
        }

    }

    /**
     * 出去动画
     *
     * @param activity
     */
    public static void transitionOut(Activity activity) {
        if (activity != null) {
            ActivityUtils.transitionOutActivity(activity);
        }

    }
}
