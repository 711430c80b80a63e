/*
 * Pins the helper rules under the user tab's jobs, calling each helper directly. It covers how
 * RUtils judges responses and parses server text, the MD5 format, how LocalDateUtils stores and
 * clears the logged-in user, JsonUtils parsing, BaseRequestModel's callbacks, and the profile's
 * phone mask. Only two tests need more than the app context: the request-model test calls the stub
 * server, and the mask test starts home and reads the user tab.
 */
package com.sytelin.question;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sytelin.question.api.ApiClient;
import com.sytelin.question.api.BaseObjectReponse;
import com.sytelin.question.api.utils.QGPostUtils;
import com.sytelin.question.base.BaseRequestModel;
import com.sytelin.question.base.ModelImpl;
import com.sytelin.question.entity.User;
import com.sytelin.question.ui.activity.HomeActivity;
import com.sytelin.question.ui.fragment.TabUserFragment;
import com.sytelin.question.utils.JsonUtils;
import com.sytelin.question.utils.LocalDateUtils;
import com.sytelin.question.utils.RUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The shared rules under the user tab's jobs: RUtils, LocalDateUtils, JsonUtils, BaseRequestModel, the profile's phone mask. */
public class UtilsRulesTest extends AppTestBase {

    @Test
    public void onlyHttp200AndStatus1CountAsSuccess() {
        // Success needs a response with exactly HTTP 200, so 201 and 404 both fail. isStatus
        // separately needs a body whose status is 1, so a fresh body fails.
        assertFalse(RUtils.isSuccess(null));
        assertTrue(RUtils.isSuccess(Response.success("ok")));
        assertFalse(RUtils.isSuccess(Response.success(201, "ok")));
        Response<String> notFound = Response.error(404, ResponseBody.create(MediaType.parse("text/plain"), "no"));
        assertFalse(RUtils.isSuccess(notFound));

        BaseObjectReponse body = new BaseObjectReponse();
        assertFalse(RUtils.isStatus(null));
        assertFalse(RUtils.isStatus(body));
        body.setStatus(1);
        assertTrue(RUtils.isStatus(body));

        // A Retrofit error response has a null body, so it counts as empty, just like a missing
        // response.
        assertTrue(RUtils.isResponseBodyEmpty(null));
        assertTrue(RUtils.isResponseBodyEmpty(notFound));
        assertFalse(RUtils.isResponseBodyEmpty(Response.success("ok")));
    }

    @Test
    public void numbersFromServerTextFallBackToZero() {
        // Bad text becomes 0 rather than throwing: null, non-digits, and 99999999999, which
        // exceeds the int maximum of 2147483647.
        assertEquals(12, RUtils.parseInteger("12"));
        assertEquals(0, RUtils.parseInteger(null));
        assertEquals(0, RUtils.parseInteger("1a"));
        assertEquals(0, RUtils.parseInteger("99999999999"));

        // getStringDefInteger maps null, empty text and the literal text null to 0, and passes
        // other text through.
        assertEquals("0", RUtils.getStringDefInteger(null));
        assertEquals("0", RUtils.getStringDefInteger(""));
        assertEquals("0", RUtils.getStringDefInteger("null"));
        assertEquals("7", RUtils.getStringDefInteger("7"));
        // parseDouble rounds to two places and pads: 1.23456 gives 1.23, and 2.5 gives 2.50.
        assertEquals("1.23", RUtils.parseDouble(1.23456));
        assertEquals("2.50", RUtils.parseDouble(2.5));

        assertTrue(RUtils.isEmpty(null) && RUtils.isEmpty(""));
        assertTrue(RUtils.isListEmpty(null) && RUtils.isListEmpty(new ArrayList()));
        assertFalse(RUtils.isListEmpty(Collections.singletonList(1)));
    }

    @Test
    public void md5IsLowercaseHexWithLeadingZerosAndNullForEmpty() {
        // The digest of "abc" has a byte below 16 (01) and bytes above 127 (90, d2...).
        assertEquals("900150983cd24fb0d6963f7d28e17f72", RUtils.MD5("abc"));
        // Empty and null input both give null, not a digest.
        assertNull(RUtils.MD5(""));
        assertNull(RUtils.MD5(null));
    }

