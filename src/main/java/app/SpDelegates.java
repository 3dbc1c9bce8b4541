package app;

/**
 * The preferences files that back the config channels (FlyApp hands the list to
 * ProviderAuthInfoManager).
 */
public final class SpDelegates {

    private SpDelegates() {
    }

    /** One channel key and the preferences file that holds it. */
    public static final class Entry {

        private final String key;
        private final String fileName;
        private final int mode;

        public Entry(String key, String fileName, int mode) {
            this.key = key;
            this.fileName = fileName;
            this.mode = mode;
        }

        public String getKey() {
            return key;
        }

        public String getFileName() {
            return fileName;
        }

        public int getMode() {
            return mode;
        }
    }
}
