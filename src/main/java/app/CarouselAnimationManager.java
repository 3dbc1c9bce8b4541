/*
 * Shows a theme's rotating keyboard background: it builds one multi-frame drawable from the
 * theme's carousel images, with the default image as the last frame, and sets it as the input
 * layout background. It then picks the frame to show either by a time interval or by weekday.
 * Lifecycle callbacks drive the work. onFinish marks the layout ready and loads the frames on its
 * first run, onStartInputView re-picks the frame after the window was hidden, and onSkinChanged
 * discards everything and resets the stored index and time. The chosen index and its time (or
 * weekday) are kept in RunConfig, not in fields, and updateFrame reads them back on every call.
 */
package app;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.animation.carousel.drawable.DynamicFrameDrawable;
import com.iflytek.inputmethod.input.animation.carousel.drawable.DynamicFrameImageLoader;
import com.iflytek.inputmethod.input.animation.interfaces.IRealAnimationManager;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.service.data.IImeData;
import com.iflytek.inputmethod.service.data.module.style.CropImageData;
import com.iflytek.inputmethod.service.data.module.style.ImageData;
import com.iflytek.inputmethod.service.data.module.style.NinePatchImageData;
import com.iflytek.inputmethod.service.data.module.style.NormalImageData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * [轮播动画管理]<br>
 */
public class CarouselAnimationManager implements IRealAnimationManager {
    private Context context;
    private IImeData imeData;
    private InputViewParams inputViewParams;
    /**
     * Set true at the end of every onFinish and cleared by onSkinChanged and onDestroy;
     * onStartInputView only re-picks a frame once this is true.
     */
    private boolean layoutReady = false;
    /**
     * True until a frame has been chosen for the current showing; onWindowHidden and onSkinChanged
     * set it again so the next start re-evaluates the frame.
     */
    private boolean needStart = true;
    /**
     * -1 until updateFrame runs; updateFrame first sets it to the item count, which is the index
     * of the default-image frame, and then narrows it.
     */
    private int currentIndex = -1;
    private CarouselData carouselData;
    /**
     * Working copy of the theme's items; loadCarousel only rebuilds it when it is null or empty,
     * and onSkinChanged clears it.
     */
    private ArrayList<CarouselItem> carouselItems;
    /**
     * Frames in item order followed by the default image; once built, later onFinish calls reuse
     * it instead of reloading.
     */
    private DynamicFrameDrawable drawable;

    public CarouselAnimationManager(Context context, IImeData data) {
        this.context = context;
        imeData = data;
    }

    @Override
    public void setInputViewManager(InputViewParams params) {
        inputViewParams = params;
    }

    @Override
    public void setInputMode(InputMode mode) {
    }

    @Override
    public void onModeChanged(long mode) {
    }

    @Override
    public void onAllTouchEvent() {
    }

    @Override
    public void onStartInputView(boolean needHideSuggestionBar) {
        // Runs at most once per showing: needStart is cleared here and only set again by
        // onWindowHidden or onSkinChanged.
        if (needStart && layoutReady) {
            needStart = false;
            updateFrame();
        }
    }

    @Override
    public void onWindowHidden() {
        needStart = true;
    }

    @Override
    public void onSkinChanged() {
        // Resetting the stored index to -1 and the time to -1 makes the next updateFrame start
        // over: interval mode sees index < 0 and shows item 0, and weekday mode sees index -1 and
        // recomputes.
        layoutReady = false;
        RunConfig.setCarouselThemeCurrentBackgroundIndex(-1);
        RunConfig.setCarouselThemeUpdateTime(-1L);
        carouselData = null;
        currentIndex = -1;
        needStart = true;
        if (carouselItems != null) {
            carouselItems.clear();
            carouselItems = null;
        }
        drawable = null;
    }

    @Override
    public void onDestroy() {
        layoutReady = false;
    }

    @Override
    public void onSwitchFloatMode() {
    }

