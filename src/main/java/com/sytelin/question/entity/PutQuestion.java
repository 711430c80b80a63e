package com.sytelin.question.entity;

import com.sytelin.question.api.DataResponse;

/**
 * The feedback answer; data is the text to show.
 */
public class PutQuestion extends DataResponse {
}
