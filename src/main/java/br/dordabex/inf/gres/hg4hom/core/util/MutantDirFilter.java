package br.dordabex.inf.gres.hg4hom.core.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * This is a filter for mutant directory listing.
 */
public class MutantDirFilter implements FilenameFilter {
    /**
     * @param dir The directory in which the file was found.
     * @param name The file name.
     * @return true if name was accepted, false otherwise
     */
    public boolean accept(File dir, String name) {
        // The first underscore must sit at index 3 or 4: "abc_x" and "abcd_x" pass, "ab_x" does
        // not.
        return (name.indexOf("_") == 3 || name.indexOf("_") == 4);
    }
}
