package com.sytelin.question.entity;

import com.sytelin.question.api.DataResponse;

/**
 * The answer of the collect, delete and audio count calls; data is the text to show.
 */
public class ExecuteCollect extends DataResponse {
}
