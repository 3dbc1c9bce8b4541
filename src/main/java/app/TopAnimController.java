/*
 * Manages one overlay image from theme style 205, placed in the top animation container and hidden
 * for a moment whenever the user types or touches. applyTheme decides whether the theme has the
 * image and, if a container is bound, installs a reused ImageView and loads the file into it.
 * Touch, commit, state and hide events go through updateVisibility. That method hides the image
 * and, while it is still wanted, posts message 1 so ShowImageCallback shows it two seconds later.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.keyboard.normal.TopAnimContainer;
import com.iflytek.inputmethod.service.data.interfaces.IResConfig;
import com.iflytek.inputmethod.service.data.interfaces.ITheme;
import com.iflytek.inputmethod.service.data.module.style.NormalImageData;
import com.iflytek.inputmethod.service.data.module.style.SingleImageStyle;

import java.io.File;

/**
 * 遮罩动画控制器。支持静态图片类型的主题渲染。
 */
public final class TopAnimController {
    TopAnimContainer container;
    ImageView imageView;
    /**
     * Set only by applyTheme; while false, every public event method returns early.
     */
    boolean hasImage;
    boolean visible;
    private int state;
    private InputViewParams viewParams;
    private Handler handler;

    public void bindContainer() {
        if (viewParams == null) {
            return;
        }
        container = (TopAnimContainer) viewParams.getTopAnimConatinerView();
    }

    public void unbindContainer() {
        //不移除动画ImageView
        container = null;
    }

    public void setViewParams(InputViewParams params) {
        if (params != null) {
            viewParams = params;
        }
    }

    public void show() {
        if (!hasImage) {
            return;
        }

        // Set before the view checks, so a later delayed message can still show the image once a
        // container and view exist.
        visible = true;

        if (container == null) {
            return;
        }

        if (imageView == null) {
            return;
        }

        imageView.setVisibility(View.VISIBLE);
    }

    public boolean hide() {
        if (!hasImage) {
            return false;
        }

        visible = false;
        updateVisibility();
        // Both paths return false, so a caller never sees the hide as consumed.
        return false;
    }

    public void reset() {
    }

    public void onKeyDown(int keyCode) {
        //Do not consume key.
    }

    public void onTouch(int what, float rawX, float rawY) {
        if (!hasImage) {
            return;
        }

	    updateVisibility();
    }

	public void onTextCommitted(String text) {
        if (!hasImage) {
            return;
        }

		updateVisibility();
	}
	
    public void setState(int newState) {
        if (!hasImage) {
            return;
        }

        // A repeated state is ignored and does not restart the two-second timer.
        if (state == newState) {
            return;
	    }

        state = newState;

        if (imageView == null) {
            return;
        }

        // Only state 0 wants the image; other states keep it hidden after the hide in
        // updateVisibility.
        visible = state == 0;

	    updateVisibility();
    }

    public void applyTheme(ITheme theme) {
        Pair topImagePair
                = theme.getThemeStyle(205, -1, -1, -1, false);

        if (topImagePair != null
                && topImagePair.first instanceof SingleImageStyle) {
            SingleImageStyle styleData = (SingleImageStyle) topImagePair.first;

            if (styleData.getNormalImageData() instanceof NormalImageData) {
                NormalImageData data = (NormalImageData) styleData.getNormalImageData();
                String resDir = theme.getDir(IResConfig.ResDataType.png, false, null);
                String imagePath = data.getSrcPath();
                File imageFile = new File(resDir, imagePath);
                // The image counts as present even with no container bound; it is then added to no
                // view until applyTheme runs again with a container.
                if (imageFile.exists()) {
                    //有图片资源
                    hasImage = true;

                    if (container != null) {
                        container.removeAnimViews();

                        ImageView imageView = getImageView();
                        if (imageView != null) {
                            ViewParent parent = imageView.getParent();
                            // A view still held by an earlier container is detached first, since a
                            // view can have only one parent.
                            if (parent != null && parent instanceof ViewGroup) {
                                ((ViewGroup) parent).removeView(imageView);
                            }

                            container.addAnimView(imageView);

                            ImageLoader.getWrapper().load(FIGI.getBundleContext().getBundleAppContext(this),
                                    imageFile.getAbsolutePath(), imageView);
                        }
                    }
                    return;
                }
            }
        }

        //无图片
        hasImage = false;

        // The ImageView is dropped only when a container is bound; the handler is cleared either
        // way, cancelling a pending show.
        if (container != null) {
            container.removeAnimViews();
            imageView = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private ImageView getImageView() {
        if (imageView == null) {
            imageView = new ImageView(FIGI.getBundleContext().getBundleAppContext(this));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), new ShowImageCallback(this));
        }

        return imageView;
    }

    public boolean isImageReady() {
        return hasImage;
    }

    // Hides the image and shows it again after 2 seconds if still wanted
    private void updateVisibility() {
        if (imageView != null && imageView.getVisibility() != View.GONE) {
            imageView.setVisibility(View.GONE);
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);

            // Each call cancels the pending show, so touches at 0 and 1.5 seconds make the image
            // return at 3.5 seconds.
            if (hasImage && visible) {
                handler.sendMessageDelayed(handler.obtainMessage(1), 2000);
            }
        }
    }
}
