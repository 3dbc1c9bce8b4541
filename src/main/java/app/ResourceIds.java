package app;

/** Resource ids under the names that the code reads; each field points at aapt's R. */
public final class ResourceIds {

    /** R.anim */
    public static final class AnimationRes {
    }

    /** R.color */
    public static final class Color {
    }

    /** R.color */
    public static final class ColorIds {
    }

    /** R.color */
    public static final class ColorRes {
    }

    /** R.color */
    public static final class ColorRes2 {
    }

    /** R.dimen */
    public static final class DimenRes {
    }

    /** R.drawable */
    public static final class Drawable {
    }

    /** R.drawable */
    public static final class DrawableIds {
    }

    /** R.drawable */
    public static final class DrawableRes2 {
    }

    /** R.id */
    public static final class Id {
    }

    /** R.id */
    public static final class IdRes {
    }

    /** R.id */
    public static final class Ids {
    }

    /** R.layout */
    public static final class Layout {
    }

    /** R.layout */
    public static final class Layout2 {
    }

    /** R.layout */
    public static final class LayoutIds {
    }

    /** R.layout */
    public static final class LayoutRes {
    }

    /** R.layout */
    public static final class Layouts {
    }

    /** R.string */
    public static final class StringIds {
        public static final int enable_effects_fail_tip = R.string.enable_effects_fail_tip;
    }

    /** R.string */
    public static final class Strings {
    }

    /** R.style */
    public static final class StyleIds {
    }

    /** R.styleable */
    public static final class Styleable {
    }

    /** R.id */
    public static final class ViewIds {
    }

    /** R.color */
    public static final class color {
    }

    /** R.dimen */
    public static final class dimen {
    }

    /** R.drawable */
    public static final class drawable {
    }

    /** R.id */
    public static final class ids {
    }

    /** R.layout */
    public static final class layout {
    }

    /** R.string */
    public static final class string {
    }

    /** R.string */
    public static final class stringIds {
    }

    /** R.string */
    public static final class strings {
    }

    /** R.styleable */
    public static final class styleable {
    }
}
