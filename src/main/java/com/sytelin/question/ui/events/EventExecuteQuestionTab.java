package com.sytelin.question.ui.events;

import com.alibaba.fastjson.JSON;

public class EventExecuteQuestionTab {

    public int position;

    /**
     * toString writes the position as JSON for logging.
     */
    public EventExecuteQuestionTab(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
