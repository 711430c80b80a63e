package com.sytelin.question.downloadmanager.utils;

import java.io.File;

public class FileUtils {

    /**
     * True when the path names an existing file (not a folder).
     */
    public static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }

    public static void deleteFile(String path) {
        if (isFile(path)) {
            new File(path).delete();
        }
    }

    /**
     * Deletes the folder with everything in it.
     */
    public static void delFolder(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * Makes the folder (and its parents) when it is missing.
     */
    public static File getDirectory(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The file name at the end of a URL: "http://host/a/b/12.mp3" gives "12.mp3".
     */
    public static String getSuffix2(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }
}
