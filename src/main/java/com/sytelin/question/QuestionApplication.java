package com.sytelin.question;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * Runs before any screen or service: FileDownloader (chapter audio, the update APK) must be set
 * up once before its first download, and holds the app context the download folders are found
 * from.
 */
public class QuestionApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FileDownloader.setup(this);
    }
}
