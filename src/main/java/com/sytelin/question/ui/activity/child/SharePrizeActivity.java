/*
 * Shows a share-for-reward screen whose single button opens a ControlDialog. When the dialog
 * reports a chosen platform, the activity builds a ShareDataBean from a fixed title and text, the
 * link from Constants.getShareUrl and the launcher icon, then passes it to the UMShareModel
 * singleton. The dialog is kept in the inherited controlDialog field and replaced on every tap.
 */
package com.sytelin.question.ui.activity.child;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.UMShareModel;
import com.entity.ShareDataBean;
import com.sytelin.question.R;
import com.sytelin.question.ui.activity.base.BaseActivity;
import com.sytelin.question.ui.dialog.ControlDialog;
import com.sytelin.question.utils.Constants;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePrizeActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();

    @BindView(R.id.btn_share_prize)
    public Button btn_share_prize;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_prize);
        isBackFinish = true;
        mActivity = this;
        // Binding must come before initView, which attaches the click listener to btn_share_prize;
        // that field stays null until bound.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    public void initView() {
        super.initView();

        setBackFinish(findViewById(R.id.btn_back));
        setTextTitle((TextView) findViewById(R.id.title), mActivity.getResources().getString(R.string.t_share_prize));


        btn_share_prize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showControlDialog();
            }
        });
    }


    public void showControlDialog() {
        // Any earlier dialog is dismissed first, so repeated taps leave only one dialog on screen.
        if (null != controlDialog) controlDialog.dismiss();
        controlDialog = new ControlDialog(mActivity);
        controlDialog.show();

        // The link is read once per dialog and captured by the callback, so every platform chosen
        // from this dialog shares the same URL.
        final String url = Constants.getShareUrl(mActivity);

        controlDialog.setExecuteImpl(new ControlDialog.ExecuteImpl() {
            @Override
            public void executeShare(SHARE_MEDIA share_media) {
                ShareDataBean shareDataBean = UMShareModel.getInstance(mActivity)
                        .createShareDataBean("金融读题库", "邀请好友一起学习...", url, "",share_media);
                shareDataBean.thumbID = R.mipmap.ic_launcher;
                // share_media travels only inside the bean; this call is the same for every platform.
                UMShareModel.getInstance(mActivity).shareWeXinCircleImage(mActivity, shareDataBean);

            }

            @Override
            public void executePutQuestion() {
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
