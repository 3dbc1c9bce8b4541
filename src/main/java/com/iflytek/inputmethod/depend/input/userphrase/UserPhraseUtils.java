package com.iflytek.inputmethod.depend.input.userphrase;

/**
 * The limits of the user phrases: how many groups there may be, and how many phrases one group
 * may hold.
 */
public final class UserPhraseUtils {

    private static final int MAX_GROUP_SIZE = 20;
    private static final int MAX_ROW_SIZE = 100;

    private UserPhraseUtils() {
    }

    public static int getMaxGroupSize() {
        return MAX_GROUP_SIZE;
    }

    public static int getMaxRowSize() {
        return MAX_ROW_SIZE;
    }
}
