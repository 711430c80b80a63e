package com.sytelin.question.entity;

import com.sytelin.question.api.BaseObjectReponse;

import java.util.List;

/**
 * The same type is the favriteList response and each collected question of its data, a bare
 * array. number is the question's page in its chapter; check is the list's selection only.
 */
public class Collect extends BaseObjectReponse {

	private List<Collect> data;
	private Long id;
	private Long chapter_id;
	private int number;
	private String title;
	private String chapter_name;
	private boolean isCheck;

	public List<Collect> getData() {
		return data;
	}

	public void setData(List<Collect> data) {
		this.data = data;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getChapter_id() {
		return chapter_id;
	}

	public void setChapter_id(Long chapter_id) {
		this.chapter_id = chapter_id;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getChapter_name() {
		return chapter_name;
	}

	public void setChapter_name(String chapter_name) {
		this.chapter_name = chapter_name;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean check) {
		isCheck = check;
	}

}
