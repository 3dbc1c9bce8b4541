package app;

/** Resource ids under the names that the image transition helpers read; each points at aapt's R. */
public final class TransitionResourceIds {

    /** R.id */
    public static final class Ids {
        public static final int save_scale_type = R.id.save_scale_type;
        public static final int save_image_matrix = R.id.save_image_matrix;
    }
}
