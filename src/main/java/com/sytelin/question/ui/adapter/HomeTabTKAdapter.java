/*
 * Shows one row per Chapter in a RecyclerView and works out each row's download state. On bind it
 * compares three counts: the files found in the chapter's local folder, the count saved in
 * DownPreferences under the chapter's download key, and the server's question number. The result
 * sets flags on the Chapter and chooses an icon or a status label. Row clicks go to
 * mOnItemClickListener. Icon or label clicks first check storage permission, the network and a
 * non-zero count. They then go to onItemDownClickListener unless DownMediaTask reports the key as
 * already downloading. Call setSubjectId and setSubjectTitle before binding, because both feed the
 * local path and the key.
 */
package com.sytelin.question.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytelin.question.R;
import com.sytelin.question.downloadmanager.down.BaseDownTask;
import com.sytelin.question.downloadmanager.down.DownMediaTask;
import com.sytelin.question.downloadmanager.utils.DownPreferences;
import com.sytelin.question.downloadmanager.utils.FileUtil;
import com.sytelin.question.downloadmanager.utils.ReadLocalJsonUtils;
import com.sytelin.question.entity.appkonwlist.Chapter;
import com.sytelin.question.ui.adapter.base.BaseRecyclerViewAdapter;
import com.sytelin.question.ui.adapter.holder.BaseViewHolder;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.NetWorkUtils;
import com.sytelin.question.utils.PermissionUtils;
import com.sytelin.question.utils.QToast;
import com.sytelin.question.utils.RUtils;
import com.sytelin.question.utils.ViewUtils;

public class HomeTabTKAdapter extends BaseRecyclerViewAdapter<Chapter> {
	private String TAG = getClass().getName();

