package app;

/**
 * The app's default URL list, kept encrypted in four parts. The encrypted data is not part of this
 * build, so every part is null, and the caller falls back to its asset file.
 */
public final class EncryptedUrlParts {

    private EncryptedUrlParts() {
    }

    public static byte[] getPart1() {
        return null;
    }

    public static byte[] getPart2() {
        return null;
    }

    public static byte[] getPart3() {
        return null;
    }

    public static byte[] getPart4() {
        return null;
    }
}
