package com.sytelin.question.downloadmanager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database behind QuestionHelper: one table, question, with the columns its SQL names.
 * Every value is kept as text except the id; the times are epoch milliseconds.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "question.db";
    private static final int DB_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS question ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "subjectId TEXT, chapterId TEXT, title TEXT, chapterType TEXT, option TEXT, answer TEXT, "
                + "analysis TEXT, analysisAudio TEXT, audioTime TEXT, audioLocal TEXT, audioLocalName TEXT, "
                + "chapterName TEXT, questionNumber TEXT, studyNumber TEXT, createTime TEXT, updateTime TEXT)");
    }

    /**
     * Only version 1 exists so far; a later version starts from an empty table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS question");
        onCreate(db);
    }
}
