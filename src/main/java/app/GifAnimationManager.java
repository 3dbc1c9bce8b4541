/*
 * Shows a theme's media file behind the keyboard inside the AnimBgView, loaded with Glide into a
 * DisplayImageView that this class creates and installs. refreshMedia resolves the theme's png
 * directory, the media style and the view target. onStartInputView then picks a file and starts
 * the load once per show; needsReload blocks repeat loads until the window hides or float mode
 * ends. While media shows, the view params' own background drawing is off, and handler message 1
 * hides the image and turns it back on. In float mode the target is released and the background
 * restored instead.
 */
package app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.animation.DisplayImageView;
import com.iflytek.inputmethod.input.animation.interfaces.IRealAnimationManager;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.keyboard.normal.AnimBgView;
import com.iflytek.inputmethod.service.data.IImeData;
import com.iflytek.inputmethod.service.data.interfaces.IResConfig;
import com.iflytek.inputmethod.service.data.module.style.BaseStyleData;
import com.iflytek.inputmethod.service.data.module.style.MediaStyle;

import java.io.File;
import java.util.Random;

/**
 * "Gif"类型皮肤动画管理器
 */
public class GifAnimationManager implements IRealAnimationManager, Handler.Callback {
    private IImeData imeData;
    private Context context;
    private InputViewParams viewParams;
    private String skinId;
    private MediaStyle mediaStyle;
    private RequestListener<GifDrawable> loadListener;
    private DrawableImageViewTarget imageTarget;
    private Random random;
    private String mediaDirPath;
    private File mediaFile;
    /**
     * True until a load starts; onWindowHidden and leaving float mode set it again.
     */
    private boolean needsReload = true;
    Handler handler;

    public GifAnimationManager(Context context, IImeData imeData) {
        this.context = context;
        this.imeData = imeData;
        this.handler = new Handler(this);
        random = new Random();
    }

    private void refreshMedia() {
        mediaDirPath = imeData.getTheme().getDir(IResConfig.ResDataType.png, false, null);

        // Ensures a trailing separator so resolvePath can append a bare file name; "a/b" becomes
        // "a/b/".
        if (mediaDirPath != null && !mediaDirPath.endsWith(File.separator)) {
            mediaDirPath += File.separator;
        }

        loadMediaStyle();

        // An existing target is kept; releaseTarget or onDestroy clear it so the next refresh
        // builds a new one.
        if (imageTarget == null) {
            createTarget();
        }
    }

