/*
 * Sends text through RequestTranslateHelper and shows the outcome in translateView.
 * requestTranslate skips text equal to sourceText and handles empty, offline and
 * over-500-character input without a request; otherwise it starts one. The helper's callbacks
 * store translatedText and post view updates through the host executor. commitResult writes
 * translatedText into the input and makes it the new sourceText. cancelTranslate sets isCancelled
 * so that late results are dropped, and release nulls host, view and helper so later calls return
 * early.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.inputmethod.blc.pb.translate.nano.GetTranslatedText;
import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.mode.ITranslateResultHandler;
import com.iflytek.inputmethod.depend.input.mode.TranslateListener;
import com.iflytek.inputmethod.depend.translate.RequestTranslateHelper;
import com.iflytek.inputmethod.depend.translate.TranslateResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 翻译键代码
 */

public class TranslatePresenter implements ITranslateResultHandler, TranslateListener {
    /**
     * Logged as d_action_type: "1" when committing without enter and "3" when committing with
     * enter.
     */
    private static final String ACTION_TYPE_DEFAULT = "1";
    private static final String ACTION_TYPE_COMMIT="3";

    /** 翻译界面 */
    DialogContract.DialogView translateView;
    /**
     * Set by cancelTranslate and cleared only when a new request is sent; it is checked both on
     * arrival of a result and inside the posted runnable.
     */
    private volatile boolean isCancelled;
    /**
     * The text last sent or committed. It is null after an offline or too-long input so the same
     * text can be retried, and "" after empty input or a mode change.
     */
    private volatile String sourceText;
    private volatile String translatedText;
    /**
     * Recorded for every request that passes the duplicate check, so retranslateLast can fall back
     * to it when sourceText is null.
     */
    private volatile String lastRequestedText;
    private RequestTranslateHelper translateHelper;
    private AssistContext host;

    public TranslatePresenter(AssistContext host, DialogContract.DialogView translateView){
        this.host = host;
        this.translateView = translateView;
        translateHelper = new RequestTranslateHelper(host.getContext(), this, this);
        translateHelper.onTranslateModeChanged(Settings.getTranslateMode());
    }

    /**
     * sourceText is cleared first so the duplicate check in requestTranslate lets the same text
     * through: a sourceText of "hi" is sent again as "hi".
     */
    public void retranslateLast(){
        String src = sourceText != null ? sourceText : lastRequestedText;
        sourceText = null;
        requestTranslate(src);
    }

    public  void  requestTranslate(@NotNull String bodyText){
        // Skips text already sent or committed. Two nulls also count as equal here.
        if (TextUtils.equals(sourceText, bodyText)){
            return;
        }
        if(translateView == null){
            return;
        }
        // The previous translation is cleared and any request in flight is cancelled before the
        // new input is looked at, so an old result cannot appear for new text.
        lastRequestedText = bodyText;
        translatedText = "";
        cancelTranslate();
        if(TextUtils.isEmpty(bodyText)){
            // Setting "" means a repeated empty request is stopped by the duplicate check.
            sourceText = "";
            if (translateView != null) {
                translateView.hide();
                translateView.setMessage(translatedText);
            }
        } else if(host == null){
            return;
        }
        // 判断网络是否可用, 不可用提示
        else if (!NetworkUtils.isNetworkAvailable(host.getContext())){
            ToastUtils.show(host.getContext(), R.string.network_error, false);
            // Nulled so that the same text is not treated as a duplicate once the network returns.
            sourceText = null;
            if (translateView != null) {
                translateView.hide();
                translateView.setMessage(translatedText);
                translateView.setMessageWithFlag(host.getContext().getResources().getString(R.string.network_error), true);
            }
        }else if(bodyText.length()>500) {
            sourceText = null;
            if (translateView != null) {
                translateView.hide();
                translateView.setMessage(translatedText);
                translateView.setMessageWithFlag(host.getContext().getResources().getString(R.string.translate_max_length_tip), false);
            }
        } else {
            // Cleared after the cancelTranslate call above; otherwise this request's own result
            // would be dropped.
            isCancelled = false;
            sourceText = bodyText;
            translateHelper.sendTranslateMessageDelay(0, sourceText);
        }

    }

    public void cancelTranslate(){
        isCancelled = true;
        if(translateHelper != null){
            translateHelper.cancel();
        }
    }

    /**
     * After this call, requestTranslate returns at the null view check and commitResult returns at
     * the null host check.
     */
    public void release(){
        cancelTranslate();
        translateView = null;
        host = null;
        translateHelper = null;
    }

    /**
     * Does nothing without a translation or an input target. d_status is "1" when the resource
     * mode is 0 and "2" otherwise. The callback dismisses the view once the commit reports back.
     */
    public void commitResult(boolean withEnter){
        if(TextUtils.isEmpty(translatedText)
                || host == null
                || host.getImeInput() == null){
            return;
        }
        String type;
        String action;
        if(host.getResources().getMode()== 0){
            type = "1";
        } else {
            type = "2";
        }
        if(withEnter){
            action = ACTION_TYPE_COMMIT;
        } else {
            action = ACTION_TYPE_DEFAULT;
        }
        host.getOpLogger().collectOpLog("FT89109", MapUtils.create()
                .append("d_type", getModeCode())
                .append("d_action_type", action)
                .append("d_status", type)
                .append("d_pkg", host.getSessionId()).map(), null);

        host.getOpLogger().logOp(10);
        // Enter is sent only when withEnter is set and the session id is in the fixed set checked
        // by isSpecialHost.
        host.getImeInput().clearAllAndCommitText(translatedText,withEnter&&isSpecialHost(),new TranslateRefreshCallback(this));
        // Because sourceText now equals the committed text, a requestTranslate for that text is
        // skipped.
        sourceText = translatedText;
    }

