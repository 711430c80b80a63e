/*
 * Holds small helpers: parsing numbers with fallbacks, turning HTML into Spanned text, decoding
 * Base64 images, judging Retrofit and server responses, and hashing strings with MD5. The parsing
 * helpers swallow failures and return a default instead of throwing.
 */
package com.sytelin.question.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;

import com.sytelin.question.api.BaseObjectReponse;
import com.sytelin.question.ui.utils.URLImageGetter;

import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.List;

import retrofit2.Response;

public class RUtils {

    public static final String TAG = "RUtils";


    /**
     * Any failure, including null, non-digits or a value outside int range, yields 0.
     */
    public static int parseInteger(String numer){
        int num = 0;
        try {
            num = Integer.parseInt(numer);
        }catch (Exception e){

        }
        return num;
    }

    /**
     * Null, empty and the literal text "null" all map to "0".
     */
    public static String getStringDefInteger(String value) {
        if (RUtils.isEmpty(value)) {
            value = "0";
        } else if (value.equals("null")) {
            value = "0";
        }
        return value;
    }

    public static String parseDouble(double scores) {
        // The pattern "#.00" always prints two decimals, drops a zero integer part and rounds
        // half-even: 3.14159 gives "3.14" and 0.5 gives ".50". The separator follows the default
        // locale.
        DecimalFormat f = new DecimalFormat("#.00");
        String s = null;
        try {
            s = f.format(scores);
        } catch (Exception e) {

        }
        return s;
    }

    public static String parseString(int numer) {
        return String.valueOf(numer);
    }

    public static String parseString(long numer) {
        return String.valueOf(numer);
    }

    public static String getResStr(Context context, int resid) {
        return context.getResources().getString(resid);
    }

    public static Spanned getTextHtml(String messgae) {
        return !RUtils.isEmpty(messgae) ? Html.fromHtml(messgae) : null;
    }

    public static Spanned getTextHtml(Context context, TextView textView, String messgae) {
        Spanned spanned = null;
        if (!RUtils.isEmpty(messgae)) {
            try {
                // Both the two-character sequence backslash-t and real tab characters become
                // spaces before parsing.
                messgae = messgae.replace("\\t", " ");
                messgae = messgae.replace("\t", " ");
                messgae = messgae.replace("\n", "\n");
                URLImageGetter urlImageGetter = new URLImageGetter(messgae, context, textView);
                // Any exception during conversion is printed and leaves the result null, the same
                // as empty input.
                spanned = Html.fromHtml(messgae, urlImageGetter, null);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return spanned;
    }

    /**
     * Null input, bad Base64 or bytes that are not an image all give null.
     */
    public static Bitmap sendImage(String bmMsg) {
        Bitmap bitmap = null;
        try {
            byte[] b = Base64.decode(bmMsg, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    public static boolean isSuccess(Response response) {
        boolean success = false;
        if (response == null) {
            Alog.i(TAG, "--response is null---");
            return success;
        } else {
            // Only 200 counts as success; other 2xx codes such as 201 or 204 return false.
            switch (response.code()) {
                case HttpURLConnection.HTTP_OK:
                    success = true;
                    break;
            }
            Alog.i(TAG, "--response--" + response.code()+"--"+response.message());
        }
        return success;
    }
    public static boolean isStatus(BaseObjectReponse baseObjectReponse) {
        boolean success = false;
        if (baseObjectReponse == null) {
            Alog.i(TAG, "--BaseObjectReponse is null---");
            return success;
        } else {
            // Only status 1 counts as success; for any non-null input the code, message and status
            // are logged either way.
            switch (baseObjectReponse.getStatus()) {
                case 1:
                    success = true;
                    break;
            }
            Alog.i(TAG, "--BaseObjectReponse--" + baseObjectReponse.getCode()+"--"+baseObjectReponse.getMessage()+"--"+baseObjectReponse.getStatus());
        }
        return success;
    }

    /**
     * null或空字符串
     */
    public static boolean isEmpty(String s){
        return (TextUtils.isEmpty(s)||"".equals(s));
    }

    /**
     * List is empty?
     */
    public static boolean isListEmpty(List list){
        return (list == null || list.isEmpty());
    }



    /**
     * md5摘要，返回十六进制字符串
     */
    public static String MD5(String sourceStr) {
        if (TextUtils.isEmpty(sourceStr)) {
            return null;
        }
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Hashes the string's bytes in the platform default charset, so non-ASCII input can
            // hash differently across devices.
            md.update(sourceStr.getBytes());
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Bytes are signed, so negatives are shifted into 0..255, and values below 16 get
                // a leading zero to keep two lowercase hex digits per byte. For example, -1
                // becomes 255 then "ff" and 10 becomes "0a", for 32 characters in all.
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            result = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the result stays the empty string it started as.
            System.out.println(e);
        }
        return result;
    }
    public static boolean isResponseBodyEmpty(Response response) {
        if (response == null) {
            return true;
        }
        // Retrofit leaves the body null for non-2xx responses, so those also report true.
        if (response.body() == null) {
            return true;
        }
        return false;
    }
}
