package com.iflytek.inputmethod.depend.input.emoji.send;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.share.ShareUtils;

import java.io.File;

/**
 * Makes the picture senders of the chat apps: the picture goes to the app's share screen, which
 * sends it into the chat that is open.
 */
public final class EmojiQQMMHandlerFactory {

    private static final String WECHAT = "com.tencent.mm";

    private EmojiQQMMHandlerFactory() {
    }

    /** The sender for WeChat. */
    public static EmojiQQMMHandler createMMHandler(IImeShow imeShow, Context context) {
        return new ShareHandler(context, WECHAT);
    }

    /** The sender for one of the QQ apps ({@code packageName}: QQ, QQ lite, TIM, QQ international). */
    public static EmojiQQMMHandler createEmojiQQMatrixHandler(IImeShow imeShow, Context context, String packageName) {
        return new ShareHandler(context, packageName);
    }

    private static final class ShareHandler implements EmojiQQMMHandler {
        private final Context context;
        private final String packageName;

        ShareHandler(Context context, String packageName) {
            this.context = context;
            this.packageName = packageName;
        }

        @Override
        public boolean sendImageToQQMM(String path) {
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                return false;
            }
            // Sent files may have lost their suffix, so a GIF is told by its content (type 3).
            String type = BitmapUtils.getPictureType(new File(path)) == 3 ? "image/gif" : "image/*";
            return ShareUtils.shareByNamedApp(context, packageName, null, type, null, null, null, path, true);
        }
    }
}
