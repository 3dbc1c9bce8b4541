package app;

import com.iflytek.inputmethod.service.data.module.style.ImageData;

import java.util.ArrayList;
import java.util.List;

/**
 * The carousel section of a theme: the pictures that take turns as the keyboard background, the
 * default one, how they change (carouselType) and how often (changeFrequency, in minutes).
 */
public class CarouselData {

    private float version;
    private final List<CarouselItem> carouselItems = new ArrayList<>();
    private ImageData defaultImage;
    private int carouselType;
    private long changeFrequency;
    private boolean frequencyEditable;
    private String themeDir;

    public void setVersion(float version) {
        this.version = version;
    }

    public void addCarouselItem(CarouselItem item) {
        carouselItems.add(item);
    }

    public List<CarouselItem> getCarouselItems() {
        return carouselItems;
    }

    public ImageData getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(ImageData defaultImage) {
        this.defaultImage = defaultImage;
    }

    public int getCarouselType() {
        return carouselType;
    }

    public void setCarouselType(int carouselType) {
        this.carouselType = carouselType;
    }

    public void setChangeFrequency(long changeFrequency) {
        this.changeFrequency = changeFrequency;
    }

    /** Minutes between two pictures. */
    public long getUpdateInterval() {
        return changeFrequency;
    }

    public void setFrequencyEditable(boolean frequencyEditable) {
        this.frequencyEditable = frequencyEditable;
    }

    public void setThemeDir(String themeDir) {
        this.themeDir = themeDir;
    }

    /** The theme folder that the carousel's picture folders lie under. */
    public String getBasePath() {
        return themeDir;
    }

    /** A carousel needs at least one picture to show. */
    public boolean isValid() {
        return !carouselItems.isEmpty();
    }
}
