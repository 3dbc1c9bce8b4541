package com.iflytek.inputmethod.service.data.module.style;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;

/**
 * A style whose look is a media file (a gif or a video, or a list of frame files) played behind
 * the keyboard, with the image shown before it plays and whether it repeats.
 */
public class MediaStyle extends BaseStyleData {
    private String mediaFileName;
    private String[] mediaFileNames;
    private String preImage;
    private boolean repeat;

    public String getMediaFileName() {
        return mediaFileName;
    }

    public void setMediaFileName(String mediaFileName) {
        this.mediaFileName = mediaFileName;
    }

    public String[] getMediaFileNames() {
        return mediaFileNames;
    }

    public void setMediaFileNames(String[] mediaFileNames) {
        this.mediaFileNames = mediaFileNames;
    }

    public String getPreImage() {
        return preImage;
    }

    public void setPreImage(String preImage) {
        this.preImage = preImage;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    /** The media is played by the keyboard's animation managers, not drawn as a drawable. */
    @Override
    public AbsDrawable loadDrawable(Context context, IDrawableLoader loader, boolean land,
                                    boolean isLetterLower, float textRatio) {
        return null;
    }

    @Override
    public BaseStyleData clone() {
        MediaStyle style = copyBaseTo(new MediaStyle());
        style.mediaFileName = mediaFileName;
        style.mediaFileNames = mediaFileNames != null ? mediaFileNames.clone() : null;
        style.preImage = preImage;
        style.repeat = repeat;
        return style;
    }

    @Override
    public BaseStyleData merge(BaseStyleData styleData) {
        return clone();
    }
}
