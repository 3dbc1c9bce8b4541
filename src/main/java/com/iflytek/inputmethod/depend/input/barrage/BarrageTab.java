package com.iflytek.inputmethod.depend.input.barrage;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs that the barrage assistant opens with, and the editor (the video app's input scene)
 * they are for.
 */
public class BarrageTab {
    private String editor = "";
    private List<BarrageTabItem> items = new ArrayList<>();

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public List<BarrageTabItem> getItems() {
        return items;
    }

    public void setItems(List<BarrageTabItem> items) {
        this.items = items;
    }
}
