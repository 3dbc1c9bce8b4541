package app;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Reads the assistant animation package of a theme: the frame images under
 * assistant/1080/res of the theme folder.
 */
public class AnimPackageLoader {

    private final Context context;
    private String themePath;
    private boolean inAssets;

    public AnimPackageLoader(Context context) {
        this.context = context;
    }

    public void setThemePath(String themePath, boolean inAssets) {
        this.themePath = themePath;
        this.inAssets = inAssets;
    }

    /** The theme's plan, valid when its assistant folder holds at least one frame. */
    public AnimPlan parse() {
        if (themePath == null) {
            return null;
        }
        String resDir = themePath + File.separator + "assistant" + File.separator + "1080"
                + File.separator + "res";
        String[] frames;
        if (inAssets) {
            try {
                frames = context.getAssets().list(resDir);
            } catch (IOException e) {
                frames = null;
            }
        } else {
            frames = new File(resDir).list();
        }
        return new AnimPlan(frames != null && frames.length > 0);
    }
}
