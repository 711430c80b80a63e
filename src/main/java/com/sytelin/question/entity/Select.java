/*
 * Plain holder for a project id and a subject id.
 */
package com.sytelin.question.entity;

public class Select {

	/**
	 * Boxed Long, so an id can be null when absent.
	 */
	private Long project_id;
	private Long subject_id;

	public Long getProject_id() {
		return project_id;
	}

	public void setProject_id(Long project_id) {
		this.project_id = project_id;
	}

	public Long getSubject_id() {
		return subject_id;
	}

	public void setSubject_id(Long subject_id) {
		this.subject_id = subject_id;
	}

}
