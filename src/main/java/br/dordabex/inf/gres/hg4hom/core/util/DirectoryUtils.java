/*
 * Small file-system helpers for making and clearing working folders.
 */
package br.dordabex.inf.gres.hg4hom.core.util;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * Creates and removes folders.
 */
public class DirectoryUtils {

    public static void createDirectory(String path) {
        // Creates missing parents too; the result of mkdirs is ignored, so an existing folder or a
        // failure passes silently.
        new File(path).mkdirs();
    }

    /**
     * Removes the folder and all it holds; a missing folder is left alone.
     */
    public static void deleteDirectory(String path) throws IOException {
        // Throws IOException when something inside cannot be deleted.
        FileUtils.deleteDirectory(new File(path));
    }
}
