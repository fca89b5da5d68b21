/*
 * Copies only the success flag and each failed method name from a JUnit Result; messages and stack
 * traces are dropped.
 */
package br.dordabex.inf.gres.hg4hom.core.junit;

import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Turns a JUnit Result into a JUnitResult.
 */
public class JUnitResultBuilder {

    public JUnitResult build(Result result) {
        // The name is left null for the caller to set.
        JUnitResult junitResult = new JUnitResult(null);
        junitResult.setSuccessful(result.wasSuccessful());
        for (Failure failure : result.getFailures()) {
            junitResult.getFailures().add(new JUnitFailure(failure.getDescription().getMethodName()));
        }
        return junitResult;
    }
}
