/*
 * Gathers small file helpers used by the command-line jobs: listing the plain files of one
 * directory, and compiling one Java source into a class directory through the JavaCompiler that
 * CompilerUtilities supplies.
 */
package br.dordabex.inf.gres.hg4hom.util;

import br.dordabex.inf.gres.hg4hom.core.util.CompilerUtilities;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.JavaCompiler;

/**
 * File listing and compilation helpers of the command-line jobs.
 */
public class FilesUtils {

    /**
     * The paths of the files directly under dir whose name ends with ext ("" for all); none when
     * dir is missing.
     */
    public static List<String> getFiles(File dir, String ext) {
        List<String> files = new ArrayList<>();
        // listFiles returns null when dir is missing or is not a directory, and then the list
        // stays empty.
        File[] list = dir.listFiles();
        if (list != null) {
            // Subdirectories are left out, and endsWith("") is true for every name. Files are
            // Comparable by path, so the order is the same on each call.
            Arrays.stream(list)
                    .filter(file -> file.isFile() && file.getName().endsWith(ext))
                    .sorted()
                    .forEach(file -> files.add(file.getPath()));
        }
        return files;
    }

    /**
     * Compiles javaFile into classPath, with classPath on the class path.
     */
    public static boolean compileJavaFile(String classPath, String javaFile) {
        try {
            JavaCompiler compiler = new CompilerUtilities().getJavaCompiler();
            // The null streams default to System.in, System.out and System.err. Using classPath as
            // both output and class path lets the source refer to classes already compiled there.
            // Only an exit status of 0 counts as success.
            return compiler.run(null, null, null, "-d", classPath, "-cp", classPath, javaFile) == 0;
        } catch (Exception ex) {
            // Any exception is printed on standard error and becomes false instead of reaching the
            // caller.
            System.err.println("Failed to compile " + javaFile + ": " + ex.getMessage());
            return false;
        }
    }
}
