package app;

/**
 * The resources of the common view module, under the names its classes read them by.
 */
public final class CommonR {

    private CommonR() {
    }

    public static final class id {
        public static final int mistake_click_slot_id = R.id.mistake_click_slot_id;
        public static final int mistake_click_extra = R.id.mistake_click_extra;
    }
}
