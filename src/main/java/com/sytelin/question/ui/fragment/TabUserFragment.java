/*
 * Renders the logged-in user's profile tab and routes its tap targets to other screens, dialogs
 * and two server calls. onCreateView inflates and binds the layout, then initView wires every
 * clickable view to onClick and fills the header from the locally stored user. Each onResume
 * schedules message 1 on mHandler, which calls getServiceData, which fetches the user from the
 * server, saves it locally and redraws through setUserInfoData. Tapping the sign button calls
 * sign(), whose success triggers the same fetch so the signed state shows. All steps share
 * mActivity and the base class's isLoading flag.
 */
package com.sytelin.question.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytelin.question.R;
import com.sytelin.question.api.ApiClient;
import com.sytelin.question.api.utils.QGPostUtils;
import com.sytelin.question.base.BaseRequestModel;
import com.sytelin.question.base.ModelImpl;
import com.sytelin.question.downloadmanager.utils.FileUtils;
import com.sytelin.question.entity.User;
import com.sytelin.question.entity.UserSign;
import com.sytelin.question.ui.dialog.LoginOutDialog;
import com.sytelin.question.ui.dialog.UpdateDialog;
import com.sytelin.question.ui.events.QuitApp;
import com.sytelin.question.ui.fragment.base.BaseFragment;
import com.sytelin.question.utils.ActivityUtils;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.AppUpdateUtils;
import com.sytelin.question.utils.GlideUtils;
import com.sytelin.question.utils.LocalDateUtils;
import com.sytelin.question.utils.QToast;
import com.sytelin.question.utils.RUtils;
import com.sytelin.question.utils.SystemUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One instance serves as the click listener for every tap target, and onClick tells them apart by
 * view id.
 */
