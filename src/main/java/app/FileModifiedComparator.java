/*
 * Orders File objects by last-modified time, oldest first; compare casts both arguments to File
 * and delegates to compareByModified.
 */
package app;

import java.io.File;
import java.util.Comparator;

final class FileModifiedComparator implements Comparator {

    /**
     * Holds a reference to target.
     */
    final VoiceModel target;

    /**
     * Wrap the provide instance.
     */
    FileModifiedComparator(VoiceModel target) {
        this.target = target;
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareByModified((File) first, (File) second);
    }

    public int compareByModified(File first, File second) {
        long firstModified = first.lastModified();
        long secondModified = second.lastModified();
        // Compares the longs rather than subtracting them, so nothing is narrowed to int; e.g.
        // times 200 and 100 return 1.
        if (firstModified > secondModified) {
            return 1;
        } else {
            return firstModified < secondModified ? -1 : 0;
        }
    }

}
