/*
 * Filename filter that accepts only names ending in ".it", compared case-sensitively; a null name
 * is rejected before endsWith would be called.
 */
package app;

import java.io.File;
import java.io.FilenameFilter;

public class ItFileFilter implements FilenameFilter {
    final SkinDataImpl owner;

    ItFileFilter(SkinDataImpl owner) {
        this.owner = owner;
    }

    public ItFileFilter() {
        this(null);
    }

    @Override
    public boolean accept(File file, String name) {
        return name != null && name.endsWith(".it");
    }
}