public class TabUserFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_user_name)
    public TextView    tv_user_name;//用户名
    @BindView(R.id.tv_user_phone)
    public TextView    tv_user_phone;//电话号码
    @BindView(R.id.tv_choose_child_title)
    public TextView    tv_choose_child_title;//项目名称
    @BindView(R.id.img_avater)
    public ImageView   img_avater;//头像
    @BindView(R.id.btn_sign)
    public Button      btn_sign;//签到
    @BindView(R.id.view_collect)
    public View        view_collect;//收藏
    @BindView(R.id.view_download)
    public View        view_download;//下载
    @BindView(R.id.view_wrong)
    public View        view_wrong;//错题
    @BindView(R.id.view_commont)
    public View        view_commont;//留言
    @BindView(R.id.view_c_test)
    public View        view_c_test;//标准测试
    @BindView(R.id.view_c_history)
    public View        view_c_history;//练习历史
    @BindView(R.id.view_c_share_prize)
    public View        view_c_share_prize;//分享有奖
    @BindView(R.id.view_c_about)
    public View        view_c_about;//关于
    @BindView(R.id.view_c_update)
    public View        view_c_update;//检查更新
    @BindView(R.id.view_login_out)
    public View        view_login_out;//退出登录

    /**
     * Taken from the runtime class, so log lines carry the concrete class name.
     */
    private String        TAG = getClass().getSimpleName();
    /**
     * Holds the most recent logout dialog so a repeat tap can dismiss it before opening a new one.
     */
    private LoginOutDialog loginOutDialog;

    /**
     * The argument Bundle stays empty, and nothing in this class reads it.
     */
    public static TabUserFragment newInstance() {
        Bundle         args     = new Bundle();
        TabUserFragment fragment = new TabUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_tab_me, container, false);
        // Must be set before initView, because setUserInfoData reads the stored user through
        // mActivity.
        mActivity = getActivity();
        // Binding has to run before initView, which calls methods on the bound fields; unbound,
        // they would still be null.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        ((TextView) view.findViewById(R.id.title)).setText("个人中心");
        btn_sign.setOnClickListener(this);
        view_collect.setOnClickListener(this);
        view_download.setOnClickListener(this);
        view_wrong.setOnClickListener(this);
        view_commont.setOnClickListener(this);
        view_c_test.setOnClickListener(this);
        view_c_history.setOnClickListener(this);
        view_c_share_prize.setOnClickListener(this);
        view_c_about.setOnClickListener(this);
        view_c_update.setOnClickListener(this);
        view_login_out.setOnClickListener(this);
        // Shows the cached user at once, before the refresh that onResume schedules.
        setUserInfoData();
    }

    /**
     * Redraws the header from the user kept in local storage; with no stored user, every view
     * keeps its current content.
     */
    private void setUserInfoData(){
        User user=LocalDateUtils.getLoginUser(mActivity);
        if(user!=null){
            tv_user_name.setText(""+user.getNickname());
            // Masks the middle four of an 11-digit run, e.g. "13812345678" becomes "138****5678";
            // strings without such a run pass through unchanged.
            String phone=user.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            tv_user_phone.setText(""+phone);
            GlideUtils.with(mActivity,user.getPhoto_url(),img_avater);
            tv_choose_child_title.setText( user.getProject_name());
            // An is_sign of 1 means already signed: the button reads "已签到" and is disabled. Any
            // other value re-enables it.
            if(LocalDateUtils.getLoginUser(mActivity).getIs_sign()==1){
                btn_sign.setText("已签到");
                btn_sign.setEnabled(false);
            }else{
                btn_sign.setText("签到");
                btn_sign.setEnabled(true);
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.view_collect:
            ActivityUtils.startCollectionActivity(mActivity);
            break;
        case R.id.view_login_out:
            // Dismissing and dropping the old dialog first keeps a single logout dialog on screen.
            if(loginOutDialog!=null){
                loginOutDialog.dismiss();
                loginOutDialog=null;
            }
            loginOutDialog=new LoginOutDialog( mActivity);
            loginOutDialog.show();
            // Confirm clears the stored login, opens the login screen and posts QuitApp on the
            // default EventBus for any subscribers. Cancel does nothing here.
            loginOutDialog.setBaseDialogExecuteImpl(new LoginOutDialog.BaseDialogExecuteImpl() {
                @Override
                public void confirm() {
                    LocalDateUtils.clearLoginUser(mActivity);
                    ActivityUtils.startLoginActivity(mActivity);
                    EventBus.getDefault().post(new QuitApp());
                }

                @Override
                public void cancel() {

                }
            });

            break;
        case R.id.view_c_test:
            ActivityUtils.startChooseTestActivity(mActivity);
            break;
        case R.id.view_c_history:
            ActivityUtils.startLXHistoryActivity(mActivity);
            break;
        case R.id.view_c_share_prize:
            ActivityUtils.startSharePrizeActivity(mActivity);

            break;
        case R.id.view_c_about:
            ActivityUtils.startAboutActivity(mActivity);

            break;
        case R.id.view_c_update:
            // isUpdate only logs and toasts the checker's message. downLoadFinish installs the APK
            // only if the file exists and then exits the app; isforceUpdate is not read.
            AppUpdateUtils.getInstance(mActivity).checkUpdateApk(new UpdateDialog.UpdateAPKImpl() {
                @Override
                public void isUpdate(boolean flag, boolean must_update, String message) {
                    Alog.i(TAG, "--checkAppUpdate flag:" + flag + "-must_update:" + must_update + "--" + message);
                    QToast.showShort(mActivity, message);
                }

                @Override
                public void downLoadFinish(File apkfile, boolean isforceUpdate) {
                      if (FileUtils.isFile(apkfile.getAbsolutePath())) {
                        SystemUtils.installApk(apkfile, mActivity);
                        SystemUtils.exit(mActivity, true);
                    }
                }
            });

            break;
        case R.id.btn_sign:
            // With a stored user, an is_sign of 1 only shows a toast. Without one, sign() is still
            // called, but it sends nothing unless LocalDateUtils reports a login.
            if(LocalDateUtils.getLoginUser(mActivity)!=null){
                if(LocalDateUtils.getLoginUser(mActivity).getIs_sign()==1){
                    QToast.showShort(mActivity, "今天已经签到过了");
                }else{
                    sign();
                }
            }else {
                sign();
            }

            break;
        case R.id.view_download:
            ActivityUtils.startDownLoadListActivity(mActivity);
            break;
        case R.id.view_wrong:
              ActivityUtils.startErrorModeActivity(mActivity,null);
            break;
        case R.id.view_commont:
            ActivityUtils.startPutQuestionTabActivity(mActivity);
            break;
        default:
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing any queued message 1 first means quick repeated resumes collapse into a single
        // refresh, 100 ms after the last one.
        long delay = 100;
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, delay);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Records the paused state in the flag shared with the base class.
        isStopResume = true;
    }

    @Override
    public void getServiceData() {
        super.getServiceData();
        getUserInfoData();
    }

    private void getUserInfoData(){
        // Nothing is requested when logged out. isLoading is set here and cleared in both
        // callbacks.
        if(LocalDateUtils.isLogin(mActivity)){
             isLoading = true;
            Call<User> call = ApiClient.getusermessage().getusermessage( QGPostUtils.getusermessage(LocalDateUtils.getLoginUserId(mActivity)));
            BaseRequestModel baseRequestModel = new BaseRequestModel();
            // setTAG is called on the class rather than the instance, so the tag applies to
            // BaseRequestModel as a whole.
            BaseRequestModel.setTAG(getClass().getSimpleName());
            baseRequestModel.call(call, new ModelImpl.BaseRequestModelImpl.BaseRequestCallback<User>() {

                @Override
                public void onResponse(Call<User> baseCall, Response<User> baseResponse) {
                    isLoading = false;
                    if (RUtils.isSuccess(baseResponse) && RUtils.isStatus(baseResponse.body())) {
                        Alog.i(TAG, "---login---" + baseResponse.body().toString());
                        // Saves the data's string form as the stored user; setUserInfoData then
                        // reads it back, so the screen shows exactly what was saved.
                        LocalDateUtils.setLoginUser(mActivity,baseResponse.body().getData().toString());
                        setUserInfoData();
                    }
                }

                @Override
                public void onFailure(Call baseCall, Throwable t) {
                    Alog.e(TAG, "---getCode---" + t.toString());
                    isLoading = false;
                }

            });
        }

    }
    /**
     * Calls the base getServiceData directly, skipping this class's override, so no user refresh
     * starts until the sign request succeeds.
     */
    public void sign() {
        super.getServiceData();
       if(LocalDateUtils.isLogin(mActivity)){
            Call<UserSign> call = ApiClient.sign().sign(QGPostUtils.sign(LocalDateUtils.getLoginUserId(mActivity)));
            BaseRequestModel baseRequestModel = new BaseRequestModel();
            BaseRequestModel.setTAG(getClass().getSimpleName());
            baseRequestModel.call(call, new ModelImpl.BaseRequestModelImpl.BaseRequestCallback<UserSign>() {

                @Override
                public void onResponse(Call<UserSign> baseCall, Response<UserSign> baseResponse) {
                    isLoading = false;
                    if (RUtils.isSuccess(baseResponse) && RUtils.isStatus(baseResponse.body())) {
                        Alog.i(TAG, "---login---" + baseResponse.body().toString());
                        // Shows the server's data text, or "签到成功" when that text is empty.
                        QToast.showShort(mActivity, RUtils.isEmpty(baseResponse.body().getData())?"签到成功":baseResponse.body().getData());
                        // Refetching updates is_sign, so setUserInfoData disables the button after
                        // a successful sign.
                        getUserInfoData();
                    }
                }

                @Override
                public void onFailure(Call baseCall, Throwable t) {
                    // A failure is only logged; the button stays enabled, so the user can tap
                    // again.
                    Alog.e(TAG, "---getCode---" + t.toString());
                }

            });
        }
    }
    /**
     * Built without a Looper argument, so it uses the Looper of the thread that creates the
     * fragment. Message 1 triggers a server refresh, and other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:
                getServiceData();
                break;
            default:
                break;
            }
        }


    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pending refresh would only reach the old views; onResume asks again.
        mHandler.removeCallbacksAndMessages(null);
    }
}
