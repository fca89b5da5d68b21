/*
 * Pairs a file with the dotted class name that Resources derived from its path, and checks whether
 * that compiled class is concrete.
 */
package br.dordabex.inf.gres.hg4hom.core.classpath;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * A .java or .class file found under a root folder, named after its path below that root.
 */
public class ClassInfo {

    private final File file;
    private final String wholeClassName;

    public ClassInfo(File file, String wholeClassName) {
        this.file = file;
        this.wholeClassName = wholeClassName;
    }

    public File getFile() {
        return file;
    }

    /**
     * The part after the last dot, so "a.b.Foo" gives "Foo".
     */
    public String getClassName() {
        return wholeClassName.substring(wholeClassName.lastIndexOf('.') + 1);
    }

    public String getWholeClassName() {
        return wholeClassName;
    }

    /**
     * True when the compiled class loads from the session's class path and is a concrete class.
     */
    public boolean isTestable() throws ClassNotFoundException, IOException {
        // Opens a fresh loader on CLASS_PATH for each call and closes it. A class missing there
        // throws ClassNotFoundException rather than returning false.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{new File(MutationSystem.CLASS_PATH).toURI().toURL()})) {
            Class<?> c = loader.loadClass(wholeClassName);
            return !c.isInterface() && !c.isAnnotation() && !Modifier.isAbstract(c.getModifiers());
        }
    }

    @Override
    public String toString() {
        return wholeClassName;
    }
}
