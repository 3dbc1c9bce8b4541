package app;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The JVM type descriptors (e.g. "Ljava/lang/Integer") registered at start-up.
 */
public final class TypeDescriptorRegistry {

    private static final Set<String> DESCRIPTORS = Collections.synchronizedSet(new HashSet<String>());

    private TypeDescriptorRegistry() {
    }

    /** Starts an empty registry. */
    public static void init() {
        DESCRIPTORS.clear();
    }

    public static void register(String descriptor) {
        DESCRIPTORS.add(descriptor);
    }
}
