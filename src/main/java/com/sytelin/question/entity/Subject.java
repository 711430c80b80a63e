package com.sytelin.question.entity;

import com.sytelin.question.api.BaseObjectReponse;

import java.util.List;

/**
 * The same type is the response and each subject of its data, a bare array.
 */
public class Subject extends BaseObjectReponse {

	private List<Subject> data;
	private Long id;
	private String name;

	public List<Subject> getData() {
		return data;
	}

	public void setData(List<Subject> data) {
		this.data = data;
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

}
