/*
 * Tests the rules the download jobs rely on, one piece at a time and mostly without screens. The
 * pieces are the download key, the local JSON and audio paths, the file helpers, DownMediaTask's
 * queue and its success events, the question table, row binding in the adapters, and
 * PlayerMediaTask's play order. The chapter helper builds a ChapterModel with title T, subject 12
 * and name C 1. The video helper builds a QuestionVideo whose remote path is under /files/audio/5/
 * and whose local path is in chapter 5's audio folder. Events records the content of each
 * EventDownMediaSuccess post. Tests that use it unregister it in finally, so a failed assertion
 * leaves no subscriber on the default EventBus.
 */
package com.sytelin.question;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.sytelin.question.downloadmanager.db.QuestionHelper;
import com.sytelin.question.downloadmanager.down.BaseDownTask;
import com.sytelin.question.downloadmanager.down.DownMediaTask;
import com.sytelin.question.downloadmanager.model.ChapterModel;
import com.sytelin.question.downloadmanager.model.QuestionModel;
import com.sytelin.question.downloadmanager.model.QuestionVideo;
import com.sytelin.question.downloadmanager.utils.DownPreferences;
import com.sytelin.question.downloadmanager.utils.FileUtil;
import com.sytelin.question.downloadmanager.utils.FileUtils;
import com.sytelin.question.downloadmanager.utils.ReadLocalJsonUtils;
import com.sytelin.question.downloadmanager.utils.SaveLocalUtils;
import com.sytelin.question.entity.appkonwlist.Chapter;
import com.sytelin.question.runmusic.service.PlayService;
import com.sytelin.question.runmusic.service.task.PlayerMediaTask;
import com.sytelin.question.ui.adapter.HomeTabTKAdapter;
import com.sytelin.question.ui.adapter.base.BaseSwipeRecyclerViewAdapter;
import com.sytelin.question.ui.adapter.child.DownLoadListAdapter;
import com.sytelin.question.ui.adapter.child.DownVideoListAdapter;
import com.sytelin.question.ui.adapter.holder.BaseViewHolder;
import com.sytelin.question.ui.events.EventDownMediaSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the download jobs rest on: the key, the local files, the queue, the row states, the player's list. */
public class DownloadRulesTest extends AppTestBase {

    @Test
    public void downKeyIsTitleSubjectChapterNameAndIdFromEitherOverload() {
        // The key joins title, subject id, chapter name and chapter id with @ and keeps spaces: T,
        // 12, C 1 and 5 give T@12@C 1@5. The four-string overload must give the same key.
        assertEquals("T@12@C 1@5", BaseDownTask.getDownKey(chapter("5")));
        assertEquals(BaseDownTask.getDownKey(chapter("5")), BaseDownTask.getDownKey("T", "12", "C 1", "5"));
    }

    @Test
    public void chapterJsonIsSavedUnderTitleSubjectAndChapterAndListedAlone() throws Exception {
        // Both paths sit under the app's external files folder, built from title T, subject 12 and
        // chapter 5. Audio goes to audio/T/T12-5/audio/, with a trailing slash so file names can
        // be appended. The chapter JSON is json/T12-5.json.
        String root = app.getExternalFilesDir(null).getAbsolutePath();
        assertEquals(root + "/audio/T/T12-5/audio/", ReadLocalJsonUtils.getLocalAutoChild("T", "12", "5"));
        assertEquals(root + "/json/T12-5.json", ReadLocalJsonUtils.getLocalJsonChild("T", "12", "5"));
        String json = ReadLocalJsonUtils.getLocalJson();
        // Before anything is saved, the JSON folder lists nothing.
        assertTrue(ReadLocalJsonUtils.getInstance().refreshFileList(app, json).isEmpty());

        ChapterModel chapter = chapter("5");
        chapter.setQuestionModels(Arrays.asList(video("a")));
        assertTrue(SaveLocalUtils.saveCrimes(app, ReadLocalJsonUtils.getLocalJsonChild("T", "12", "5"), chapter));
        // Saving into a folder that does not exist returns false.
        assertFalse(SaveLocalUtils.saveCrimes(app, json + "/missing/T12-6.json", chapter));
        // A non-JSON file in the folder is left out of the list, so only the one saved chapter
        // comes back.
        assertTrue(new File(json, "note.txt").createNewFile());
        List<String> saved = ReadLocalJsonUtils.getInstance().refreshFileList(app, json);
        assertEquals(1, saved.size());
        ChapterModel read = JSON.parseObject(saved.get(0), ChapterModel.class);
        assertEquals("C 1", read.getChapterName());
        // The parsed chapter keeps its name and its question's local audio path.
        assertEquals(video("a").getAudio_local(), read.getQuestionModels().get(0).getAudio_local());
    }

