package com.iflytek.inputmethod.blc;

import com.iflytek.inputmethod.blc.entity.NetworkRecommendSkinCategoryItem;
import com.iflytek.inputmethod.blc.entity.NetworkSkinItem;
import com.iflytek.inputmethod.blc.pb.nano.GetSkinProtos;

/**
 * Turns protobuf responses into the entities the rest of the program works with.
 */
public final class PbResultHelper {

    private PbResultHelper() {
    }

    /** The skin of a skin detail response as a one-skin category; null when it holds no skin. */
    public static NetworkRecommendSkinCategoryItem getThemeDetailInfo(GetSkinProtos.SkinResponse response) {
        if (response == null || response.res == null) {
            return null;
        }
        NetworkSkinItem item = new NetworkSkinItem();
        item.mResId = response.res.resId;
        item.mName = response.res.name;
        item.mLinkUrl = response.res.linkUrl;
        NetworkRecommendSkinCategoryItem category = new NetworkRecommendSkinCategoryItem();
        category.mSkinItems.add(item);
        return category;
    }
}
