/*
 * Converts between fastjson values and typed objects, logging and swallowing parse failures so
 * callers get an empty list or null instead of an exception. It also flattens a map into quoted
 * key-value text.
 */
package com.sytelin.question.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JsonUtils {

    private static final String TAG = "JsonUtils";

    /**
     * Round-trips the array through its JSON text so fastjson can bind each element to tClass. A
     * null array, a parse error, or a null or empty result each give an immutable empty list, so
     * callers never get null but must not add to the result.
     */
    public static <T> List<T> getList(JSONArray jsonArray, Class<T> tClass) {
        if (jsonArray == null) {
            Log.w(TAG, "jsonArray is null");
            return Collections.emptyList();
        }

        List<T> list = null;
        try {
            list = JSON.parseArray(jsonArray.toJSONString(), tClass);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "json is error = " + jsonArray);
            return Collections.emptyList();
        }
        if (list == null || list.size() < 1 || list.isEmpty()) {
            Log.w(TAG, "list is null");
            return Collections.emptyList();
        }
        return list;
    }


    public static final <T> T getObject(String json, Class<T> tClass) {
        T object = null;
        try {
            // A JSONException is logged with the offending text and becomes a null result.
            object = JSON.parseObject(json, tClass);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "json is error = " + json);
            return null;
        }
        return object;
    }


    public static final <T> T getObject(JSONObject json, Class<T> tClass) {
        if (json == null) {
            return null;
        }
        return getObject(json.toJSONString(), tClass);
    }




    public static String transMapToString(Map map){
        java.util.Map.Entry entry;
        StringBuffer sb = new StringBuffer();
        for(Iterator iterator = map.entrySet().iterator(); iterator.hasNext();)
        {
            entry = (java.util.Map.Entry)iterator.next();
            // Writes key":"value pairs joined by "," with no opening or closing quote or braces,
            // and a null value becomes empty: entries a→1 then b→null give a":"1","b":" .
            sb.append(entry.getKey().toString()).append("\":\"")
                    .append(null == entry.getValue() ? "" :
                            entry.getValue().toString()).append(iterator.hasNext() ? "\",\"" : "");
        }
        return sb.toString();
    }

}
