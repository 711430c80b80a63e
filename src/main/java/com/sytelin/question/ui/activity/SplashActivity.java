/*
 * Shows a full-screen splash for two seconds, then opens either the login screen or the home
 * screen and closes itself. The choice depends on the saved login state read through
 * LocalDateUtils. Setup runs in a set order: the system-bar flag and full-screen mode before
 * super.onCreate, and mActivity before initView.
 */
package com.sytelin.question.ui.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.sytelin.question.R;
import com.sytelin.question.ui.activity.base.BaseActivity;
import com.sytelin.question.utils.ActivityUtils;
import com.sytelin.question.utils.HandlerUtils;
import com.sytelin.question.utils.LocalDateUtils;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must be set before super.onCreate, because BaseActivity.onCreate reads it to decide
        // whether to tint the status bar.
        isActivitySystemBar = false;
        fullScreenWindow(this);//隐藏状态栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // initView in BaseActivity does nothing unless mActivity is set, and the delayed runnable
        // below checks it as well.
        mActivity = this;
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        startActivity();
    }

        private void startActivity() {
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the activity was closed during the two-second wait, for example through
                // canBackFinish clearing mActivity, no navigation happens.
                if (mActivity != null) {
                    // Login is chosen only when there is no stored user and isLogin is false. If
                    // either one indicates a session, the home screen opens.
                    if (LocalDateUtils.getLoginUser(mActivity) == null
                            && !LocalDateUtils.isLogin(mActivity)) {
                        ActivityUtils.startLoginActivity(mActivity);
                    } else {
                        ActivityUtils.startHomeActivity(mActivity);
                    }
                    // The splash is finished after the start call, so going back from the next
                    // screen does not return here.
                    finish();
                }

            }
        }, 2000);
    }

}
