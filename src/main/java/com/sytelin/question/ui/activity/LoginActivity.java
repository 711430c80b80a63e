/*
 * Phone number login with a verification code. Requesting a code validates the phone field and
 * sends it with the device IP and device id. It then moves focus to the code field and, on a good
 * reply, starts a 60-second countdown on the code button. Logging in sends the phone and the code,
 * stores the returned user data through LocalDateUtils and opens the home screen. Each button is
 * disabled while its request is in flight and re-enabled in both callback paths.
 */
package com.sytelin.question.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytelin.question.R;
import com.sytelin.question.api.ApiClient;
import com.sytelin.question.api.BaseObjectReponse;
import com.sytelin.question.api.utils.QGPostUtils;
import com.sytelin.question.base.BaseRequestModel;
import com.sytelin.question.base.ModelImpl;
import com.sytelin.question.entity.User;
import com.sytelin.question.entity.response.SendCode;
import com.sytelin.question.ui.activity.base.BaseActivity;
import com.sytelin.question.ui.view.wiget.CustomButton;
import com.sytelin.question.ui.view.wiget.CustomtEdiTextView;
import com.sytelin.question.utils.ActivityUtils;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.HandlerUtils;
import com.sytelin.question.utils.LocalDateUtils;
import com.sytelin.question.utils.NetWorkUtils;
import com.sytelin.question.utils.QToast;
import com.sytelin.question.utils.RUtils;
import com.sytelin.question.utils.SystemUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 登陆
 */
