/*
 * Decides by reflection whether a class holds JUnit tests.
 */
package br.dordabex.inf.gres.hg4hom.core.util;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Utilities for JUnit test classes.
 */
public class TestCaseUtilities {

    /**
     * True when the class is a JUnit 3 test case or has a method annotated with JUnit 4's @Test.
     */
    public static boolean isTest(Class<?> c) {
        // getMethods sees only public methods, inherited ones included, so a @Test on a non-public
        // method is not found.
        return junit.framework.TestCase.class.isAssignableFrom(c)
                || Arrays.stream(c.getMethods()).map(Method::getAnnotations).flatMap(Arrays::stream)
                        .anyMatch(a -> a.annotationType() == org.junit.Test.class);
    }
}
