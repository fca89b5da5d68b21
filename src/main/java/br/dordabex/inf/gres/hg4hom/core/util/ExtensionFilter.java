/*
 * Filename filter that, when given an extension, accepts only names containing no "$" whose text
 * after the last dot equals it. With no extension, every name passes.
 */
package br.dordabex.inf.gres.hg4hom.core.util;

import java.io.File;
import java.io.FilenameFilter;

public class ExtensionFilter implements FilenameFilter {

    String mask = null;

    public ExtensionFilter() {
    }

    public ExtensionFilter(String extension) {
        mask = extension;
    }

    public boolean accept(File dir, String name) {
        if (mask != null) {
            if (name.contains("$")) {
                return false;
            }
            // With no dot, lastIndexOf is -1 and the whole name is compared.
            int index = name.lastIndexOf(".");
            String ext_name = name.substring(index + 1, name.length());
            return (ext_name.equals(mask));
        }
        return true;
    }
}
