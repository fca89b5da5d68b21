/*
 * Stand-in for OpenJava's file environment (OpenJava is not served by any registry): names of the
 * file's classes are qualified with the file's package.
 */
package openjava.mop;

import openjava.ptree.CompilationUnit;

public class FileEnvironment extends Environment {

    private final CompilationUnit compilationUnit;

    /**
     * This stub ignores the parent environment and the public class name, unlike OpenJava, whose
     * file environment keeps its parent as its outer environment.
     */
    public FileEnvironment(Environment parent, CompilationUnit compilationUnit, String publicClassName) {
        this.compilationUnit = compilationUnit;
    }

    @Override
    public String toQualifiedName(String name) {
        return compilationUnit.getPackage().isEmpty() ? name : compilationUnit.getPackage() + "." + name;
    }
}
