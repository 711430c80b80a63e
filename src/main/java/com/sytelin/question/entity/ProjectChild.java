package com.sytelin.question.entity;

/**
 * One project of Project's list; study_subject_id is the subject studied in it, as a string.
 */
public class ProjectChild {

	private Long id;
	private String name;
	private String study_subject_id;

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

	public String getStudy_subject_id() {
		return study_subject_id;
	}

	public void setStudy_subject_id(String study_subject_id) {
		this.study_subject_id = study_subject_id;
	}

}
