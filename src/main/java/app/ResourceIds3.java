package app;

/** Resource ids under the names that the code reads; each field points at aapt's R. */
public final class ResourceIds3 {

    /** R.color */
    public static final class ColorIds {
    }

    /** R.dimen */
    public static final class DimenIds {
    }

    /** R.dimen */
    public static final class DimensionIds {
    }

    /** R.drawable */
    public static final class DrawableIds {
    }

    /** R.id */
    public static final class IdResources {
    }

    /** R.layout */
    public static final class LayoutIds {
    }

    /** R.string */
    public static final class StringIds {
    }

    /** R.style */
    public static final class StyleIds {
    }

    /** R.styleable */
    public static final class Styleable {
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
    public static final class id {
    }

    /** R.layout */
    public static final class layout {
    }

    /** R.string */
    public static final class string {
    }

    /** R.style */
    public static final class style {
    }

    /** R.styleable */
    public static final class styleable {
    }
}
