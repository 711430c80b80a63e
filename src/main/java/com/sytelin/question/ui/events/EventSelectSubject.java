/*
 * Event that asks for a subject switch. It carries the tab position, where the request came from,
 * the subject id and the project title, and toString writes them as JSON.
 */
package com.sytelin.question.ui.events;

import com.alibaba.fastjson.JSON;

public class EventSelectSubject {

    public String projectTitle;
    public String subjectId;

    public int selectTabPositioin;
    /**
     * TabTiKuFragment jumps to the tab whose title matches projectTitle only when this is 2.
     */
    public int from;

    //0=题库界面，1=首页顶部切换浮窗
    public EventSelectSubject(int selectTabPositioin, int from, String subjectId, String projectTitle) {
        this.selectTabPositioin = selectTabPositioin;
        this.from = from;
        this.subjectId = subjectId;
        this.projectTitle = projectTitle;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
