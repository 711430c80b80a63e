/*
 * Base fragment for list screens that holds shared paging flags, a load dialog, an empty-list
 * hint, a pull-to-refresh frame and check/delete buttons. It wires views and listeners that call
 * empty hook methods (loadNextPage, onRefresh, executeCheckAll, executeDelete, menuItemClick),
 * which subclasses override to do the real work. isLoading and isLoadingMore are a shared guard:
 * the scroll listener and the refresh handler start work only while both are false. Only
 * refreshComplete clears both flags, so a subclass has to call it, or reset the flags itself, when
 * a request ends, or no later load will fire. Nothing in this class assigns mActivity, so it must
 * be set before initRefeshLayout or showLoadDialog runs.
 */
package com.sytelin.question.ui.fragment.base;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sytelin.question.R;
import com.sytelin.question.ui.dialog.LoadDialog;
import com.sytelin.question.ui.utils.RefeshLayoutUtls;
import com.sytelin.question.ui.utils.ViewImpl;
import com.sytelin.question.ui.view.recycleView.BaseEmptyRecycleView;
import com.sytelin.question.ui.view.recycleView.BaseEmptySwipeRecycleView;
import com.sytelin.question.ui.view.rheader.CustomRHeader;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.HandlerUtils;
import com.sytelin.question.utils.RUtils;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class BaseFragment extends BaseSupportFragment {
	public Activity mActivity;

	public boolean isCreateView = false;
	public boolean isDataErrror = false;
	public boolean autoRefesh = false;
	/**
	 * Delay in milliseconds before the first automatic refresh. autoRefresh sets it to 0 once that
	 * refresh has run, so any later automatic refresh is posted with no delay.
	 */
	public int REFESH_DURRENTION = 50;


	public int mPage;
	public boolean isLoading;
	public boolean isLoadingMore;
	public boolean isStopResume;
	public LoadDialog loadDialog;
	public boolean isLoadDialogShow = false;
	public boolean executeCheck = false;
	public boolean checkAll = false;

	public View view_delAndcheck;
	public View view_check_all;
	public View view_del_check;
	public View recycleView_empty;
	public TextView tv_empty_hint;

	public static final int FIRST = 0;
	public static final int SECOND = 1;
	public static final int THIRD = 2;
	public static final int FOUR = 3;

	/*************
	 * Recyleview滑动监听
	 */
	public class BaseRVOnScrollListener extends RecyclerView.OnScrollListener {
		private LinearLayoutManager layoutManager;

		// 传进来以便接口调用
		public BaseRVOnScrollListener(LinearLayoutManager layoutManage) {
			this.layoutManager = layoutManage;
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// Starts the next page when the last visible row is within five rows of the end. With
			// 20 items, last visible position 15 gives 15 >= 15, so a load starts. Requiring dy >
			// 0 skips upward scrolls and layout passes that report dy 0.
			int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
			int totalItemCount = layoutManager.getItemCount(); // 所有条目的总数量
			if (lastVisibleItem >= totalItemCount - 5 && dy > 0) {// 接近最后一个条目时向下滑动
				// onScrolled fires many times during one fling, so this guard keeps loadNextPage
				// from being called again while a load is running.
				if (!isLoadingMore && !isLoading) {
					loadNextPage();
				}
			}
		}
	}

	/******************
	 * initView
	 */
	protected void initView(View view) {
		// Every lookup is optional: a layout without these ids simply gets no click listeners, and
		// a null view does nothing.
		if (view != null) {
			view_delAndcheck = view.findViewById(R.id.view_delAndcheck);
			view_check_all = view.findViewById(R.id.view_check_all);
			view_del_check = view.findViewById(R.id.view_del_check);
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
		}
	}

	/********** initRecycleView */
	protected void initRecycleView(View view){}

	/**************
	 * methods
	 */

	// 加载更多
	public void loadNextPage(){}

	// 获取网络数据
	public void getServiceData(){}

	// 下拉刷新
	public void onRefresh(){}

	// 刷新数据
	public void refeshData(List data){}

	// 删除check
	public void checkDelete(){
		// Only flips the flag; any change to the screen is left to the subclass.
		executeCheck = !executeCheck;
	}

	// 执行checkAll
	public void executeCheckAll(){}

	// 执行删除
	public void executeDelete(){}

	/**************
	 * Override onResume, onPause
	 */

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/****************************************************
	 *
	 * 数据为空
	 */
	public void initEmptyView(View view) {
		if (view != null) {
			recycleView_empty = view.findViewById(R.id.recycleView_empty);
			tv_empty_hint = (TextView) view.findViewById(R.id.tv_empty_hint);
		}
	}

	/****************************************************
	 *
	 * 数据为空
	 */
	public void setEmpty(RecyclerView recycleView, String hintStr) {
		// If the empty view, the hint or the list is missing, nothing happens. The list must be a
		// BaseEmptySwipeRecycleView or a BaseEmptyRecycleView, because the else branch casts
		// without checking.
		if (recycleView_empty != null && recycleView != null && tv_empty_hint != null) {
			tv_empty_hint.setText(hintStr);
			if (recycleView instanceof BaseEmptySwipeRecycleView) {
				BaseEmptySwipeRecycleView baseEmptyRecycleView = (BaseEmptySwipeRecycleView) recycleView;
				baseEmptyRecycleView.setEmptyView(recycleView_empty);
			} else {
				BaseEmptyRecycleView baseEmptyRecycleView = (BaseEmptyRecycleView) recycleView;
				baseEmptyRecycleView.setEmptyView(recycleView_empty);
			}
		}
	}

	/**
	 * 给TextView赋值
	 *
	 * @param tv
	 * @param content
	 */
	public void setTextTitle(TextView tv, String content) {
		// When RUtils.isEmpty reports the content empty, the TextView keeps its current text
		// instead of being blanked.
		if (tv != null && !RUtils.isEmpty(content)) {
			tv.setText(content);
		}
	}

	/**********************************************************
	 *
	 * 刷新刷新控件相关
	 */
	public void initRefeshLayout(final PtrFrameLayout mPtrFrame) {
		CustomRHeader customRHeader = new CustomRHeader(mActivity);
		// The header is added both as the header view and as a UI handler, so it receives the
		// pull-progress callbacks that animate it. The frame is then styled, disabled for manual
		// pulls, and given its handler before any automatic refresh is posted.
		mPtrFrame.setHeaderView(customRHeader);
		mPtrFrame.addPtrUIHandler(customRHeader);
		// 设置刷新控件样式
		RefeshLayoutUtls.setRefeshLayoutStyle(mPtrFrame);

		// 关闭下拉刷新
		mPtrFrame.setEnabled(false);
		// 设置刷新监听器
		setRefeshListener(mPtrFrame);
		//自动刷新控件
		if (autoRefesh) {
			// autoRefesh has to be set before this method is called, because it is read only here.
			autoRefresh(mPtrFrame);
		}
	}

	/**
	 * Posts mPtrFrame.autoRefresh(true) after REFESH_DURRENTION ms (50 the first time). That fires
	 * the PtrHandler from setRefeshListener, which in turn calls onRefresh.
	 */
	public void autoRefresh(final PtrFrameLayout mPtrFrame) {
		// 自动刷新数据
		HandlerUtils.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPtrFrame.autoRefresh(true);
				REFESH_DURRENTION = 0;
			}
		}, REFESH_DURRENTION);
	}

	/**
	 * 关闭刷新
	 *
	 * @param mPtrFrame
	 */
	public void refreshComplete(PtrFrameLayout mPtrFrame) {
		// Clearing both flags lets the scroll listener and the refresh handler start new loads
		// again.
		isLoading = false;
		isLoadingMore = false;
		if (mPtrFrame != null) {
			mPtrFrame.refreshComplete();// 结束刷新
		}

	}
	/**
	 * 通知数据已刷新
	 */
	public void notifyDataSetChanged(RecyclerView.Adapter adapter){
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
	/**************
	 *  设置刷新控件监听器
	 */
	private void setRefeshListener(final PtrFrameLayout mPtrFrame) {
		if (mPtrFrame != null) {
			// onRefreshBegin waits 300 ms and then calls onRefresh only if nothing is loading. It
			// sets isLoading to true first, so the subclass must later call refreshComplete.
			mPtrFrame.setPtrHandler(new PtrHandler() {
				@Override
				public void onRefreshBegin(PtrFrameLayout frame) {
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
					// A refresh is allowed only when the content cannot scroll further up, that
					// is, when it is at the top.
					return PtrDefaultHandler.checkContentCanBePulledDown(frame, content,
							header);
				}
			});
		}
	}

	/**************
	 *  点击事件转发
	 */
	public class BaseOnClickListener implements View.OnClickListener {
        /**
         * Clicks go to this callback; when it is null, clicks are ignored.
         */
        public ViewImpl.BaseOnClickImpl baseOnClick;
		public BaseOnClickListener(ViewImpl.BaseOnClickImpl baseOnClick) {
            this.baseOnClick = baseOnClick;
		}

		@Override
		public void onClick(View v) {
            if(baseOnClick != null){
                baseOnClick.onClick(v);
            }
		}
	}

	/**************
	 * 自定义侧滑菜单 Item
	 */
	public OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
		/**
		 * @param closeable      ： 当创建的item是可关闭的时候回传递这个参数，不可关闭的时候为空。
		 * @param adapterPosition : RecyclerView的Item的position。
		 * @param menuPosition   ： 菜单在这个item的Menu中的position。
		 * @param direction      ： 如果是左侧菜单，值是：SwipeMenuRecyclerView#DIRECTION_LEFT，如果是右侧菜单，值是：SwipeMenuRecyclerView#DIRECTION_RIGHT。
		 */
		@Override
		public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
			// The menu closes first, and then the event goes to menuItemClick, which subclasses
			// override.
			closeable.smoothCloseMenu();// 关闭被点击的菜单。
			menuItemClick(closeable,adapterPosition,menuPosition,direction);
		}
	};
	public void menuItemClick(Closeable closeable,int adapterPosition,int menuPosition,int direction){
	}

	/**
	 * 显示加载框
	 */
	public void showLoadDialog() {
		// isLoadDialogShow stops a second dialog from stacking over the first. The call to
		// dismissLoadDialog clears any leftover dialog before a new one is made.
		if (mActivity != null && !isLoadDialogShow) {
			dismissLoadDialog();
			isLoadDialogShow = true;
			loadDialog = new LoadDialog(mActivity);
			loadDialog.show();
		}
	}

	/**
	 * 关闭加载框
	 */
	public void dismissLoadDialog() {
		// Can be called when no dialog exists; the flag is still reset, so the next showLoadDialog
		// call works.
		if (loadDialog != null) {
			loadDialog.dismiss();
			loadDialog = null;
		}
		isLoadDialogShow = false;
	}
}
