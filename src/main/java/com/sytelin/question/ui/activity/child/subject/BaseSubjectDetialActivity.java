/*
 * Base answer screen: initView binds the shared question toolbar, and onClick routes every tap on
 * it. Previous and next taps go through mHandler with a 300 ms delay; it hides the analysis panel
 * and then calls the empty hooks aboveQuestion, nextQuestion or nextChapter, which subclasses fill
 * in. initAddFragment creates the three question fragments and must run before changeFragment,
 * showAnswer or showCommitAnswer can reach them. The play, pause and stop methods here only set
 * isPlayer and the button icon. The collect and audio-statistics calls show a loading dialog until
 * the request finishes.
 */
package com.sytelin.question.ui.activity.child.subject;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.common.UMShareModel;
import com.entity.ShareDataBean;
import com.sytelin.question.R;
import com.sytelin.question.api.ApiClient;
import com.sytelin.question.api.utils.QGPostUtils;
import com.sytelin.question.base.BaseRequestModel;
import com.sytelin.question.base.ModelImpl;
import com.sytelin.question.entity.ExecuteCollect;
import com.sytelin.question.entity.appkonwlist.Chapter;
import com.sytelin.question.entity.question.Question;
import com.sytelin.question.ui.activity.base.BaseActivity;
import com.sytelin.question.ui.dialog.ControlDialog;
import com.sytelin.question.ui.events.EventExecuteFrunm;
import com.sytelin.question.ui.fragment.child.subject.ChapterSubjectFragment;
import com.sytelin.question.ui.fragment.child.subject.CheckBoxSubjectFragment;
import com.sytelin.question.ui.fragment.child.subject.RadioSubjectFragment;
import com.sytelin.question.ui.view.richtext.RichText;
import com.sytelin.question.utils.ActivityUtils;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.Constants;
import com.sytelin.question.utils.LocalDateUtils;
import com.sytelin.question.utils.QToast;
import com.sytelin.question.utils.RUtils;
import com.sytelin.question.utils.ViewUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 类功能介绍：答题界面。
 * 
 */
public class BaseSubjectDetialActivity extends BaseActivity implements View.OnClickListener {

	private String TAG = getClass().getSimpleName();

	/**
	 * Holds the radio, checkbox and chapter fragments at indices 0, 1 and 2, which are the
	 * question type minus one as used by changeFragment.
	 */
	public SupportFragment[] mFragments = new SupportFragment[3];
	public RadioSubjectFragment radioSubjectFragment;
	public CheckBoxSubjectFragment checkBoxSubjectFragment;
	public ChapterSubjectFragment chapterSubjectFragment;
	public View view_str_alalysis, view_above, view_next, view_answer;
	public ImageView btn_play_pause, btn_collect, btn_error;
	public View view_sub_jiexi;
	public RichText tv_sub_jiexi;
	public View view_play_pause, view_collect, view_error;
	public TextView tv_current, tv_total;
	public TextView tv_chapter_title, tv_chapter_count;
	public SeekBar sbProgress;
	/**
	 * True means the next tap on the analysis toggle shows the panel; mHandler sets it back to
	 * true before every move.
	 */
	private boolean isAlalysisShow = true;
	/**
	 * isPlayer chooses between the play and pause branches of a play tap. isStartPlay records that
	 * a track has been started, so later taps toggle it instead of starting it again.
	 */
	public boolean isPlayer = false, isStartPlay = false;
	/**
	 * Index into mFragments of the fragment now shown; changeFragment updates it last, after using
	 * it to hide the old fragment.
	 */
	public int position = 0;
	public String projectId, projectName;
	public Chapter chapter;
	public ArrayList<Chapter> chapters;
	public Question question;
	public int pageNum = 1, qustionCount = 0;
	public int chapterPosition = 0;
	public String chapterId = "";
	public TextView tv_exec_correct, tv_exec_error, tv_exec_collect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Hook with no body here; mHandler calls it for a previous tap after the analysis panel is
	 * hidden.
	 */
	public void aboveQuestion() {

	}

	public void nextQuestion() {

	}

	/**
	 * Called by mHandler instead of nextQuestion when the current question has no usable
	 * next_number and chapters is not empty.
	 */
	public void nextChapter() {

	}

	/**
	 * Receives true or false from the analysis toggle, and false before every move to another
	 * question.
	 */
	public void showQuestionAnalysis(boolean isShow) {

	}

