package com.sytelin.question.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytelin.question.R;
import com.sytelin.question.utils.ViewUtils;

/**
 * Confirm/cancel dialog; either button dismisses first and then calls the matching callback, if
 * one is set.
 */
public class LoginOutDialog extends AlertDialog implements View.OnClickListener{
    private String TAG = getClass().getSimpleName();
    private Context context;

    @BindView(R.id.view_d_confirm)           public View view_d_confirm;
    @BindView(R.id.view_d_cancel)            public View view_d_cancel;

    public BaseDialogExecuteImpl baseDialogExecuteImpl;

    public LoginOutDialog(Activity context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public LoginOutDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setBaseDialogExecuteImpl(BaseDialogExecuteImpl baseDialogExecuteImpl) {
        this.baseDialogExecuteImpl = baseDialogExecuteImpl;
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
        // Size follows the screen: a 1080x1920 window gives 880 px wide and 480 px high. context
        // must be the Activity from the single-argument constructor for these casts.
        lp.width= ViewUtils.getWindowWidth((Activity)context)-200;
        lp.height= ViewUtils.getWindowHeight((Activity)context)/4;
        dlg.getWindow().setAttributes(lp);
        // Back key and outside touch also close the dialog, and neither calls cancel or confirm.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_out_app);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        view_d_cancel.setOnClickListener(this);
        view_d_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_d_cancel:
                dismiss();
                if (baseDialogExecuteImpl!=null){
                    baseDialogExecuteImpl.cancel();
                }
                break;

            case R.id.view_d_confirm:
                // The callback runs after the dialog has already been dismissed.
                dismiss();
                if (baseDialogExecuteImpl!=null){
                    baseDialogExecuteImpl.confirm();
                }
                break;
        }
    }

    public interface BaseDialogExecuteImpl {
        void cancel();
        void confirm();
    }
}
