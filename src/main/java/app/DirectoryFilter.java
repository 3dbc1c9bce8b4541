/*
 * File filter that accepts an entry only when File.isDirectory is true, so listings keep
 * subdirectories and drop plain files.
 */
package app;

import java.io.File;
import java.io.FileFilter;

class DirectoryFilter implements FileFilter {
    final SkinDataImpl owner;

    DirectoryFilter(SkinDataImpl owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory();
    }
}