	/** 显示答案 */
	public void showAnswer() {
		// Forwards to every fragment that exists, not only the one on screen; all three are null
		// until initAddFragment runs.
		if (radioSubjectFragment != null) {
			radioSubjectFragment.showAnswer();
		}
		if (checkBoxSubjectFragment != null) {
			checkBoxSubjectFragment.showAnswer();
		}
		if (chapterSubjectFragment != null) {
			chapterSubjectFragment.showAnswer();
		}
	}

	/** 显示答案 */
	public void showCommitAnswer(int typeId) {
		// Only type 2, the checkbox fragment, takes a commit-answer display; other types are
		// ignored.
		if (typeId == 2 && checkBoxSubjectFragment != null) {
			checkBoxSubjectFragment.showCommitAnswer(typeId);
		}
	}

	public void play() {
		isPlayer = true;
		setPlayPauseImage(R.drawable.ico_sub_t_pause);
	}

	public void pause() {
		isPlayer = false;
		setPlayPauseImage(R.drawable.ico_sub_t_play);
	}

	public void stop() {
		isPlayer = false;
		setPlayPauseImage(R.drawable.ico_sub_t_pause);
	}

	public void startPlayer() {
		isPlayer = true;
		setPlayPauseImage(R.drawable.ico_sub_t_pause);
	}

