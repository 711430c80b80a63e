package com.sytelin.question.entity;

import com.sytelin.question.api.DataResponse;

/**
 * The sign answer; data is the text to show.
 */
public class UserSign extends DataResponse {
}
