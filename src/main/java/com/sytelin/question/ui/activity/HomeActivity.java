/*
 * Main screen with a bottom bar that switches between two root fragments: the question bank tab at
 * index 0 and the user tab at index 1. Both fragments are loaded at creation and afterwards only
 * shown or hidden, so their state survives tab switches. Tab clicks switch no fragment until an
 * EventHomeCanTab arrives over EventBus. EventChangeHomeTab switches tabs from elsewhere, and
 * QuitApp finishes the screen. Back must be pressed twice within two seconds to exit.
 */
package com.sytelin.question.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytelin.question.R;
import com.sytelin.question.ui.events.EventChangeHomeTab;
import com.sytelin.question.ui.events.EventHomeCanTab;
import com.sytelin.question.ui.events.QuitApp;
import com.sytelin.question.ui.fragment.TabTiKuFragment;
import com.sytelin.question.ui.fragment.TabUserFragment;
import com.sytelin.question.ui.view.BottomBar;
import com.sytelin.question.ui.view.BottomBarTab;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.HandlerUtils;
import com.sytelin.question.utils.SystemUtils;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主页
 */
public class HomeActivity extends BaseHomeActivity {

    private String TAG = getClass().getSimpleName();
    @BindView(R.id.bottomBar)
    public BottomBar mBottomBar;
    /**
     * Indexed by bottom bar position, so the array order must match the order of the tabs added in
     * initBarView.
     */
    private SupportFragment[] mFragments = new SupportFragment[2];
    private TabTiKuFragment tabTiKuFragment;
    private TabUserFragment tabUserFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mActivity = this;
        ButterKnife.bind(this);
        tabTiKuFragment = TabTiKuFragment.newInstance();
        tabUserFragment = TabUserFragment.newInstance();
        mFragments[0] = tabTiKuFragment;
        mFragments[1] = tabUserFragment;
        // Both fragments are added now, with index 0 shown and the other loaded hidden.
        loadMultipleRootFragment(R.id.fl_tab_container, 0, mFragments[0], mFragments[1]);
        // Registered here and unregistered in onDestroy, so the subscriptions live exactly as long
        // as the activity.
        EventBus.getDefault().register(this);
        initView();
        checkService();
    }

    @Override
    public void initView() {
        super.initView();
        setTextTitle((TextView) findViewById(R.id.title),"基金从业");
        initBarView();
    }

    /**
     * Any position other than 0 or 1 does nothing. The bar highlight follows 100 ms later on the
     * handler instead of at once.
     */
    private void showHiddenFragment(final int poition, String title) {
        switch (poition) {
            case 0:
                if (tabTiKuFragment != null) {
                    // Only the question bank tab receives the title.
                    tabTiKuFragment.setSelectTitie(title);
                }
                showHideFragment(mFragments[0], mFragments[1]);
                HandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBottomBar.setCurrentItem(0);
                    }
                }, 100);
                break;
            case 1:
                showHideFragment(mFragments[1], mFragments[0]);
                HandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBottomBar.setCurrentItem(1);
                    }
                }, 100);
                break;
        }
    }


    protected void initBarView() {
        mBottomBar.addItem(new BottomBarTab(mActivity, R.drawable.ico_tk_press, R.drawable.ico_tk_normal, "读题库"))
                .addItem(new BottomBarTab(mActivity, R.drawable.ico_me_press, R.drawable.ico_me_normal, "我的"));
        mBottomBar.setCurrentItem(0);
    }


    /**
     * The listener is attached 500 ms after the event, so taps before then switch no fragment;
     * each EventHomeCanTab sets a fresh listener.
     */
    private void setOnTabSelectedListener() {
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(int position, int prePosition, String string) {
                        Alog.i(TAG, "-onTabSelected-" + position + "--prePosition--" + prePosition);
                        try {
                            // Positions index mFragments directly; a bad index throws inside the
                            // try and is only printed.
                            showHideFragment(mFragments[position], mFragments[prePosition]);
                            // Selecting the user tab asks it to reload its data every time.
                            if (mFragments[position] instanceof TabUserFragment) {
                                TabUserFragment tabUserFragment = (TabUserFragment) mFragments[position];
                                if (tabUserFragment != null) {
                                    tabUserFragment.getServiceData();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onTabUnselected(int position) {
                        Alog.i(TAG, "-onTabUnselected-" + position);
                    }

                    @Override
                    public void onTabReselected(int position) {
                        Alog.i(TAG, "-onTabReselected-" + position);
                    }
                });
            }
        }, 500);
    }

    @Subscribe
    public void EventChangeHomeTab(EventChangeHomeTab eventChangeHomeTab) {
        if (eventChangeHomeTab != null) {
            showHiddenFragment(eventChangeHomeTab.position, eventChangeHomeTab.title);
        }
    }

    @Subscribe
    public void EventHomeCanTab(EventHomeCanTab eventHomeCanTab) {
        if (eventHomeCanTab != null) {
            setOnTabSelectedListener();
        }
    }

    @Subscribe
    public void QuitApp(QuitApp quitApp) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores auto-repeats of a held key, so holding Back cannot count as
        // the second press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // exitTime holds the time of the last hint. After a hint at 10000 ms, a press at 11500
            // ms (1500 ms later) exits, while one at 12500 ms (2500 ms later) shows the hint
            // again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                // 将系统当前的时间赋值给exitTime
                exitTime = System.currentTimeMillis();
            } else {
                // finish and the app exit run 200 ms later on a new Handler bound to the main
                // thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HomeActivity.this.finish();
                        SystemUtils.exit(mActivity, false);
                    }
                }, 200);
            }
            // Back is consumed in both branches, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
