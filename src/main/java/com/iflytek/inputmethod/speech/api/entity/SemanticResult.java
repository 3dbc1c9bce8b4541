package com.iflytek.inputmethod.speech.api.entity;

import java.util.ArrayList;
import java.util.List;

/** The semantic part of a speech result: the edit actions a spoken command asks for. */
public class SemanticResult {
    public int error;
    public int status;
    public String cmd;
    public String msg;
    public String originText;
    public String cont;
    public ArrayList<String> supplementCont;

    private List<SemanticItem> actions;

    public void addAction(SemanticItem item) {
        if (actions == null) {
            actions = new ArrayList<>();
        }
        actions.add(item);
    }

    public List<SemanticItem> getActions() {
        return actions;
    }

    /** One edit action: a type applied to the text range [startPosition, endPosition). */
    public static class SemanticItem {
        public int startPosition;
        public int endPosition;
        public String text;
        public int action;

        public SemanticItem(int startPosition, int endPosition, String text, int action) {
            this.startPosition = startPosition;
            this.endPosition = endPosition;
            this.text = text;
            this.action = action;
        }
    }
}