    @Test
    public void audioFolderCountsOnlyItsFilesAndIsDeletedWhole() throws Exception {
        String audio = ReadLocalJsonUtils.getLocalAutoChild("T", "12", "5");
        // A folder that does not exist counts 0 files.
        assertEquals(0, FileUtil.getFilesLength1(audio));
        // A subfolder does not count; only the created file brings the count to 1.
        FileUtils.getDirectory(new File(audio, "sub"));
        assertTrue(new File(audio, "1.wav").createNewFile());
        assertEquals(1, FileUtil.getFilesLength1(audio));
        assertTrue(FileUtils.isFile(audio + "1.wav"));
        assertFalse(FileUtils.isFile(audio));
        // getSuffix2 gives a URL's last path segment, file name and extension.
        assertEquals("1.wav", FileUtils.getSuffix2("http://host/files/audio/5/1.wav"));

        // deleteFile leaves a folder in place. delFolder removes it with its contents, and a null
        // path reports as not existing.
        FileUtils.deleteFile(audio);
        assertTrue(FileUtil.isFileExists(audio));
        FileUtils.delFolder(audio);
        assertFalse(FileUtil.isFileExists(audio));
        assertFalse(FileUtil.isFileExists(null));
    }

    @Test
    public void finishedOrFailedFileLeavesItsChapterAndTheLastPostsSuccess() throws Exception {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            DownMediaTask task = DownMediaTask.getInstance();
            String key = BaseDownTask.getDownKey(chapter("5"));
            String other = BaseDownTask.getDownKey(chapter("6"));
            List<QuestionVideo> others = new ArrayList<>(Arrays.asList(video("c")));
            DownMediaTask.questionVideoMap.put(key, new ArrayList<>(Arrays.asList(video("a"), video("b"))));
            DownMediaTask.questionVideoMap.put(other, others);

            // Calls the listener's callbacks as FileDownloader's messenger would. Completing file
            // a drops it from its chapter's list, leaving only b, and posts nothing yet.
            listener("completed", BaseDownloadTask.class).invoke(task.fileDownloadListener, download(key, "a"));
            assertEquals(1, DownMediaTask.questionVideoMap.get(key).size());
            assertEquals(video("b").getAudio_local(), DownMediaTask.questionVideoMap.get(key).get(0).getAudio_local());
            assertTrue(events.keys.isEmpty());

            // An error is handled like a completion. Dropping b, the chapter's last file, takes
            // its key out of the queue and posts one success for it, while chapter 6 stays queued.
            listener("error", BaseDownloadTask.class, Throwable.class)
                    .invoke(task.fileDownloadListener, download(key, "b"), new Exception("lost"));
            assertFalse(task.getChapterModelKey(key));
            assertEquals(Arrays.asList(key), events.keys);
            assertTrue(task.getChapterModelKey(other));

            ChapterModel again = chapter("6");
            again.setQuestionModels(new ArrayList<>(Arrays.asList(video("d"))));
            // Adding a chapter whose key is already queued keeps the existing list object rather
            // than replacing it.
            task.addQuestionVideoList(again);
            assertSame(others, DownMediaTask.questionVideoMap.get(other));
            // An empty key reports as not queued.
            assertFalse(task.getChapterModelKey(""));

            ChapterModel empty = chapter("7"); // nothing to fetch: done at once, not left pending
            empty.setQuestionModels(new ArrayList<>());
            // Its success is the last event posted.
            task.addQuestionVideoList(empty);
            assertFalse(task.getChapterModelKey(BaseDownTask.getDownKey(empty)));
            assertEquals(BaseDownTask.getDownKey(empty), events.keys.get(events.keys.size() - 1));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void queuedFilesDownloadTogetherAndPostSuccess() throws Exception {
        // With the service bound, FileDownloader fetches both files from the test server.
        bindDownloadService();
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            String key = BaseDownTask.getDownKey(chapter("111"));
            List<QuestionVideo> files = new ArrayList<>();
            for (String name : new String[]{"1111", "1112"}) {
                QuestionVideo file = video(name);
                // Each file points at the server's WAV file for question 1111 or 1112 of chapter
                // 111.
                file.setAnalysis_audio("http://localhost:" + server.getPort() + "/files/audio/111/" + name + ".wav");
                files.add(file);
            }
            DownMediaTask.questionVideoMap.put(key, new ArrayList<>(files));
            // startDownImage starts the given files. The key leaves the queue once both have
            // finished, with exactly one success event for it.
            DownMediaTask.getInstance().startDownImage(key, files);
            waitFor(() -> !DownMediaTask.getInstance().getChapterModelKey(key));
            assertEquals(Arrays.asList(key), events.keys);
            for (QuestionVideo file : files) {
                // A canonical WAV header is 44 bytes, so a larger file also holds audio data.
                assertTrue(new File(file.getAudio_local()).length() > 44);
            }
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void questionTableStoresARowAndReportsAFailedBatch() {
        QuestionHelper table = new QuestionHelper(app);
        // A single save stores the row, and it reads back by question id Q1.
        table.saveQuestionModel(new QuestionModel(null, "12", "5", "Q1", "1", "{}", "A", "", "", "3", "", ""));
        assertEquals("A", table.getQuestionModel("Q1").getAnswer());

        QuestionModel full = new QuestionModel(null, "12", "5", "Q2", "1", "{}", "B", "", "", "3", "", "");
        full.setChapterName("C 1");
        full.setQuestion_number("2");
        full.setStudyNumber("0");
        // A batch whose rows set chapter name, question number and study number is inserted. A
        // batch without them returns false and stores nothing, so the table ends with Q1 and Q2.
        assertTrue(table.insertQuestionModelList(Arrays.asList(full)));
        QuestionModel missing = new QuestionModel(null, "12", "5", "Q3", "1", "{}", "C", "", "", "3", "", "");
        assertFalse(table.insertQuestionModelList(Arrays.asList(missing)));
        assertNull(table.getQuestionModel("Q3"));
        assertEquals(2, table.getQuestionModels().size());
    }

    @Test
    public void rowHiddenForABlankItemShowsAgainWhenItsHolderIsReused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> shown = Arrays.asList(View.INVISIBLE, View.VISIBLE);
        // Each adapter hides the row of a blank item, with no fields set, as INVISIBLE. It must
        // show the row again when the same holder is bound to a valid item.
        assertEquals(shown, rebind(activity, new DownLoadListAdapter(activity), new ChapterModel(), chapter("5")));
        assertEquals(shown, rebind(activity, new DownVideoListAdapter(activity), new QuestionVideo(), video("a")));
    }

    /** Binds one row's holder to the blank item, then to the valid one: the row's visibility each time. */
    private static <T> List<Integer> rebind(Activity activity, BaseSwipeRecyclerViewAdapter<T> adapter, T blank, T valid) {
        // One holder is created and then bound twice, as a RecyclerView reuses holders while
        // scrolling.
        BaseViewHolder row = adapter.onCompatCreateViewHolder(adapter.onCreateContentView(new FrameLayout(activity), 0), 0);
        List<Integer> shown = new ArrayList<>();
        for (T item : Arrays.asList(blank, valid)) {
            adapter.setList(new ArrayList<>(Arrays.asList(item)));
            adapter.onBindViewHolder(row, 0);
            shown.add(row.itemView.findViewById(R.id.view_item).getVisibility());
        }
        return shown;
    }

    @Test
    public void chapterRowShowsDownloadedUpdateContinueDownloadingOrDownload() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeTabTKAdapter adapter = new HomeTabTKAdapter(activity);
        adapter.setSubjectTitle("T");
        adapter.setSubjectId("12");
        List<Chapter> chapters = new ArrayList<>();
        // Row i has chapter id i + 1. The expected states in order: 2 files for 2 questions show
        // the downloaded icon, stored 1 of 3 shows update, and 1 file with stored 3 shows
        // continue. The same numbers with the key queued show downloading, and no files show the
        // download icon.
        int[][] cases = {{2, 2, 0}, {3, 1, 1}, {3, 1, 3}, {3, 1, 3}, {3, 0, 0}}; // server, local files, stored
        for (int i = 0; i < cases.length; i++) {
            Chapter chapter = new Chapter();
            chapter.setId((long) i + 1);
            chapter.setName("C" + (i + 1));
            chapter.setQuestion_number(String.valueOf(cases[i][0]));
            chapters.add(chapter);
            String audio = ReadLocalJsonUtils.getLocalAutoChild("T", "12", String.valueOf(i + 1));
            for (int f = 0; f < cases[i][1]; f++) {
                // getDirectory creates the chapter's audio folder before each file is created in
                // it.
                FileUtils.getDirectory(new File(audio));
                assertTrue(new File(audio, f + ".wav").createNewFile());
            }
            DownPreferences.getInstance(activity).putString(
                    BaseDownTask.getDownKey("T", "12", "C" + (i + 1), String.valueOf(i + 1)), String.valueOf(cases[i][2]));
        }
        // Only chapter 4 is queued, which is the one thing that sets it apart from chapter 3.
        DownMediaTask.questionVideoMap.put(BaseDownTask.getDownKey("T", "12", "C4", "4"), new ArrayList<>(Arrays.asList(video("x"))));
        adapter.setList(chapters);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // At 720 by 1280 px all five rows are on screen and get holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);

        List<String> states = new ArrayList<>();
        for (int i = 0; i < cases.length; i++) {
            HomeTabTKAdapter.ViewHolder row = (HomeTabTKAdapter.ViewHolder) list.findViewHolderForAdapterPosition(i);
            // A visible icon is read back by its drawable's resource entry name; otherwise the
            // row's state text is taken.
            states.add(row.item_download.getVisibility() == View.VISIBLE
                    ? activity.getResources().getResourceEntryName(shadowOf(row.item_download.getDrawable()).getCreatedFromResId())
                    : row.item_download_state.getText().toString());
        }
        assertEquals(Arrays.asList("ico_sub_correct", "更新", "继续下载", "下载中", "ico_item_download"), states);
    }

