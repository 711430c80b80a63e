/*
 * Writes question lists or a single chapter to a local file as fastjson text, replacing whatever
 * the file held. Both overloads follow the same path: serialize the whole object to a String
 * first, then open a FileOutputStream on the given path and wrap it in an OutputStreamWriter using
 * the platform default charset. The list overload lets I/O failures propagate to the caller. The
 * chapter overload catches them, logs them and reports the outcome as a boolean. The Context
 * argument is not read by either method.
 */
package com.sytelin.question.downloadmanager.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.sytelin.question.downloadmanager.model.ChapterModel;
import com.sytelin.question.downloadmanager.model.QuestionModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

/**
 * 存储文本
 */
public class SaveLocalUtils {

    // 存储题目列表
    public static void saveCrimes(Context mContext, String mFilename, List<QuestionModel> crimes) throws JSONException,
            IOException {

        // 创建JSON数组
        String crimes_json = JSONArray.toJSONString(crimes);

        // Declared outside the try so the finally block can close it; it stays null if opening the
        // file fails, and then there is nothing to close.
        Writer writer = null;
        try {
            // 创建储存本地的文件对象，并指向存储的目录。
            OutputStream out = new FileOutputStream(new File(mFilename));
            // 用于把字符流转换成字节流。
            writer = new OutputStreamWriter(out);

            // 写入JSON文本
            writer.write(crimes_json);
        } finally {
            // Closing the writer flushes its buffer and also closes the wrapped FileOutputStream,
            // so the JSON only reaches the file here.
            if (writer != null) {
                writer.close();
            }
        }
    }

    // 存储章节
    public static boolean saveCrimes(Context mContext, String mFilename, ChapterModel chapterModel) {

        // 转换为JSON文本
        String crimes_json = JSON.toJSONString(chapterModel);

        // Same open, write and close sequence as the list overload, but every failure is turned
        // into a false result instead of an exception.
        Writer writer = null;
        // Starts optimistic and is cleared by any failure in writing or in closing.
        boolean saved = true;
        try {
            // 创建储存本地的文件对象，并指向存储的目录。
            OutputStream out = new FileOutputStream(new File(mFilename));
            // 用于把字符流转换成字节流。
            writer = new OutputStreamWriter(out);

            // 写入JSON文本
            writer.write(crimes_json);

        } catch (Exception e) {
            // Logs with an empty tag and only the exception's toString, so no stack trace is kept.
            Log.e("", e.toString());
            saved = false;
        } finally {
            // A close failure still counts as a failed save, because buffered text may not have
            // been written.
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    Log.e("", e.toString());
                    saved = false;
                }
            }
        }
        // True only when both the write and the close finished without an exception.
        return saved;
    }
}
