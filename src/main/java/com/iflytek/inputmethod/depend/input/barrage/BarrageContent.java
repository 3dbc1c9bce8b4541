/*
 * Holds one tab's barrage phrases in a list that is never null: a null list passed to the
 * constructor becomes an empty one.
 */
package com.iflytek.inputmethod.depend.input.barrage;

import java.util.ArrayList;
import java.util.List;

/**
 * The barrage phrases of one tab.
 */
public class BarrageContent {
    private final List<String> content;

    public BarrageContent(List<String> content) {
        this.content = content != null ? content : new ArrayList<>();
    }

    public List<String> getContent() {
        return content;
    }
}
