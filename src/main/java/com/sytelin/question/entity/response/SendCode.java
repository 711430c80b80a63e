package com.sytelin.question.entity.response;

import com.sytelin.question.api.DataResponse;

/**
 * The sendcode answer; data is the text to show.
 */
public class SendCode extends DataResponse {
}
