package com.sytelin.question.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.sytelin.question.R;

/**
 * Centered loading dialog that, by default, ignores both the back key and outside touches.
 */
public class LoadDialog extends Dialog implements DialogInterface.OnKeyListener{
    private String TAG = getClass().getSimpleName();
    private Context context;
    private boolean isCanBack = false;



    public LoadDialog(Activity context) {
        super(context,R.style.dialog_load);
        this.context = context;
    }

    public LoadDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setCanBack(boolean canBack) {
        isCanBack = canBack;
    }

    @Override
    public void show() {
        super.show();
        setDialogWindowAttr(this,context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setDialogWindowAttr(Dialog dlg, Context ctx) {
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        dlg.getWindow().setAttributes(lp);
        // Runs on every show, so outside-touch dismissal is reset to false each time. Only a
        // canUserDismiss(true) made after show keeps it on.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_load_preview);
        ButterKnife.bind(this);
        this.setOnKeyListener(this);
        initView();
    }

    private void initView(){

    }

    /**
     * Switches outside-touch and back-key dismissal together; setCanBack changes only the back
     * key.
     */
    public void canUserDismiss(boolean flag){
        this.setCanceledOnTouchOutside(flag);
        isCanBack=flag;
    }


    // Swallows the back key unless the user is allowed to dismiss the dialog.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Repeat events from a held back key fall through to false and are not consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getRepeatCount() == 0) {
            return !isCanBack;

        } else {
            return false;

        }
    }
}
