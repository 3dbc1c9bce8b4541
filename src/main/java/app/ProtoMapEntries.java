package app;

import java.util.HashMap;
import java.util.Map;

/**
 * Supplies the map that protobuf map entries are read into: the message's existing map, or a new
 * one when the field is still null.
 */
public final class ProtoMapEntries {

    private static final Builder DEFAULT = new Builder();

    private ProtoMapEntries() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder defaultBuilder() {
        return DEFAULT;
    }

    public static class Builder {
        public <K, V> Map<K, V> forMap(Map<K, V> oldMap) {
            if (oldMap == null) {
                return new HashMap<K, V>();
            }
            return oldMap;
        }
    }
}
