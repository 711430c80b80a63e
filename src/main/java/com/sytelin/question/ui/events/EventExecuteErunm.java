package com.sytelin.question.ui.events;

import com.alibaba.fastjson.JSON;

/**
 * 错题本：选择题库筛选条件
 **/
public class EventExecuteErunm {

    public boolean flag;

    public EventExecuteErunm(boolean flag) {
        this.flag = flag;
    }

    /**
     * Writes the public fields as JSON for logging.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
