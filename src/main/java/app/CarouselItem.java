package app;

import com.iflytek.inputmethod.service.data.module.style.ImageData;

/**
 * One picture of a carousel theme and the span (weekday names, e.g. from "MON" to "FRI") in which
 * it shows.
 */
public class CarouselItem {

    private String fromTime;
    private String toTime;
    private ImageData imageData;

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public ImageData getImageData() {
        return imageData;
    }

    public void setImageData(ImageData imageData) {
        this.imageData = imageData;
    }
}
