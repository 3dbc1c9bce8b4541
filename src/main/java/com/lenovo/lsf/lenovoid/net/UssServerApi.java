/*
 * Wraps the account server's HTTP endpoints in static calls that never throw and always return
 * something. Each method builds a flat key/value parameter array, often adding the device id and
 * type from DeviceInfo, then sends it through UssHttpClient. It turns a 200 response into a result
 * object or string and any other status into an error code. Callers check outcomes through error
 * fields or returned strings: USS-0x0203 when the request itself fails, USS-0x0201 when no device
 * id is available, and USS-0x0200 when a response cannot be read or carries no usable error.
 */
package com.lenovo.lsf.lenovoid.net;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.lenovo.lsf.lenovoid.util.DeviceInfo;
import com.lenovo.lsf.lenovoid.util.LogUtil;

public final class UssServerApi {

    /**
     * Returns a UserInfo that is never null; check getErrorMessage before using its fields.
     */
    public static UserInfo getUserInfo(Context context, String lpsust, String realm) {
        String[] requestPara = {"lang", DeviceInfo.getLocale(context), "realm", realm, "lpsust", lpsust};
        UserInfo result = new UserInfo();
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        HttpResponse response;
        try {
            // Request parameters go as name/value pairs in one array, names at even indexes and
            // values at the following odd ones.
            response = UssHttpClient.post(UssConfig.DEFAULT, "https://accounts.example/", "verifyst/1.2/getuserinfo", requestPara, null);
        } catch (UssRequestException e) {
            LogUtil.error("LenovoIdServerApi", "getUserInfoByToken", e);
            result.setErrorMessage("USS-0x0203");
            return result;
        }
        if (response.getStatusCode() == 200) {
            // The parser gets the same object and returns the one to hand back.
            result = UssResponseParser.parseUserInfo(response, result);
        } else {
            // An empty parsed error becomes the generic USS-0x0200, so callers always see some
            // code on a non-200 reply.
            String errorMessage = UssResponseParser.parseError(response);
            if (TextUtils.isEmpty(errorMessage)) {
                result.setErrorMessage("USS-0x0200");
            } else {
                result.setErrorMessage(errorMessage);
            }
        }
        return result;
    }

    /**
     * Returns null when the server accepts the login state, otherwise an error code string.
     */
    public static String checkLogState(Context context, String account, String pwd, String realm, String lpsust) {
        String deviceId = DeviceInfo.getDeviceId(context);
        if (deviceId == null) {
            return "USS-0x0201";
        }
        String locale = DeviceInfo.getLocale(context);
        String source = DeviceInfo.getUserAgent(context);
        String deviceType = DeviceInfo.getDeviceType(context);
        String[] requestPara = {"deviceid", deviceId, "deviceidtype", deviceType, "lpsust", lpsust, "password", pwd, "source", source, "lang", locale, "realm", realm};
        String[] params_url = {account != null && account.contains("@") ? "email" : "msisdn", account};
        // The account pair goes in the query string, while the credentials and device fields go in
        // the request body.
        String postParams = "authen/1.2/user/checkLgState?" + UssHttpClient.encodeParams(params_url);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        HttpResponse response;
        try {
            response = UssHttpClient.post(UssConfig.DEFAULT, "https://accounts.example/", postParams, requestPara, headers);
        } catch (UssRequestException e) {
            LogUtil.error("LenovoIdServerApi", "checkLogState", e);
            return "USS-0x0203";
        }
        if (response.getStatusCode() == 200) {
            return null;
        }
        // Uses UssHttpClient.getErrorCode, not UssResponseParser, so the error format may differ
        // from the other methods.
        String errorMessage = UssHttpClient.getErrorCode(response);
        return errorMessage;
    }

