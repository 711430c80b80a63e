/*
 * Drives the full download job on the home screen of the logged-in seed user: downloading chapter
 * 111's audio, continuing and deleting it in the downloads list, and playing it. openHome logs in,
 * starts home, builds its player service, and waits for tab 0's chapter page. downloadChapter then
 * grants storage, binds FileDownloader's service, and taps the first chapter row. It waits until
 * all four audio files exist and the chapter's key has left DownMediaTask's queue. The tests then
 * check what the download left behind: the saved chapter JSON, the stored count, the files, and
 * the row states. The fields home, page and audio are set by openHome and read by everything after
 * it.
 */
package com.sytelin.question;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.liulishuo.filedownloader.FileDownloader;
import com.sytelin.question.downloadmanager.down.DownMediaTask;
import com.sytelin.question.downloadmanager.model.ChapterModel;
import com.sytelin.question.downloadmanager.utils.DownPreferences;
import com.sytelin.question.downloadmanager.utils.FileUtil;
import com.sytelin.question.downloadmanager.utils.ReadLocalJsonUtils;
import com.sytelin.question.runmusic.cache.AppCache;
import com.sytelin.question.runmusic.service.PlayService;
import com.sytelin.question.ui.activity.HomeActivity;
import com.sytelin.question.ui.activity.child.media.DownLoadListActivity;
import com.sytelin.question.ui.activity.child.media.DownVideoListActivity;
import com.sytelin.question.ui.adapter.HomeTabTKAdapter;
import com.sytelin.question.ui.adapter.child.DownLoadListAdapter;
import com.sytelin.question.ui.adapter.child.DownVideoListAdapter;
import com.sytelin.question.ui.fragment.TabTiKuFragment;
import com.sytelin.question.ui.fragment.TabUserFragment;
import com.sytelin.question.ui.fragment.child.TiKuFixedPageFragment;

import org.junit.Test;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18-20: downloading a chapter's audio, managing the downloads, playing them. */
public class DownloadJobsTest extends AppTestBase {

    /** Tab 0 of the seed user: project 证券从业, its subject 11, whose chapter 111 has four questions. */
    private static final String TITLE = "证券从业";
    private static final String CHAPTER = "第一章 金融市场体系";
    /**
     * Same title@subject@chapter name@chapter id form that BaseDownTask.getDownKey builds. It keys
     * both the chapter's entry in DownMediaTask.questionVideoMap and the count stored in
     * DownPreferences.
     */
    private static final String KEY = TITLE + "@11@" + CHAPTER + "@111";

    private HomeActivity home;
    private TiKuFixedPageFragment page;
    /**
     * Chapter 111's audio folder from ReadLocalJsonUtils.getLocalAutoChild, set in openHome.
     */
    private String audio;

    @Test
    public void downloadChapterAudioFromChapterRow() throws Exception {
        openHome();
        // Storage is not granted yet, so tapping the row's download only toasts the no-permission
        // text, and no audio folder appears.
        HomeTabTKAdapter.ViewHolder row = row(page.recycleView, 0);
        row.item_download.performClick();
        idle(100);
        assertEquals(app.getString(R.string.no_permission_storage1), toast());
        assertFalse(new File(audio).exists());

        downloadChapter();
        // After a full download, the JSON folder holds exactly one chapter file. It parses back to
        // this chapter with its four questions, and the stored count under KEY is 4.
        List<String> json = ReadLocalJsonUtils.getInstance().refreshFileList(app, ReadLocalJsonUtils.getLocalJson());
        assertEquals(1, json.size());
        ChapterModel saved = JSON.parseObject(json.get(0), ChapterModel.class);
        assertEquals(CHAPTER, saved.getChapterName());
        assertEquals(4, saved.getQuestionModels().size());
        assertEquals("4", DownPreferences.getInstance(app).getString(KEY));
    }

