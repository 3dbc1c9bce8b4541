/*
 * Builds signed payment request data and opens the purchase page. Both builders fill a TreeMap
 * with common client fields, so the fields come out in ascending key order. Each builder joins the
 * non-empty fields as key=value& pairs, appends key= plus a constant signing key, and uses the
 * upper-cased MD5 of that string as sign. getPurchasedJsonValue returns the fields and the sign as
 * JSON. packPurchaseUrl adds product fields and builds a query string, which launchPayDialogH5
 * passes to the payment activity along with a Referer header.
 */
package com.iflytek.inputmethod.common.purchase

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.iflytek.common.util.log.Logging
import com.iflytek.common.util.security.Md5Utils
import com.iflytek.common.util.time.TimeUtils
import com.iflytek.inputmethod.depend.assist.appconfig.AppEnvironment
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig
import com.iflytek.inputmethod.depend.config.settings.AssistSettings
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils

import java.util.Locale
import java.util.TreeMap

import org.json.JSONException
import org.json.JSONObject

object PayCommonUtils {

    private const val TAG = "PayCommonUtils"

    /**
     * Signing key, appended as the final key= pair of each signed string; the shown code hashes it
     * but never puts it into the JSON, the URL or the log.
     */
    private const val PAY_REQUEST_PURCHASED_KEY = "YOUR_PAY_SIGN_KEY"

    /**
     * These names serve both as JSON or query keys and as the sort keys that fix the order of the
     * signed string.
     */
    private const val PAY_PURCHASED_KEY_USER_ID = "userid"

    private const val PAY_PURCHASED_KEY_UID = "uid"

    private const val PAY_PURCHASED_KEY_TIME = "timestamp"

    private const val PAY_PURCHASED_KEY_APPID = "appid"

    private const val PAY_PURCHASED_KEY_OSID = "osid"

    private const val PAY_PURCHASED_KEY_IMEI = "imei"

    private const val PAY_PURCHASED_KEY_IMSI = "imsi"

    private const val PAY_PURCHASED_KEY_UA = "ua"

    private const val PAY_PURCHASED_KEY_AP = "ap"

    private const val PAY_PURCHASED_KEY_VERSION = "version"

    private const val PAY_PURCHASED_KEY_SID = "sid"

    private const val PAY_PURCHASED_KEY_DF = "df"

    /**
     * 支付相关信息拼装:
     * 1, 拼装base部分;
     * 2, 拼装参数部分;
     */
    fun getPurchasedJsonValue(context: Context, type: String?): String? {
        // The same time string goes into both the base object and the signed string, so the two
        // always match.
        val time = TimeUtils.getSimpleDateFormatTime("yyyy-MM-dd HH:mm:ss") // 时间戳
        val userId = AssistSettings.getString("setting_user_id")
        return packPurchasedRequest(type, userId, time, context)
    }

    /**
     * 按照json结构拼装请求数据;
     * sign算法:
     * key1=value1&key=value
     */
    private fun packPurchasedRequest(
            purchasedType: String?, userId: String, time: String, mContext: Context): String? {
        try {
            val mJsonObject = JSONObject()
            val mJsonObjectBase = JSONObject()
            val mJsonObjectParam = JSONObject()
            // Sorted order of the keys here is ap, appid, df, imei, imsi, osid, sid, timestamp,
            // ua, uid, userid, version, and the signed string follows it.
            val map = TreeMap<String, String>()
            map[PAY_PURCHASED_KEY_APPID] = AppEnvironment.getInstance(mContext).aid
            map[PAY_PURCHASED_KEY_OSID] = "android"
            map[PAY_PURCHASED_KEY_USER_ID] = userId
            map[PAY_PURCHASED_KEY_UID] = AssistSettings.getTerminalUID()
            map[PAY_PURCHASED_KEY_IMEI] = AppEnvironment.getInstance(mContext).imei
            map[PAY_PURCHASED_KEY_IMSI] = AppEnvironment.getInstance(mContext).imsi
            map[PAY_PURCHASED_KEY_UA] = AppEnvironment.getInstance(mContext).userAgent
            map[PAY_PURCHASED_KEY_AP] = AppEnvironment.getInstance(mContext).apnType
            map[PAY_PURCHASED_KEY_VERSION] = AppEnvironment.getInstance(mContext).version
            map[PAY_PURCHASED_KEY_SID] = AppEnvironment.getInstance(mContext).sid
            map[PAY_PURCHASED_KEY_DF] = AppEnvironment.getInstance(mContext).channelId
            map[PAY_PURCHASED_KEY_TIME] = time
            // The base object gets every field, empty ones included, unlike the signed string
            // built below.
            for ((key, value) in map) {
                mJsonObjectBase.put(key, value)
            }
            mJsonObject.put("base", mJsonObjectBase)
            val sb = StringBuilder()
            var key: String?
            var value: String?
            for ((key1, value1) in map) {
                key = key1
                value = value1
                // Empty values are skipped, so with an empty imsi the string goes from imei=...&
                // straight to osid=...&.
                if (!TextUtils.isEmpty(value)) {
                    sb.append(key).append("=").append(value).append("&")
                }
            }
            // Logged before the key pair is appended, so debug output shows the fields but not the
            // signing key.
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, sb.toString())
            }
            sb.append("key").append("=").append(PAY_REQUEST_PURCHASED_KEY)
            // MD5 over the pairs plus key=<signing key>, upper-cased, becomes the sign value.
            var sign: String = Md5Utils.md5Encode(sb.toString())
            sign = sign.uppercase(Locale.getDefault())

