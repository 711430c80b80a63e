/*
 * Event for a finished media download. TabTiKuFragment reads content as four '@'-separated parts.
 * The subject/project/chapter constructor leaves content null, and canRefesh is false unless the
 * two-argument constructor sets it.
 */
package com.sytelin.question.ui.events;

//主动下载媒体包成功通知
public class EventDownMediaSuccess {

    public String content;

    public String subjectId;
    public String chapterId, projectTitle;

    public boolean canRefesh = false;

    public EventDownMediaSuccess(String content) {
        this.content = content;
        canRefesh = false;
    }

    public EventDownMediaSuccess(String content, boolean canRefesh) {
        this.content = content;
        this.canRefesh = canRefesh;
    }

    public EventDownMediaSuccess(String subjectId, String projectTitle, String chapterId) {
        this.subjectId = subjectId;
        this.projectTitle = projectTitle;
        this.chapterId = chapterId;
        canRefesh = false;
    }
}
