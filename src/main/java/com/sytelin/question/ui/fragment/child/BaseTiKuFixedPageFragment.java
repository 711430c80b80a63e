/*
 * Fragment that lists one subject's chapters from a question bank. Tapping a row opens that
 * chapter's detail screen, and tapping its download button fetches the chapter's questions and
 * queues any analysis audio not yet on disk. The subject id is study_subject_id when set;
 * otherwise it is read from project's subject list at selectTabPositioin, so project must be set
 * first. The download path runs getDownChapterList and then checkDownChapterList, which builds a
 * ChapterModel, works out a local audio folder, saves the full question list as local JSON and
 * hands only the missing files to DownMediaTask. The isLoading flag inherited from BaseFragment
 * blocks a second request while one is in flight.
 */
package com.sytelin.question.ui.fragment.child;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sytelin.question.R;
import com.sytelin.question.api.ApiClient;
import com.sytelin.question.api.utils.QGPostUtils;
import com.sytelin.question.base.BaseRequestModel;
import com.sytelin.question.base.ModelImpl;
import com.sytelin.question.downloadmanager.down.BaseDownTask;
import com.sytelin.question.downloadmanager.down.DownMediaTask;
import com.sytelin.question.downloadmanager.model.ChapterModel;
import com.sytelin.question.downloadmanager.model.QuestionVideo;
import com.sytelin.question.downloadmanager.utils.DownPreferences;
import com.sytelin.question.downloadmanager.utils.FileUtils;
import com.sytelin.question.downloadmanager.utils.ReadLocalJsonUtils;
import com.sytelin.question.downloadmanager.utils.SaveLocalUtils;
import com.sytelin.question.entity.Project;
import com.sytelin.question.entity.appkonwlist.Appkonwlist;
import com.sytelin.question.entity.appkonwlist.Chapter;
import com.sytelin.question.ui.adapter.HomeTabTKAdapter;
import com.sytelin.question.ui.events.EventDownMediaSuccess;
import com.sytelin.question.ui.fragment.base.BaseFragment;
import com.sytelin.question.ui.utils.TextViewUtils;
import com.sytelin.question.ui.utils.ViewImpl;
import com.sytelin.question.ui.view.recycleViewDivider.DividerItemDecoration;
import com.sytelin.question.utils.ActivityUtils;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.JsonUtils;
import com.sytelin.question.utils.PermissionUtils;
import com.sytelin.question.utils.QToast;
import com.sytelin.question.utils.RUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class BaseTiKuFixedPageFragment extends BaseFragment  {
    /**
     * Built from the runtime class, so log lines from a subclass carry the subclass's own name.
     */
    private String TAG = getClass().getSimpleName();
    public Project project;
    public String title;
    public String study_subject_id;
    public RecyclerView recycleView;
    /**
     * This class only reads the list: it passes it to the detail screen and searches it in
     * getChapterPosition.
     */
    public ArrayList<Chapter> courses = new ArrayList<>();
    public HomeTabTKAdapter homeTabTKAdapter;
    public Appkonwlist appkonwlist;
    public String chapterID ;
    /**
     * Index into project.getList() that both getSubjectId and startChooseSubjectActivity use.
     */
    public int selectTabPositioin = 0;

    public TextView tv_speed;//排名

    public TextView tv_subject_title;//当前章节标题
    public TextView tv_lianxi_t;//已练习
    public TextView tv_count_t;//总数
    public TextView tv_history;//最近练习
    public View view_history;//最近练习
    public View view_history_go;//最近练习
    public View view_select_subject;//选择科目


    public static final String KEY = "EXTRA";

    public void setProject(Project project) {
        this.project = project;
    }

    public void setStudy_subject_id(String study_subject_id) {
        this.study_subject_id = study_subject_id;
    }

    public void setSelectTabPositioin(int selectTabPositioin) {
        this.selectTabPositioin = selectTabPositioin;
    }

    public void setChapterID(String chapterID) {
        this.chapterID = chapterID;
    }

    public String getSubjectId(){
        // When study_subject_id is empty, project must be non-null and selectTabPositioin must be
        // a valid index into its list.
        return  !RUtils.isEmpty(study_subject_id) ? study_subject_id :  project.getList().get(selectTabPositioin).getStudy_subject_id();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        tv_speed = (TextView) view.findViewById(R.id.tv_speed);
        tv_subject_title = (TextView) view.findViewById(R.id.tv_subject_title);
        tv_lianxi_t = (TextView) view.findViewById(R.id.tv_lianxi_t);
        tv_count_t = (TextView) view.findViewById(R.id.tv_count_t);
        tv_history = (TextView) view.findViewById(R.id.tv_history);
        view_history = view.findViewById(R.id.view_history);
        view_history_go = view.findViewById(R.id.view_history_go);
        view_select_subject = view.findViewById(R.id.view_select_subject);
        // Both counters start at "0道", with that part drawn at the char_18 size. This needs
        // mActivity to be set already.
        TextViewUtils.setHighlightTextViewSize(tv_lianxi_t, "已练习\n0道", new String[]{"0道"}, mActivity.getResources().getDimensionPixelSize(R.dimen.char_18));
        TextViewUtils.setHighlightTextViewSize(tv_count_t, "科目总习题\n0道", new String[]{"0道"}, mActivity.getResources().getDimensionPixelSize(R.dimen.char_18));
        view_select_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startChooseSubjectActivity();
            }
        });
        // The list is set up last, after super.initView has wired the check and delete buttons.
        initRecycleView(view);
    }

    /***********************
     * startSubject
     */
    public void startChooseSubjectActivity() {
        if (project != null && !RUtils.isListEmpty(project.getList())) {
            // Starts only when the project has at least one subject, so the get at
            // selectTabPositioin has an element to read.
            ActivityUtils.startChooseSubjectActivity(mActivity, 1,  selectTabPositioin, project.getList().get(selectTabPositioin).getId(), title);
        }
    }

    public boolean checkSubjectId(){
        String subject_id = getSubjectId();
        // The id counts as valid only if it is non-empty and RUtils.parseInteger gives a number
        // above 0. For example, "12" passes, while anything that parses to 0 or below fails and is
        // logged.
        if (!RUtils.isEmpty(subject_id)) {
            int subject_int = RUtils.parseInteger(subject_id);
            if (subject_int > 0) {
                return true;
            }
        }
        Alog.i(TAG, "--getStudy_subject_id  is null --");
        return false;
    }

    /******************
     * initRecycleView
     */
    @Override
    protected void initRecycleView(View view) {
        super.initRecycleView(view);
        // initEmptyView has to run before setEmpty, because setEmpty does nothing until
        // recycleView_empty and tv_empty_hint have been found.
        initEmptyView(view);
        recycleView = (RecyclerView) view.findViewById(R.id.recycleView);
        setEmpty(recycleView, mActivity.getResources().getString(R.string.data_empty));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recycleView.setLayoutManager(layoutManager);
        // With nested scrolling turned off, the list does not pass its scrolls to an enclosing
        // scrolling parent.
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setHasFixedSize(true);
        recycleView.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        // The scroll listener calls loadNextPage near the end of the list; in this class that
        // method is still the empty hook from BaseFragment.
        recycleView.addOnScrollListener(new BaseFragment.BaseRVOnScrollListener(layoutManager));
        homeTabTKAdapter =  new HomeTabTKAdapter(mActivity);
        recycleView.setAdapter(homeTabTKAdapter);
        homeTabTKAdapter.setOnItemClickListener(new ViewImpl.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Chapter chapter = homeTabTKAdapter.getItem(position);
                if (chapter != null){
                    // Passes the row position, the whole courses list, the chapter id as a string,
                    // the resolved subject id and the chapter's study count parsed to an int.
                    ActivityUtils.startSubjectDetialActivity(mActivity, position,courses,  chapter,String.valueOf(chapter.getId()), title, getSubjectId(),RUtils.parseInteger(chapter.getStudyNumber()));
                }
            }
        });
        homeTabTKAdapter.setOnItemDownClickListener(new ViewImpl.OnItemDownClickListener() {
            @Override
            public void onItemDownClick(View view, int position) {
                Chapter chapter = homeTabTKAdapter.getItem(position);
                // Rows whose chapter has a null id do not start a download.
                if (chapter != null && chapter.getId() != null) {
                     Alog.i(TAG, "--onItemDownClick--" + chapter.toString());
                    getDownChapterList(chapter);
                }
            }
        });
    }

    /**
     * Returns the index of the first course whose id and name both match. It also returns 0 when
     * the list is empty or nothing matches, which looks the same as a match at index 0. The
     * chapter's id and name must be non-null, because equals is called on them.
     */
    public  int getChapterPosition(Chapter  chapter){
        int position = 0;
        if(!RUtils.isListEmpty(courses)){
            for (int i=0;i<courses.size();i++){
                if(chapter.getId().equals(courses.get(i).getId()) && chapter.getName().equals(courses.get(i).getName()) ){
                    position =  i;
                    break;
                }
            }
        }
        return position;
    }

 /***************************************************************************
  *
  *                  获取音频
  */
     /***
      * 获取该章节下题列表 downaudio
      * @param chapter
      */
     private void getDownChapterList(final Chapter chapter){
         // Because isLoading is shared with refresh and paging, a tap is ignored while any other
         // request is running.
         if(!isLoading){
             isLoading = true;
             Call<String> call = ApiClient.getitemlistbychapter().downaudio(QGPostUtils.getitemlistbychapter(String.valueOf(chapter.getId())));
             BaseRequestModel baseRequestModel = new BaseRequestModel<>();
             baseRequestModel.setTAG(getClass().getSimpleName());
             showLoadDialog();
             baseRequestModel.call(call, new ModelImpl.BaseRequestModelImpl.BaseRequestCallback<String>() {
                 @Override
                 public void onResponse(Call<String> baseCall, Response<String> baseResponse) {
                     // The flag and the dialog are cleared before parsing, so a bad body still
                     // leaves the screen usable.
                     isLoading = false;
                     dismissLoadDialog();
                     if (RUtils.isSuccess(baseResponse)) {
                         QuestionVideo questionModel = JsonUtils.getObject(baseResponse.body(), QuestionVideo.class);
                         // A failed response, a body that does not parse or a bad status ends here
                         // with no message to the user.
                         if (questionModel != null && RUtils.isStatus(questionModel)) {
                             checkDownChapterList(chapter, questionModel);
                         }
                     }
                 }
                 @Override
                 public void onFailure(Call baseCall, Throwable t) {
                     Alog.e(TAG, "---getCode---" + t.toString());
                     isLoading = false;
                     dismissLoadDialog();
                 }
             });
         }
     }

     private void checkDownChapterList(Chapter chapter, QuestionVideo questionModel){
         Alog.i(TAG, "--opCheckReadPermission--" + PermissionUtils.opCheckReadPermission(mActivity));
         // Without storage read permission, the user sees a toast and nothing is downloaded.
         if(!PermissionUtils.opCheckReadPermission(mActivity) ){
             QToast.showShort(mActivity, RUtils.getResStr(mActivity, R.string.no_permission_storage1));
         }else{
             if(questionModel != null && !RUtils.isListEmpty(questionModel.getData())){
                 Alog.i(TAG, "--checkDownChapterList--" + chapter.toString());
                 List<QuestionVideo> questionModels = questionModel.getData();
                 ChapterModel chapterModel = new ChapterModel();
                 chapterModel.setChapterName(chapter.getName());
                 chapterModel.setQuestion_number(chapter.getQuestion_number());
                 chapterModel.setStudyNumber(chapter.getStudyNumber());
                 chapterModel.setSubject_id(getSubjectId());
                 chapterModel.setSubject_title(title);
                 chapterModel.setChapter_id(String.valueOf(chapter.getId()));
                 StringBuffer sb_audio = new StringBuffer();
                 // The folder is the audio root, then title, then title plus subject id, a dash
                 // and the chapter id, then audio. For example, title "Math", subject "12" and
                 // chapter 7 give <root>/Math/Math12-7/audio/.
                 sb_audio.append(ReadLocalJsonUtils.getLocalAudio()).append("/").append(title).append("/").append(title).append(getSubjectId()).append("-").append(chapter.getId()).append("/").append("audio").append("/");
                 FileUtils.getDirectory(new File(sb_audio.toString()));
                 chapterModel.setLocal_audio_url(sb_audio.toString());
                 // Each question gets the folder, plus a local path made from the folder and the
                 // name FileUtils.getSuffix2 takes from its analysis audio address.
                 for (int i=0;i<questionModels.size();i++){
                     questionModels.get(i).setAudio_local_name(sb_audio.toString());
                     String name = FileUtils.getSuffix2(questionModels.get(i).getAnalysis_audio());
                     String localUrl = sb_audio.toString() + name;
                     questionModels.get(i).setAudio_local(localUrl);
                 }
                 List<QuestionVideo> down_questionModels = new ArrayList<>();
                 // Only questions whose local file is not found are queued, so a chapter that is
                 // already complete queues nothing.
                 for (int i=0;i<questionModels.size();i++){
                     if(!FileUtils.isFile(questionModels.get(i).getAudio_local())){
                         down_questionModels.add(questionModels.get(i));
                     }
                 }
                 String key = BaseDownTask.getDownKey(chapterModel);
                 // With nothing missing, the success event is posted at once under the download
                 // key, and no JSON is written.
                 if(RUtils.isListEmpty(down_questionModels)){
                     Alog.i(TAG, "---没有找到下载数据,或者本地已下载-----");
                     EventBus.getDefault().post(new EventDownMediaSuccess(key));
                 }else{
                         String data_url = ReadLocalJsonUtils.getLocalJsonChild(title, getSubjectId(), String.valueOf(chapter.getId()));
                     try {
                         chapterModel.setLocal_json_url(data_url);
                         // The JSON is saved while the model still holds every question, so it
                         // keeps all the local paths. Only after that is the list swapped for the
                         // missing ones that get queued. Swapping first would leave the saved file
                         // holding only part of the chapter.
                         chapterModel.setQuestionModels(questionModels);
                         boolean flag = SaveLocalUtils.saveCrimes(mActivity, data_url, chapterModel);
                         Alog.i(TAG, "--SaveLocalUtils.saveCrimes--" + flag);
                         // 只下载本地还没有的音频
                         chapterModel.setQuestionModels(down_questionModels);
                         DownMediaTask.getInstance().addQuestionVideoList(chapterModel);
                         // Records the chapter's question count under the same key that the
                         // success event uses.
                         DownPreferences.getInstance(mActivity).putString(key, chapterModel.getQuestion_number());
                     } catch (Exception e) {
                         // The user is told, and the row goes back to its real state.
                         e.printStackTrace();
                         QToast.showShort(mActivity, RUtils.getResStr(mActivity, R.string.execute_error));
                         homeTabTKAdapter.notifyDataSetChanged();
                     }
                 }
             }else {
                 // No questions came back, so the user sees a toast and the adapter is refreshed
                 // to put the row back to its normal state.
                 Alog.i(TAG, "---没有找到下载数据-----");
                 QToast.showShort(mActivity,"暂无音频可下载");
                 homeTabTKAdapter.notifyDataSetChanged();
             }
         }
     }
}
