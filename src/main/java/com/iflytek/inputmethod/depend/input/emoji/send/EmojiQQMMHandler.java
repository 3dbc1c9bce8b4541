package com.iflytek.inputmethod.depend.input.emoji.send;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.share.ShareUtils;

import java.io.File;

/**
 * Sends a picture file into one chat app (WeChat or a QQ-family app): the app's share screen is
 * opened with the picture, from the keyboard.
 */
public class EmojiQQMMHandler {

    private final IImeShow imeShow;
    private final Context context;
    private final String packageName;

    EmojiQQMMHandler(IImeShow imeShow, Context context, String packageName) {
        this.imeShow = imeShow;
        this.context = context;
        this.packageName = packageName;
    }

    /** Returns false when the file is missing or the app has no screen that takes a picture. */
    public boolean sendImageToQQMM(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(packageName);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(ShareUtils.getFileUri(context, packageName, new File(path))));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            return false;
        }
        if (imeShow != null) {
            imeShow.launchActivity(intent);
        } else {
            context.startActivity(intent);
        }
        return true;
    }
}
