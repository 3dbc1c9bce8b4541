/*
 * Obtains the device OAID through MdidSdkHelper and stores it in RunConfig. bindService records
 * the listener and binds the ISearchSugProcess bundle service. Once it connects, initOaid looks in
 * a plan's JSON for a certificate URL matching this package and has the service download that
 * file. initMdidSdk then starts the SDK with the downloaded certificate or the built-in default.
 * The SDK answers in onSupport, which saves the id and sends onFinish. mOaidListener and
 * mIsCertInit are shared across these steps, so bindService must come first for the listener to
 * hear any result.
 */
package com.iflytek.inputmethod.depend.thirdservice

import android.content.Context
import app.OaidManagerProvider
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iflytek.common.util.io.FileUtils
import com.iflytek.common.util.log.Logging
import com.iflytek.figi.FIGI
import com.iflytek.figi.osgi.BundleServiceListener
import com.iflytek.figi.services.ReLinker
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.main.services.ISearchSugProcess
import com.iflytek.inputmethod.depend.search.RemoteFileLoadListener
import com.iflytek.inputmethod.depend.thirdservice.intentengine.parse.bean.OaidPathBean
import kotlin.LazyThreadSafetyMode

/**
 * A singleton built through OaidManagerProvider; it passes itself to InitSdk as the
 * IIdentifierListener, so SDK results arrive at onSupport.
 */
class OaidManager private constructor() : IIdentifierListener {
    /**
     * GLOBAL_TIMEOUT goes to setGlobalTimeout. REQUEST_FILE_TIMES is 60*60*24*7 = 604800, one week
     * counted in seconds, and is the expiry handed to loadFile. The SYNCHRONIZED lazy lets only
     * one instance be created across threads, and isSDKLogOn is passed to InitSdk.
     */
    companion object {
        /**
         * 全局超时时间
         */
        const val GLOBAL_TIMEOUT: Long = 5000

        var TAG = "OaidManager"
            private set

        /**
         * 文件每次url过期时间
         */
        const val REQUEST_FILE_TIMES = (60 * 60 * 24 * 7).toLong()

        /**
         * 单例
         */
        @JvmStatic
        val instance: OaidManager by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            OaidManagerProvider.INSTANCE
        )

