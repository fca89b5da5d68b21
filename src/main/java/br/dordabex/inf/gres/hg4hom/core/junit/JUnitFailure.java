package br.dordabex.inf.gres.hg4hom.core.junit;

/**
 * One failed test method of a JUnit run.
 */
public class JUnitFailure {

    private final String descriptionMethodName;
    private final String message;

    public JUnitFailure(String descriptionMethodName, String message) {
        this.descriptionMethodName = descriptionMethodName;
        this.message = message;
    }

    public String getDescriptionMethodName() {
        return descriptionMethodName;
    }

    public String getMessage() {
        return message;
    }
}
