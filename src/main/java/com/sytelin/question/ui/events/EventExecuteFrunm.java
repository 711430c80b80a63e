package com.sytelin.question.ui.events;

import com.alibaba.fastjson.JSON;

/**
 * 收藏夹：
 */
public class EventExecuteFrunm {

    public boolean flag;
    public int type;

    /**
     * Carries flag and type; toString writes both as JSON.
     */
    public EventExecuteFrunm(boolean flag, int type) {
        this.flag = flag;
        this.type = type;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