	/**
	 * runOnUiThread lets player callbacks call this from any thread; the null check covers calls
	 * made before initView binds the button.
	 */
	public void setPlayPauseImage(final int resourseId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (btn_play_pause != null) {
					btn_play_pause.setImageResource(resourseId);
				}
			}
		});
	}

	@Override
	public void initView() {
		super.initView();

		// 初始化
		view_str_alalysis = findViewById(R.id.view_str_alalysis);
		view_above = findViewById(R.id.view_above);
		view_next = findViewById(R.id.view_next);
		view_answer = findViewById(R.id.view_answer);

		view_sub_jiexi = findViewById(R.id.view_sub_jiexi);
		tv_sub_jiexi = (RichText) findViewById(R.id.tv_sub_jiexi);
		tv_chapter_title = (TextView) findViewById(R.id.tv_chapter_title);
		tv_chapter_count = (TextView) findViewById(R.id.tv_chapter_count);

		// 做题数量统计
		tv_exec_correct = (TextView) findViewById(R.id.tv_exec_correct);
		tv_exec_error = (TextView) findViewById(R.id.tv_exec_error);
		tv_exec_collect = (TextView) findViewById(R.id.tv_exec_collect);

		// 功能
		btn_play_pause = (ImageView) findViewById(R.id.btn_play_pause);
		view_play_pause = findViewById(R.id.view_play_pause);

		btn_collect = (ImageView) findViewById(R.id.btn_collect);
		view_collect = findViewById(R.id.view_collect);

		btn_error = (ImageView) findViewById(R.id.btn_error);
		view_error = findViewById(R.id.view_error);

		// 播放进度
		tv_current = (TextView) findViewById(R.id.tv_current);
		tv_total = (TextView) findViewById(R.id.tv_total);

		sbProgress = (SeekBar) findViewById(R.id.progress);

		// The seven views below share onClick, so each id must also appear as a case there; the
		// menu button gets its own listener, which opens the control dialog.
		view_str_alalysis.setOnClickListener(this);
		view_above.setOnClickListener(this);
		view_next.setOnClickListener(this);
		view_answer.setOnClickListener(this);
		view_play_pause.setOnClickListener(this);
		view_collect.setOnClickListener(this);
		view_error.setOnClickListener(this);
		ImageButton btn_menu = (ImageButton) findViewById(R.id.btn_menu);
		btn_menu.setVisibility(View.VISIBLE);
		btn_menu.setImageResource(R.drawable.ico_menu);
		btn_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showControlDialog();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_str_alalysis:
			// Flips the panel and tells the subclass, then inverts the flag so the next tap does
			// the opposite.
			if (isAlalysisShow) {
				view_sub_jiexi.setVisibility(View.VISIBLE);
				showQuestionAnalysis(true);
			} else {
				view_sub_jiexi.setVisibility(View.GONE);
				showQuestionAnalysis(false);
			}
			isAlalysisShow = !isAlalysisShow;
			break;
		case R.id.view_answer:// 显示答案
			showAnswer();
			break;
		case R.id.view_above:
			// Clearing both pending moves before posting makes taps less than 300 ms apart
			// collapse into one move, and the last direction tapped wins; three quick next taps
			// give one nextQuestion.
			mHandler.removeMessages(1);
			mHandler.removeMessages(2);
			mHandler.sendEmptyMessageDelayed(1, 300);
			break;
		case R.id.view_next:
			mHandler.removeMessages(1);
			mHandler.removeMessages(2);
			mHandler.sendEmptyMessageDelayed(2, 300);
			break;
		case R.id.view_play_pause:
			// The first tap starts the track and sends the audio statistic; later taps only resume
			// or pause until stop clears isStartPlay.
			if (!isStartPlay) {
				startPlayer();
				sqaudio();
				isStartPlay = true;
			} else {
				if (!isPlayer) {
					play();
				} else {
					pause();
				}
			}
			break;
		case R.id.view_error:
			// Opens error mode for the chapter of the current question, so question must already
			// be loaded.
			ActivityUtils.startErrorModeActivity(mActivity, String.valueOf(question.getChapter_id()));
			break;
		case R.id.view_collect:
			collectQuestion();
			break;
		default:
			break;
		}
	}

	/**
	 * Created during construction on the main thread, so messages are handled there; what 1 means
	 * previous and what 2 means next.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				view_sub_jiexi.setVisibility(View.GONE);
				showQuestionAnalysis(false);
				isAlalysisShow = true;
				aboveQuestion();
				break;
			case 2:
				view_sub_jiexi.setVisibility(View.GONE);
				showQuestionAnalysis(false);
				isAlalysisShow = true;
				// Goes to the next question when next_number is non-empty and is either nonzero or
				// chapters is empty; otherwise it moves to the next chapter. With "0" and a
				// non-empty chapter list this gives nextChapter, with "0" and no chapters
				// nextQuestion, and with an empty string nextChapter.
				if (!RUtils.isEmpty(question.getNext_number()) && (RUtils.parseInteger(question.getNext_number()) != 0 || RUtils.isListEmpty(chapters))) {
					nextQuestion();
				} else {
					nextChapter();
				}
				break;
			default:
				break;
			}
		}
	};

	public void initAddFragment() {
		radioSubjectFragment = RadioSubjectFragment.newInstance(1);
		checkBoxSubjectFragment = CheckBoxSubjectFragment.newInstance(2);
		chapterSubjectFragment = ChapterSubjectFragment.newInstance(3);
		mFragments[0] = radioSubjectFragment;
		mFragments[1] = checkBoxSubjectFragment;
		mFragments[2] = chapterSubjectFragment;
		// Loads all three fragments into one container with index 0 shown first, then hides the
		// container until changeFragment shows it.
		loadMultipleRootFragment(R.id.fl_tab_container, 0, mFragments[0], mFragments[1], mFragments[2]);
		ViewUtils.viewShowHiden(findViewById(R.id.fl_tab_container), View.GONE);
	}

	/**
	 * position_now is the question type, counted from 1. For example, with the checkbox fragment
	 * shown (position 1) and position_now 3, mFragments[2] is shown, mFragments[1] is hidden, and
	 * position becomes 2. Any value outside 1 to 3 shows the container and swaps nothing, but
	 * still sets position.
	 */
	public void changeFragment(int position_now) {
		ViewUtils.viewShowHiden(findViewById(R.id.fl_tab_container), View.VISIBLE);
		if (position_now == 1) {
			radioSubjectFragment.setQuestion(question);
			radioSubjectFragment.getServiceData();
			// The answer button is shown only for the checkbox type.
			view_answer.setVisibility(View.GONE);
			showHideFragment(mFragments[0], mFragments[position]);
		}
		if (position_now == 2) {
			checkBoxSubjectFragment.setQuestion(question);
			checkBoxSubjectFragment.getServiceData();
			view_answer.setVisibility(View.VISIBLE);
			showHideFragment(mFragments[1], mFragments[position]);
		}

		if (position_now == 3) {
			chapterSubjectFragment.setQuestion(question);
			chapterSubjectFragment.getServiceData();
			view_answer.setVisibility(View.GONE);
			showHideFragment(mFragments[2], mFragments[position]);

		}
		position = position_now - 1;
	}

	/**
	 * 显示弹出窗体
	 */
	public void showControlDialog() {
		// Dismisses any earlier dialog before a new one replaces it, so only one is open at a
		// time.
		if (controlDialog != null) {
			controlDialog.dismiss();
		}
		controlDialog = new ControlDialog(mActivity);
		controlDialog.setQuestion(true);
		controlDialog.show();
		final String url = Constants.getShareUrl(mActivity);
		controlDialog.setExecuteImpl(new ControlDialog.ExecuteImpl() {
			@Override
			public void executeShare(SHARE_MEDIA type) {
				ShareDataBean shareDataBean = UMShareModel.getInstance(mActivity).createShareDataBean("金融读题库", "欢迎使用金融读题库...", url, "", type);
				shareDataBean.thumbID = R.mipmap.ic_launcher;
				UMShareModel.getInstance(mActivity).shareWeXinCircleImage(mActivity, shareDataBean);
			}

			@Override
			public void executePutQuestion() {
				// Does nothing when no question is loaded.
				if (question == null || question.getQustionList() == null) {
				} else {
					ActivityUtils.startPutQuestionActivity(mActivity, String.valueOf(question.getQustionList().getId()));
				}
			}

		});
	}

	/** 题目收藏 / 取消收藏 */
	private void collectQuestion() {
		// Does nothing unless the user is logged in and a question is loaded.
		if (LocalDateUtils.isLogin(mActivity) && question != null && question.getQustionList() != null) {
			isExecuteLoading = true;
			// A stored favrite of 1 sends 2 to uncollect; any other value sends 1 to collect.
			int type = question.getQustionList().getFavrite() == 1 ? 2 : 1;// 1收藏，2取消收藏
			showLoadDialog();
			Call<ExecuteCollect> call = ApiClient.addFavrite().addFavrite(QGPostUtils.addFavrite(RUtils.parseString(question.getQustionList().getId().longValue()), LocalDateUtils.getLoginUserId(mActivity), String.valueOf(type)));
			BaseRequestModel<ExecuteCollect> baseRequestModel = new BaseRequestModel<ExecuteCollect>();
			BaseRequestModel.setTAG(getClass().getSimpleName());
			// On success the sent type is stored as the new favrite, so taps alternate: favrite 1
			// sends 2 and stores 2, and the next tap sends 1 and stores 1.
			final int retype = type;
			baseRequestModel.call(call, new ModelImpl.BaseRequestModelImpl.BaseRequestCallback<ExecuteCollect>() {
				@Override
				public void onResponse(Call<ExecuteCollect> call, Response<ExecuteCollect> response) {
					isExecuteLoading = false;
					dismissLoadDialog();
					if (RUtils.isSuccess(response)) {
						// Shows the server's data text when it is non-empty, otherwise the
						// execute_success string.
						String msg = !RUtils.isEmpty(response.body().getData()) ? response.body().getData() : RUtils.getResStr(mActivity, R.string.execute_success);
						QToast.showShort(mActivity, msg);
						question.getQustionList().setFavrite(retype);
						EventBus.getDefault().post(new EventExecuteFrunm(true, retype));
					} else {
						QToast.showShort(mActivity, RUtils.getResStr(mActivity, R.string.execute_error));
					}
				}

				@Override
				public void onFailure(Call call, Throwable t) {
					Alog.e(TAG, "---getCode---" + t.toString());
					isExecuteLoading = false;
					dismissLoadDialog();
					QToast.showShort(mActivity, RUtils.getResStr(mActivity, R.string.execute_error));
				}
			});
		}
	}

	/** 题目声音播放统计 */
	public void sqaudio() {
		// Uses the same login and question guards as collectQuestion; the result is only used to
		// clear the loading state.
		if (LocalDateUtils.isLogin(mActivity) && question != null && question.getQustionList() != null) {
			isExecuteLoading = true;
			showLoadDialog();
			// Sends the question id, chapterId and user id; chapterId is an empty string until it
			// is set.
			Call<ExecuteCollect> call = ApiClient.sqaudio().sqaudio(QGPostUtils.sqaudio(RUtils.parseString(question.getQustionList().getId().longValue()), chapterId, LocalDateUtils.getLoginUserId(mActivity)));
			BaseRequestModel<ExecuteCollect> baseRequestModel = new BaseRequestModel<ExecuteCollect>();
			BaseRequestModel.setTAG(getClass().getSimpleName());
			baseRequestModel.call(call, new ModelImpl.BaseRequestModelImpl.BaseRequestCallback<ExecuteCollect>() {
				@Override
				public void onResponse(Call<ExecuteCollect> call, Response<ExecuteCollect> response) {
					isExecuteLoading = false;
					dismissLoadDialog();
					if (RUtils.isSuccess(response)) {
					} else {
					}
				}

				@Override
				public void onFailure(Call call, Throwable t) {
					Alog.e(TAG, "---getCode---" + t.toString());
					isExecuteLoading = false;
					dismissLoadDialog();
				}
			});
		}
	}

}