	private final Context mContext;
	/**
	 * Used with subjectTitle to build each chapter's local path and download key. It is null until
	 * setSubjectId is called.
	 */
	private String subjectId;
	private String subjectTitle;
	public HomeTabTKAdapter(Context context) {
		super(context);
		mContext=context;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = ViewUtils.getLayoutView(viewGroup,
                R.layout.adapter_home_tiku_item, false);
		return new ViewHolder(view);
	}
	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public void setSubjectTitle(String subjectTitle) {
		this.subjectTitle = subjectTitle;
	}
	@Override
	public void onBindViewHolder(BaseViewHolder baseViewHolder, final int position) {
		super.onBindViewHolder(baseViewHolder, position);
		final ViewHolder viewHolder = (ViewHolder) baseViewHolder;
		final Chapter mLesson = getItem(position);

		// 设置内容
		viewHolder.tv_title.setText(mLesson.getName());
		viewHolder.tv_listenNumber.setText(RUtils.getStringDefInteger(mLesson.getListenNumber()));
		viewHolder.tv_feedbackNumber.setText(RUtils.getStringDefInteger(mLesson.getFeedbackNumber()));
		viewHolder.tv_accuracyNumber.setText("正确率"+RUtils.getStringDefInteger(mLesson.getAccuracyNumber())+"%");
		viewHolder.tv_question_study_number.setText(RUtils.getStringDefInteger(mLesson.getStudyNumber())+"/"+RUtils.getStringDefInteger(mLesson.getQuestion_number()));
		String child_filePath = ReadLocalJsonUtils.getLocalAutoChild(subjectTitle, subjectId, String.valueOf(mLesson.getId()));
		// The number of files in the chapter's local folder is taken as the count of questions
		// already on disk.
		int local_down_size = FileUtil.getFilesLength1(child_filePath);
		final String local_key = BaseDownTask.getDownKey(subjectTitle,subjectId, mLesson.getName(),  String.valueOf(mLesson.getId()));
		// This is the count stored under local_key, parsed to an int for the comparisons below.
		int local_question_number = RUtils.parseInteger(DownPreferences.getInstance(mContext).getString(local_key));

		// Declared final so the click handlers below can capture it. They ignore clicks when it is
		// not above zero.
		final int server_question_number = RUtils.parseInteger(mLesson.getQuestion_number());

		// Example: server 20 and local 20 means downloaded. Local 15, stored 15 and server 20
		// means update. Local 8, stored 20 and server 20 means continue. The flags are cleared first,
		// so a state from an earlier bind does not carry over.
		mLesson.setDownMedia(false);
		mLesson.setUpdateMedia(false);
		mLesson.setContinueDownMedia(false);
		// Requiring a server count above zero stops an empty chapter with no files (0 == 0) from
		// showing as downloaded.
		if (local_down_size == server_question_number && server_question_number > 0) {//已经下载
			mLesson.setDownMedia(true);
			// Also set through getList() by position, so the list entry keeps the same flag as
			// mLesson.
			getList().get(position).setDownMedia(true);
		} else if (local_down_size == local_question_number && local_down_size > 0 && local_question_number > 0 && server_question_number > 0
				&& server_question_number > local_question_number) { //更新
			// The files on disk match the stored count, so the earlier download finished, but the
			// server now lists more questions.
			mLesson.setUpdateMedia(true);
			getList().get(position).setUpdateMedia(true);
		} else if (local_down_size > 0 && local_down_size < server_question_number && local_question_number > 0) {//继续下载
			// Reached when some files exist but fewer than the server lists, and a stored count
			// exists that either differs from the file count or is not below the server count.
			mLesson.setContinueDownMedia(true);
			getList().get(position).setContinueDownMedia(true);
		}

		// At most one flag is true here, because all three were cleared above and at most one
		// branch set one.
		if (mLesson.isDownMedia()){// 已经下载
			viewHolder.item_download.setVisibility(View.VISIBLE);
			viewHolder.item_download.setImageResource(R.drawable.ico_sub_correct);
			viewHolder.item_download_state.setVisibility(View.GONE);
		}else if (mLesson.isUpdateMedia()){// 更新
			viewHolder.item_download.setVisibility(View.GONE);
			viewHolder.item_download_state.setVisibility(View.VISIBLE);
			viewHolder.item_download_state.setText("更新");
		} else if(mLesson.isContinueDownMedia()){//继续下载
			// Asks DownMediaTask whether this key is downloading now, so a partial chapter shows
			// 下载中 rather than 继续下载.
			boolean isDownNow = DownMediaTask.getInstance().getChapterModelKey(local_key);
			viewHolder.item_download_state.setVisibility(View.GONE);
			viewHolder.item_download.setVisibility(View.GONE);
			if(!isDownNow){
				viewHolder.item_download_state.setVisibility(View.VISIBLE);
				viewHolder.item_download_state.setText("继续下载");
			}else {
				viewHolder.item_download_state.setText("下载中");
				viewHolder.item_download_state.setVisibility(View.VISIBLE);
			}
		}else {//下载
			// No flag is set, for example with no files or more files than the server lists, so
			// the plain download icon is shown.
			viewHolder.item_download.setVisibility(View.VISIBLE);
			viewHolder.item_download.setImageResource(R.drawable.ico_item_download);
			viewHolder.item_download_state.setVisibility(View.GONE);
			viewHolder.item_download_state.setText("");
		}



		// 列表点击事件
		viewHolder.view_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is captured at bind time, so the listener reports the index this row
				// had when it was last bound.
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(viewHolder.itemView,
							position);
				}
			}
		});
		// 下载按钮
		viewHolder.item_download.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// mContext is cast to Activity here, so this click throws
						// ClassCastException unless the adapter was built with an Activity
						// context.
						if (!(PermissionUtils.opCheckReadPermission((Activity) mContext))) {
							QToast.showShort(mContext, RUtils.getResStr(mContext, R.string.no_permission_storage1));
						} else if (!NetWorkUtils.isNetworkConnected(mContext)) {
							Alog.i(TAG, "网络无连接");
							QToast.showShort(mContext, "网络无连接");
						} else if (server_question_number > 0) {
							// Checked again at click time, because a download may have started
							// after this row was bound.
							final boolean isDownNow = DownMediaTask.getInstance().getChapterModelKey(local_key);
							if(isDownNow){
								Alog.d(TAG, "正在下载："+local_key+isDownNow);
							}else {
								if (onItemDownClickListener != null) {
									onItemDownClickListener.onItemDownClick(viewHolder.itemView, position);
									// The row switches to 下载中 at once, without waiting for the
									// list to rebind.
									viewHolder.item_download.setVisibility(View.GONE);
									viewHolder.item_download_state.setVisibility(View.GONE);
									viewHolder.item_download_state.setText("下载中");
									viewHolder.item_download_state.setVisibility(View.VISIBLE);
								}
							}

						}
					}
				}
		);
		// 下载状态
		viewHolder.item_download_state.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same checks and actions as the icon's handler, so the 更新 and 继续下载 labels
						// start a download in the same way.
						if (!(PermissionUtils.opCheckReadPermission((Activity) mContext))) {
							QToast.showShort(mContext, RUtils.getResStr(mContext, R.string.no_permission_storage1));
						} else if (!NetWorkUtils.isNetworkConnected(mContext)) {
							Alog.i(TAG, "网络无连接");
							QToast.showShort(mContext, "网络无连接");
						} else if (server_question_number > 0) {
							final boolean isDownNow = DownMediaTask.getInstance().getChapterModelKey(local_key);
							if(isDownNow){
								Alog.d(TAG, "正在下载："+local_key+isDownNow);
							}else {
								if (onItemDownClickListener != null) {
									onItemDownClickListener.onItemDownClick(viewHolder.itemView, position);
									viewHolder.item_download.setVisibility(View.GONE);
									viewHolder.item_download_state.setVisibility(View.GONE);
									viewHolder.item_download_state.setText("下载中");
									viewHolder.item_download_state.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				}
		);


	}

	/**
	 * Holds one row's views. ButterKnife fills these public fields from the layout using the ids
	 * in the annotations.
	 */
	public static class ViewHolder extends BaseViewHolder {
		@BindView(R.id.view_item)
		public View view_item;

		@BindView(R.id.item_download)
		public ImageButton item_download;

		@BindView(R.id.tv_title)
		public TextView tv_title;
		@BindView(R.id.tv_listenNumber)
		public TextView tv_listenNumber;
		@BindView(R.id.tv_feedbackNumber)
		public TextView tv_feedbackNumber;
		@BindView(R.id.tv_accuracyNumber)
		public TextView tv_accuracyNumber;
        @BindView(R.id.tv_question_study_number)
        public TextView tv_question_study_number;
		@BindView(R.id.item_download_state)
		public TextView item_download_state;

		ViewHolder(View view) {
			super(view);
			// Binding in the constructor sets every field before onBindViewHolder reads it. A
			// missing id fails here, when the holder is created.
			ButterKnife.bind(this, view);
		}
	}
}
