/*
 * Downloads the audio files of one chapter with FileDownloader and reports when the whole chapter
 * is done. addQuestionVideoList stores the chapter's file list in the static questionVideoMap
 * under its down key and starts one task per file, each tagged with that key. When a task
 * completes or fails, the shared listener forwards the event to downLoadFileImpl, and clearTask
 * removes that file from the key's list. Once the list is empty, the key is dropped and an
 * EventDownMediaSuccess carrying the key is posted on EventBus, so a failed file counts toward
 * completion the same as a finished one.
 */
package com.sytelin.question.downloadmanager.down;

import android.text.TextUtils;
import android.util.Log;

import com.sytelin.question.downloadmanager.impl.DownLoadFileImpl;
import com.sytelin.question.downloadmanager.model.ChapterModel;
import com.sytelin.question.downloadmanager.model.QuestionVideo;
import com.sytelin.question.ui.events.EventDownMediaSuccess;
import com.sytelin.question.utils.RUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DownMediaTask extends BaseDownTask {
    private final static String TAG = "DownMediaTask";
    public static DownMediaTask downMediaTask;
    /**
     * Static and shared by every instance, this maps each key to the files still pending. A key
     * leaves the map only when its list empties or through the remove methods.
     */
    public static Map<String, List<QuestionVideo>> questionVideoMap = new HashMap<>();

    /**
     * Reset to false each time a chapter's list empties.
     */
    public boolean isStartDown = false;

    public static DownMediaTask getInstance() {
        if (downMediaTask == null) {
            downMediaTask = new DownMediaTask();
        }
        return downMediaTask;
    }

    public DownMediaTask() {

    }

    public void start() {


    }


    /**
     * 添加下载队列
     *
     * @param chapterModel
     */
    public void addQuestionVideoList(ChapterModel chapterModel) {
        // A null chapter is ignored and no event is posted.
        if (chapterModel == null) return;
        String key = getDownKey(chapterModel);

        // A key already present is not downloaded again. start() has an empty body, so this branch
        // only logs. A chapter with nothing to fetch is done at once and stays unmapped.
        if (RUtils.isListEmpty(chapterModel.getQuestionModels())) {
            EventBus.getDefault().post(new EventDownMediaSuccess(key));
        } else if (!questionVideoMap.containsKey(key)) {
            questionVideoMap.put(key, chapterModel.getQuestionModels());
            startDownMedia(key, chapterModel.getQuestionModels());
            Log.i(TAG, "--已加入下载队列---" + key);
        } else {
            Log.i(TAG, "--队列中已有---" + key);
            start();
        }
    }

    /**
     * True while the key still has pending files in the map; false for a null or empty key.
     */
    public boolean getChapterModelKey(String key) {
        boolean isKey = false;

        if (questionVideoMap != null
                && !TextUtils.isEmpty(key) && questionVideoMap.containsKey(key)) {
            isKey = true;
        }
        return isKey;
    }

    /**
     * 移除
     *
     * @param key
     * @param questionVideo
     */
    public void removeQuestionVideo(String key, QuestionVideo questionVideo) {
        // Removes the file by equals on QuestionVideo, and the key must already be in the map.
        questionVideoMap.get(key).remove(questionVideo);
    }

    /**
     * Drops the key without stopping tasks already started, so their callbacks later find no list
     * and no success event is posted for this key.
     */
    public void removeQuestionVideoList(String key) {
        questionVideoMap.remove(key);
    }

    public void removeAll() {
        // Clears every key the same way: running downloads continue, but no success events follow
        // for them.
        questionVideoMap.clear();
        Log.d(TAG, "removeAll");
    }


    /**
     * Each file becomes its own task, tagged with the chapter key. clearTask later finds the file
     * by comparing task path to getAudio_local.
     */
    public void startDownMedia(String key, List<QuestionVideo> questionVideo) {
        // An empty list starts no task. Each file's progress callback fires at most 100 times.
        for (int i = 0; i < questionVideo.size(); i++) {
            BaseDownloadTask task = FileDownloader.getImpl().create(questionVideo.get(i).getAnalysis_audio())
                    .setPath(questionVideo.get(i).getAudio_local())
                    .setTag(key)
                    .setCallbackProgressTimes(100)
                    .setListener(fileDownloadListener);
            task.start();
        }


    }

    /**
     * Starts the files together as one parallel queue through the shared queueSet, so they report
     * to the same listener. Progress callbacks are off, and each task is retried up to two times
     * before it reports an error.
     */
    public void startDownImage(String key, List<QuestionVideo> questionVideo) {

        Log.d("", "start down key:" + key + "--down file size:" + questionVideo.size());

        List<BaseDownloadTask> tasksImage = new ArrayList<>();
        for (int i = 0; i < questionVideo.size(); i++) {
            BaseDownloadTask task = FileDownloader.getImpl().create(questionVideo.get(i).getAnalysis_audio())
                    .setPath(questionVideo.get(i).getAudio_local())
                    .setTag(key);
            tasksImage.add(task);
        }
        queueSet.disableCallbackProgressTimes();
        queueSet.setAutoRetryTimes(2);// 失败重试两次
        try {
            queueSet.downloadTogether(tasksImage);
            queueSet.start();
            start();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * One listener serves every task, and each task's tag tells the callbacks which chapter it
     * belongs to.
     */
    public FileDownloadListener fileDownloadListener = new FileDownloadListener() {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            BigDecimal b1 = new BigDecimal(soFarBytes);
            BigDecimal b2 = new BigDecimal(totalBytes);
            BigDecimal b3 = b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).
                    multiply(new BigDecimal("100"));


            // Raw byte counts go to downLoadFileImpl when one is set.
            if (downLoadFileImpl != null) {
                downLoadFileImpl.progress(task, soFarBytes, totalBytes);
            }

        }

        @Override
        protected void completed(BaseDownloadTask task) {
            Log.d(TAG, "**completed:" + task.getFilename());
            if (downLoadFileImpl != null) {
                downLoadFileImpl.completed(task);
            }
            // Clearing after forwarding means downLoadFileImpl sees the completion before any
            // EventDownMediaSuccess for the chapter.
            clearTask(task);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            Log.e(TAG, "**error:" + task.getFilename() + "\t" + e.toString());
            if (downLoadFileImpl != null) {
                downLoadFileImpl.error(task, e);
            }
            clearTask(task);

        }

        @Override
        protected void warn(BaseDownloadTask task) {
            Log.d(TAG, "**warn:" + task.toString());

        }

    };

    /**
     * Must stay after fileDownloadListener, because field initializers run in text order; moving
     * it above would hand the queue set a null listener.
     */
    public FileDownloadQueueSet queueSet = new FileDownloadQueueSet(fileDownloadListener);

    /**
     * Set by the caller; while it is null, callbacks only log and clear.
     */
    public DownLoadFileImpl downLoadFileImpl;

    private void clearTask(BaseDownloadTask task) {
        Log.d(TAG, "clearTask--" + task.getTag());

        if (questionVideoMap == null) {
            return;
        }
        // The tag is the key set when the task was created; a task whose key has no list here, for
        // example after removal, stops without an event.
        List<QuestionVideo> questionVideos = questionVideoMap.get(task.getTag());
        if (questionVideos == null || questionVideos.size() <= 0) {
            return;
        }

        for (int i = 0; i < questionVideos.size(); i++) {
            // Files are matched by local path, and break removes only the first file with that
            // path, so one callback removes one file. A list of three files therefore needs three
            // callbacks before it empties.
            if (task.getPath().equals(questionVideos.get(i).getAudio_local())) {
                removeQuestionVideo((String) task.getTag(), questionVideos.get(i));
                break;
            }
        }
        checkTaskTagDownFinish(task);
    }

    private void checkTaskTagDownFinish(BaseDownloadTask task) {
        if (questionVideoMap == null) {
            isStartDown = false;
            return;
        }
        List<QuestionVideo> questionVideos = questionVideoMap.get(task.getTag());
        // A missing or empty list means every file of this chapter has reported.
        if (questionVideos == null || questionVideos.size() <= 0) {
            questionVideoMap.remove(task.getTag());
            Log.d(TAG, task.getTag() + " 已全部下载完成");
            EventBus.getDefault().post(new EventDownMediaSuccess((String) task.getTag()));

            isStartDown = false;
            // Other keys still in the map already have their own tasks running, so nothing new is
            // started here.
            if (questionVideoMap.size() > 0) {
                Log.d(TAG, "全部队列还有：" + questionVideoMap.size() + " 继续下载");
                start();
            } else {
                Log.d(TAG, "全部队列都已经下载完成。。。。");
            }


        }


    }


}
