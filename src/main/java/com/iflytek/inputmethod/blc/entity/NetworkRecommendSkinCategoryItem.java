package com.iflytek.inputmethod.blc.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of skins the skin interface answers with: the skins in it, in order.
 */
public class NetworkRecommendSkinCategoryItem {
    public List<NetworkSkinItem> mSkinItems = new ArrayList<>();
}