    @Test
    public void playerWrapsAroundItsListAndRefusesAMissingFile() throws Exception {
        // The service is created before the task plays and destroyed at the end of the test.
        ServiceController<PlayService> service = Robolectric.buildService(PlayService.class).create();
        List<QuestionVideo> videos = Arrays.asList(video("a"), video("b"), video("c"));
        for (QuestionVideo video : videos) {
            // Every file is created, with its folder, so that playing it finds it on disk.
            FileUtils.getDirectory(new File(video.getAudio_local()).getParentFile());
            assertTrue(new File(video.getAudio_local()).createNewFile());
        }
        PlayerMediaTask task = new PlayerMediaTask(app);
        // Starting at index 2 plays c. Next wraps from the end to a, and previous wraps back to c.
        task.addPlayerTaskFiles(videos, 2);
        assertEquals("c", task.playerNowTitle);
        task.playNext();
        assertEquals("a", task.playerNowTitle);
        task.playPrevious();
        assertEquals("c", task.playerNowTitle);

        // With a's file deleted, next only toasts, and the title stays c.
        assertTrue(new File(videos.get(0).getAudio_local()).delete());
        task.playNext();
        assertEquals("播放失败，未找到音频文件", toast());
        assertEquals("c", task.playerNowTitle);
        service.destroy();
    }

