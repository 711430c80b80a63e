/*
 * Event that carries a question tab position. toString writes its public fields as JSON through
 * fastjson.
 */
package com.sytelin.question.ui.events;

import com.alibaba.fastjson.JSON;

public class EventExecuteQuestionTab {

    public int position;

    public EventExecuteQuestionTab(int position) {
        this.position = position;
    }

    /**
     * Writes the position as JSON for logging.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
