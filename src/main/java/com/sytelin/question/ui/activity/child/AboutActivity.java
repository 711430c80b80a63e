/*
 * Shows the about screen: binds the version view with ButterKnife, wires the back button and title
 * through BaseActivity helpers, then shows the app version name prefixed with "v ".
 */
package com.sytelin.question.ui.activity.child;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytelin.question.R;
import com.sytelin.question.ui.activity.base.BaseActivity;
import com.sytelin.question.utils.SystemUtils;

public class AboutActivity extends BaseActivity {
    private String TAG = getClass().getSimpleName();

    @BindView(R.id.tv_version)
    public TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        mActivity = this;
        isBackFinish = true;

        // ButterKnife.bind must follow setContentView because it looks up tv_version in the
        // inflated layout, and initView writes to it right after.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setBackFinish(findViewById(R.id.btn_back));
        setTextTitle((TextView) findViewById(R.id.title), mActivity.getResources().getString(R.string.t_about));
        tv_version.setText("v " + SystemUtils.getAppVersionName(mActivity));
    }
}