public class LoginActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();

    /**
     * The countdown running on btn_code, which stays null until the first successful code request.
     */
    private TimeCount timeCount;

    @BindView(R.id.edit_phone)
    public CustomtEdiTextView edit_phone;
    @BindView(R.id.edit_code)
    public CustomtEdiTextView edit_code;
    @BindView(R.id.btn_code)
    public CustomButton btn_code;
    @BindView(R.id.btn_login)
    public CustomButton btn_login;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mActivity = this;
        ButterKnife.bind(this);
        isBackFinish = true;
        initView();
    }

    @Override
    public void initView() {
        super.initView();

        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        String phone = edit_phone.getText().toString();
        if (RUtils.isEmpty(phone)) {
            QToast.showShort(mActivity, "请输入手机号码");
        } else {
            String ip = NetWorkUtils.getIPAddress(mActivity);
            String deviceid = SystemUtils.getMacAddress(mActivity);
            Alog.i(TAG, "--ip--" + ip + "--deviceid--" + deviceid);
            // Disabled against repeated requests until either callback runs; the countdown then
            // controls clickability separately through setClickable.
            btn_code.setEnabled(false);
            Call<SendCode> call = ApiClient.getLoginUrl().sendcode(QGPostUtils.getCode(phone, ip, deviceid));
            BaseRequestModel baseRequestModel = new BaseRequestModel();
            // A static setter, so the tag applies to every request model and not just this one.
            BaseRequestModel.setTAG(getClass().getSimpleName());

            // Focus moves to the code field as soon as the request is sent, without waiting for
            // the reply.
            edit_code.setFocusableInTouchMode(true);
            edit_code.setFocusable(true);
            edit_code.requestFocus();
            edit_code.requestFocusFromTouch();
            baseRequestModel.call(call, new ModelImpl.BaseRequestModelImpl.BaseRequestCallback<SendCode>() {
                @Override
                public void onResponse(Call<SendCode> baseCall, Response<SendCode> baseResponse) {
                    btn_code.setEnabled(true);
                    // Two checks apply: transport success first, then the status inside the body.
                    // A failure of either shows an error and resets the countdown.
                    if (RUtils.isSuccess(baseResponse)) {
                        BaseObjectReponse baseObjectReponse = baseResponse.body();
                        if (RUtils.isStatus(baseObjectReponse)) {
                            Alog.i(TAG, "---getCode---" + baseResponse.body().toString());
                            // The server's data text is shown when present; otherwise a default
                            // success message is shown.
                            QToast.showShort(mActivity, !RUtils.isEmpty(baseResponse.body().getData())
                                    ? baseResponse.body().getData() : "验证码发送成功");
                            timeStart();
                        } else {
                            QToast.showShort(mActivity, !RUtils.isEmpty(baseResponse.body().getMessage())
                                    ? baseResponse.body().getMessage() : RUtils.getResStr(mActivity, R.string.error_code));
                            timeStop();
                        }
                    } else {
                        QToast.showShort(mActivity, RUtils.getResStr(mActivity, R.string.error_code));
                        timeStop();
                    }
                }

                @Override
                public void onFailure(Call baseCall, Throwable t) {
                    Alog.e(TAG, "---getCode---" + t.toString());
                    btn_code.setEnabled(true);
                    QToast.showShort(mActivity, RUtils.getResStr(mActivity, R.string.error_code));
                    timeStop();
                }
            });
        }
    }

    /**
     * 用户登陆
     */
    private void login() {
        final String phone = edit_phone.getText().toString();
        final String code = edit_code.getText().toString();
        if (RUtils.isEmpty(phone)) {
            QToast.showShort(mActivity, "请输入手机号码");
        } else if (RUtils.isEmpty(code)) {
            QToast.showShort(mActivity, "请输入验证码");
        } else {
            btn_login.setEnabled(false);
            Call<User> call = ApiClient.getLoginUrl().getLogin(QGPostUtils.getLogin(phone, code));
            BaseRequestModel baseRequestModel = new BaseRequestModel();
            BaseRequestModel.setTAG(getClass().getSimpleName());
            baseRequestModel.call(call, new ModelImpl.BaseRequestModelImpl.BaseRequestCallback<User>() {
                @Override
                public void onResponse(Call<User> baseCall, Response<User> baseResponse) {
                    btn_login.setEnabled(true);
                    if (RUtils.isSuccess(baseResponse)) {
                        BaseObjectReponse baseObjectReponse = baseResponse.body();
                        if (RUtils.isStatus(baseObjectReponse)) {
                            Alog.i(TAG, "---login---" + baseResponse.body().toString());
                            // The user data object is stored in its toString() form.
                            LocalDateUtils.setLoginUser(mActivity, baseResponse.body().getData().toString());
                            startHomeActivity();
                        } else {
                            QToast.showShort(mActivity, RUtils.getResStr(mActivity, R.string.error_login));
                        }
                    } else {
                        QToast.showShort(mActivity, RUtils.getResStr(mActivity, R.string.error_login));
                    }
                }

                @Override
                public void onFailure(Call baseCall, Throwable t) {
                    Alog.e(TAG, "---login---" + t.toString());
                    btn_login.setEnabled(true);
                    QToast.showShort(mActivity, RUtils.getResStr(mActivity, R.string.error_login));
                }
            });
        }
    }

    /**
     * Countdown label on a TextView: it shows whole seconds left and blocks clicks while ticking,
     * then restores the label and clicks on finish.
     */
    private class TimeCount extends CountDownTimer {
        TextView view;

        public TimeCount(TextView view, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.view = view;
        }

        @Override
        public void onFinish() {
            view.setText(" 获取验证码 ");
            view.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            view.setClickable(false);
            // Integer division floors the value, so 59500 ms left shows "59秒".
            view.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    private void timeStart() {
        // 60000 ms in total, with a tick every 1000 ms.
        timeCount = new TimeCount(btn_code, 60 * 1000, 1000);//构造CountDownTimer对象
        timeCount.start();//开始计时
    }

    private void timeStop() {
        // cancel() does not call onFinish, so onFinish is called by hand to restore the label and
        // clickability; with no countdown yet, nothing happens.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount.onFinish();
        }
    }

    /**
     * 进入首页
     */
    private void startHomeActivity() {
        // Waits 300 ms before switching, and finishes after starting home so that Back does not
        // return to the login screen.
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mActivity != null) {
                    ActivityUtils.startHomeActivity(mActivity);
                    finish();
                }
            }
        }, 300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing this lets the pending navigation in startHomeActivity see that the activity is
        // gone; a running countdown stops with the screen.
        mActivity = null;
        timeStop();
    }
}
