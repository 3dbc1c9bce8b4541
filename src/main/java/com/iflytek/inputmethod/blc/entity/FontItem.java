/*
 * Plain data holder with public fields and no behavior; even price, old price, version and
 * download count are kept as unparsed text.
 */
package com.iflytek.inputmethod.blc.entity;

/**
 * A font offered by the font list interface.
 */
public class FontItem {
    public String clientId;
    public String name;
    public String preUrl;
    public String price;
    public String linkUrl;
    public String oldPrice;
    public String desc;
    public String videoUrl;
    public String version;
    public String shareImageUrl;
    public String unlockType;
    public String fileCheck;
    public String downCount;
    public String preUrlNew;
    public String unlockImgUrl;
}
