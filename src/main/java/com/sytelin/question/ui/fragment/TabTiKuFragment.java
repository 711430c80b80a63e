/*
 * Question-bank screen: a MagicIndicator tab strip over a ViewPager, with one
 * TiKuFixedPageFragment per project child. onCreateView binds the views, builds the pager and the
 * strip, and registers on EventBus. getServiceData then fetches the project, and refeshData
 * rebuilds the titles and pages from its list. EventBus events steer it afterwards: page-ready
 * counts jump once to the saved project, subject switches refresh the current page, and download
 * results go to the page with the matching title. A Handler defers tab switches and page reloads,
 * and selectIndex is the state that listeners, events and the Handler share.
 */
package com.sytelin.question.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytelin.question.R;
import com.sytelin.question.api.ApiClient;
import com.sytelin.question.api.utils.QGPostUtils;
import com.sytelin.question.base.BaseRequestModel;
import com.sytelin.question.base.ModelImpl;
import com.sytelin.question.entity.Project;
import com.sytelin.question.entity.ProjectChild;
import com.sytelin.question.ui.adapter.TiKuFixedPagerAdapter;
import com.sytelin.question.ui.events.EventDownMediaSuccess;
import com.sytelin.question.ui.events.EventHomeCanTab;
import com.sytelin.question.ui.events.EventSelectSubject;
import com.sytelin.question.ui.events.EventTabFragmentData;
import com.sytelin.question.ui.fragment.base.BaseFragment;
import com.sytelin.question.ui.fragment.child.TiKuFixedPageFragment;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.LocalDateUtils;
import com.sytelin.question.utils.RUtils;
import com.sytelin.question.utils.ViewUtils;

import java.util.ArrayList;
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

public class TabTiKuFragment extends BaseFragment {
    private String TAG = getClass().getSimpleName();

    @BindView(R.id.magic_indicator)
    public MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;

    private TiKuFixedPagerAdapter mExamplePagerAdapter;
    private CommonNavigator mCommonNavigator;
    private List<TiKuFixedPageFragment> mFragments;

    /**
     * Becomes true once the saved project's tab is selected, and from then on EventTabFragmentData
     * events are ignored.
     */
    private boolean isExecuteCurrent = false;
    /**
     * Number of EventTabFragmentData events received so far; it is compared with the tab count.
     */
    private int datafragment = 0;
    /**
     * Tab titles, index-aligned with the page fragments and with projectChildren; the navigator
     * adapter reads this list directly.
     */
    private List<String> mDataList = new ArrayList<>();
    private Project project;
    /**
     * Index of the page being targeted. Title clicks and onPageSelected write it, and Handler
     * messages and EventSelectSubject read it.
     */
    private int selectIndex = 0;
    private String selectTitie;

    /**
     * Latest subject switch waiting to be applied; onPageSelected or the event handler consumes it
     * and clears it.
     */
    private EventSelectSubject eventSelectSubject;

