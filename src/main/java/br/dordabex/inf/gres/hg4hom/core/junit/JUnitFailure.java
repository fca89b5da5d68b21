/*
 * Keeps only the method name of one failed test, copied from the JUnit failure's description, and
 * cannot be changed once built.
 */
package br.dordabex.inf.gres.hg4hom.core.junit;

/**
 * One failed test method of a JUnit run.
 */
public class JUnitFailure {

    private final String descriptionMethodName;

    public JUnitFailure(String descriptionMethodName) {
        this.descriptionMethodName = descriptionMethodName;
    }

    public String getDescriptionMethodName() {
        return descriptionMethodName;
    }
}