    @Override
    public void onFinish() {
        if (inputViewParams != null && drawable != null) {//背景资源已存在，直接设置背景drawable
            inputViewParams.setLayoutBackground(drawable);
        } else if (!layoutReady && needStart) {//背景资源还未生成，重新生成背景资源并切换到当前帧
            // The frames must exist before updateFrame, because updateFrame calls switchFrame on
            // the drawable.
            loadCarousel();
            updateFrame();
            needStart = false;
        }
        // Set after both branches, so the reload branch runs only on the first onFinish after
        // construction or a skin change.
        layoutReady = true;
    }

    /**
     * Reads the carousel data from the current theme, chooses a resolution folder, and builds one
     * loader entry per item image plus the default image. It then installs the drawable as the
     * layout background, showing frame 0. It returns quietly when there is no theme or no carousel
     * data.
     */
    private void loadCarousel() {
        if (imeData == null || imeData.getTheme() == null) {
            return;
        }
        carouselData = imeData.getTheme().getCarouselData();
        if (carouselData == null) {
            return;
        }

        if (carouselItems == null || carouselItems.size() <= 0) {
            carouselItems = new ArrayList<>(carouselData.getCarouselItems());
        }
        String basePath720 = carouselData.getBasePath() + "/carousel/720/res/";
        String basePath1080 = carouselData.getBasePath() + "/carousel/1080/res/";

        int finalWidth = 1080;
        String basePath = basePath1080;

        // Screens up to 720 wide prefer the 720 folder and fall back to 1080 when it is missing;
        // wider screens prefer 1080 and fall back to 720. The scale factor that follows maps
        // resource pixels to screen pixels, e.g. a 1440-wide screen with 1080 resources gives 1440
        // / 1080 ≈ 1.333.
        if (RunConfig.getAbsScreenWidth() <= 720) {
            if (FileUtils.isHasFile(basePath720)) {
                basePath = basePath720;
                finalWidth = 720;
            }
        } else {
            if (!FileUtils.isHasFile(basePath1080)) {
                basePath = basePath720;
                finalWidth = 720;
            }
        }

        // 屏幕宽度相对于资源宽度的缩放比例
        float scaleFactor = (float) RunConfig.getAbsScreenWidth() / finalWidth;

        // The loop runs count + 1 times, so frame i is item i and frame count is the default
        // image; updateFrame relies on this mapping.
        List<DynamicFrameImageLoader.Entry> sourceEntries = new ArrayList<DynamicFrameImageLoader.Entry>();

        // 最后一帧为默认图片
        for (int i = 0; i <= carouselItems.size(); i++) {
            ImageData imgData = null;
            String path = null;
            Point offset = null;

            if (i == carouselItems.size()) {
                imgData = carouselData.getDefaultImage();
            } else {
                imgData = carouselItems.get(i).getImageData();
            }

            // A missing image stops the loop, so no frames are built for it or for anything after
            // it, including the default; the earlier frames keep their item indices.
            if (imgData == null) {
                break;
            }

            // Never changed, so every entry is passed as a relative path that has already been
            // joined to basePath.
            boolean isAbsPath = false;
            // Each handled type is cast to its matching image class; the crop offset is the centre
            // of the image's rect when one is present. Any other type still adds an entry, but
            // with null path and offset.
            switch (imgData.getImageType()) {
                case 1:
                    NormalImageData cImageData = (NormalImageData) imgData;
                    path = basePath + cImageData.getSrcPath();
                    Rect rect = cImageData.getRect();
                    if (rect != null) {
                        offset = new Point(rect.centerX(), rect.centerY());
                    }
                    break;

                case 5:
                    CropImageData cdImageData = (CropImageData) imgData;
                    path = basePath + cdImageData.getSrcPath();
                    Rect cropRect = cdImageData.getRect();
                    if (cropRect != null) {
                        offset = new Point(cropRect.centerX(), cropRect.centerY());
                    }
                    break;

                case 0:
                    NinePatchImageData nImageData = (NinePatchImageData) imgData;
                    path = basePath + nImageData.getSrcPath();
                    Rect ninePatchRect = nImageData.getRect();
                    if (ninePatchRect != null) {
                        offset = new Point(ninePatchRect.centerX(), ninePatchRect.centerY());
                    }
                    break;

                default:
                    break;
            }

            DynamicFrameImageLoader.Entry imgEntry = new DynamicFrameImageLoader.Entry(path, isAbsPath);
            imgEntry.setImageData(imgData);
            imgEntry.setCropOffset(offset);

            sourceEntries.add(imgEntry);
        }

        drawable = new DynamicFrameDrawable(context, sourceEntries, scaleFactor, 0, 0, 1, Integer.MAX_VALUE);
        // Frame 0 is shown until updateFrame chooses the real frame.
        drawable.switchFrame(0);
        inputViewParams.setLayoutBackground(drawable);
    }

