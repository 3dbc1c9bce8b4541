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
        public static final int fragment_common_root = R.id.fragment_common_root;
    }

    /** R.layout */
    public static final class LayoutIds {
        public static final int keyboard_magic = R.layout.keyboard_magic;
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
