/*
 * Extends the grid group to publish its scale factors, bounds and skin drawables into one static
 * ScaleState that every instance shares; other code reads it through getScaleState. The height
 * scale is recomputed on construction and on attach, from the input data and the saved keyboard
 * width. The width scale is derived from the height scale each time scaleDrawable runs. Each
 * setter override calls the parent first and then records what was set, so the state reflects the
 * latest call from any instance.
 */
package app;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iflytek.inputmethod.common.util.PhoneUtils;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable;
import com.iflytek.inputmethod.common.view.widget.interfaces.AttachInterface;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.input.data.interfaces.InputData;

import java.lang.ref.WeakReference;

public class ScaleGridGroup extends GridGroup {

    /**
     * Because this is static, the last instance to set a value overwrites what other instances
     * set.
     */
    private static final ScaleState scaleState = new ScaleState();

    private AbsDrawable currentDrawable;

    public ScaleGridGroup(Context context) {
        super(context);
        this.updateScale();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Creates a new Rect on each call, so holders of an earlier bounds object keep the old
        // values.
        scaleState.setBounds(new Rect(left, top, right, bottom));
    }

    public void setCurrentDrawable(AbsDrawable drawable) {
        this.currentDrawable = drawable;
        scaleState.setDrawable(currentDrawable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.updateScale();
        // Marked after updateScale, so readers see the attached flag together with the scale for
        // this attach; nothing in this class clears the flag again.
        scaleState.markAttached();
    }

    @Override
    public void setKeyForeground(MultiColorTextDrawable drawable) {
        super.setKeyForeground(drawable);
        scaleState.setTextDrawable(drawable);
    }

    @Override
    public void setKeyBackground(AbsDrawable drawable) {
        super.setKeyBackground(drawable);
        // Kept only when it is a MultiColorDrawable; any other background clears the stored one.
        scaleState.setMultiColorDrawable(drawable);
    }


    @Override
    public void setBackground(AbsDrawable drawable) {
        super.setBackground(drawable);
        scaleState.setSingleColorDrawable(drawable);
    }

    @Override
    public void scaleDrawable(float v_scale, float h_scale) {
        super.scaleDrawable(v_scale, h_scale);
        boolean separate = SeparateUtils.isSeparateKeyboardShown();
        // For example, v_scale 1.0, height scale 0.8, elderly mode on and no separate keyboard
        // give 1.0 × 0.8 × 1.35 = 1.08.
        float wScale = v_scale * scaleState.getHeightScale() * (Settings.isElderlyModeType() ? 1.35F : 1.0F) * (separate ? 0.9F : 1.0F);

        // On a pad with the adapter setting off, that becomes 1.08 / 1.5 = 0.72.
        if (PhoneUtils.isPad(mContext)) {
            if (!Settings.isPadAdapterEnable()) {
                wScale = wScale / 1.5f;
            }
        }

        scaleState.setWidthScale(wScale);
    }

    /**
     * The height scale is 1.0 in float or game voice modes and when there is no attach interface
     * yet. Otherwise it is the saved keyboard width for the orientation when that is below the
     * input's scaleY, else 1.0.
     */
    private void updateScale() {


        if (DeviceCapability.isInFloatMode() || Settings.isGameVoiceKeyboardOn()) {
            scaleState.setHeightScale(1.0f);
            return;
        }

        AttachInterface attachInterface = getAttachInterface();
        if (attachInterface == null) {
            scaleState.setHeightScale(1.0f);
            return;
        }

        // The attach interface must be an InputAttachable, or the cast throws ClassCastException.
        InputAttachable attachable = (InputAttachable) attachInterface;

        InputData inputData = attachable.getInputData();
        float nativeHeightScale = inputData.getScaleY();
        float keyboardWidth = inputData.isLandscape() ? Settings.getLandKeyboardWidth() : Settings.getPortKeyboardWidth();

        float result = 1.0f;

        // This is not a minimum: a width of 0.8 with scaleY 1.0 gives 0.8, but a width of 0.9 with
        // scaleY 0.85 gives 1.0.
        if (keyboardWidth < nativeHeightScale) {
            result = keyboardWidth;
        }

        scaleState.setHeightScale(result);

    }

    @NonNull
    public static ScaleState getScaleState() {
        return scaleState;
    }

    public static final class ScaleState {

        private boolean attached;

        private float widthScale = 1.0f;
        private float heightScale = 1.0f;

        private Rect bounds;

        /**
         * Held weakly, so getDrawable can return null once the drawable has been collected.
         */
        private WeakReference<AbsDrawable> drawableRef;
        
        private MultiColorTextDrawable textDrawable;
        private MultiColorDrawable multiColorDrawable;
        private SingleColorDrawable singleColorDrawable;

        public boolean isAttached() {
            return attached;
        }

        /** Whether the skin gives the menu cells a text style of its own. */
        public boolean isCustomStyle() {
            return textDrawable != null;
        }

        public float getWidthScale() {
            return widthScale;
        }

        public float getHeightScale() {
            return heightScale;
        }

        @Nullable
        public AbsDrawable getDrawable() {
            // Returns null before any setCurrentDrawable call or after the drawable has been
            // collected.
            return drawableRef == null ? null : drawableRef.get();
        }

        @Nullable
        public MultiColorTextDrawable getTextDrawable() {
            return textDrawable;
        }

        @Nullable
        public MultiColorDrawable getMultiColorDrawable() {
            return multiColorDrawable;
        }

        @Nullable
        public SingleColorDrawable getSingleColorDrawable() {
            return singleColorDrawable;
        }

        @Nullable
        public Rect getBounds() {
            return bounds;
        }


        private void markAttached() {
            this.attached = true;
        }

        private void setWidthScale(float widthScale) {
            this.widthScale = widthScale;
        }

        private void setHeightScale(float heightScale) {
            this.heightScale = heightScale;
        }

        private void setBounds(Rect rect) {
            this.bounds = rect;
        }

        private void setDrawable(AbsDrawable drawable) {
            this.drawableRef = new WeakReference<AbsDrawable>(drawable);
        }

        /**
         * A drawable of another type, or null, clears the text drawable, which also makes
         * isCustomStyle return false.
         */
        private void setTextDrawable(AbsDrawable drawable) {
            if (drawable instanceof MultiColorTextDrawable) {
                this.textDrawable = (MultiColorTextDrawable) drawable;
            } else {
                textDrawable = null;
            }
        }

        private void setMultiColorDrawable(AbsDrawable drawable) {
            if (drawable instanceof MultiColorDrawable) {
                multiColorDrawable = (MultiColorDrawable) drawable;
            } else {
                multiColorDrawable = null;
            }
        }

        private void setSingleColorDrawable(AbsDrawable drawable) {
            if (drawable instanceof SingleColorDrawable) {
                singleColorDrawable = (SingleColorDrawable) drawable;
            } else {
                singleColorDrawable = null;
            }
        }
    }
}
