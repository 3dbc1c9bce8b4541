package com.iflytek.inputmethod.service.data.module.customcand;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

/**
 * One custom candidate-bar item as the skin's custom candidate data holds it: the item's data
 * (key id and code, name, image, text and icon font), its loaded icon and, for a switch item,
 * its current switch state.
 */
public class LocalCustomCandItem {

    /** The item's data as the custom candidate file lists it. */
    public static class ItemData {
        public int mKeyId;
        public int mKeyCode;
        public String mName;
        public String mImgPath;
        public String mText;
        public String mTTFPath;
    }

    private final ItemData itemData;

    private final AbsDrawable drawable;

    private final int switchState;

    public LocalCustomCandItem(ItemData itemData, AbsDrawable drawable, int switchState) {
        this.itemData = itemData;
        this.drawable = drawable;
        this.switchState = switchState;
    }

    public ItemData getItemData() {
        return itemData;
    }

    public AbsDrawable getDrawable() {
        return drawable;
    }

    public int getSwitchState() {
        return switchState;
    }
}
