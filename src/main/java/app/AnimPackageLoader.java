package app;

import android.content.Context;

import com.iflytek.inputmethod.service.data.module.style.NormalImageData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the assistant animation package of a theme (or of a downloaded plan package):
 * assistant/1080/anim.ini names the frames of each set, one set a line, each frame as
 * "image:durationMs" ("ASSISTANT_SET_HELLO=hello1:80,hello2:120"); the images are the png files
 * of that name under assistant/1080/res. Theme players that pick no set of their own read the
 * set named "-1".
 */
public class AnimPackageLoader {

    static final String ANIM_INI = "anim.ini";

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

    /** The package's plan, or null when it has no anim.ini. */
    public AnimPlan parse() {
        if (themePath == null) {
            return null;
        }
        String path = themePath + File.separator + "assistant" + File.separator + "1080"
                + File.separator + ANIM_INI;
        InputStream in = null;
        try {
            if (inAssets) {
                in = context.getAssets().open(path);
            } else {
                File file = new File(path);
                if (!file.isFile()) {
                    return null;
                }
                in = new FileInputStream(file);
            }
            Map<String, List<AnimFrame>> sets = new LinkedHashMap<>();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                List<AnimFrame> frames = new ArrayList<>();
                for (String item : line.substring(eq + 1).split(",")) {
                    int colon = item.lastIndexOf(':');
                    if (colon <= 0) {
                        continue;
                    }
                    NormalImageData image = new NormalImageData();
                    image.setSrcPath(item.substring(0, colon).trim());
                    frames.add(new AnimFrame(image, item.substring(colon + 1).trim()));
                }
                sets.put(line.substring(0, eq).trim(), frames);
            }
            return new AnimPlan(sets);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing left to read
                }
            }
        }
    }
}