    /**
     * On success returns the result and realMobile fields joined by an underscore, for example "1"
     * and "" give "1_". optString turns a missing key into an empty string.
     */
    public static String isRealName(String realm, String lpsust) {
        String[] requestPara = {"realm", realm, "lpsust", lpsust};
        HttpResponse response;
        try {
            response = UssHttpClient.get(UssConfig.DEFAULT, "https://accounts.example/", "user/ifUserAuthenticated", requestPara, null);
        } catch (UssRequestException e) {
            LogUtil.error("LenovoIdServerApi", "isRealName", e);
            return "USS-0x0203";
        }
        String resultStr;
        if (response.getStatusCode() == 200) {
            String body = response.getBody();
            LogUtil.debug("LenovoIdServerApi", "rt = " + body);
            // Starts as the transport-error code, so an empty or non-JSON 200 body reports the
            // same code as a failed request.
            resultStr = "USS-0x0203";
            if (!TextUtils.isEmpty(body)) {
                try {
                    JSONObject object = new JSONObject(body);
                    resultStr = object.optString("result") + "_" + object.optString("realMobile");
                } catch (JSONException e) {
                    // keep the default error code
                }
            }
        } else {
            resultStr = UssHttpClient.getErrorCode(response);
        }
        return resultStr;
    }

    /**
     * Returns a UkiResult that is never null; its error field is set on every failure path.
     */
    public static UkiResult getUkiUserInfo(Context context, String realm, String lpsust) {
        UkiResult result = new UkiResult();
        String deviceId = DeviceInfo.getDeviceId(context);
        if (deviceId == null) {
            result.setError("USS-0x0201");
        } else {
            String deviceType = DeviceInfo.getDeviceType(context);
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            // Asks for three items separated by semicolons; the parser below expects them back as
            // USERNAME, SEX and NICKNAME.
            String[] requestPara = {"deviceidtype", deviceType, "deviceid", deviceId, "lpsust", lpsust, "realm", realm, "items", "username;sex;nickname"};
            try {
                HttpResponse response = UssHttpClient.get(UssConfig.DEFAULT, "https://accounts.example/", "uki/1.0/getukiuserinfohtml", requestPara, headers);
                if (response.getStatusCode() == 200) {
                    try {
                        // Requires an INFO object. USERNAME and SEX are mandatory, so getString
                        // throws when either is missing.
                        JSONObject object = new JSONObject(response.getBody()).getJSONObject("INFO");
                        result.setUsername(object.getString("USERNAME"));
                        result.setGender(object.getString("SEX"));
                        // NICKNAME is optional; when it is absent the nickname stays null without
                        // any error.
                        if (object.has("NICKNAME")) {
                            result.setNickname(object.getString("NICKNAME"));
                        }
                    } catch (JSONException e) {
                        // Fields set before the failing key stay set, so a reply with USERNAME but
                        // no SEX yields both a username and an error.
                        result.setError("USS-0x0200");
                        e.printStackTrace();
                    }
                } else {
                    String errorMessage = UssResponseParser.parseError(response);
                    if (TextUtils.isEmpty(errorMessage)) {
                        result.setError("USS-0x0200");
                    } else {
                        result.setError(errorMessage);
                    }
                }
            } catch (UssRequestException e) {
                result.setError("USS-0x0203");
            }
        }
        return result;
    }

    /**
     * Same flow as getUkiUserInfo, but both versionkey and uri are mandatory inside INFO.
     */
    public static UkiImageInfo getUkiImageInfo(Context context, String realm, String lpsust) {
        UkiImageInfo info = new UkiImageInfo();
        String deviceId = DeviceInfo.getDeviceId(context);
        if (deviceId == null) {
            info.setError("USS-0x0201");
        } else {
            String deviceType = DeviceInfo.getDeviceType(context);
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            String[] requestPara = {"deviceidtype", deviceType, "deviceid", deviceId, "lpsust", lpsust, "realm", realm};
            try {
                HttpResponse response = UssHttpClient.get(UssConfig.DEFAULT, "https://accounts.example/", "uki/1.0/getimageinfo", requestPara, headers);
                if (response.getStatusCode() == 200) {
                    try {
                        JSONObject object = new JSONObject(response.getBody()).getJSONObject("INFO");
                        info.setVersionKey(object.getString("versionkey"));
                        info.setUri(object.getString("uri"));
                    } catch (JSONException e) {
                        info.setError("USS-0x0200");
                        e.printStackTrace();
                    }
                } else {
                    String errorMessage = UssResponseParser.parseError(response);
                    if (TextUtils.isEmpty(errorMessage)) {
                        info.setError("USS-0x0200");
                    } else {
                        info.setError(errorMessage);
                    }
                }
            } catch (UssRequestException e) {
                // Covers only the transport failure; JSON problems are handled separately above.
                info.setError("USS-0x0203");
            }
        }
        return info;
    }
}