        /**
         * 是否开启debug级别log
         */
        var isSDKLogOn = false
    }

    /**
     * 上下文
     */
    private val mContext: Context

    /**
     * 服务管控，进程通信接口
     */
    private var mISearchSugProcess: ISearchSugProcess? = null

    /**
     * oaid监听
     */
    private var mOaidListener: OaidInterface? = null

    /**
     * 证书是否初始化
     */
    var mIsCertInit = false

    /**
     * 下载证书listener
     */
    private val mRemoteFileLoadListener = object : RemoteFileLoadListener.Stub() {
        // Non-null file text becomes the certificate for initMdidSdk; a null read falls back to
        // the default certificate.
        override fun onLoadSuccess(fileUrl: String?, fileMd5: String?, filePath: String?) {
            val certString = FileUtils.readStringFromFile(filePath)
            if (certString != null) {
                if (Logging.isDebugLogging()) Logging.d(
                    TAG, "getfile success，" +
                            "filepath：$filePath to get oaid"
                )
                initMdidSdk(certString)
            } else {
                if (Logging.isDebugLogging()) Logging.d(
                    TAG, "get file error，" +
                            "use default key get oaid"
                )
                initMdidSdk()
            }
        }

        // A failed download also falls back to the default certificate, so the SDK is started
        // whether or not the file arrives.
        override fun onLoadFailure(fileUrl: String?, errorCode: Int, errorMsg: String?) {
            if (Logging.isDebugLogging()) Logging.d(TAG, "get file error，use default key get oaid")
            initMdidSdk()
        }
    }

    /**
     * 默认oaid证书
     */
    private var DEFAULT_OAID_CERTIFICATE =
        "-----BEGIN CERTIFICATE-----\n" +
                "MIIFmzCCA4OgAwIBAgICDDUwDQYJKoZIhvcNAQELBQAwgYAxCzAJBgNVBAYTAkNO\n" +
                "MRAwDgYDVQQIDAdCZWlqaW5nMQwwCgYDVQQKDANNU0ExETAPBgNVBAsMCE9BSURf\n" +
                "U0RLMR4wHAYDVQQDDBVjb20uYnVuLm1paXRtZGlkLnNpZ24xHjAcBgkqhkiG9w0B\n" +
                "CQEWD21zYUBjYWljdC5hYy5jbjAeFw0yMTExMTgxNzAwMTFaFw0yMjExMTkxNzAw\n" +
                "MTFaMIGNMQswCQYDVQQGEwJDTjEQMA4GA1UECAwHQmVpamluZzEQMA4GA1UEBwwH\n" +
                "QmVpamluZzETMBEGA1UECgwKeHVuZmVpeXVqaTEgMB4GA1UEAwwXY29tLmlmbHl0\n" +
                "ZWsuaW5wdXRtZXRob2QxIzAhBgkqhkiG9w0BCQEWFGh1aWxpMTdAaWZseXRlay5j\n" +
                "b20gMIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAshgvU9xluAUrL51T\n" +
                "am/Ph5Z4yQEL0z3ex9d5tX/eOblLFGGDGmmbiAmI2+Knn2VMkIMsQVE2HwTk6RO3\n" +
                "HHXDaGYAqdOUU54N9M75HOKY2sCSJDXiAtjRpTe0arjuCmv9Oi0rquTfm3y+/BND\n" +
                "MGQIp6MUrMH/8jWOUdSydm9yOwZ1u61Um+ymwdEOM+SpridOIT1ZewbUnX1Z750V\n" +
                "UwQ0Zv3DIMrqRJfgghlvB1Ho8zx3R3h0Sta8e37sECPuY4DJg2ETV2Q+AJidLwpb\n" +
                "q0EeWrzdsTrsQfB27QfpUIrbDZ0Ar2GNV6eLOxbX5k+icwzUP/70YF8WKzmlRX6G\n" +
                "P7oKzvkn2bano/pnSkdyoDmgAO+bfM3CXzOlhq2zyZd8R3Nm4Q+JBsEZEwHBye1k\n" +
                "DiK1s/OQjwnyKGIfJ2ZQZbAjWpiSYej5dpwLZp3zLQ7mGSaP9kCuifyhbcsLGCHp\n" +
                "FOn4kbCWmrpwX+bA/SMW7yXEUQfh0QrMkimBIPM+15YfdHx4pn1IE9BreOP6Pp8z\n" +
                "4ewqvQMunVrTMWBce/GdXqWqTiXVDaWViBE/MEB64iZmydfE5YnRkQFvOZFtpGtn\n" +
                "K+LuhHevCUGvpzfpG0tHQ3rrzgRjrIqqgsuWngNKM/PB0VliIGtNjy02WxLOD3WK\n" +
                "zcx1giEo55N+CqcMMWCVJ+mactcCAwEAAaMQMA4wDAYDVR0TAQH/BAIwADANBgkq\n" +
                "hkiG9w0BAQsFAAOCAgEATCgJD8a6NPsgRjH9TYu02Wu12KBt7x/MO8W/0jF06r7d\n" +
                "53oSIzQx7GCBIxHPOjQY9T20JGeeUB81N7tcivDB9xhXH4h18Cemr8s9qAt0ApaA\n" +
                "BzA8FZRlbei7jDM1Y3kvu1b13r10cMn5t5z5+l+SITUKPFCd4xTCzOoCgcqGbptJ\n" +
                "0nr/02VTxiUEItx7bViHn+0wQ6q0kN2zXttELFIC1h8kMYGjDo5xp6y3gb9BjBd8\n" +
                "yvcdMbHT0kkg4MMsf73GScjocph5f0krW2LkEOpJVuT0SQJpO6l+5Aeg9crbK3j6\n" +
                "UJgme08m41aK/jIMa6WdKlT/383KMYDzIibdBg8ysC9mXuMjY2/X9o2zcStm+oI7\n" +
                "YW0nmit/lSptX/gJ8KfxUmHQiBzQ9SbrLzDKkUKGWlPrGOcws5iuMPdU19Tqbajv\n" +
                "Y3Sk6oOCd/QhRn8KUCOGPFozM723T7wRxIYGJ8xlNUDqRaZqUFfSUtDeGHdGdjV3\n" +
                "9IqW4hK7i5lZlBey49pQYAJeOrJxt9eoYRKV3BqbQ7cbM76CO+Dx1zQfFlPvFYLh\n" +
                "vUTuC6DIdhdZfL6P9cRY7dUGXbK9fBcZSzp39iVU+IgHy943redryrEXu61lryUV\n" +
                "ZUp5ccoMwpumW7giKFCXyx16rxrrK+Zce/6zqyT5spDlhCj42UjVbKbVdjAQVsQ=\n" +
                "-----END CERTIFICATE-----"

    init {
        val context = FIGI.getBundleContext()
        // Only the application context is kept, so this long-lived singleton holds no
        // shorter-lived context.
        mContext = context.applicationContext
    }

    /**
     * bundle绑定服务回调
     */
    val mBundleServiceListener = object : BundleServiceListener {
        override fun onServiceConnected(
            componentName: String?,
            service: Any?,
            bundleId: Int
        ) {
            // initOaid runs only after the service is stored, because it reads the plan and loads
            // the file through this reference.
            mISearchSugProcess = service as ISearchSugProcess
            if (Logging.isDebugLogging()) Logging.d(
                TAG,
                "oaid bind service success"
            )
            initOaid()
        }

        override fun onServiceDisconnected(componentName: String?, bundleId: Int) {
            // Once this is cleared, initOaid's safe calls yield no URL and it goes straight to the
            // default certificate.
            mISearchSugProcess = null
        }
    }

    /**
     * onError can come before onFinish for the same attempt; onFinish is the end signal.
     */
    interface OaidInterface {
        fun onError(error: Throwable)

        fun onFinish()
    }

    /**
     * oaid获取回调
     *
     * @param oaidData oaid获取结果数据
     */
    override fun onSupport(oaidData: IdSupplier?) {
        // When oaidData is null, nothing is logged or stored, and only onFinish is sent below.
        var newLog: String? = null
        if (oaidData != null) {
            try {
                // An unsupported supplier stores nothing, while a supported one saves the OAID to
                // RunConfig before the log line is built.
                newLog = if (!oaidData.isSupported()) {
                    "get oaid error"
                } else {
                    RunConfig.setPhoneInfoOAID(oaidData.getOAID())
                    "get oaid=" + oaidData.getOAID()
                }
            } catch (e: Throwable) {
                // A throw from the supplier goes to the listener as onError, and onFinish still
                // follows below.
                newLog = "sdk request oaid error"
                if (mOaidListener != null) {
                    mOaidListener?.onError(e)
                }
            }
            if (Logging.isDebugLogging()) {
                if (newLog != null) {
                    Logging.d(TAG, newLog)
                }
            }
        }
        // Every path through onSupport reaches this point, including null data and a caught
        // throwable.
        if (mOaidListener != null) {
            mOaidListener?.onFinish()
        }
    }

    /**
     * A missing service, empty plan content, malformed JSON or no matching package all leave
     * fileUrl null, which leads to the default certificate. For example, content listing an entry
     * whose packageName is this app's package and whose oaidFileUrl is non-empty leads to loadFile
     * with that URL.
     */
    fun initOaid() {
        var fileUrl: String? = null
        // 从方案中找出当前包名对应的证书文件地址
        runCatching {
            // The plan is looked up with "164". A null service makes the JSON argument null, for
            // which Gson returns null, and runCatching swallows parse errors.
            Gson().fromJson<List<OaidPathBean?>?>(
                mISearchSugProcess?.getCurValidPlanBySusMode("164")?.mContent,
                object : TypeToken<List<OaidPathBean?>>() {}.type
            )
        }.onSuccess { list ->
            fileUrl = list?.find {
                // The first entry whose packageName equals this app's package wins; null entries
                // are skipped by the safe call.
                it?.packageName == mContext.applicationContext.packageName
            }?.oaidFileUrl
        }

        if (!fileUrl.isNullOrEmpty()) {
            // No md5 is passed. The download result comes back through mRemoteFileLoadListener,
            // which goes on to initMdidSdk.
            mISearchSugProcess?.loadFile(
                fileUrl,
                null, REQUEST_FILE_TIMES, mRemoteFileLoadListener
            )
        } else {
            if (Logging.isDebugLogging()) Logging.d(TAG, "get plan error,use default key to get oaid")
            initMdidSdk()
        }
    }

    /**
     * bundle绑定服务
     */
    fun bindService(oaidListener: OaidInterface) {
        // The listener is stored before binding so that later onSupport and initMdidSdk results
        // reach it; a second call replaces the earlier listener.
        mOaidListener = oaidListener
        val context = FIGI.getBundleContext()
        context.bindService(
            ISearchSugProcess::class.java.name,
            mBundleServiceListener
        )
    }

    /**
     * bundle解绑服务
     */
    fun unbindService() {
        if (Logging.isDebugLogging()) Logging.d(
            TAG,
            "quit oaidserviceBind"
        )
        // Only the binding is released; mISearchSugProcess and mOaidListener keep their values
        // here.
        if (mBundleServiceListener != null) {
            val context = FIGI.getBundleContext()
            context.unBindService(mBundleServiceListener)
        }
    }

    /**
     * SDK初始化
     *
     * @param iCertString SDK证书字符串
     */
    fun initMdidSdk(iCertString: String = DEFAULT_OAID_CERTIFICATE) {
        // Loads the native library, sets up the certificate, sets the timeout, then starts the SDK
        // with this object as listener. Results 1008610 and 1008614 are the ones that are not
        // retried. Any other result, or a failed certificate, triggers one retry with the default
        // certificate when a downloaded one was used. The retry cannot repeat itself, because its
        // argument already equals the default.
        try {
            //加载oaid动态库
            ReLinker.loadLibrary(mContext, "msaoaidsec", null)

            //初始化证书
            if (!mIsCertInit) {
                // Set up only while the flag is false. Once a certificate has succeeded, later
                // calls skip InitCert and do not apply a different certificate string. After a
                // failed download certificate, the default retry runs InitCert again.
                mIsCertInit = MdidSdkHelper.InitCert(mContext, iCertString)
                if (Logging.isDebugLogging()) Logging.d(
                    TAG,
                    "verify oaid key$mIsCertInit"
                )
            }

            //设置全局超时时间
            MdidSdkHelper.setGlobalTimeout(GLOBAL_TIMEOUT)

            //初始化SDK
            val msgResult = MdidSdkHelper.InitSdk(
                mContext, isSDKLogOn, this
            )
            // The code-to-name mapping is used only for this debug log.
            if (Logging.isDebugLogging()) {
                var msg = "unknow_code"
                when (msgResult) {
                    1008610 -> msg = "INIT_INFO_RESULT_OK"
                    1008611 -> msg = "INIT_ERROR_MANUFACTURER_NOSUPPORT"
                    1008612 -> msg = "INIT_ERROR_DEVICE_NOSUPPORT"
                    1008613 -> msg = "INIT_ERROR_LOAD_CONFIGFILE"
                    1008614 -> msg = "INIT_INFO_RESULT_DELAY"
                    1008615 -> msg = "INIT_ERROR_SDK_CALL_ERROR"
                    1008616 -> msg = "INIT_ERROR_CERT_ERROR"
                }
                Logging.d(TAG, "init oaidsdk，code= $msgResult , msg is $msg")
            }
            //初始化失败时改用默认证书重试
            if ((msgResult != 1008610 && msgResult != 1008614) || !mIsCertInit) {
                // For example, if the downloaded certificate returns 1008616, initMdidSdk is
                // called again with the default certificate. If that also fails, the listener gets
                // onFinish here.
                if (iCertString != DEFAULT_OAID_CERTIFICATE) {
                    if (Logging.isDebugLogging()) Logging.d(
                        TAG,
                        "use defalut key to get oaid"
                    )
                    initMdidSdk()
                    return
                }
                if (mOaidListener != null) {
                    mOaidListener?.onFinish()
                }
                // On accepted codes the method returns normally, and onFinish is left to
                // onSupport.
                return
            }
        } catch (e: Throwable) {
            // Any throwable, for example from loading the library or from the SDK, is reported as
            // onError followed by onFinish. A throwable is not retried with the default
            // certificate.
            if (Logging.isDebugLogging()) Logging.e(
                TAG, "get oaid error", e
            )
            if (mOaidListener != null) {
                mOaidListener?.onError(e)
            }
            if (mOaidListener != null) {
                mOaidListener?.onFinish()
            }
        }
    }

}
