/*
 * Keeps the session and class paths as static fields that every job reads, so they act as global
 * state that is set in stages. setJMutationStructure derives the session folders from the
 * configured home path. setMutationSystemPath then derives the per-class result folders from a
 * ClassInfo, and only after both calls do the generators and class loaders see complete paths.
 * recordInheritanceRelation fills a static superclass map from the compiled classes.
 */
package br.dordabex.inf.gres.hg4hom.core;

import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.classpath.Resources;
import br.dordabex.inf.gres.hg4hom.core.configuration.ConfigurationPropertyValues;
import br.dordabex.inf.gres.hg4hom.core.util.DirectoryUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

/**
 * The paths of the current session and of the class under mutation, shared by every job.
 */
public class MutationSystem {

    public static String HOME_PATH;
    public static String SRC_PATH;
    public static String CLASS_PATH;
    public static String TESTSET_PATH;
    public static String MUTANT_HOME;

    public static String CLASS_NAME;
    public static String WHOLE_CLASS_NAME;
    public static String MUTANT_CLASS_HOME;
    public static String ORIGINAL_PATH;
    public static String CLASS_MUTANT_PATH;
    public static String TRADITIONAL_MUTANT_PATH;
    public static String HIGHER_ORDER_MUTANT_PATH;
    public static String MUTANT_PATH;

    /**
     * Superclass name of each compiled session class, by whole class name.
     */
    public static Map<String, String> inheritance = new HashMap<>();

    /**
     * Must run first, because every other path here is built from HOME_PATH, including
     * MUTANT_HOME, which setMutationSystemPaths reads.
     */
    public static void setJMutationStructure(String sessionName) {
        HOME_PATH = ConfigurationPropertyValues.getInstance().getHomePath() + "/" + sessionName;
        SRC_PATH = HOME_PATH + "/src";
        CLASS_PATH = HOME_PATH + "/classes";
        TESTSET_PATH = HOME_PATH + "/testset";
        MUTANT_HOME = HOME_PATH + "/result";
    }

    public static void createMutationStructure() {
        for (String path : new String[]{SRC_PATH, CLASS_PATH, TESTSET_PATH, MUTANT_HOME}) {
            DirectoryUtils.createDirectory(path);
        }
    }

    /**
     * Keeps the text after the last dot, so "a.b.Foo" gives "Foo"; with no dot, lastIndexOf is -1
     * and the whole name is kept.
     */
    public static void setWholeClassName(String wholeClassName) {
        WHOLE_CLASS_NAME = wholeClassName;
        CLASS_NAME = wholeClassName.substring(wholeClassName.lastIndexOf('.') + 1);
    }

    /**
     * Reads MUTANT_HOME and WHOLE_CLASS_NAME, so setJMutationStructure and setWholeClassName must
     * have run; otherwise string concatenation puts the text "null" into the paths.
     */
    public static void setMutationSystemPaths() {
        MUTANT_CLASS_HOME = MUTANT_HOME + "/" + WHOLE_CLASS_NAME;
        ORIGINAL_PATH = MUTANT_CLASS_HOME + "/original";
        CLASS_MUTANT_PATH = MUTANT_CLASS_HOME + "/class_mutants";
        TRADITIONAL_MUTANT_PATH = MUTANT_CLASS_HOME + "/traditional_mutants";
        HIGHER_ORDER_MUTANT_PATH = MUTANT_CLASS_HOME + "/higher_order_mutants";
    }

    public static void setMutationSystemPath(ClassInfo classInfo) {
        setWholeClassName(classInfo.getWholeClassName());
        setMutationSystemPaths();
    }

    /**
     * Removes the original and mutant folders of the current class.
     */
    public static void deleteDirectory() throws IOException {
        for (String path : new String[]{ORIGINAL_PATH, CLASS_MUTANT_PATH, TRADITIONAL_MUTANT_PATH}) {
            DirectoryUtils.deleteDirectory(path);
        }
    }

    public static void recordInheritanceRelation() throws IOException, ClassNotFoundException {
        // Loads each class under CLASS_PATH with a loader on that folder and closes the loader
        // afterwards. Entries are added or overwritten across calls but never removed.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{new File(CLASS_PATH).toURI().toURL()})) {
            for (ClassInfo classInfo : new Resources(CLASS_PATH).getClasses()) {
                Class<?> superclass = loader.loadClass(classInfo.getWholeClassName()).getSuperclass();
                // Interfaces and java.lang.Object have no superclass, so their entry maps to null.
                inheritance.put(classInfo.getWholeClassName(), superclass == null ? null : superclass.getName());
            }
        }
    }
}
