package app

import android.util.Base64
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs a request URL for the proofreading service: the host, the date and the request line are
 * signed with HMAC-SHA256 under the API secret, and the URL carries the authorization built from
 * the API key and that signature, the date and the host as query parameters.
 */
object AuthUtil {

    fun assembleRequestUrl(requestUrl: String, apiKey: String, apiSecret: String): String {
        val url = URL(requestUrl)
        val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)
        format.timeZone = TimeZone.getTimeZone("GMT")
        val date = format.format(Date())
        val host = url.host
        val path = if (url.path.isNullOrEmpty()) "/" else url.path
        val signatureOrigin = "host: $host\ndate: $date\nPOST $path HTTP/1.1"
        val mac = Mac.getInstance("hmacsha256")
        mac.init(SecretKeySpec(apiSecret.toByteArray(Charsets.UTF_8), "hmacsha256"))
        val signature = Base64.encodeToString(mac.doFinal(signatureOrigin.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        val authorizationOrigin = "api_key=\"$apiKey\", algorithm=\"hmac-sha256\", " +
            "headers=\"host date request-line\", signature=\"$signature\""
        val authorization = Base64.encodeToString(authorizationOrigin.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        val separator = if (url.query.isNullOrEmpty()) "?" else "&"
        return requestUrl + separator +
            "authorization=" + URLEncoder.encode(authorization, "UTF-8") +
            "&date=" + URLEncoder.encode(date, "UTF-8") +
            "&host=" + URLEncoder.encode(host, "UTF-8")
    }
}