    @Test
    public void storedUserIsReadBackUntilCleared() {
        assertFalse(LocalDateUtils.isLogin(app));
        assertNull(LocalDateUtils.getLoginUser(app));

        // An empty string and a user without an id both leave isLogin false; a stored user needs
        // an id to count.
        LocalDateUtils.setLoginUser(app, "");
        LocalDateUtils.setLoginUser(app, "{\"nickname\":\"无编号\"}");
        assertFalse(LocalDateUtils.isLogin(app));

        LocalDateUtils.setLoginUser(app, "{\"id\":5,\"nickname\":\"李四\",\"phone\":\"13900000005\",\"is_sign\":1}");
        assertTrue(LocalDateUtils.isLogin(app));
        // The id comes back as text, so 5 becomes the string 5.
        assertEquals("5", LocalDateUtils.getLoginUserId(app));
        User user = LocalDateUtils.getLoginUser(app);
        assertEquals("李四", user.getNickname());
        assertEquals(1, user.getIs_sign());

        // After clearing, a user stored with only an id reads back with null fields, with nothing
        // left over from the earlier user.
        LocalDateUtils.clearLoginUser(app);
        assertFalse(LocalDateUtils.isLogin(app));
        assertNull(LocalDateUtils.getLoginUser(app));
        LocalDateUtils.setLoginUser(app, "{\"id\":5}");
        assertNull(LocalDateUtils.getLoginUser(app).getNickname());
    }

    @Test
    public void jsonUtilsParsesOrGivesEmpty() {
        JSONArray users = JSONArray.parseArray("[{\"id\":1,\"phone\":\"1\"},{\"id\":2}]");
        // Each array element becomes a User, even when fields are missing. A null or empty array
        // gives an empty list, not null.
        List<User> list = JsonUtils.getList(users, User.class);
        assertEquals(2, list.size());
        assertEquals(Long.valueOf(2), list.get(1).getId());
        assertTrue(JsonUtils.getList(null, User.class).isEmpty());
        assertTrue(JsonUtils.getList(new JSONArray(), User.class).isEmpty());

        assertEquals("1", JsonUtils.getObject("{\"phone\":\"1\"}", User.class).getPhone());
        // Malformed text and a null object both give null.
        assertNull(JsonUtils.getObject("{phone", User.class));
        assertNull(JsonUtils.getObject((JSONObject) null, User.class));
        assertEquals(Long.valueOf(3), JsonUtils.getObject(JSONObject.parseObject("{\"id\":3}"), User.class).getId());

        Map<String, Object> map = new LinkedHashMap<>();
        map.put("a", 1);
        map.put("b", null);
        // The entries are joined without the outer braces or the first and last quotes, and a null
        // value is written as empty text. LinkedHashMap keeps a before b.
        assertEquals("a\":\"1\",\"b\":\"", JsonUtils.transMapToString(map));
    }

    @Test
    public void requestModelHandsOnAnswerAndFailure() {
        // Collects whatever each callback hands over, so its size and order show which call has
        // answered.
        List<Object> got = new ArrayList<>();
        ModelImpl.BaseRequestModelImpl.BaseRequestCallback<User> callback = new ModelImpl.BaseRequestModelImpl.BaseRequestCallback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                got.add(response.body());
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                got.add(t);
            }
        };
        new BaseRequestModel<User>().call(ApiClient.getusermessage().getusermessage(QGPostUtils.getusermessage("1")), callback);
        waitFor(() -> got.size() == 1);
        assertEquals("张同学", ((User) got.get(0)).getData().getNickname());

        // With the server stopped, the same call must end in onFailure, and the Throwable is
        // collected.
        server.stop();
        new BaseRequestModel<User>().call(ApiClient.getusermessage().getusermessage(QGPostUtils.getusermessage("1")), callback);
        waitFor(() -> got.size() == 2);
        assertTrue(got.get(1) instanceof Throwable);
    }

    @Test
    public void profileMasksTheMiddleFourOfElevenDigits() {
        // An eleven-digit run keeps its first three and last four digits, and any prefix before it
        // is kept. A number with no eleven digits in a row, here 3 then 8, is shown unchanged.
        assertEquals("138****5678", profilePhone("13812345678"));
        assertEquals("+86 138****5678", profilePhone("+86 13812345678"));
        assertEquals("010-12345678", profilePhone("010-12345678"));
    }

    /** The phone the user tab shows for a stored user the server does not know (so it keeps the stored one). */
    private String profilePhone(String phone) {
        // The fragment at index 1 is the user tab; idle(500) gives its profile load time to finish
        // before the text is read.
        LocalDateUtils.setLoginUser(app, "{\"id\":99,\"nickname\":\"某人\",\"phone\":\"" + phone + "\"}");
        HomeActivity home = start(HomeActivity.class);
        TabUserFragment user = (TabUserFragment) home.getSupportFragmentManager().getFragments().get(1);
        idle(500);
        return user.tv_user_phone.getText().toString();
    }
}
