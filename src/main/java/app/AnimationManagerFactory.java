/*
 * Picks the real skin animation manager from the skin's animation resource type, returning null
 * when there is no IME data, no skin, or an unknown type.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.input.animation.interfaces.IRealAnimationManager;
import com.iflytek.inputmethod.service.data.IImeData;

public class AnimationManagerFactory {

    public static IRealAnimationManager create(Context context, IImeData imeData) {
        if (imeData == null || imeData.getSkin() == null) {
            return null;
        }

        int resourceType = imeData.getSkin().getResources().getAnimType();

        // Types 1 to 4 map to the tilt-frame, carousel, GIF and video managers in that order.
        if (resourceType == 1) {
            return new TiltFrameAnimationManager(context);
        } else if (resourceType == 2) {
            return new CarouselAnimationManager(context, imeData);
        } else if (resourceType == 3) {
            return new GifAnimationManager(context, imeData);
        } else if (resourceType == 4) {
            return new VideoAnimationManager(context, imeData);
        }

        return null;
    }

}
