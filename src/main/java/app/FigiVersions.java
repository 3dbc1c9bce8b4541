package app;

/**
 * The plug-in framework library version and the API library versions this host ships, as the
 * bundle manifest (BundleManifest) names them.
 */
public final class FigiVersions {

    public static final String LIB_VERSION = "2.1062";

    public static final String[] API_VERSIONS = {
            "lib.clt.api:1.1008",
            "lib.crossscreeninput.api:1.1002",
            "lib.search.api:1.1660",
            "lib.smart.api:1.1539",
            "lib.speech.api:1.1342",
            "lib.speechnote.api:1.1233",
    };

    private FigiVersions() {
    }
}
