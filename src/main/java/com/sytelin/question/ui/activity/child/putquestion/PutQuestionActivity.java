/*
 * Lets the user type text for one question and submit it with a Retrofit feedback request. The
 * question id comes from the launching intent. initView wires the back button, the title, the
 * length counter and the commit button, and commitQuestionContent does the submit. The submit
 * checks the input, checks login, and blocks repeat taps through the isLoading flag from
 * BaseActivity. On a success status the activity closes; any other outcome shows a failure toast
 * and leaves the text in place for another try.
 */
package com.sytelin.question.ui.activity.child.putquestion;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytelin.question.R;
import com.sytelin.question.api.ApiClient;
import com.sytelin.question.api.utils.QGPostUtils;
import com.sytelin.question.base.BaseRequestModel;
import com.sytelin.question.base.ModelImpl;
import com.sytelin.question.entity.PutQuestion;
import com.sytelin.question.ui.activity.base.BaseActivity;
import com.sytelin.question.ui.activity.base.BaseSupportActivity;
import com.sytelin.question.ui.view.wiget.CustomtEdiTextView;
import com.sytelin.question.ui.view.wiget.EditChangedListener;
import com.sytelin.question.utils.Alog;
import com.sytelin.question.utils.LocalDateUtils;
import com.sytelin.question.utils.QToast;
import com.sytelin.question.utils.RUtils;

import retrofit2.Call;
import retrofit2.Response;

public class PutQuestionActivity extends BaseActivity {

    @BindView(R.id.btn_commit)
    public Button btn_commit;
    @BindView(R.id.edit_input)
    public CustomtEdiTextView edit_input;
    @BindView(R.id.tv_input_length)
    public TextView tv_input_length;

    /**
     * Taken from the "questionId" intent extra and passed unchanged into the request, so it is
     * null when the caller omits that extra.
     */
    private String questionId;

    private String TAG=this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_question);
        // These base-class fields are set before initView runs, because initView reads resources
        // through mActivity.
        isBackFinish=true;
        mActivity=this;
        // Binding must come before initView, which uses the bound fields right away.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();

        questionId=getIntent().getStringExtra("questionId");
        Alog.i(TAG,"--questionId--"+questionId);

        setBackFinish(findViewById(R.id.btn_back));
        setTextTitle((TextView) findViewById(R.id.title),mActivity.getResources().getString(R.string.t_put_question));
        // The listener is handed tv_input_length and attached to the input, so the counter view is
        // tied to this one field.
        EditChangedListener editChangedListener=new EditChangedListener();
        editChangedListener.setTextView(tv_input_length);
        edit_input.addTextChangedListener(editChangedListener);
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitQuestionContent();
            }
        });
    }

    private void commitQuestionContent(){
        // Trimming makes whitespace-only input count as empty, so "   " hits the toast below and
        // sends nothing.
        String content=edit_input.getText().toString().trim();
        if(RUtils.isEmpty(content)){
            QToast.showShort(mActivity,"请输入内容");
            return;
        }
        // When the user is not logged in this returns with no toast from this method.
        if(!LocalDateUtils.isLogin(mActivity)){
            return;
        }
        // isLoading stays true from here until one of the two callbacks resets it, so taps made
        // while a request is pending are ignored.
        if(isLoading){
            return;
        }
        isLoading=true;
        showLoadDialog();
        Call<PutQuestion> call= ApiClient.feedback().feedback(QGPostUtils.feedback(LocalDateUtils.getLoginUserId(mActivity),questionId,content));
        BaseRequestModel baseRequestModel=new BaseRequestModel();
        // setTAG is static, so it sets the tag on the class, not on the baseRequestModel instance
        // made above.
        BaseRequestModel.setTAG(this.getClass().getSimpleName());
        baseRequestModel.call(call, new ModelImpl.BaseRequestModelImpl.BaseRequestCallback<PutQuestion>() {
            @Override
            public void onResponse(Call<PutQuestion> call, Response<PutQuestion> response) {
                // The flag is cleared and the dialog dismissed before the response is checked, so
                // every response path unlocks the button.
                isLoading=false;
                dismissLoadDialog();
                if(RUtils.isSuccess(response)){
                    if(RUtils.isStatus(response.body())){
                        // If the body's data is non-empty it is shown as the message; otherwise
                        // the commit_success string is shown.
                        QToast.showShort(mActivity,!RUtils.isEmpty(response.body().getData())?response.body().getData():RUtils.getResStr(mActivity,R.string.commit_success));
                        // The activity finishes first, then transitionOut runs with mActivity,
                        // which still refers to this finishing activity.
                        finish();
                        BaseSupportActivity.transitionOut(mActivity);
                    }else{
                        QToast.showShort(mActivity,RUtils.getResStr(mActivity,R.string.commit_failure));
                    }
                }else{
                    QToast.showShort(mActivity,RUtils.getResStr(mActivity,R.string.commit_failure));
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A network or conversion error lands here: it is logged, the lock is cleared and
                // a failure toast is shown, so the user can submit again.
                Alog.e(TAG,"---getCode---"+t.toString());
                isLoading=false;
                dismissLoadDialog();
                QToast.showShort(mActivity,RUtils.getResStr(mActivity,R.string.commit_failure));
            }
        });
    }
}