    @Test
    public void continueHalfDoneDownloadFetchesOnlyMissingFileThenDelete() throws Exception {
        openHome();
        downloadChapter();
        // Deleting the first file and stamping the rest with an old modification time leaves a
        // half-done chapter. The stamps later show that continuing rewrote only the missing file.
        File[] files = new File(audio).listFiles();
        assertTrue(files[0].delete());
        for (int i = 1; i < files.length; i++) {
            assertTrue(files[i].setLastModified(1_000_000L));
        }

        // The downloads list is reached through the user tab, which is home's fragment 1.
        click(((TabUserFragment) home.getSupportFragmentManager().getFragments().get(1)).getView(), R.id.view_download);
        DownLoadListActivity downloads = follow(DownLoadListActivity.class);
        idle(600);
        DownLoadListAdapter.ViewHolder row = row(downloads.recycleView, 0);
        assertEquals(CHAPTER, row.tv_title.getText().toString());
        // With three of four files on disk, the row reads 3/4 and offers to continue.
        assertEquals("3/4", row.tv_count.getText().toString());
        assertEquals("继续下载", row.btn_media_down.getText().toString());
        downloads.onRefresh(); // two refreshes within one load's delay still list the chapter once
        downloads.onRefresh();
        idle(600);
        assertEquals(1, downloads.downLoadListAdapter.getItemCount());
        row = row(downloads.recycleView, 0);

        // Continuing queues only the missing file: one QuestionVideo under KEY, whose local path
        // is the deleted file's.
        row.btn_media_down.performClick();
        assertEquals("正在下载", row.btn_media_down.getText().toString());
        assertEquals(1, DownMediaTask.questionVideoMap.get(KEY).size());
        assertEquals(files[0].getPath(), DownMediaTask.questionVideoMap.get(KEY).get(0).getAudio_local());
        // The key leaves the queue once that file finishes. Then 600 ms of looper clock lets the
        // list reload its row.
        waitFor(() -> !DownMediaTask.getInstance().getChapterModelKey(KEY));
        idle(600);
        assertTrue(files[0].isFile());
        // The other files still carry the old time, so they were not fetched again.
        for (int i = 1; i < files.length; i++) {
            assertEquals(1_000_000L, files[i].lastModified());
        }
        row = row(downloads.recycleView, 0);
        assertEquals("4/4", row.tv_count.getText().toString());
        // A complete chapter hides its download button.
        assertEquals(View.GONE, row.btn_media_down.getVisibility());

        View root = downloads.getWindow().getDecorView();
        // Delete with nothing selected only toasts. After the row is selected, delete removes the
        // list item, the audio folder and the chapter JSON, and sets the stored count to 0.
        click(root, R.id.btn_menu);
        click(root, R.id.view_del_check);
        assertEquals("请选择需要删除项", toast());
        row(downloads.recycleView, 0).itemView.findViewById(R.id.view_item).performClick();
        click(root, R.id.view_del_check);
        idle(600);
        assertEquals(0, downloads.downLoadListAdapter.getItemCount());
        assertFalse(new File(audio).exists());
        assertFalse(new File(ReadLocalJsonUtils.getLocalJsonChild(TITLE, "11", "111")).exists());
        assertEquals("0", DownPreferences.getInstance(app).getString(KEY));
        // Home's chapter page refreshes on its own. Once it has rows and isBackRefesh is cleared,
        // the first row shows the plain download icon again.
        waitFor(() -> page.homeTabTKAdapter.getItemCount() > 0 && !page.isBackRefesh);
        idle(500);
        HomeTabTKAdapter.ViewHolder chapter = row(page.recycleView, 0);
        assertEquals(R.drawable.ico_item_download, shadowOf(chapter.item_download.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void playDownloadedAudioAllAndFromRow() throws Exception {
        openHome();
        downloadChapter();
        click(((TabUserFragment) home.getSupportFragmentManager().getFragments().get(1)).getView(), R.id.view_download);
        DownLoadListActivity downloads = follow(DownLoadListActivity.class);
        idle(600);
        // Tapping the downloaded chapter opens its file list, with four entries and a visible
        // play-all button.
        row(downloads.recycleView, 0).itemView.findViewById(R.id.view_item).performClick();
        DownVideoListActivity list = follow(DownVideoListActivity.class);
        assertEquals(4, list.downVideoListAdapter.getItemCount());
        assertEquals(View.VISIBLE, list.view_play_all.getVisibility());

        PlayService service = AppCache.getPlayService();
        // Play all starts at the first file. The base class gives every data source a 30000 ms
        // duration, so 30.5 s of looper clock ends it and the player goes on to the second.
        list.view_play_all.performClick();
        idle(500);
        assertEquals("停止播放", list.tv_title.getText().toString());
        assertTrue(service.isPlaying());
        assertTrue(list.courses.get(0).isPlayNow());
        idle(30_500);
        assertTrue(service.isPlaying());
        assertTrue(list.courses.get(1).isPlayNow());

        // Pressing play all again stops playback: the label returns to play all, and the service
        // reports pausing.
        list.view_play_all.performClick();
        assertEquals("播放全部", list.tv_title.getText().toString());
        assertTrue(service.isPausing());

        DownVideoListAdapter.ViewHolder third = row(list.recycleView, 3);
        // Tapping the row at position 3 plays that file. The play flag moves from entry 1 to entry
        // 3.
        third.view_item.performClick();
        idle(500);
        assertTrue(service.isPlaying());
        assertEquals(third.tv_title.getText().toString(), list.courses.get(3).getTitle());
        assertTrue(list.courses.get(3).isPlayNow());
        assertFalse(list.courses.get(1).isPlayNow());

        View root = list.getWindow().getDecorView(); // the player holds the list: nothing is deleted
        // Selecting all and deleting while a file plays is refused with a toast. The folder still
        // holds four files and the list four rows.
        click(root, R.id.btn_menu);
        click(root, R.id.view_check_all);
        click(root, R.id.view_del_check);
        assertEquals("正在播放音频，请停止播放", toast());
        idle(600);
        assertEquals(4, FileUtil.getFilesLength1(audio));
        assertEquals(4, list.downVideoListAdapter.getItemCount());
    }

    /** Logs in and opens home, doing the system's part for its player service, and waits for tab 0's chapters. */
    private void openHome() throws Exception {
        login();
        home = start(HomeActivity.class);
        // Home has asked for its player service by now, and this builds it from that intent.
        createPlayService();
        TabTiKuFragment tiku = (TabTiKuFragment) home.getSupportFragmentManager().getFragments().get(0);
        // Waits for tab 0's child page and for its adapter to hold chapters, then runs 1 s more of
        // looper clock before taking the page.
        waitFor(() -> !tiku.getChildFragmentManager().getFragments().isEmpty()
                && ((TiKuFixedPageFragment) tiku.getChildFragmentManager().getFragments().get(0)).homeTabTKAdapter.getItemCount() > 0);
        idle(1000);
        page = (TiKuFixedPageFragment) tiku.getChildFragmentManager().getFragments().get(0);
        // Title, subject 11 and chapter 111 give the folder the four audio files go to.
        audio = ReadLocalJsonUtils.getLocalAutoChild(TITLE, "11", "111");
    }

    /**
     * Downloads chapter 111 from its row with storage granted, doing the system's part for
     * FileDownloader's service, and waits until the row shows it downloaded.
     */
    private void downloadChapter() {
        // Storage must be granted before the tap; otherwise the row only toasts, as the first test
        // shows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileDownloader's service has to be bound before the tap so the files are actually
        // fetched.
        bindDownloadService();

        HomeTabTKAdapter.ViewHolder row = row(page.recycleView, 0);
        row.item_download.performClick();
        // The row switches to its downloading text as soon as it is tapped.
        assertEquals("下载中", row.item_download_state.getText().toString());
        // The download counts as done when the folder holds four files and KEY is out of the
        // queue. The 3.5 s after that let the row rebind to the finished icon.
        waitFor(() -> FileUtil.getFilesLength1(audio) == 4 && !DownMediaTask.getInstance().getChapterModelKey(KEY));
        idle(3500);
        // The holder is fetched again after the rebind rather than reusing the old one.
        row = row(page.recycleView, 0);
        assertEquals(View.VISIBLE, row.item_download.getVisibility());
        assertEquals(R.drawable.ico_sub_correct, shadowOf(row.item_download.getDrawable()).getCreatedFromResId());
    }

    /** The row's holder at the position, after a layout pass. */
    @SuppressWarnings("unchecked")
    private static <T extends RecyclerView.ViewHolder> T row(RecyclerView list, int position) {
        // 720 by 1280 px is the configured 360 by 640 dp screen at xhdpi's factor of 2. Laying the
        // list out at that size gives holders to the rows on screen. A position with no bound
        // holder yields null, and the unchecked cast fails at the caller if T is the wrong holder
        // type.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return (T) list.findViewHolderForAdapterPosition(position);
    }
}
