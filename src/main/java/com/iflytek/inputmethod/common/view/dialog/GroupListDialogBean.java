package com.iflytek.inputmethod.common.view.dialog;

import java.util.ArrayList;

/**
 * One row of a grouped list dialog (the speech language dialog): its name, the value handed to
 * the click listener, the ad it carries, whether it shows a "new" superscript, an extra value, the
 * count of its group and the rows below it.
 */
public class GroupListDialogBean {

    private String name;
    private int value;
    private AdCallback ad;
    private boolean superscript;
    private int extraValue;
    private int sum;
    private ArrayList<GroupListDialogBean> childList;

    public GroupListDialogBean() {
    }

    /** A choice, or (with children) a group whose choices are its children. */
    public GroupListDialogBean(String name, int value, ArrayList<GroupListDialogBean> childList) {
        this.name = name;
        this.value = value;
        this.childList = childList;
    }

    public GroupListDialogBean(String name, int value, AdCallback ad, boolean superscript) {
        this.name = name;
        this.value = value;
        this.ad = ad;
        this.superscript = superscript;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public AdCallback getAd() {
        return ad;
    }

    public void setAdType(AdCallback ad) {
        this.ad = ad;
    }

    public void setExtraValue(int extraValue) {
        this.extraValue = extraValue;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public ArrayList<GroupListDialogBean> getChildList() {
        return childList;
    }

    public void setChildList(ArrayList<GroupListDialogBean> childList) {
        this.childList = childList;
    }
}
