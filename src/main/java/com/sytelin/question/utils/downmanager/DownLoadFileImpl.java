/*
 * Empty callback hooks for download events: every method does nothing, so a subclass overrides
 * only what it needs, and DownloadManager forwards progress, completion and error calls to it.
 */
package com.sytelin.question.utils.downmanager;

import com.liulishuo.filedownloader.BaseDownloadTask;

public class DownLoadFileImpl {

    public void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

    }

    public void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {

    }

    //已完成
    public void blockComplete(BaseDownloadTask task) {

    }

    //已完成
    public void completed(BaseDownloadTask task) {

    }

    public void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

    }

    public void error(BaseDownloadTask task, Throwable e) {

    }

    public void warn(BaseDownloadTask task) {

    }

    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    /**
     * DownloadManager passes int byte counts, so its progress calls resolve to this overload, not
     * the long one.
     */
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }
}
