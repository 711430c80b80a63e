/*
 * Response model whose data payload holds a list of Chapter entries plus an AppkonwlistOther block
 * of summary values.
 */
package com.sytelin.question.entity.appkonwlist;

import com.sytelin.question.api.BaseObjectReponse;

import java.io.Serializable;
import java.util.List;

public class Appkonwlist extends BaseObjectReponse implements Serializable {

    /**
     * Same type as the envelope, so callers read getData().getList() for the chapters.
     */
    private Appkonwlist data;
    private List<Chapter> list;
    /**
     * Summary fields that sit beside the chapter list rather than inside any Chapter.
     */
    private AppkonwlistOther other;

    public Appkonwlist getData() {
        return data;
    }

    public void setData(Appkonwlist data) {
        this.data = data;
    }

    public AppkonwlistOther getOther() {
        return other;
    }

    public void setOther(AppkonwlistOther other) {
        this.other = other;
    }

    public List<Chapter> getList() {
        return list;
    }

    public void setList(List<Chapter> list) {
        this.list = list;
    }
}
