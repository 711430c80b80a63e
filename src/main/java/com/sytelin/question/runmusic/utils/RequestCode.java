/*
 * Distinct integer request codes for matching returned results to the requests that started them.
 */
package com.sytelin.question.runmusic.utils;

public interface RequestCode {
    int REQUEST_WRITE_SETTINGS = 0;
    int REQUEST_ALBUM = 1;
    int REQUEST_CORP = 2;
}