    private static ChapterModel chapter(String id) {
        ChapterModel chapter = new ChapterModel();
        chapter.setSubject_title("T");
        chapter.setSubject_id("12");
        chapter.setChapterName("C 1");
        chapter.setChapter_id(id);
        return chapter;
    }

    private static QuestionVideo video(String name) {
        QuestionVideo video = new QuestionVideo();
        video.setTitle(name);
        video.setAnalysis_audio("http://host/files/audio/5/" + name + ".wav");
        video.setAudio_local(ReadLocalJsonUtils.getLocalAutoChild("T", "12", "5") + name + ".wav");
        return video;
    }

    private static BaseDownloadTask download(String key, String name) {
        QuestionVideo video = video(name);
        // The task carries the chapter key as its tag and the file's local path as its path, the
        // values the listener's callbacks receive.
        return FileDownloader.getImpl().create(video.getAnalysis_audio()).setPath(video.getAudio_local()).setTag(key);
    }

    /** FileDownloader's callbacks are protected: its messenger calls them. */
    private static Method listener(String name, Class<?>... types) throws Exception {
        // getDeclaredMethod finds the protected method declared on FileDownloadListener. Invoking
        // it on the listener object runs that object's override.
        Method method = FileDownloadListener.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method;
    }

    public static class Events {
        final List<String> keys = new ArrayList<>();

        @Subscribe
        public void on(EventDownMediaSuccess event) {
            // The event's content is the finished chapter's key, as the tests compare it.
            keys.add(event.content);
        }
    }
}
