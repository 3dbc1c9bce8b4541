package app;

/** Resource ids under the names that the code reads; each field points at aapt's R. */
public final class Res {

    /** R.string */
    public static final class StringIds {
        public static final int emoticon_b_zhan = R.string.emoticon_b_zhan;
        public static final int emoticon_online = R.string.emoticon_online;
    }
}
