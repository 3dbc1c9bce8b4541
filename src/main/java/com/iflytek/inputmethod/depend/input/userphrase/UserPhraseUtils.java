package com.iflytek.inputmethod.depend.input.userphrase;

/**
 * The limits of the user phrases: how many groups there may be, and how many phrases a group
 * holds. The menu offers no new group or phrase beyond them.
 */
public final class UserPhraseUtils {

    private static final int MAX_GROUP_SIZE = 20;
    private static final int MAX_ROW_SIZE = 200;

    private UserPhraseUtils() {
    }

    public static int getMaxGroupSize() {
        return MAX_GROUP_SIZE;
    }

    public static int getMaxRowSize() {
        return MAX_ROW_SIZE;
    }
}
