/*
 * Base class for the app's screens that adds shared UI plumbing on top of BaseSupportActivity. It
 * covers status bar tinting, back-to-close handling, a loading dialog, pull-to-refresh and
 * scroll-to-load paging for RecyclerViews, empty-list views, and a toggleable multi-select delete
 * mode. Subclasses set mActivity and flags such as isActivitySystemBar and isExecuteCheck before
 * the calls that read them, then call initView, which finds the delete-mode views by id and wires
 * their clicks. Loading is coordinated through the shared isLoading and isLoadingMore flags: the
 * refresh handler and scroll listener set them and call the hook methods onRefresh and
 * loadNextPage, and refreshComplete clears them.
 */
package com.sytelin.question.ui.activity.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sytelin.question.R;
import com.sytelin.question.ui.dialog.ControlDialog;
import com.sytelin.question.ui.dialog.LoadDialog;
import com.sytelin.question.ui.utils.RefeshLayoutUtls;
import com.sytelin.question.ui.view.recycleView.BaseEmptyRecycleView;
import com.sytelin.question.ui.view.recycleView.BaseEmptySwipeRecycleView;
import com.sytelin.question.ui.view.rheader.CustomRHeader;
import com.sytelin.question.ui.view.wiget.CustomImageButton;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.HandlerUtils;
import com.sytelin.question.utils.RUtils;
import com.sytelin.question.utils.ViewUtils;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class BaseActivity extends BaseSupportActivity {

    /**
     * Most helpers here do nothing while this is null. canBackFinish sets it back to null, so
     * later guarded calls become no-ops.
     */
    public Activity mActivity;
    public long exitTime = 0;
    public boolean isActivityStop = false;
    /**
     * Read once in onCreate, so a subclass must change it before calling super.onCreate.
     */
    public boolean isActivitySystemBar = true;
    /**
     * When true, the back key also runs canBackFinish, which adds the exit transition and clears
     * mActivity.
     */
    public boolean isBackFinish = false;
    //recycleview刷新相关
    public boolean isLoading;
    /**
     * Set by BaseRVOnScrollListener before loadNextPage and cleared only by refreshComplete, so at
     * most one next-page load is requested at a time.
     */
    public boolean isLoadingMore;
    public int mPage = 1;
    public int mPageSize = 11;
    public boolean isExecuteLoading;//判断是已经在后台执行刷新方法
    public boolean isDataErrror = false;
    public boolean autoRefesh = false;
    /**
     * Delay in milliseconds before the first autoRefresh. autoRefresh sets it to 0 after it runs,
     * so later auto refreshes only wait for the next post.
     */
    public int REFESH_DURRENTION = 50;//自动刷新的延迟时间
    public View recycleView_empty;//空布局RecycleView
    public TextView tv_empty_hint;
    public LoadDialog loadDialog;
    /**
     * Guards showLoadDialog against stacking dialogs. Only dismissLoadDialog resets it.
     */
    public boolean isLoadDialogShow = false;
    private static Handler sHandler;
    public int from;
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOUR = 3;
    public CustomImageButton btn_menu;
    public Button btn_menu_cancel;
    public long couponId;
    //recycleView中删除选择布局
    public View view_delAndcheck;
    public View view_check_all;
    public View view_del_check;
    /**
     * Current delete-mode state, flipped by both menu buttons. changeDeleteViewState shows or
     * hides views from it.
     */
    public boolean executeCheck = false;
    public boolean checkAll = false;
    public ControlDialog controlDialog;
    /**
     * Must be true before initView for the delete and cancel menu buttons to be wired.
     */
    public boolean isExecuteCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After super.onCreate the activity may already be finishing, if BaseSupportActivity
        // detected a restored state.
        super.onCreate(savedInstanceState);
        if (isActivitySystemBar) {
            setSystemBarTintManager(this);
        }
    }

    //子类重写的地方
    public void backFinish() {
    }

    /**
     * Views missing from the current layout come back null. Each listener is attached only when
     * its view exists, so layouts without the delete bar still work.
     */
    public void initView() {
        if (mActivity != null) {
            view_delAndcheck = mActivity.findViewById(R.id.view_delAndcheck);
            view_check_all = mActivity.findViewById(R.id.view_check_all);
            view_del_check = mActivity.findViewById(R.id.view_del_check);
            if (view_check_all != null) {
                view_check_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        executeCheckAll();
                    }
                });
            }
            if (view_del_check != null) {
                view_del_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        executeDelete();
                    }
                });
            }

            initExecuteDeleteView();
        }
    }

    //子类Override
    protected void initRecycleView() {

    }


    //在activity中重写
    public void onRefresh() {
    }

    public void initRefreshRequest() {
    }

    //加载下一页
    public void loadNextPage() {
    }

    public void getServiceData() {
    }

    public void refeshData(List list) {
    }

    /**
     * Inner class so that it can read and set the activity's isLoadingMore and call its
     * loadNextPage.
     */
    public class BaseRVOnScrollListener extends RecyclerView.OnScrollListener {
        private LinearLayoutManager layoutManager;

        public BaseRVOnScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            int totalItemCount = layoutManager.getItemCount();
            //上拉加载
            if ((lastVisibleItem) >= totalItemCount - 5 && dy > 0 && !isLoadingMore) {
                // The flag is set before the call so that the many onScrolled events that follow
                // do not request the same page again before refreshComplete.
                isLoadingMore = true;
                loadNextPage();
            }
        }
    }

    public void checkDelete() {
        changeDeleteViewState();
    }

    //全选
    public void executeCheckAll() {
    }

    //删除
    public void executeDelete() {
    }

    public void initExecuteDeleteView() {
        // Uses mActivity without a null check. initView checks it before calling here.
        if (isExecuteCheck) {
            btn_menu = (CustomImageButton) mActivity.findViewById(R.id.btn_menu);
            btn_menu_cancel = (Button) mActivity.findViewById(R.id.btn_menu_cancel);
            if (btn_menu != null) {
                // The menu button becomes the delete-mode switch, with the delete icon, and is
                // made visible.
                btn_menu.setImageResource(R.drawable.ico_delete);
                btn_menu.setVisibility(View.VISIBLE);
                btn_menu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons toggle the same flag rather than setting it. Cancel is
                        // visible only in delete mode, so pressing it always turns the mode off.
                        executeCheck = !executeCheck;
                        checkDelete();
                    }
                });
            }
            if (btn_menu_cancel != null) {
                btn_menu_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        executeCheck = !executeCheck;
                        checkDelete();
                    }
                });
            }
        }
    }

    //view改变状态
    public void changeDeleteViewState() {
        // The menu button and the cancel button swap visibility, so exactly one of them shows,
        // along with the delete bar in delete mode.
        if (executeCheck) {
            ViewUtils.viewShowHiden(view_delAndcheck, View.VISIBLE);
            ViewUtils.viewShowHiden(btn_menu_cancel, View.VISIBLE);
            ViewUtils.viewShowHiden(btn_menu, View.GONE);
        } else {
            ViewUtils.viewShowHiden(view_delAndcheck, View.GONE);
            ViewUtils.viewShowHiden(btn_menu_cancel, View.GONE);
            ViewUtils.viewShowHiden(btn_menu, View.VISIBLE);
        }
    }

    //初始化空布局控件
    public void initEmptyView(Activity activity) {
        if (activity != null) {
            recycleView_empty = activity.findViewById(R.id.recycleView_empty);
            tv_empty_hint = (TextView) activity.findViewById(R.id.tv_empty_hint);
        }
    }

    //设置recycleView空布局显示
    public void setEmpty(RecyclerView recycleView, String hintStr) {
        if (recycleView_empty != null && recycleView != null && tv_empty_hint != null) {
            tv_empty_hint.setText(hintStr);
            // A swipe list is handled first. Any other RecyclerView is cast to
            // BaseEmptyRecycleView, so passing a type that is neither throws ClassCastException.
            if (recycleView instanceof BaseEmptySwipeRecycleView) {
                BaseEmptySwipeRecycleView baseEmptyRecycleView = (BaseEmptySwipeRecycleView) recycleView;
                baseEmptyRecycleView.setEmptyView(recycleView_empty);
            } else {
                BaseEmptyRecycleView baseEmptyRecycleView = (BaseEmptyRecycleView) recycleView;
                baseEmptyRecycleView.setEmptyView(recycleView_empty);
            }
        }
    }

    //加载数据进度条
    public void showLoadDialog() {
        // The flag check makes repeated calls while a dialog is open do nothing.
        if (mActivity != null && !isLoadDialogShow) {
            try {
                // Clears any dialog object left from before and resets the flag, which is then set
                // again on the next line.
                dismissLoadDialog();
                isLoadDialogShow = true;
                loadDialog = new LoadDialog(mActivity);
                loadDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Can be called when no dialog exists. In that case it only resets the flag.
     */
    public void dismissLoadDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
        isLoadDialogShow = false;
    }

    /**
     * 隐藏状态栏
     *
     * @param activity
     */

    public void fullScreenWindow(Activity activity) {
        ViewUtils.fullScreenWindow(activity);
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity
     */
    public void setSystemBarTintManager(Activity activity) {
        ViewUtils.setSystemBarTintManager(activity);
    }

    /**
     * Chooses hide flags by API level. From KitKat on it also hides the status bar and uses
     * immersive mode. Older versions only hide the navigation bar.
     */
    Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            int flags;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
            } else {
                flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            getWindow().getDecorView().setSystemUiVisibility(flags);

        }
    };

    public void setBackFinish(final View view) {
        if (view != null) {
            //设置 EditView不可弹出输入法
            HandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setFocusable(false);
                }
            }, 0);
            // Tapping the given view closes the screen the same way as canBackFinish.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    canBackFinish();
                }
            });
        }
    }

    //判断是否可以退出
    public void canBackFinish() {
        // Because mActivity is nulled, a second call from a double tap or a back press does
        // nothing. The transition runs right after finish so the exit animation applies to this
        // close.
        if (mActivity != null) {
            finish();
            transitionOut(mActivity);
            mActivity = null;
        }
    }

    /**
     * 设置标题
     */
    public void setTextTitle(TextView view, String title) {
        if (view != null && !RUtils.isEmpty(title)) {
            view.setText(title);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The event is still passed to super below, so the default back handling also runs
            // after canBackFinish.
            case KeyEvent.KEYCODE_BACK:
                if (isBackFinish) {
                    canBackFinish();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化刷新布局
     */
    public void initRefeshLayout(final PtrFrameLayout mPtrFrame) {
        // The header is both the visible header view and a UI handler, so it receives the pull and
        // refresh state changes from the frame.
        CustomRHeader header = new CustomRHeader(mActivity);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        RefeshLayoutUtls.setRefeshLayoutStyle(mPtrFrame);
        setRefeshListener(mPtrFrame);
        mPtrFrame.setEnabled(true);
        // autoRefesh must be set before this call. Otherwise the list waits for the user to pull.
        if (autoRefesh) {
            autoRefresh(mPtrFrame);
        }

    }

    //自动刷新
    public void autoRefresh(final PtrFrameLayout mPtrFrame) {
        // First use waits REFESH_DURRENTION ms, 50 by default. Setting it to 0 inside the runnable
        // makes later calls run on the next post.
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh(true);
                REFESH_DURRENTION = 0;
            }
        }, REFESH_DURRENTION);//延迟进入改页面就弹回刷新

    }

    //取值结束
    public void refreshComplete(final PtrFrameLayout mPtrFrame) {
        // Clearing both flags reopens pull-to-refresh and scroll paging. A subclass that never
        // calls this after a load blocks both of them.
        isLoading = false;
        isLoadingMore = false;
        // 请求结束
        if (mPtrFrame != null) {
            if (mPtrFrame != null) {
                mPtrFrame.refreshComplete();
            }
        }
    }

    public void notifyDataSetChanged(RecyclerView.Adapter adapter) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置刷新监听
     */
    private void setRefeshListener(PtrFrameLayout mPtrFrame) {
        if (mPtrFrame != null) {
            mPtrFrame.setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // 刷新
                    frame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Alog.i("setRefeshListener", "---onRefreshBegin---");
                            if (!isLoading) {
                                isLoading = true;
                                onRefresh();
                            }

                        }
                    }, 300);
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    //第一item是否可见
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            });
        }
    }

    //menu子布局item点击事件 RecycleView是swipe布局调用
    public void menuItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
    }

    /**
     * Closes the swiped menu before forwarding, so the row is collapsed whatever menuItemClick
     * then does with the adapter position.
     */
    public OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。
            menuItemClick(closeable, adapterPosition, menuPosition, direction);

        }
    };

}
