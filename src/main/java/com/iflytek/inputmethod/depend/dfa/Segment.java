package com.iflytek.inputmethod.depend.dfa;

import java.util.List;

/**
 * One match found by DFA.search: the range [start, end) of the searched sequence and the elements
 * of the match.
 */
public class Segment<T> {

    public final int start;
    public final int end;
    public List<T> mElementList;

    public Segment(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
