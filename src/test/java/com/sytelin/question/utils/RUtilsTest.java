package com.sytelin.question.utils;

import com.sytelin.question.api.BaseObjectReponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The server texts and answers that the question bank's screens read through RUtils. */
@RunWith(RobolectricTestRunner.class)
public class RUtilsTest {

    @Test
    public void numberTextsFallBackToZero() {
        assertEquals(12, RUtils.parseInteger("12"));
        assertEquals(-3, RUtils.parseInteger("-3"));
        assertEquals(0, RUtils.parseInteger(null));
        assertEquals(0, RUtils.parseInteger(""));
        assertEquals(0, RUtils.parseInteger("1.5"));
        assertEquals(0, RUtils.parseInteger("99999999999"));

        assertEquals("0", RUtils.getStringDefInteger(null));
        assertEquals("0", RUtils.getStringDefInteger(""));
        assertEquals("0", RUtils.getStringDefInteger("null"));
        assertEquals("7", RUtils.getStringDefInteger("7"));
    }

    @Test
    public void onlyHttp200WithStatus1IsSuccess() {
        assertTrue(RUtils.isSuccess(Response.success("body")));
        assertFalse(RUtils.isSuccess(Response.success(201, "body")));
        assertFalse(RUtils.isSuccess(Response.error(500, ResponseBody.create(MediaType.get("text/plain"), ""))));
        assertFalse(RUtils.isSuccess(null));

        BaseObjectReponse answer = new BaseObjectReponse();
        answer.setStatus(1);
        assertTrue(RUtils.isStatus(answer));
        answer.setStatus(0);
        assertFalse(RUtils.isStatus(answer));
        assertFalse(RUtils.isStatus(null));
    }
}
