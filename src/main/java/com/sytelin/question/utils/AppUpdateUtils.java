/*
 * Runs the in-app update flow: checkUpdateApk sends the installed version name to the update
 * endpoint, and a positive answer opens UpdateDialog through showUpdateDialog. The dialog's
 * callback is wrapped so that a confirmed update starts downLoadApk instead of reaching the
 * caller, while a refusal passes through unchanged. downLoadApk feeds percent progress into that
 * same dialog, then dismisses it and hands the file and the must-update flag to the caller's
 * downLoadFinish. Every failure along the way ends in the caller's isUpdate with false as its
 * first argument and a message to show.
 */
package com.sytelin.question.utils;

import android.app.Activity;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.sytelin.question.api.ApiClient;
import com.sytelin.question.api.utils.QGPostUtils;
import com.sytelin.question.base.BaseRequestModel;
import com.sytelin.question.base.ModelImpl;
import com.sytelin.question.downloadmanager.utils.FileUtils;
import com.sytelin.question.entity.AppUpdateBean;
import com.sytelin.question.ui.dialog.UpdateDialog;
import com.sytelin.question.utils.downmanager.DownLoadFileImpl;
import com.sytelin.question.utils.downmanager.DownloadManager;

import java.io.File;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Asks the server whether a newer version exists, offers it in UpdateDialog, downloads the APK
 * into the app's cache dir while the dialog shows the progress, and hands the file to the caller.
 */
public class AppUpdateUtils {

    private static final String TAG = "AppUpdateUtils";
    private Activity activity;

    /**
     * A new helper for each check, so it never holds an activity that has gone.
     */
    public static AppUpdateUtils getInstance(Activity activity) {
        return new AppUpdateUtils(activity);
    }

    private AppUpdateUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * No update (or a failed check) is reported as isUpdate(false, ...) with a message to show.
     */
    public void checkUpdateApk(final UpdateDialog.UpdateAPKImpl updateAPKImpl) {
        Call<AppUpdateBean> call = ApiClient.appUpdate().appUpdate(QGPostUtils.appUpdate(SystemUtils.getAppVersionName(activity)));
        BaseRequestModel<AppUpdateBean> baseRequestModel = new BaseRequestModel<>();
        // setTAG is called on the class, not on the instance, so it sets a static value that every
        // BaseRequestModel shares.
        BaseRequestModel.setTAG(TAG);
        baseRequestModel.call(call, new ModelImpl.BaseRequestModelImpl.BaseRequestCallback<AppUpdateBean>() {
            @Override
            public void onResponse(Call<AppUpdateBean> call, Response<AppUpdateBean> response) {
                // The data check comes last, so getData is reached only after the first two checks
                // pass; if any check fails, the result is reported as a failed check, not as "no
                // update".
                if (RUtils.isSuccess(response) && RUtils.isStatus(response.body()) && response.body().getData() != null) {
                    AppUpdateBean appUpdateBean = response.body().getData();
                    // Only an is_update of exactly 1 opens the dialog; any other value, such as 0
                    // or 2, is reported as no update.
                    if (appUpdateBean.getIs_update() == 1) {
                        showUpdateDialog(appUpdateBean, updateAPKImpl);
                    } else {
                        // The server's message is preferred when it is not empty; otherwise the
                        // fixed text is shown.
                        updateAPKImpl.isUpdate(false, false,
                                !RUtils.isEmpty(response.body().getMessage()) ? response.body().getMessage() : "已是最新版本");
                    }
                } else {
                    updateAPKImpl.isUpdate(false, false, "检查更新失败");
                }
            }

            @Override
            public void onFailure(Call<AppUpdateBean> call, Throwable t) {
                Alog.e(TAG, "--checkUpdateApk--" + t.toString());
                updateAPKImpl.isUpdate(false, false, "检查更新失败");
            }
        });
    }

    private void showUpdateDialog(final AppUpdateBean appUpdateBean, final UpdateDialog.UpdateAPKImpl updateAPKImpl) {
        // must_update is read once here and captured by the callbacks below; it reaches both
        // downLoadFinish and the download-error report unchanged.
        final boolean must_update = appUpdateBean.getMust_update() == 1;
        final UpdateDialog updateDialog = new UpdateDialog(activity);
        updateDialog.setAppUpdateBean(appUpdateBean);
        // This wrapper sits between the dialog and the caller: isUpdate(true) starts the download
        // in place of notifying the caller, and any false result is forwarded with its arguments
        // as they are.
        updateDialog.setUpdateAPKImpl(new UpdateDialog.UpdateAPKImpl() {
            @Override
            public void isUpdate(boolean isUpdate, boolean iszt, String error) {
                if (isUpdate) {
                    downLoadApk(updateDialog, appUpdateBean.getApk_url(), must_update, updateAPKImpl);
                } else {
                    updateAPKImpl.isUpdate(isUpdate, iszt, error);
                }
            }

            @Override
            public void downLoadFinish(File file, boolean flag) {
                updateAPKImpl.downLoadFinish(file, flag);
            }
        });
        updateDialog.show();
    }

    private void downLoadApk(final UpdateDialog updateDialog, String apkUrl, final boolean must_update,
                             final UpdateDialog.UpdateAPKImpl updateAPKImpl) {
        // The file goes into the app's private cache dir, under a name that FileUtils.getSuffix2
        // derives from the URL.
        final File apkFile = new File(activity.getCacheDir(), FileUtils.getSuffix2(apkUrl));
        DownloadManager.getInstance().downLoadFile(apkUrl, apkFile.getAbsolutePath(), new DownLoadFileImpl() {
            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // The guard skips updates while the total size is unknown (0 or less), which also
                // avoids dividing by zero. 100L makes the product a long, because an int would
                // overflow once soFarBytes passes about 21.4 MB. Example: 5,000,000 of 20,000,000
                // bytes gives 500,000,000 / 20,000,000 = 25, shown as "25%".
                if (totalBytes > 0) {
                    int percent = (int) (soFarBytes * 100L / totalBytes);
                    updateDialog.setProgressView(percent);
                    updateDialog.setProgressMsgView(percent + "%");
                }
            }

            @Override
            public void completed(BaseDownloadTask task) {
                // The dialog is closed first; what happens to the file, for instance whether an
                // install is forced, is up to the caller, based on must_update.
                updateDialog.dismiss();
                updateAPKImpl.downLoadFinish(apkFile, must_update);
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                // The dialog cannot be closed by the user once the download runs, so it goes here.
                updateDialog.dismiss();
                // Unlike the failed-check paths, which pass false, the second argument here
                // carries must_update.
                updateAPKImpl.isUpdate(false, must_update, "下载失败");
            }
        });
    }
}