    /**
     * Chooses the frame index and switches the drawable to it. Type 0 rotates by interval, type 1
     * follows the weekday, and any other type shows the default-image frame. It does nothing when
     * there is no carousel data or no items.
     */
    private void updateFrame() {
        if (carouselData == null || carouselItems == null || carouselItems.size() <= 0) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        int count = carouselItems.size();
        // Starting value is the default-image frame, kept whenever no rule below picks an item.
        currentIndex = count;
        switch (carouselData.getCarouselType()) {
            case 0:
                // 按时间间隔轮换
                long updateTime = RunConfig.getCarouselThemeUpdateTime();
                // Once the interval has passed, the index advances and wraps, e.g. stored 2 with 3
                // items gives (2 + 1) % 3 = 0, and the time is stamped. Before then, the stored
                // index is reused unchanged.
                if (currentTime - updateTime >= Settings.getCarouselThemeUpdateInterval()) {
                    int index = RunConfig.getCarouselThemeCurrentBackgroundIndex();
                    // A negative stored index, as after onSkinChanged, starts the rotation at item
                    // 0.
                    if (index < 0) {
                        currentIndex = 0;
                    } else {
                        index++;
                        currentIndex = index % count;
                    }
                    RunConfig.setCarouselThemeUpdateTime(currentTime);
                    RunConfig.setCarouselThemeCurrentBackgroundIndex(currentIndex);
                } else {
                    currentIndex = RunConfig.getCarouselThemeCurrentBackgroundIndex();
                }
                break;

            case 1:
                // 按星期轮换
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(currentTime);
                // Calendar numbers Sunday as 1 through Saturday as 7, the same scale
                // weekdayToIndex returns.
                int dayNum = calendar.get(Calendar.DAY_OF_WEEK);
                long day = dayNum;
                long dayUpdateTime = RunConfig.getCarouselThemeUpdateTime();
                // In this mode the stored "update time" holds the weekday number 1–7, not a
                // timestamp. The item is recomputed only when the day changes or the index was
                // reset to -1.
                if (day != dayUpdateTime || RunConfig.getCarouselThemeCurrentBackgroundIndex() == -1) {
                    // The first non-null item whose from–to range contains today wins, e.g.
                    // Week_1..Week_5 maps to 2..6, Monday to Friday. A range whose from value maps
                    // higher than its to value never matches. When nothing matches, the default
                    // frame is stored.
                    for (int i = 0; i < count; i++) {
                        if (carouselItems.get(i) != null) {
                            if (dayNum >= weekdayToIndex(carouselItems.get(i).getFromTime())
                                    && dayNum <= weekdayToIndex(carouselItems.get(i).getToTime())) {
                                currentIndex = i;
                                break;
                            }
                        }
                    }
                    RunConfig.setCarouselThemeUpdateTime(day);
                    RunConfig.setCarouselThemeCurrentBackgroundIndex(currentIndex);
                } else {
                    currentIndex = RunConfig.getCarouselThemeCurrentBackgroundIndex();
                }
                break;

            default:
                break;
        }
        drawable.switchFrame(currentIndex);
    }

    // 转换为 Calendar.DAY_OF_WEEK 的取值
    private int weekdayToIndex(String weekTime) {
        // Week_1..Week_6 map to 2..7 and Week_7 maps to 1 (Sunday); any other string also gives 1.
        switch (weekTime) {
            case "Week_7":
                return 1;
            case "Week_1":
                return 2;
            case "Week_2":
                return 3;
            case "Week_3":
                return 4;
            case "Week_4":
                return 5;
            case "Week_5":
                return 6;
            case "Week_6":
                return 7;
            default:
                return 1;
        }
    }
}