    private void createTarget() {
        AnimBgView bgView = getAnimBgView();
        if (bgView != null) {
            DisplayImageView imageView = new DisplayImageView(bgView.getContext(), viewParams);
            bgView.setImageView(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageTarget = new DrawableImageViewTarget(imageView);
            // A new DetachListener is added each time a target is built.
            bgView.addOnAttachStateChangeListener(new DetachListener(this, bgView));
        }
    }

    private void loadMediaStyle() {
        if (imeData == null || imeData.getTheme() == null) {
            return;
        }

        Pair effectPair =
            imeData.getTheme().getThemeStyle(3, -1, -1, -1, false);

        if (effectPair == null) {
            return;
        }

        BaseStyleData styleData = (BaseStyleData) effectPair.first;

        // A style of another type leaves any earlier mediaStyle in place.
        if (styleData instanceof MediaStyle) {
            mediaStyle = (MediaStyle) styleData;
        }

        if (mediaStyle == null) {
            return;
        }

        if (mediaStyle.getMediaFileName() != null
            && (AnimSwitchHelper.isRandomMediaDisabled()
                || mediaStyle.getMediaFileNames() == null)) {//如果MediaFileName不为空，优先采用
            // The single file is resolved up front only when random choice is off or there is no
            // name list; otherwise pickRandomMediaFile chooses at each start.
            resolveMediaFile();
        }
    }

    private void resolveMediaFile() {
        if (mediaStyle == null) {
            return;
        }

        String filePath = resolvePath(mediaStyle.getMediaFileName());

        if (filePath != null) {
            mediaFile = new File(filePath);
        }
    }

    private void pickRandomMediaFile() {
        if (AnimSwitchHelper.isRandomMediaDisabled()) {
            return;
        }

        String[] fileNames = mediaStyle.getMediaFileNames();

        // With no usable list, any file set by resolveMediaFile stays selected.
        if (fileNames == null || fileNames.length < 1) {
            return;
        }

        String filePath;
        int count = fileNames.length;

        if (count > 1) {
            int index = random.nextInt(count);
            filePath = resolvePath(fileNames[index]);
        } else {
            filePath = resolvePath(fileNames[0]);
        }

        if (filePath != null) {
            mediaFile = new File(filePath);
        }
    }

    private String resolvePath(String fileName) {
        // A null directory yields null, and callers then leave mediaFile unchanged.
        if (mediaDirPath != null) {
            return mediaDirPath + fileName;
        }

        return null;
    }

	@Override
    public void setInputViewManager(InputViewParams viewParams) {
        this.viewParams = viewParams;
    }

	@Override
    public void onModeChanged(long modeValue) {

    }

	@Override
    public void onStartInputView(boolean isFirst) {
        // Float mode drops the image and restores normal background drawing; needsReload is not
        // cleared, so onSwitchFloatMode can reload later.
        if (DeviceCapability.isInFloatMode()) {
            releaseTarget();
            enableBackgroundDraw();
            return;
        }

        if (!needsReload) {
            return;
        }

        if (mediaStyle == null || imageTarget == null) {
            refreshMedia();

            // With no media style or no AnimBgView there is nothing to load; needsReload stays
            // true, so the next start retries.
            if (mediaStyle == null || imageTarget == null) {
                return;
            }
        }

        pickRandomMediaFile();

        createListener();

        AnimBgView bgView = getAnimBgView();
        if (bgView != null) {
            bgView.showImage();
        }

        disableBackgroundDraw();

        // Cancels a pending background restore from the previous show so it cannot hide the new
        // image.
        handler.removeMessages(1);

        // A non-repeating style loads as a GIF with a listener and automatic disk caching into the
        // view; a repeating one loads into the target with no disk or memory cache.
        if (loadListener != null) {
            RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(context)
                .asGif()
                .load(mediaFile)
                .apply(options)
                .listener(loadListener)
                .into(imageTarget.getView());
        } else {
            RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
            Glide.with(context)
                .load(mediaFile)
                .apply(options)
                .into(imageTarget);
        }

        needsReload = false;
    }

    private void createListener() {
        // Repeating media needs no listener, and null selects the other load branch in
        // onStartInputView.
        if (mediaStyle != null && mediaStyle.isRepeat()) {
            loadListener = null;
            return;
        }

        loadListener = new GifDelayListener(this);
    }

	@Override
    public void onAllTouchEvent() {

    }

	@Override
    public void onFinish() {

    }

    private void restoreBackground() {
        AnimBgView bgView = getAnimBgView();
        if (bgView != null) {
            bgView.hideImage();
        }

        enableBackgroundDraw();
    }

    private void enableBackgroundDraw() {
        if (viewParams == null) {
            return;
        }

        viewParams.setDrawBackgroundWithJudge(true);
    }

    private void disableBackgroundDraw() {
        if (viewParams == null) {
            return;
        }

        viewParams.setDrawBackgroundWithJudge(false);
    }

    private AnimBgView getAnimBgView() {
        if (viewParams == null || viewParams.getAnimBgView() == null) {
            return null;
        }

        return (AnimBgView) viewParams.getAnimBgView();
    }

	@Override
    public void onWindowHidden() {
        if (imageTarget != null) {
            // Glide's onStop stops a running animated drawable on the target; needsReload makes
            // the next show load again.
            imageTarget.onStop();
        }
        needsReload = true;
    }

    @Override
    public void onSkinChanged() {
        String currentSkinId = AlphaUtils.getCurrentSkinId();
        // The first call refreshes whenever an id exists, since skinId starts null.
        if ((currentSkinId != null) && !currentSkinId.equals(skinId)) {
            releaseTarget();
            refreshMedia();
            skinId = currentSkinId;
        }
    }

    /**
     * Package-visible so DetachListener can call it; the view leaves the AnimBgView only while a
     * target exists.
     */
    final void releaseTarget() {
        if (imageTarget != null) {
            AnimBgView bgView = getAnimBgView();
            if (bgView != null) {
                bgView.removeImageView();
            }
            imageTarget = null;
        }
    }

    @Override
    public void onDestroy() {
        // Background drawing is restored and every media reference cleared, so a later refresh
        // starts from nothing.
        enableBackgroundDraw();
        mediaFile = null;
        mediaDirPath = null;
        mediaStyle = null;
        loadListener = null;

        if (imageTarget != null) {
            AnimBgView bgView = getAnimBgView();
            if (bgView != null) {
                bgView.removeImageView();
            }
            imageTarget = null;
        }
    }

    @Override
    public void setInputMode(InputMode inputMode) {
    }

    @Override
    public void onSwitchFloatMode() {
        //触发onStartInputView显示动画
        if (!DeviceCapability.isInFloatMode()) {
            // Leaving float mode forces a reload; entering it makes onStartInputView release the
            // target.
            needsReload = true;
        }
        onStartInputView(false);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 ends the media display; returning false lets the Handler's own handleMessage
        // run as well.
        if (msg.what == 1) {
            restoreBackground();
        }
        return false;
    }
}
