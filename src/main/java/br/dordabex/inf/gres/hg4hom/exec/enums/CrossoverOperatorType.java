/*
 * Names the crossover operators and maps text back to a constant, ignoring case; each value equals
 * its constant's name.
 */
package br.dordabex.inf.gres.hg4hom.exec.enums;

/**
 * The crossover operators over HOM sets; NULL leaves the parents as they are.
 */
public enum CrossoverOperatorType {

    SINGLE_POINT("SINGLE_POINT"),
    NULL("NULL");

    private final String value;

    CrossoverOperatorType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The constant whose value or name is the given text, ignoring case.
     */
    public static CrossoverOperatorType getEnum(String value) {
        // The text null gives the NULL constant, while a null argument matches nothing and throws
        // IllegalArgumentException.
        for (CrossoverOperatorType type : values()) {
            if (type.value.equalsIgnoreCase(value) || type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown CrossoverOperatorType: " + value);
    }

    @Override
    public String toString() {
        return value;
    }
}
