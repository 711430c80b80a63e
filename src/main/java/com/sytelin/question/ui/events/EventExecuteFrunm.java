package com.sytelin.question.ui.events;

import com.alibaba.fastjson.JSON;

/**
 * 收藏夹：
 */
public class EventExecuteFrunm {

    public boolean flag;
    public int type;

    /**
     * Carries flag and type.
     */
    public EventExecuteFrunm(boolean flag, int type) {
        this.flag = flag;
        this.type = type;
    }

    /**
     * Writes flag and type as JSON.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
