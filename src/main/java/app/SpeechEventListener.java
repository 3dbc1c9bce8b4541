/*
 * Listener contract with seven callbacks for dismiss, clear, finish, toggle, select, insert and
 * replace events; no behavior is defined here.
 */
package app;

public interface SpeechEventListener {

    void onDismiss();

    void onClear();

    void onFinish();

    void onToggle(boolean start);

    void onSelect(int index);

    void onInsert(int index, String insert, String replace, byte from);

    void onReplace(String oldText, String newText, int from);
}
