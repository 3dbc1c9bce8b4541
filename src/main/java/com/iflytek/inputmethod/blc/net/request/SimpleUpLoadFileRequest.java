/*
 * Uploads local files as a multipart form POST, together with upload type, category, storage pool,
 * an optional previous URL, a timestamp and an MD5 token. It reports the URL list from the JSON
 * reply through OnUpLoadFileListener. Setters return this, so a request can be configured in one
 * chain before it is sent. buildRequest assembles the whole request itself, which is why
 * buildRequestBody returns an empty array. The constructor's CallBack passes failure messages
 * straight to the listener and hands successful replies to parseResult, and cancel clears the
 * listener.
 */
package com.iflytek.inputmethod.blc.net.request;

import android.text.TextUtils;

import app.ErrorLogger;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.lib.net.request.CallBack;
import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.Md5Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class SimpleUpLoadFileRequest extends NetRequest {
    /**
     * map paramsKey
     */
    private static final String UPLOADTYPE = "uploadType";
    private static final String CATEGORY = "category";
    private static final String STORAGEPOOL = "storagePool";
    private static final String UPLOADFILE = "uploadFile";
    private static final String TOKEN = "token";
    private static final String TIMESTAMP = "timestamp";
    private static final String OLD_URL = "oldUrl";
    /**
     * Values for setUploadType; the chosen one is sent as the uploadType field and also goes into
     * the token.
     */
    public static final String TYPE_ALIYNU = "1";
    public static final String TYPE_DRIP = "2";
    public static final String TYPE_ACTIVE = "3";
    private String mUploadType;
    private String mStoragePool;
    private String mCategory;
    private List<String> mFileList;
    private String mOldUrl;
    /**
     * Target URL, set only by the constructor and read by buildRequest.
     */
    private String mUrl;
    private long mRequestId;
    /**
     * Read by the callback and by parseResult before each report, and cleared by cancel.
     */
    OnUpLoadFileListener mUpLoadFileListener;

    public interface OnUpLoadFileListener {
        void upLoadFail(String errorMsg);

        void upLoadSuccess(long requestId, List<String> urls);
    }

    public SimpleUpLoadFileRequest(String url) {
        mUrl = url;
        setCallback(new CallBack() {
            @Override
            public void onFailure(Call call, FlyNetException e) {
                if (mUpLoadFileListener != null) {
                    mUpLoadFileListener.upLoadFail(e.msg);
                }
            }

            @Override
            public void onSuccess(Call call, byte[] responseBytes) {
                // With no listener, the reply is not parsed at all.
                if (mUpLoadFileListener != null) {
                    parseResult(responseBytes);
                }
            }
        });
    }

    /**
     * @param uploadType 上传类型，见 TYPE_ALIYNU、TYPE_DRIP、TYPE_ACTIVE
     */
    public SimpleUpLoadFileRequest setUploadType(String uploadType) {
        mUploadType = uploadType;
        return this;
    }

    public SimpleUpLoadFileRequest setStoragePool(String storagePool) {
        mStoragePool = storagePool;
        return this;
    }

    public SimpleUpLoadFileRequest setCategory(String category) {
        mCategory = category;
        return this;
    }

    /**
     * 配置上传的文件列表
     */
    public SimpleUpLoadFileRequest setFileList(List<String> fileList) {
        mFileList = fileList;
        return this;
    }

    /**
     * Creates the list on first use. After setFileList, the path is appended to the caller's own
     * list, and an unmodifiable list there makes this throw.
     */
    public SimpleUpLoadFileRequest addFile(String csslFilePath) {
        if (mFileList == null) {
            mFileList = new ArrayList<>();
        }
        mFileList.add(csslFilePath);
        return this;
    }

    public SimpleUpLoadFileRequest setRequestId(long requestId) {
        mRequestId = requestId;
        return this;
    }

    /**
     * @param oldUrl 上个版本的文件地址，可为 null
     */
    public SimpleUpLoadFileRequest setOldUrl(String oldUrl) {
        mOldUrl = oldUrl;
        return this;
    }

    public SimpleUpLoadFileRequest setUpLoadFileListener(OnUpLoadFileListener upLoadFileListener) {
        this.mUpLoadFileListener = upLoadFileListener;
        return this;
    }

    /**
     * The client key is set here, just before each request is created, rather than in the
     * constructor.
     */
    @Override
    public void beforeCreateRequest() {
        setClientKey("blc_download_config");
    }

    /**
     * Left empty because buildRequest builds its own multipart body.
     */
    @Override
    public byte[] buildRequestBody() {
        return new byte[0];
    }

    @Override
    public Request buildRequest() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each existing path becomes its own uploadFile part named after the file. Paths with no
        // file behind them are skipped without notice, so the form may carry fewer files than were
        // added, or none.
        if (mFileList != null && mFileList.size() > 0) {
            MediaType mediaType = MediaType.parse("multipart/form-data");
            for (String filePath : mFileList) {
                File file = new File(filePath);
                if (file.exists()) {
                    builder.addFormDataPart(UPLOADFILE, file.getName(), RequestBody.create(mediaType, file));
                }
            }
        }
        builder.addFormDataPart(UPLOADTYPE, mUploadType);
        builder.addFormDataPart(CATEGORY, mCategory);
        // A null or empty storage pool is sent as an empty string, the same value createToken
        // signs.
        builder.addFormDataPart(STORAGEPOOL, TextUtils.isEmpty(mStoragePool) ? "" : mStoragePool);

        // The oldUrl field is left out entirely when no previous URL was set.
        if (mOldUrl != null) {
            builder.addFormDataPart(OLD_URL, mOldUrl);
        }
        // Seconds since the epoch, e.g. 1234567890123 ms gives "1234567890". The same string is
        // sent as the timestamp field and signed into the token, so both agree.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        builder.addFormDataPart(TOKEN, createToken(timestamp));
        builder.addFormDataPart(TIMESTAMP, timestamp);
        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder.url(mUrl)
                .post(builder.build())
                .build();
        return request;
    }

    /**
     * Signs the form values. With uploadType "2", an empty pool, category "img" and time
     * "1234567890", the input is "100IME:uploadType=2;storagePool=;category=img;t=1234567890", and
     * its MD5 is returned in lower case. Changing the field order, the separators or the
     * empty-pool rule changes every token.
     */
    private String createToken(String timestamp) {
        StringBuilder sb = new StringBuilder()
                .append("100IME").append(":")
                .append(UPLOADTYPE).append("=").append(mUploadType).append(";")
                .append(STORAGEPOOL).append("=")
                .append(TextUtils.isEmpty(mStoragePool) ? "" : mStoragePool).append(";")
                .append(CATEGORY).append("=")
                .append(mCategory)
                .append(";t=").append(timestamp);
        return Md5Utils.md5Encode(sb.toString()).toLowerCase();
    }

    /**
     * Expects a reply shaped like {"desc":"success","data":{"data":["url1",...]}}, decoded with
     * the platform default charset. An empty body, a missing inner object or array, a desc other
     * than success and any parse exception each end in upLoadFail. A non-success desc is passed on
     * as the message, or an empty string if it is absent. Only the full shape gives upLoadSuccess
     * with the request id.
     */
    final void parseResult(byte[] bytes) {
        String fromJson = new String(bytes);
        if (TextUtils.isEmpty(fromJson)) {
            if (mUpLoadFileListener != null) {
                mUpLoadFileListener.upLoadFail("bytes is null");
            }
            return;
        }
        try {
            JSONObject json = new JSONObject(fromJson);
            String desc = json.optString("desc");
            if ("success".equals(desc)) {
                JSONObject jsonObject = json.optJSONObject("data");
                // The listener is checked before every report because cancel may have cleared it.
                if (jsonObject == null) {
                    if (mUpLoadFileListener != null) {
                        mUpLoadFileListener.upLoadFail("data is null");
                    }
                    return;
                }

                JSONArray dataArray = jsonObject.optJSONArray("data");
                if (dataArray == null) {
                    if (mUpLoadFileListener != null) {
                        mUpLoadFileListener.upLoadFail("data is null");
                    }
                    return;
                }
                int length = dataArray.length();
                List<String> fileList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    fileList.add(dataArray.getString(i));
                }

                if (mUpLoadFileListener != null) {
                    mUpLoadFileListener.upLoadSuccess(mRequestId, fileList);
                }
            } else {
                if (mUpLoadFileListener != null) {
                    mUpLoadFileListener.upLoadFail(desc);
                }
            }
        } catch (Exception e) {
            if (mUpLoadFileListener != null) {
                mUpLoadFileListener.upLoadFail(e.getMessage());
            }
            if (Logging.isDebugLogging()) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * The base request is canceled first, then the listener is dropped, so callback results
     * arriving later find no one to report to.
     */
    @Override
    public void cancel() {
        super.cancel();
        mUpLoadFileListener = null;
    }
}
