/*
 * Starts file downloads through the FileDownloader library and relays the library's listener
 * events to a caller-supplied DownLoadFileImpl. getInstance lazily creates one shared manager, and
 * downLoadFile builds a task for a URL and save path, attaches an anonymous listener and starts
 * it. Progress, completion and error reach the callback when it is non-null. Pause, error and
 * warning are logged, and pending is ignored.
 */
package com.sytelin.question.utils.downmanager;

import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

public class DownloadManager {

    public static DownloadManager downloadManager;

    private static final String TAG = "DownloadManager";

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static DownloadManager getInstance() {
        if (downloadManager == null) {
            downloadManager = new DownloadManager();
        }
        return downloadManager;
    }

    public DownLoadFileImpl downLoadFileImpl;

    public void setDownLoadFileImpl(DownLoadFileImpl downLoadFileImpl) {
        this.downLoadFileImpl = downLoadFileImpl;
    }


    /**
     * Events go to this parameter, which shadows the field of the same name; passing null runs the
     * download with only logging.
     */
    public void downLoadFile(String url, final String saveFilePath, final DownLoadFileImpl downLoadFileImpl) {
        // The task is only queued once start is called at the end of this chain.
        FileDownloader.getImpl().create(url)
                .setPath(saveFilePath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // The null check lets callers skip callbacks entirely.
                        if (downLoadFileImpl != null) {
                            // The ints from the listener select DownLoadFileImpl's int overload of
                            // progress.
                            downLoadFileImpl.progress(task, soFarBytes, totalBytes);
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Log.d(TAG, "**completed:" + task.toString());
                        if (downLoadFileImpl != null) {
                            downLoadFileImpl.completed(task);
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Log.d(TAG, "**paused:" + task.toString() + "\t" + soFarBytes + "\t" + totalBytes);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.d(TAG, "**error:" + task.toString() + "\t" + e.toString());
                        if (downLoadFileImpl != null) {
                            downLoadFileImpl.error(task, e);
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        Log.d(TAG, "**warn:" + task.toString());
                    }
                }).start();
    }
}
