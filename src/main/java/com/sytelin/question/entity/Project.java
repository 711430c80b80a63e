/*
 * Response model holding a nested Project payload with a list of ProjectChild entries and a Select
 * of current ids.
 */
package com.sytelin.question.entity;

import com.alibaba.fastjson.JSON;
import com.sytelin.question.api.BaseObjectReponse;

import java.util.List;

public class Project extends BaseObjectReponse {

	/**
	 * Same type as the outer object, so one class describes both the envelope and its payload.
	 */
	private Project data;
	private List<ProjectChild> list;
	private Select select;

	public Project getData() {
		return data;
	}

	public void setData(Project data) {
		this.data = data;
	}

	public List<ProjectChild> getList() {
		return list;
	}

	public void setList(List<ProjectChild> list) {
		this.list = list;
	}

	public Select getSelect() {
		return select;
	}

	public void setSelect(Select select) {
		this.select = select;
	}

	@Override
	public String toString() {
		// fastjson serializes through the getters, so the nested data, list and select are
		// included.
		return JSON.toJSONString(this);
	}

}