    /**
     * Returns true only when the session id equals one of six fixed package ids, and false when
     * host is null.
     */
    private boolean isSpecialHost(){
        if(host == null){
            return false;
        }
        String id = host.getSessionId();
        return TextUtils.equals(id, "com.tencent.mm")
                || TextUtils.equals(id, "com.tencent.mobileqq")
                || TextUtils.equals(id, "com.tencent.qqlite")
                || TextUtils.equals(id, "com.tencent.mobileqqi")
                || TextUtils.equals(id, "com.tencent.tim")
                || TextUtils.equals(id, "com.huawei.meetime");
    }

    /**
     * Only request type 98 with a non-null result and at least one item counts as a translation,
     * and only the first item is used. Everything else falls through to the server-error block.
     */
    @Override
    public void handleTranslateResult(TranslateResult result) {
        if(isCancelled){
            return;
        }
        if(result.getmRequestType() == 98 && result.getmResult() != null) {
            GetTranslatedText.ClientTranslationResponse response = (GetTranslatedText.ClientTranslationResponse) result.getmResult();

            if(response.items != null && response.items.length>0) {
                translatedText = response.items[0].translated;
                if (host != null && host.getExecutor() != null) {
                    host.getExecutor().post(() -> {
                        if (translateView != null) {
                            translateView.hide();
                            // Checked again inside the posted runnable, because a cancel can
                            // happen between post and run.
                            if (!isCancelled)
                                translateView.setMessage(translatedText);
                        }
                    });
                }
                return;
            }
        }
        {
            // Reached for any other request type, a null result or an empty item list: it clears
            // the translation and shows the server error.
            translatedText = "";
            if (host != null && host.getExecutor() != null) {
                host.getExecutor().post(() -> {
                    if (translateView != null) {
                        translateView.hide();
                        translateView.setMessage(translatedText);
                        translateView.setMessageWithFlag(host.getContext().getResources().getString(R.string.serve_error), true);
                    }
                });
            }
        }
    }

    /**
     * Shows the view on the executor when the helper starts a request.
     */
    @Override
    public void onTranslateStart() {
        if(host != null && host.getExecutor() != null) {
            host.getExecutor().post(()->{
                if (translateView != null) {
                    translateView.show();
                }
            });
        }
    }

    @Override
    public void onTranslateFinished() {
        if(host != null && host.getExecutor() != null) {
            host.getExecutor().post(()->{
                if (translateView != null) {
                    translateView.hide();
                }
            });
        }
    }

    /**
     * Clears the translation so commitResult does nothing, then shows the server error.
     */
    @Override
    public void onTranslateError() {
        translatedText = "";
        if(host != null && host.getExecutor() != null) {
            host.getExecutor().post(()->{
                if (translateView != null) {
                    translateView.hide();
                    translateView.setMessage(translatedText);
                    translateView.setMessageWithFlag(host.getContext().getResources().getString(R.string.serve_error), true);
                }
            });
        }
    }

    /**
     * Resets sourceText to "" so that the same text is translated again under the new mode rather
     * than being skipped as a duplicate.
     */
    public void setTranslateMode(int mode){
        sourceText = "";
        if(translateHelper != null) {
            translateHelper.onTranslateModeChanged(mode);
        }
    }

    @Nullable
    public String getSourceText(){
        return sourceText;
    }


    /**
     * Maps the stored translate mode 0 to 17 to a direction code for the commit log; for example,
     * 1 gives "en-zh". Any other value gives "".
     */
    private String getModeCode() {
        int transFlag = Settings.getTranslateMode();
        StringBuilder modecode = new StringBuilder();
        if (transFlag == 0) {
            modecode.append("zh-en");
        } else if (transFlag == 1) {
            modecode.append("en-zh");
        } else if (transFlag == 2) {
            modecode.append("zh-jp");
        } else if (transFlag == 3) {
            modecode.append("zh-ko");
        } else if (transFlag == 4) {
            modecode.append("zh-thai");
        } else if (transFlag == 5) {
            modecode.append("zh-viet");
        } else if (transFlag == 6) {
            modecode.append("zh-span");
        } else if (transFlag == 7) {
            modecode.append("zh-fren");
        } else if (transFlag == 8) {
            modecode.append("zh-deut");
        } else if (transFlag == 9) {
            modecode.append("zh-russ");
        } else if (transFlag == 10) {
            modecode.append("jp-zh");
        } else if (transFlag == 11) {
            modecode.append("ko-zh");
        } else if (transFlag == 12) {
            modecode.append("thai-zh");
        } else if (transFlag == 13) {
            modecode.append("viet-zh");
        } else if (transFlag == 14) {
            modecode.append("span-zh");
        } else if (transFlag == 15) {
            modecode.append("fren-zh");
        } else if (transFlag == 16) {
            modecode.append("deut-zh");
        } else if (transFlag == 17) {
            modecode.append("russ-zh");
        }
        return modecode.toString();
    }
}
