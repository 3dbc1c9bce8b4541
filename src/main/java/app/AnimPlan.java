package app;

/**
 * The assistant animation of a theme: where its resources lie (the theme dir, whose
 * assistant/1080/res holds the frame images).
 */
public class AnimPlan {
    private String resPath;
    private final boolean valid;

    /** valid tells whether the theme's assistant config gave any frame. */
    public AnimPlan(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }

    public void setThemeDir(String themeDir) {
        this.resPath = themeDir;
    }

    public String getResPath() {
        return resPath;
    }
}
