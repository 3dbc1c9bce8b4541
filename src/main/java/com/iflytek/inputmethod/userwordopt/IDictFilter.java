package com.iflytek.inputmethod.userwordopt;

/**
 * Builds the filtered word list from the user dictionary file and the input log file.
 */
public interface IDictFilter {

    boolean doFilter(String dict, String inputlog);
}
