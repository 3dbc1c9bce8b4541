package app;

/** Resource ids under the names that the code reads; each field points at aapt's R. */
public final class ResourceIds2 {

    /** R.dimen */
    public static final class DimenRes {
    }

    /** R.drawable */
    public static final class DrawableRes2 {
    }

    /** R.id */
    public static final class IdRes2 {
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

    /** R.id */
    public static final class id {
    }
}
