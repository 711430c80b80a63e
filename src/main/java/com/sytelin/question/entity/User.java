package com.sytelin.question.entity;

import com.alibaba.fastjson.JSON;
import com.sytelin.question.api.BaseObjectReponse;

/**
 * The response of getLogin and getusermessage, and the user held in its data. toString() is the
 * JSON that LocalDateUtils stores and parses back. is_sign 1 means signed in today.
 */
public class User extends BaseObjectReponse {

	private User data;
	private Long id;
	private String nickname;
	private String phone;
	private String photo_url;
	private String project_name;
	private int is_sign;

	public User getData() {
		return data;
	}

	public void setData(User data) {
		this.data = data;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhoto_url() {
		return photo_url;
	}

	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}

	public String getProject_name() {
		return project_name;
	}

	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}

	public int getIs_sign() {
		return is_sign;
	}

	public void setIs_sign(int is_sign) {
		this.is_sign = is_sign;
	}

	/*
	 *将对象全部转化为json
	 */
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

}
