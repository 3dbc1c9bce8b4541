/*
 * Accepts every file except one whose name is exactly MultiDex.lock, as a FileFilter for directory
 * listings.
 */
package app;

import java.io.File;
import java.io.FileFilter;

class MultiDexLockFilter implements FileFilter {
    final DexExtractor owner;

    MultiDexLockFilter(DexExtractor owner) {
        this.owner = owner;
    }

    // Skips the lock file.
    @Override
    public boolean accept(File file) {
        return !file.getName().equals("MultiDex.lock");
    }
}
