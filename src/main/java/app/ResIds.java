package app;

/** Resource ids under the names that the code reads; each field points at aapt's R. */
public final class ResIds {

    /** R.dimen */
    public static final class DimenIds {
    }

    /** R.drawable */
    public static final class DrawableIds {
    }

    /** R.string */
    public static final class StringIds {
    }
}
