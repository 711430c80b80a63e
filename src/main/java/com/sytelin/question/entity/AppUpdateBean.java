/*
 * Parses the update check answer: fastjson fills the top-level status, code and message, and nests
 * a second AppUpdateBean in data that holds the update fields.
 */
package com.sytelin.question.entity;

import com.alibaba.fastjson.JSON;
import com.sytelin.question.api.BaseObjectReponse;

/**
 * The update check's answer; data carries the newest version, whether it is a must and where its
 * APK lies.
 */
public class AppUpdateBean extends BaseObjectReponse {

	/**
	 * The same type nested inside itself, so read the version fields from getData(); the outer
	 * object's own copies are filled only if the server sends them at the top level.
	 */
	private AppUpdateBean data;
	private int is_update;
	private int must_update;
	private String version_name;
	private String update_message;
	private String apk_url;

	public AppUpdateBean getData() {
		return data;
	}

	public void setData(AppUpdateBean data) {
		this.data = data;
	}

	public int getIs_update() {
		return is_update;
	}

	public void setIs_update(int is_update) {
		this.is_update = is_update;
	}

	public int getMust_update() {
		return must_update;
	}

	public void setMust_update(int must_update) {
		this.must_update = must_update;
	}

	public String getVersion_name() {
		return version_name;
	}

	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	}

	public String getUpdate_message() {
		return update_message;
	}

	public void setUpdate_message(String update_message) {
		this.update_message = update_message;
	}

	public String getApk_url() {
		return apk_url;
	}

	public void setApk_url(String apk_url) {
		this.apk_url = apk_url;
	}

	@Override
	public String toString() {
		// fastjson serializes through the getters, so the string holds data as a nested object
		// alongside status, code and message.
		return JSON.toJSONString(this);
	}
}
