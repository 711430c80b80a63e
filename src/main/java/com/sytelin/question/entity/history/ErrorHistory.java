package com.sytelin.question.entity.history;

import com.sytelin.question.api.BaseObjectReponse;

import java.util.List;

/**
 * The same type is the errorList response and each wrongly answered question of its data, a bare
 * array. number is the question's page in its chapter; check is the list's selection only.
 */
public class ErrorHistory extends BaseObjectReponse {

	private List<ErrorHistory> data;
	private Long question_id;
	private Long chapter_id;
	private int number;
	private String title;
	private String chapter_name;
	private boolean isCheck;

	public List<ErrorHistory> getData() {
		return data;
	}

	public void setData(List<ErrorHistory> data) {
		this.data = data;
	}

	public Long getQuestion_id() {
		return question_id;
	}

	public void setQuestion_id(Long question_id) {
		this.question_id = question_id;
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
