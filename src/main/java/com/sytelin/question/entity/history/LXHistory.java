/*
 * Response model for study history: a data payload whose list holds further LXHistory items with
 * count, day, date and number fields, all as strings. The same class serves as envelope, payload
 * and list item, and it can be serialized whole.
 */
package com.sytelin.question.entity.history;

import com.alibaba.fastjson.JSON;
import com.sytelin.question.api.BaseObjectReponse;

import java.io.Serializable;
import java.util.List;

public class LXHistory extends BaseObjectReponse implements Serializable {

	/**
	 * Payload of the same type; its list normally carries the individual records.
	 */
	private LXHistory data;
	/**
	 * Each element reuses this class, so its own data and list are normally null.
	 */
	private List<LXHistory> list;
	/**
	 * Kept as a String, so a missing value is null and numeric use needs parsing.
	 */
	private String studyCount;
	private String studyDay;
	/**
	 * Held as raw text; no date parsing or format check is done here.
	 */
	private String regdate;
	private String number;

	public LXHistory getData() {
		return data;
	}

	public void setData(LXHistory data) {
		this.data = data;
	}

	public List<LXHistory> getList() {
		return list;
	}

	public void setList(List<LXHistory> list) {
		this.list = list;
	}

	public String getStudyCount() {
		return studyCount;
	}

	public void setStudyCount(String studyCount) {
		this.studyCount = studyCount;
	}

	public String getStudyDay() {
		return studyDay;
	}

	public void setStudyDay(String studyDay) {
		this.studyDay = studyDay;
	}

	public String getRegdate() {
		return regdate;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	/*
	 *将对象全部转化为json
	 */
	public String toString() {
		// Output includes data and list recursively.
		return JSON.toJSONString(this);
	}

}
