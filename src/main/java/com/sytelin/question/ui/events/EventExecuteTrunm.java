package com.sytelin.question.ui.events;

import com.alibaba.fastjson.JSON;

/**
 * 全部题库：筛选条件
 **/
public class EventExecuteTrunm {

    public boolean flag;

    public EventExecuteTrunm(boolean flag) {
        this.flag = flag;
    }

    /**
     * Writes the flag as JSON for logging.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
