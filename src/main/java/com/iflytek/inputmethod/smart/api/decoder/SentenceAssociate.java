package com.iflytek.inputmethod.smart.api.decoder;

import java.util.ArrayList;
import java.util.List;

/**
 * A sentence-associate request to the decoder: the input that triggers it and, when the result is
 * already known, the associated words with their inner codes.
 */
public class SentenceAssociate {

    private final RequestParam requestParam = new RequestParam();

    private ResultParam resultParam;

    public void updateInput(String input) {
        requestParam.input = input;
    }

    /** Starts an empty result that {@link #pushResultParam} fills. */
    public void resetResultParam() {
        resultParam = new ResultParam();
    }

    public void pushResultParam(String word, String innerCode) {
        if (resultParam == null) {
            resetResultParam();
        }
        resultParam.result.add(new ResultItem(word, innerCode));
    }

    public RequestParam getRequestParam() {
        return requestParam;
    }

    public ResultParam getResultParam() {
        return resultParam;
    }

    public static class RequestParam {
        private String input;

        public String getInput() {
            return input;
        }
    }

    public static class ResultParam {
        public final List<ResultItem> result = new ArrayList<>();
    }

    public static class ResultItem {
        public final String word;
        public final String innerCode;

        public ResultItem(String word, String innerCode) {
            this.word = word;
            this.innerCode = innerCode;
        }
    }
}
