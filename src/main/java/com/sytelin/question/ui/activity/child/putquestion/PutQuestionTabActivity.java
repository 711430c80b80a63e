/*
 * Shows two tabs in a ViewPager with a MagicIndicator header, one holding a list and one holding
 * an rlist from a single feedback request. getServiceData fetches a PutQuestionList for the
 * logged-in user. refeshFragmentData then writes both list sizes into the tab labels and sends
 * copies of the lists to the two fragments held by QuestionPageAdapter. selectIndex records the
 * current tab, and checkDelete uses it to pick which fragment to forward to. An
 * EventExecuteQuestionTab on EventBus triggers a new fetch; registration happens in onCreate and
 * unregistration in onDestroy.
 */
package com.sytelin.question.ui.activity.child.putquestion;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytelin.question.R;
import com.sytelin.question.api.ApiClient;
import com.sytelin.question.api.utils.QGPostUtils;
import com.sytelin.question.base.BaseRequestModel;
import com.sytelin.question.base.ModelImpl;
import com.sytelin.question.entity.question.PutQuestionList;
import com.sytelin.question.entity.question.QuestionContent;
import com.sytelin.question.entity.question.QuestionReContent;
import com.sytelin.question.ui.activity.base.BaseActivity;
import com.sytelin.question.ui.adapter.child.QuestionPageAdapter;
import com.sytelin.question.ui.events.EventExecuteQuestionTab;
import com.sytelin.question.ui.view.wiget.CustomViewPager;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.LocalDateUtils;
import com.sytelin.question.utils.RUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class PutQuestionTabActivity extends BaseActivity {
    private String TAG=this.getClass().getSimpleName();

    @BindView(R.id.view_pager)
    public CustomViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    public MagicIndicator mMagicIndicator;

    private QuestionPageAdapter questionPageAdapter;

    private CommonNavigator mCommonNavigator;
    /**
     * These are the starting labels, each with a count of zero. refeshTabData rewrites both
     * entries in place, so the list must keep exactly two items in this order.
     */
    private final static String[] CHANNELS = new String[] {"待回答(0)", "已回答(0)"};
    private List<String> mDataList = new ArrayList<>(Arrays.asList(CHANNELS));
    /**
     * The index of the tab the user last chose, 0 or 1. Tab clicks and onPageSelected update it,
     * the handler reads it to switch pages, and checkDelete reads it to pick a fragment.
     */
    private int selectIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_question_tab);
        isBackFinish=true;
        mActivity=this;
        // isExecuteCheck is set before initView and before EventBus registration. Its effect lies
        // in the base class.
        isExecuteCheck=true;
        ButterKnife.bind(this);
        initView();
        // Registration comes after initView, so an event cannot reach getServiceData before the
        // adapter and navigator exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        super.initView();

        setBackFinish(findViewById(R.id.btn_back));
        setTextTitle((TextView) findViewById(R.id.title),mActivity.getResources().getString(R.string.t_commont));
        questionPageAdapter=new QuestionPageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(questionPageAdapter);
        // Keeping both pages alive lets refeshFragmentData reach both fragments even when one tab
        // is off screen.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setEnabled(false);
        // Swiping is turned off, so pages change only when a tab title is clicked.
        mViewPager.setScanScroll(false);

        mMagicIndicator.setBackgroundColor(mActivity.getResources().getColor(R.color.white));

        mCommonNavigator = new CommonNavigator(mActivity);
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from mDataList, so the header always shows two titles.
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // A ColorTransitionPagerTitleView is stored in a SimplePagerTitleView variable, so
                // only SimplePagerTitleView setters are used on it.
                SimplePagerTitleView clipPagerTitleView = new ColorTransitionPagerTitleView(context);
                clipPagerTitleView.setText(mDataList.get(index));
                clipPagerTitleView.setTextSize(mActivity.getResources().getDimensionPixelSize(R.dimen.char_5));
                clipPagerTitleView.setSelectedColor(mActivity.getResources().getColor(R.color.tv_colorPrimary));
                clipPagerTitleView.setNormalColor(Color.parseColor("#6A6A6A"));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click first removes any pending message 1, then posts a new one 100
                        // ms later. Two clicks within 100 ms therefore give a single page switch
                        // to the last tab clicked.
                        selectIndex=index;
                        mHandler.removeMessages(1);
                        mHandler.sendEmptyMessageDelayed(1,100);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(mActivity.getResources().getColor(R.color.tv_colorPrimary));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
        // ViewPagerHelper keeps the indicator in step with the pager's position, including changes
        // made by the handler.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This keeps selectIndex right when the page changes by any path other than a
                // title click.
                selectIndex=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void checkDelete() {
        super.checkDelete();

        // Only the fragment on the current tab gets checkDelete, and only if the adapter has
        // created it.
        if(selectIndex==0&&questionPageAdapter.getQuestionOnFragment()!=null){
            questionPageAdapter.getQuestionOnFragment().checkDelete();
        }
        if(selectIndex==1&&questionPageAdapter.getQuestionOutFragment()!=null){
            questionPageAdapter.getQuestionOutFragment().checkDelete();
        }

    }

    @Override
    public void getServiceData() {
        super.getServiceData();
        // No loading dialog is shown here, but both callbacks still call dismissLoadDialog.
        isLoading=true;
        Call<PutQuestionList> call=ApiClient.getfeedback().getfeedback(QGPostUtils.getfeedback(LocalDateUtils.getLoginUserId(mActivity)));
        BaseRequestModel baseRequestModel=new BaseRequestModel();
        BaseRequestModel.setTAG(this.getClass().getSimpleName());
        baseRequestModel.call(call, new ModelImpl.BaseRequestModelImpl.BaseRequestCallback<PutQuestionList>() {
            @Override
            public void onResponse(Call<PutQuestionList> call, Response<PutQuestionList> response) {
                isLoading=false;
                dismissLoadDialog();
                if(RUtils.isSuccess(response)){
                    if(RUtils.isStatus(response.body())){
                        // The refresh uses getData() on a success status and the whole body
                        // otherwise. Both are passed as a PutQuestionList.
                        refeshFragmentData(response.body().getData());
                    }else{
                        refeshFragmentData(response.body());
                    }
                }else{
                    // When the HTTP call fails, response.body() may be null. refeshFragmentData
                    // treats null as no data and shows zero counts and empty lists.
                    refeshFragmentData(response.body());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Alog.e(TAG,"---getCode---"+t.toString());
                isLoading=false;
                dismissLoadDialog();
                // A failed call also clears both fragments and resets both counts to zero.
                refeshFragmentData(null);
            }
        });
    }

    /**
     * 更新Tab统计数据
     */
    private void refeshTabData(PutQuestionList putQuestionList){
        // Both counts start at zero, so a null or empty list shows (0). For example, two list
        // items and no rlist give labels ending (2) and (0).
        int executeNum=0;
        int backNum=0;
        if(putQuestionList!=null){
            executeNum=RUtils.isListEmpty(putQuestionList.getList())?0:putQuestionList.getList().size();
            backNum=RUtils.isListEmpty(putQuestionList.getRlist())?0:putQuestionList.getRlist().size();
        }
        mDataList.set(0,"待回答("+executeNum+")");
        mDataList.set(1,"已回答("+backNum+")");
        // Notifying the navigator adapter makes it rebuild the titles from the updated mDataList.
        if(mActivity!=null&&mCommonNavigator!=null){
            mCommonNavigator.getAdapter().notifyDataSetChanged();
        }
    }

    private void refeshFragmentData(PutQuestionList putQuestionList){
        // Tab labels and fragment data change only once the adapter exists, which happens in
        // initView.
        if(questionPageAdapter!=null){
            refeshTabData(putQuestionList);
            if(questionPageAdapter.getQuestionOnFragment()!=null){
                // A fresh list is built every time and stays empty when there is no data. The
                // fragment therefore always gets a list, never null, and never the response's own
                // list object.
                List<QuestionContent> questionContents=new ArrayList<>();
                if(putQuestionList!=null&&!RUtils.isListEmpty(putQuestionList.getList())){
                    questionContents.addAll(putQuestionList.getList());
                }
                questionPageAdapter.getQuestionOnFragment().refeshData(questionContents);
            }
            if(questionPageAdapter.getQuestionOutFragment()!=null){
                List<QuestionReContent> questionReContents=new ArrayList<>();
                if(putQuestionList!=null&&!RUtils.isListEmpty(putQuestionList.getRlist())){
                    questionReContents.addAll(putQuestionList.getRlist());
                }
                questionPageAdapter.getQuestionOutFragment().refeshData(questionReContents);
            }
        }
    }

    /**
     * The only message handled is 1, the delayed tab switch posted by the title click listener.
     * Paging is unanimated because of the false argument.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mViewPager.setCurrentItem(selectIndex,false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 更新界面
     */
    @Subscribe
    public void EventExecuteQuestionTab(EventExecuteQuestionTab eventExecuteQuestionTab) {
        if (eventExecuteQuestionTab != null) {
            getServiceData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the register call in onCreate, so the activity stops receiving events once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
