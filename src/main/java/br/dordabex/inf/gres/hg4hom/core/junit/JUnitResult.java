/*
 * Mutable summary of one test run that callers fill in: a success flag, an optional name and the
 * failed test methods.
 */
package br.dordabex.inf.gres.hg4hom.core.junit;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of a JUnit run: whether it succeeded and its failures.
 */
public class JUnitResult {

    private String name;
    private boolean successful;
    private final List<JUnitFailure> failures = new ArrayList<>();

    public JUnitResult(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean wasSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    /**
     * Returns the live list rather than a copy, and JUnitResultBuilder adds failures through it.
     */
    public List<JUnitFailure> getFailures() {
        return failures;
    }
}
