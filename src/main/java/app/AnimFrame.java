package app;

import com.iflytek.inputmethod.service.data.module.style.ImageData;

/**
 * One frame of an assistant animation: its picture and how long it shows, in ms as written in
 * the package's anim.ini.
 */
public class AnimFrame {

    private final ImageData data;
    private final String duration;

    public AnimFrame(ImageData data, String duration) {
        this.data = data;
        this.duration = duration;
    }

    public ImageData getData() {
        return data;
    }

    public ImageData getImageData() {
        return data;
    }

    public String getDuration() {
        return duration;
    }
}
