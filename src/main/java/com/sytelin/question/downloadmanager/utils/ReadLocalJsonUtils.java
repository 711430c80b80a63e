package com.sytelin.question.downloadmanager.utils;

import android.content.Context;

import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Where downloads live: under the app's external files dir (its files dir when there is no
 * external storage), "audio" holds each chapter's audio folder and "json" each chapter's JSON.
 * The app context is the one FileDownloader.setup holds, which runs when the app starts.
 */
public class ReadLocalJsonUtils {

    private static ReadLocalJsonUtils readLocalJsonUtils;

    public static ReadLocalJsonUtils getInstance() {
        if (readLocalJsonUtils == null) {
            readLocalJsonUtils = new ReadLocalJsonUtils();
        }
        return readLocalJsonUtils;
    }

    private static String getLocalRoot() {
        Context context = FileDownloadHelper.getAppContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return root.getAbsolutePath();
    }

    public static String getLocalAudio() {
        return getLocalRoot() + "/audio";
    }

    /**
     * A chapter's audio folder, built as BaseTiKuFixedPageFragment builds it when it downloads:
     * audio/title/title+subjectId-chapterId/audio/.
     */
    public static String getLocalAutoChild(String title, String subjectId, String chapterId) {
        StringBuffer sb_audio = new StringBuffer();
        sb_audio.append(getLocalAudio()).append("/").append(title).append("/").append(title).append(subjectId).append("-").append(chapterId).append("/").append("audio").append("/");
        return sb_audio.toString();
    }

    /**
     * The folder of the chapters' JSON files, made when missing.
     */
    public static String getLocalJson() {
        return FileUtils.getDirectory(new File(getLocalRoot() + "/json")).getAbsolutePath();
    }

    /**
     * A chapter's JSON file: json/title+subjectId-chapterId.json.
     */
    public static String getLocalJsonChild(String title, String subjectId, String chapterId) {
        return getLocalJson() + "/" + title + subjectId + "-" + chapterId + ".json";
    }

    /**
     * The text of each .json file in the folder; empty when there is none.
     */
    public List<String> refreshFileList(Context context, String dir) {
        List<String> datas = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".json")) {
                    try {
                        datas.add(readText(file));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return datas;
    }

    private static String readText(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
