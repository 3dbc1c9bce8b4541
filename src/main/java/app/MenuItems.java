package app;

/**
 * The menu's items as the key handlers receive them: a key event from a menu or candidate-bar
 * entry carries the entry as its extra, and the entry carries its item (a notice, a plugin or a
 * search plan).
 */
public final class MenuItems {

    private MenuItems() {
    }

    public static class Entry {

        public final Object data;

        public Entry(Object data) {
            this.data = data;
        }
    }
}