            // type is sent outside the signature, and only when it is non-empty.
            if (!purchasedType.isNullOrEmpty()) {
                mJsonObjectParam.put("type", purchasedType)
            }
            mJsonObjectParam.put("sign", sign)
            mJsonObject.put("param", mJsonObjectParam)

            return mJsonObject.toString()
        } catch (e: JSONException) {
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, e.toString())
            }
        }
        return null
    }

    /**
     * Builds the signed URL and returns without launching if it is null or empty, as with a null
     * appConfig. Otherwise it starts the payment activity for result, so the caller gets
     * requestCode back.
     */
    fun launchPayDialogH5(
            activity: Activity, clientId: String, name: String,
            price: String, version: String, type: String, subject: String,
            appConfig: IAppConfig?, requestCode: Int) {
        //拼装所需数据
        val packPurchase = packPurchaseUrl(clientId, name,
                price, version, type, subject, appConfig)
        if (TextUtils.isEmpty(packPurchase)) {
            return
        }
        val bundle = Bundle()
        // The list holds the header name Referer followed by the address looked up under
        // weixinpurchaseextraurl, and is passed under extra_pay_url_header.
        val headers = ArrayList<String>()
        headers.add("Referer")
        val url = UrlAddresses.getUrlNonblocking("weixinpurchaseextraurl")
        headers.add(url)
        val headerKey = "extra_pay_url_header"
        bundle.putStringArrayList(headerKey, headers)
        CommonSettingUtils.launchMmpPayActivityForResult(
                activity, packPurchase, requestCode, bundle)
    }

    /**
     * 拼装所需数据;
     * 公共参数签名后，与产品参数一起拼接为购买地址的查询串；
     * mAppConfig为空时返回null。
     */
    fun packPurchaseUrl(clientId: String, name: String,
                        price: String, version: String,
                        type: String, subject: String,
                        mAppConfig: IAppConfig?): String? {
        // With no config no URL is built, and launchPayDialogH5 then does nothing.
        if (null == mAppConfig) {
            return null
        }
        val map = TreeMap<String, String>()
        val appId = mAppConfig.aid
        map[PAY_PURCHASED_KEY_APPID] = appId
        val userId = AssistSettings.getUserId()
        map[PAY_PURCHASED_KEY_USER_ID] = userId
        val terminalUID = AssistSettings.getTerminalUID()
        map[PAY_PURCHASED_KEY_UID] = terminalUID
        val appVersion = mAppConfig.version
        map[PAY_PURCHASED_KEY_VERSION] = appVersion
        val time = TimeUtils.getSimpleDateFormatTime("yyyy-MM-dd HH:mm:ss")
        map[PAY_PURCHASED_KEY_TIME] = time
        val osid = mAppConfig.osid
        map[PAY_PURCHASED_KEY_OSID] = osid
        val channelId = mAppConfig.channelId
        map[PAY_PURCHASED_KEY_DF] = channelId
        // Device fields are set empty, so they stay out of the sign but still appear in the URL as
        // imei=& and so on.
        map[PAY_PURCHASED_KEY_IMEI] = ""
        map[PAY_PURCHASED_KEY_IMSI] = ""
        map[PAY_PURCHASED_KEY_UA] = ""
        map[PAY_PURCHASED_KEY_AP] = ""
        map[PAY_PURCHASED_KEY_SID] = ""
        val sb = StringBuilder()
        var key: String?
        var value: String?
        for ((key1, value1) in map) {
            key = key1
            value = value1
            if (!TextUtils.isEmpty(value)) {
                sb.append(key).append("=").append(value).append("&")
            }
        }
        sb.append("key").append("=").append(PAY_REQUEST_PURCHASED_KEY)
        var sign: String = Md5Utils.md5Encode(sb.toString())
        sign = sign.uppercase(Locale.getDefault())
        // sign and the product fields are added after hashing, so they are sent but not covered by
        // the signature; the TreeMap also sorts them among the common fields.
        map["sign"] = sign
        map["productId"] = clientId
        map["productName"] = name
        // Quantity is always one, which is why totalAmount below equals price.
        map["productNum"] = 1.toString()
        map["price"] = price
        map["productVersion"] = version
        map["productType"] = type
        map["subject"] = subject
        map["detail"] = ""
        map["totalAmount"] = price
        val sbUrl = StringBuilder(
                UrlAddresses.getUrlNonblocking("purchaseurl"))
        sbUrl.append("?")
        // Every key is written, with empty ones as key=; values are appended as they are.
        for ((key2, value2) in map) {
            key = key2
            value = value2
            if (!TextUtils.isEmpty(value)) {
                sbUrl.append(key).append("=").append(value).append("&")
            } else {
                sbUrl.append(key).append("=").append("&")
            }
        }
        // The map is never empty, so the last character is always a trailing & to drop.
        sbUrl.deleteCharAt(sbUrl.length - 1)
        return sbUrl.toString()
    }
}
