package com.sytelin.question.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytelin.question.R;
import com.sytelin.question.entity.AppUpdateBean;
import com.sytelin.question.utils.ViewUtils;

import java.io.File;

/**
 * Update prompt that back key and outside touch cannot close. After confirm it stays open and
 * shows download progress fed in through setProgressMsgView and setProgressView.
 */
public class UpdateDialog extends AlertDialog implements View.OnClickListener, DialogInterface.OnKeyListener {
    private String TAG = getClass().getSimpleName();
    private Context context;

    @BindView(R.id.tv_up_info)              public TextView tv_up_info;
    @BindView(R.id.tv_progress)             public TextView tv_progress;

    @BindView(R.id.progressBar_update)      public ProgressBar progressBar_update;

    @BindView(R.id.view_d_confirm)          public View view_d_confirm;
    @BindView(R.id.view_d_cancel)           public View view_d_cancel;
    @BindView(R.id.view_update_prosses)     public View view_update_prosses;


    public AppUpdateBean appUpdateBean;
    public UpdateAPKImpl updateAPKImpl;

    public UpdateDialog(Activity context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setAppUpdateBean(AppUpdateBean appUpdateBean) {
        this.appUpdateBean = appUpdateBean;
    }

    public void setUpdateAPKImpl(UpdateAPKImpl updateAPKImpl) {
        this.updateAPKImpl = updateAPKImpl;
    }

    @Override
    public void show() {
        super.show();
        setDialogWindowAttr(this, context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setDialogWindowAttr(Dialog dlg, Context ctx) {
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Same sizing as the logout dialog: a 1080x1920 window gives 880 by 480 px. context must
        // be the Activity from the single-argument constructor.
        lp.width= ViewUtils.getWindowWidth((Activity)context)-200;
        lp.height= ViewUtils.getWindowHeight((Activity)context)/4;
        dlg.getWindow().setAttributes(lp);
        // Only the cancel button closes this dialog; confirm leaves it open.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_app);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        view_d_cancel.setOnClickListener(this);
        view_d_confirm.setOnClickListener(this);
        if (appUpdateBean!=null){
        }
    }

    public void setProgressMsgView(String msg){
        // Before onCreate has bound the views, the progress setters do nothing, so values sent
        // before show are lost.
        if (tv_progress!=null){
            // msg is appended after the fixed prefix exactly as given.
            tv_progress.setText("正在下载 "+msg);
        }
    }

    public void setProgressView(int progress){
        if (progressBar_update!=null){
            // ProgressBar clamps the value to the range 0 to the max set in the layout.
            progressBar_update.setProgress(progress);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_d_cancel:
                dismiss();
                if (updateAPKImpl!=null){
                    // Cancel reports isUpdate false with a fixed message; the second flag is false
                    // on both paths here.
                    updateAPKImpl.isUpdate(false,false,"用户取消更新");
                }
                break;

            case R.id.view_d_confirm:
                // Without a callback, confirm does nothing: the buttons stay enabled and no
                // progress appears.
                if (updateAPKImpl!=null){
                    // Both buttons are disabled so the download cannot be started twice or
                    // cancelled from this dialog once it has begun.
                    view_d_cancel.setEnabled(false);
                    view_d_confirm.setEnabled(false);
                    view_update_prosses.setVisibility(View.VISIBLE);
                    updateAPKImpl.isUpdate(true,false,"用户点击更新");
                }
                break;
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getRepeatCount() == 0) {
            return true;

        } else {
            return false;

        }
    }



    public interface UpdateAPKImpl {
        void isUpdate(boolean isUpdate, boolean iszt, String error);
        void downLoadFinish(File file, boolean flag);
    }
}
