package app;

/** Resource ids under the names that the code reads; each field points at aapt's R. */
public final class Res {

    /** R.string */
    public static final class StringIds {
    }
}
