/*
 * Response model that nests itself twice: as a single data payload and as a list of entries, each
 * entry carrying its own id, name and subject id. The outer envelope and every item share this one
 * type and are serialized as JSON by toString. It is Serializable, so it can be passed whole as a
 * serialized object.
 */
package com.sytelin.question.entity;

import com.alibaba.fastjson.JSON;
import com.sytelin.question.api.BaseObjectReponse;

import java.io.Serializable;
import java.util.List;

public class UserProject extends BaseObjectReponse implements Serializable {

    /**
     * The payload object; its own list field usually holds the entries.
     */
    private UserProject data;
    private Long id;
    private String name;
    /**
     * Entries are UserProject too, so each one could in turn carry data and list.
     */
    private List<UserProject> list;
    /**
     * Boxed Long, so it reads null rather than 0 when not set.
     */
    private Long subject_id;

    public UserProject getData() {
        return data;
    }

    public void setData(UserProject data) {
        this.data = data;
    }

    public Long getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(Long subject_id) {
        this.subject_id = subject_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<UserProject> getList() {
        return list;
    }

    public void setList(List<UserProject> list) {
        this.list = list;
    }

    /*
     *将对象全部转化为json
     */
    public String toString() {
        // The JSON covers data and list recursively, so output grows with nesting depth.
        return JSON.toJSONString(this);
    }

}
