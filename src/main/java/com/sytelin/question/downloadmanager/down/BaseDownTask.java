/*
 * Builds the string key that names one chapter's download by joining subject title, subject id,
 * chapter name and chapter id with @. For example, Math, 3, Algebra and 7 give Math@3@Algebra@7,
 * and a null part appears as the text null.
 */
package com.sytelin.question.downloadmanager.down;

import com.sytelin.question.downloadmanager.model.ChapterModel;

public class BaseDownTask {
    /**
     * 获取下载唯一标识
     * @param chapterModel
     * @return
     */
    public static String getDownKey(ChapterModel chapterModel){
        StringBuffer sb = new StringBuffer();
        sb.append(chapterModel.getSubject_title())
                .append("@")
                .append(chapterModel.getSubject_id())
                .append("@")
                .append(chapterModel.getChapterName())
                .append("@")
                .append(chapterModel.getChapter_id());
        return sb.toString();
    }

    /**
     * Gives the same key as the model overload for equal values, so either overload can look up a
     * queued chapter.
     */
    public static String getDownKey(String subject_title,String subject_id,String chapterName,String chapter_id){
        StringBuffer sb = new StringBuffer();
        sb.append(subject_title)
                .append("@")
                .append(subject_id)
                .append("@")
                .append(chapterName)
                .append("@")
                .append(chapter_id);
        return sb.toString();
    }


}
