package app;

/**
 * One keyboard sound or vibration pack as the voice lists hold it: its key (pack name), the id
 * kept in getUrl, the download link kept in getLabel, its version (scale) and whether it is
 * shown as selectable.
 */
public class VoicePackEntry {
    private final String key;
    private final String url;
    private final String label;
    private final int scale;
    private final boolean visible;

    public VoicePackEntry(String key, String url, String label, int scale, boolean visible) {
        this.key = key;
        this.url = url;
        this.label = label;
        this.scale = scale;
        this.visible = visible;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }

    public int getScale() {
        return scale;
    }

    public boolean isVisible() {
        return visible;
    }
}
