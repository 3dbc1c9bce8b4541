package com.iflytek.inputmethod.depend.translate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest;
import com.iflytek.inputmethod.blc.pb.translate.nano.GetTranslatedText;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.input.mode.ITranslateResultHandler;
import com.iflytek.inputmethod.depend.input.mode.TranslateListener;

/**
 * Sends a text to the translation service (operation type 98, cmd 6010) in the language pair of
 * the translate mode, and reports start, result and failure. A new request or cancel() drops the
 * one pending or in flight, so only the latest text is answered.
 */
public class RequestTranslateHelper {

    /** Operation type of a translation request, also the type of its TranslateResult. */
    public static final int REQUEST_TYPE_TRANSLATE = 98;

    /**
     * Source and target language per translate mode: 0 Chinese to English, 1 English to Chinese,
     * 2 to 9 Chinese to Japanese, Korean, Thai, Vietnamese, Spanish, French, German, Russian, and
     * 10 to 17 those languages back to Chinese.
     */
    private static final String[] OTHER_LANGS = {"ja", "ko", "th", "vi", "es", "fr", "de", "ru"};

    private final Context mContext;
    private final ITranslateResultHandler mResultHandler;
    private final TranslateListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private String mFrom = "zh";
    private String mTo = "en";
    private Runnable mPending;
    private NetRequest mRequest;
    /** Counts requests, so answers to a replaced or cancelled request are dropped. */
    private volatile int mGeneration;

    public RequestTranslateHelper(Context context, ITranslateResultHandler resultHandler, TranslateListener listener) {
        mContext = context;
        mResultHandler = resultHandler;
        mListener = listener;
    }

    public void onTranslateModeChanged(int mode) {
        if (mode == 1) {
            mFrom = "en";
            mTo = "zh";
        } else if (mode >= 2 && mode <= 9) {
            mFrom = "zh";
            mTo = OTHER_LANGS[mode - 2];
        } else if (mode >= 10 && mode <= 17) {
            mFrom = OTHER_LANGS[mode - 10];
            mTo = "zh";
        } else {
            mFrom = "zh";
            mTo = "en";
        }
    }

    public void sendTranslateMessageDelay(long delayMillis, final String text) {
        cancel();
        final int generation = mGeneration;
        final String from = mFrom;
        final String to = mTo;
        mPending = new Runnable() {
            @Override
            public void run() {
                mPending = null;
                send(generation, text, from, to);
            }
        };
        mHandler.postDelayed(mPending, Math.max(0, delayMillis));
    }

    public void cancel() {
        mGeneration++;
        if (mPending != null) {
            mHandler.removeCallbacks(mPending);
            mPending = null;
        }
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
    }

    private void send(final int generation, String text, String from, String to) {
        if (mListener != null) {
            mListener.onTranslateStart();
        }
        GetTranslatedText.ClientTranslationReq req = new GetTranslatedText.ClientTranslationReq();
        req.content = text;
        req.from = from;
        req.to = to;
        RequestListener<GetTranslatedText.ClientTranslationResponse> listener =
                new RequestListener<GetTranslatedText.ClientTranslationResponse>() {
            @Override
            public void onSuccess(GetTranslatedText.ClientTranslationResponse response, long requestId) {
                if (generation != mGeneration) {
                    return;
                }
                // Finished (the loading state ends) before the result, so a result shown as an error stays.
                if (mListener != null) {
                    mListener.onTranslateFinished();
                }
                if (mResultHandler != null) {
                    mResultHandler.handleTranslateResult(new TranslateResult(REQUEST_TYPE_TRANSLATE, response));
                }
            }

            @Override
            public void onError(FlyNetException e, long requestId) {
                if (generation == mGeneration && mListener != null) {
                    mListener.onTranslateError();
                }
            }

            @Override
            public void onComplete(long requestId) {
            }
        };
        BlcPbRequest.Builder<GetTranslatedText.ClientTranslationResponse> builder = new BlcPbRequest.Builder<>();
        builder.listener(listener)
                .url(UrlAddresses.getUrlNonblocking("operationblc"))
                .operionType(REQUEST_TYPE_TRANSLATE)
                .version("3.0")
                .cmd("6010")
                .body(req)
                .callBackUi(true)
                .method(NetRequest.RequestType.POST);
        mRequest = builder.build();
        RequestManager.addRequest(mRequest);
    }
}
