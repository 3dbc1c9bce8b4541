package com.iflytek.inputmethod.depend.input.skin.entities;

import android.util.SparseArray;

/**
 * The keyboard layout sets the app carries (layout/layoutinfo.ini in the assets): the resolutions
 * their images come in, the default one, and per layout set the layout types it supports. One set
 * is the current one.
 */
public class LayoutInfo {

    private String defaultRes;
    private String[] resolution;
    private final SparseArray<LayoutSet> layoutSets = new SparseArray<>();
    private int currentLayoutSetID;

    public String getDefaultRes() {
        return defaultRes;
    }

    public void setDefaultRes(String defaultRes) {
        this.defaultRes = defaultRes;
    }

    public String[] getResolution() {
        return resolution;
    }

    public void setResolution(String[] resolution) {
        this.resolution = resolution;
    }

    public void putLayoutSet(LayoutSet layoutSet) {
        layoutSets.put(layoutSet.getId(), layoutSet);
    }

    public int getCurrentLayoutSetID() {
        return currentLayoutSetID;
    }

    public void setCurrentLayoutSetID(int currentLayoutSetID) {
        this.currentLayoutSetID = currentLayoutSetID;
    }

    /** The current set, or null when the info has no set of that id. */
    public LayoutSet getCurrentLayoutSet() {
        return layoutSets.get(currentLayoutSetID);
    }

    /** One layout set: its id and the layout types it supports. */
    public static class LayoutSet {

        private final int id;
        private final int[] layoutTag;

        public LayoutSet(int id, int[] layoutTag) {
            this.id = id;
            this.layoutTag = layoutTag;
        }

        public int getId() {
            return id;
        }

        public int[] getLayoutTag() {
            return layoutTag;
        }
    }
}
