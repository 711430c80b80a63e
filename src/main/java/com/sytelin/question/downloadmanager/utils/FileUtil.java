package com.sytelin.question.downloadmanager.utils;

import java.io.File;

public class FileUtil {

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * How many files the folder holds (sub-folders not counted); 0 when it does not exist.
     */
    public static int getFilesLength1(String dir) {
        int count = 0;
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    count++;
                }
            }
        }
        return count;
    }
}
