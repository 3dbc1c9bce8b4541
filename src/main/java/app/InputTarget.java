/*
 * Lets DoutuSearchController edit, focus and query a search box through these calls alone;
 * SearchBarView implements it.
 */
package app;

/**
 * 输入目标
 */
public interface InputTarget {

    boolean insertText(String target);

    boolean replaceComposing(String last, String target);

    void clearEditFocus();

    void deleteChar();

    boolean hasFocus();

    void setText(String target);

}