    public static TabTiKuFragment newInstance() {
        Bundle args = new Bundle();
        TabTiKuFragment fragment = new TabTiKuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setSelectTitie(String selectTitie) {
        this.selectTitie = selectTitie;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_tiku, container, false);
        mActivity = getActivity();
        // Binding must come before initView, which uses mMagicIndicator and mViewPager.
        ButterKnife.bind(this, view);
        initView(view);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initEmptyView(view);
        setTextTitle((TextView) view.findViewById(R.id.tv_empty_hint), RUtils.getResStr(mActivity, R.string.error_not_network));
        view.findViewById(R.id.recycleView_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the guard so getServiceData does not skip the retry.
                isLoading = false;
                getServiceData();
            }
        });
        mExamplePagerAdapter = new TiKuFixedPagerAdapter(getChildFragmentManager());
        // mDataList is still empty here, so no pages exist until refeshData fills it.
        addFragments();
        mViewPager.setAdapter(mExamplePagerAdapter);
        mViewPager.setOffscreenPageLimit(3);
        mMagicIndicator.setBackgroundColor(mActivity.getResources().getColor(R.color.colorPrimary));
        mCommonNavigator = new CommonNavigator(mActivity);
        // getCount and getTitleView read mDataList live, so refeshData only has to notify this
        // adapter.
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView clipPagerTitleView = new ColorTransitionPagerTitleView(context);
                clipPagerTitleView.setText(mDataList.get(index));
                clipPagerTitleView.setTextSize(15);
                clipPagerTitleView.setSelectedColor(mActivity.getResources().getColor(R.color.tv_white));
                clipPagerTitleView.setNormalColor(Color.parseColor("#FFD8D3"));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectIndex = index;
                        // Dropping any pending message 1 first collapses quick repeated clicks
                        // into a single switch to the last index clicked.
                        mHandler.removeMessages(1);
                        mHandler.sendEmptyMessageDelayed(1, 0);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                linePagerIndicator.setColors(Color.WHITE);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                return linePagerIndicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Hands the newly selected page its position and the current project, applies any
                // pending subject id, then asks for a reload.
                selectIndex = position;
                //切换Tab的时候重新刷新数据
                Alog.i(TAG, "--onPageSelected--" + position);
                if (mExamplePagerAdapter != null && mExamplePagerAdapter.getFragments().get(selectIndex) != null) {
                    mExamplePagerAdapter.getFragments().get(selectIndex).setSelectTabPositioin(position);
                    mExamplePagerAdapter.getFragments().get(selectIndex).setProject(project);

                    if (eventSelectSubject != null && !RUtils.isEmpty(eventSelectSubject.subjectId)) {
                        mExamplePagerAdapter.getFragments().get(selectIndex).setStudy_subject_id(eventSelectSubject.subjectId);
                        eventSelectSubject = null;
                    }
                    // Replacing the pending message 4 means fast swiping reloads only the page
                    // that stays selected for 500 ms.
                    mHandler.removeMessages(4);
                    mHandler.sendEmptyMessageDelayed(4, 500);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        getServiceData();
    }

    /**
     * Builds a fresh page per title and replaces the adapter's titles and pages. project is null
     * before the first load completes.
     */
    private void addFragments() {
        mExamplePagerAdapter.setTitles(mDataList);
        mFragments = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            TiKuFixedPageFragment tiKuFixedPageFragment = TiKuFixedPageFragment.newInstance(mDataList.get(i));
            tiKuFixedPageFragment.setProject(project);
            tiKuFixedPageFragment.setSelectTabPositioin(i);
            mFragments.add(tiKuFixedPageFragment);
        }
        mExamplePagerAdapter.setFragments(mFragments);
    }

    @Override
    public void getServiceData() {
        super.getServiceData();
        // isLoading blocks a second request while one is in flight; every callback path resets it.
        if (!isLoading) {
            isLoading = true;
            showLoadDialog();
            Call<Project> call = ApiClient.getProjectUrl().getProject(QGPostUtils.getProject(LocalDateUtils.getLoginUserId(mActivity)));
            BaseRequestModel baseRequestModel = new BaseRequestModel<>();
            BaseRequestModel.setTAG(getClass().getSimpleName());
            baseRequestModel.call(call, new ModelImpl.BaseRequestModelImpl.BaseRequestCallback<Project>() {
                @Override
                public void onResponse(Call<Project> baseCall, Response<Project> baseResponse) {
                    dismissLoadDialog();
                    isLoading = false;
                    // Both the HTTP result and the body status have to pass; otherwise the empty
                    // view shows and EventHomeCanTab is posted.
                    if (RUtils.isSuccess(baseResponse)) {
                        if (RUtils.isStatus(baseResponse.body())) {
                            ViewUtils.viewShowHiden(recycleView_empty, View.GONE);
                            project = baseResponse.body().getData();
                            refeshData(project.getList());
                        } else {
                            ViewUtils.viewShowHiden(recycleView_empty, View.VISIBLE);
                            EventBus.getDefault().post(new EventHomeCanTab());
                        }
                    } else {
                        ViewUtils.viewShowHiden(recycleView_empty, View.VISIBLE);
                        EventBus.getDefault().post(new EventHomeCanTab());
                    }
                }

                @Override
                public void onFailure(Call baseCall, Throwable t) {
                    // On a network failure the empty view is shown so a tap can retry.
                    Alog.e(TAG, "---getCode---" + t.toString());
                    dismissLoadDialog();
                    //通知能够获取网络正常判断了
                    EventBus.getDefault().post(new EventHomeCanTab());
                    isLoading = false;
                    ViewUtils.viewShowHiden(recycleView_empty, View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void refeshData(List list) {
        super.refeshData(list);
        // A later load replaces the tabs rather than adding to them.
        projectChildren.clear();
        mDataList.clear();
        projectChildren.addAll(list);
        for (int i = 0; i < projectChildren.size(); i++) {
            mDataList.add(projectChildren.get(i).getName());
        }
        addFragments();
        mExamplePagerAdapter.notifyDataSetChanged();
        mCommonNavigator.getAdapter().notifyDataSetChanged();
        // Raising the limit to the tab count keeps every page alive instead of the initial 3.
        mViewPager.setOffscreenPageLimit(mDataList.size());//设置最大限制
    }

    /**
     * Project children in tab order; EventTabFragmentData maps the saved project id to a tab index
     * through them.
     */
    final List<ProjectChild> projectChildren = new ArrayList<>();

    //收到切换项目的事件，需要用到这个项目ID重新刷新数据
    @Subscribe
    public void EventSelectSubject(EventSelectSubject eventSelectSubject) {
        // Stored before the checks so that onPageSelected can apply the subject id if the pager
        // switch below selects a new page.
        this.eventSelectSubject = eventSelectSubject;
        if (eventSelectSubject != null && !RUtils.isEmpty(eventSelectSubject.subjectId) && mExamplePagerAdapter != null) {
            Alog.i(TAG, "--EventSelectSubject--" + eventSelectSubject.toString());
            if (eventSelectSubject.from == 2 && !RUtils.isEmpty(eventSelectSubject.projectTitle) && !RUtils.isListEmpty(mDataList)) {
                // The loop does not break, so when titles repeat, the last match wins; no match
                // leaves -1 and the tab stays put.
                int position = -1;
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).equals(eventSelectSubject.projectTitle)) {
                        position = i;
                    }
                }
                Alog.i(TAG, "--mViewPager.setCurrentItem:" + position);
                if (position != -1 && mViewPager != null) {
                    mViewPager.setCurrentItem(position);
                    // The strip is told directly so its highlight follows the new position.
                    mMagicIndicator.onPageSelected(position);
                }
            }
            // Targets whatever selectIndex holds at this point, and then reloads that page.
            mExamplePagerAdapter.getFragments().get(selectIndex).setStudy_subject_id(eventSelectSubject.subjectId);
            mExamplePagerAdapter.getFragments().get(selectIndex).onRefresh();
            // Cleared so a later onPageSelected does not apply the same subject again.
            this.eventSelectSubject = null;
        }
    }

    //收到基础信息初始化完成之后
    @Subscribe
    public void EventTabFragmentData(EventTabFragmentData eventTabFragmentData) {
        if (!isExecuteCurrent) {
            // For example, with 3 tabs the third event makes this 3, which reaches the count and
            // schedules the jump 500 ms later.
            datafragment++;
            Alog.d(TAG, "--EventTabFragmentData--" + datafragment + "\t" + mDataList.size());
            if (!RUtils.isListEmpty(mDataList)) {
                if ((datafragment >= mDataList.size()) && !isExecuteCurrent) {
                    Alog.d(TAG, "--EventTabFragmentData  can setCurrentItem--");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int current = 0;
                            // Looks for the child whose id equals the saved project id; with no
                            // match, current stays 0, the first tab.
                            if (project != null && project.getSelect() != null) {
                                long select_id = project.getSelect().getProject_id();
                                for (int i = 0; i < projectChildren.size(); i++) {
                                    long id = projectChildren.get(i).getId();
                                    if (String.valueOf(id).trim().equals(String.valueOf(select_id).trim())) {
                                        current = i;
                                        break;
                                    }
                                }
                                // Set only in this branch, so with no saved selection each later
                                // event at or past the count posts EventHomeCanTab again.
                                isExecuteCurrent = true;
                                mViewPager.setCurrentItem(current, false);
                                EventBus.getDefault().post(new EventHomeCanTab());
                            }else{
                                EventBus.getDefault().post(new EventHomeCanTab());
                            }
                        }
                    }, 500);
                }
            } else {
                //通知能够获取网络正常判断了
                EventBus.getDefault().post(new EventHomeCanTab());
            }
        }
    }

    @Subscribe
    public void EventDownMediaSuccess(EventDownMediaSuccess eventDownMediaSuccess) {
        // content must hold at least four '@'-separated parts, or indexing throws
        // ArrayIndexOutOfBoundsException. For example, "A@12@B@34" gives title A, project 12,
        // chapter B and chapter id 34; the chapter name is only logged.
        if (eventDownMediaSuccess != null && !RUtils.isEmpty(eventDownMediaSuccess.content)) {
            String[] contents = eventDownMediaSuccess.content.split("@");
            String projectTitle = contents[0];
            String projectID = contents[1];
            String chapterName = contents[2];
            String chapterID = contents[3];
            Alog.i(TAG, "-projectTitle:" + projectTitle + "--projectID:" + projectID + "--chapterName:" + chapterName + "--chapterID:" + chapterID + "-canRefesh-" + eventDownMediaSuccess.canRefesh);
            int position = -1;
            // As in EventSelectSubject, the last tab whose title matches is chosen.
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).equals(projectTitle)) {
                    position = i;
                }
            }
            if (position != -1 && mExamplePagerAdapter != null) {
                TiKuFixedPageFragment tiKuFixedPageFragment = mExamplePagerAdapter.getFragments().get(position);
                if (tiKuFixedPageFragment != null) {
                    tiKuFixedPageFragment.setStudy_subject_id(projectID);
                    tiKuFixedPageFragment.setChapterID(chapterID);
                    // Passes the project id, chapter id and canRefesh flag to that one page; other
                    // pages are left alone.
                    tiKuFixedPageFragment.downMediaRefeshState(eventDownMediaSuccess.canRefesh);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, no @Subscribe method here receives events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Message 1 switches the pager to selectIndex without animation. Message 4 reloads the page at
     * selectIndex.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mViewPager.setCurrentItem(selectIndex, false);
                    break;
                case 4:
                    if (mExamplePagerAdapter != null) {
                        // Both flags are set on the page before getServiceData so that the reload
                        // sees them.
                        mExamplePagerAdapter.getFragments().get(selectIndex).isLoadDialogShow = true;
                        mExamplePagerAdapter.getFragments().get(selectIndex).isBackRefesh = true;
                        mExamplePagerAdapter.getFragments().get(selectIndex).getServiceData();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
