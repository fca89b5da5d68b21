/*
 * Builds a loader over the session's test set and class folders, for running one named test class
 * against the unmutated code.
 */
package br.dordabex.inf.gres.hg4hom.core.classloader;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads a test class from the session's test set with the session's classes; JUnit and the JDK
 * come from the parent loader.
 */
public class OriginalClassLoader extends URLClassLoader {

    protected final String testClassName;

    public OriginalClassLoader(String testClassName) {
        super(urls(), OriginalClassLoader.class.getClassLoader());
        this.testClassName = testClassName;
    }

    /**
     * Static because it runs inside the super call, before any fields exist. The test set comes
     * first, so a name found in both folders is taken from the test set.
     */
    private static URL[] urls() {
        try {
            return new URL[]{new File(MutationSystem.TESTSET_PATH).toURI().toURL(), new File(MutationSystem.CLASS_PATH).toURI().toURL()};
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    public Class loadTestClass() throws ClassNotFoundException {
        return loadClass(testClassName);
    }
}
