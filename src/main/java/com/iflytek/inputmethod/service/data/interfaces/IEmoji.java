/*
 * Declares the emoji service contract: registering listeners for emoji packs and expression
 * pictures, checking and installing packs, and updating or removing pack and picture data. Pack
 * operations are keyed by an emoji id or by EmojiConfigItem lists, and picture operations by
 * ExpPictureData lists.
 */
package com.iflytek.inputmethod.service.data.interfaces;

import android.content.Context;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnEmojiOperationListener;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnExpPictureOperationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed emoji packs and expression pictures: installing, updating and removing them, and
 * the listeners told of those changes.
 */
public interface IEmoji {

    void regester(Context context, OnEmojiOperationListener listener, int type, boolean loadNow);

    void registerPictureListener(OnExpPictureOperationListener listener);

    boolean isInstall(String emojiId);

    boolean syncInstall(String emojiId);

    void update(ArrayList<EmojiConfigItem> items);

    void uninstall(List<EmojiConfigItem> items);

    /**
     * Single-id overload of the list-based uninstall above.
     */
    void uninstall(String emojiId);

    /**
     * The listener receives the install result, and extra carries the download bundle for this
     * install.
     */
    void emojiPictureinstall(String emojiId, String plist, boolean sync, DownloadExtraBundle extra,
                             ImeInstallResultListener listener);

    void emojiPictureUninstall(List<ExpPictureData> datas, boolean sync);

    void upDateExpPicture(List<ExpPictureData> datas);
}
