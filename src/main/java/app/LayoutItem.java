package app;

/**
 * A theme pack (a layout set laid over the theme): its folder under the theme pack root, whether
 * the app carries it in its assets (inner), and the name it is known by.
 */
public class LayoutItem {

    private final String path;
    private final boolean inner;
    private final String name;

    public LayoutItem(String path, boolean inner, String name) {
        this.path = path;
        this.inner = inner;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public boolean isInner() {
        return inner;
    }

    public String getName() {
        return name;
    }

    /** The key the pack's sub theme is kept and looked up by: its name, else its folder. */
    public String getKey() {
        return name != null ? name : path;
    }

    /** Where the pack lies: 1 in the assets, 0 in the app's files. */
    public int getType() {
        return inner ? 1 : 0;
    }
}
