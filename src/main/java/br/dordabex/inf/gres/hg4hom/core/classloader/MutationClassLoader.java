/*
 * Lets a test run against one mutant: the target class and its nested classes come from the mutant
 * folder, and every other name comes from the normal search.
 */
package br.dordabex.inf.gres.hg4hom.core.classloader;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Loads a test class like OriginalClassLoader, but takes the target class (and its inner classes)
 * from MUTANT_PATH/<mutant>/.
 */
public class MutationClassLoader extends OriginalClassLoader {

    private final File mutantDirectory;
    private final String targetClassName;

    public MutationClassLoader(String testClassName, String mutantName) {
        super(testClassName);
        this.mutantDirectory = new File(MutationSystem.MUTANT_PATH, mutantName);
        this.targetClassName = MutationSystem.WHOLE_CLASS_NAME;
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        if (name.equals(targetClassName) || name.startsWith(targetClassName + "$")) {
            // The file is the simple name directly under the mutant folder, with no package
            // folders, so "a.b.Foo$Bar" is read from <mutant>/Foo$Bar.class.
            File classFile = new File(mutantDirectory, name.substring(name.lastIndexOf('.') + 1) + ".class");
            try {
                byte[] bytes = Files.readAllBytes(classFile.toPath());
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
        // findClass is reached only after the parent loader fails, so here the name is searched
        // for in the test set and class folders.
        return super.findClass(name);
    }
}
