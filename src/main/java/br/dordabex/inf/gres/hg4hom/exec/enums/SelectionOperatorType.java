/*
 * Names the selection operators used by the experiments and converts configuration text back to a
 * constant.
 */
package br.dordabex.inf.gres.hg4hom.exec.enums;

/**
 * The selection operators of the experiments.
 */
public enum SelectionOperatorType {

    BINARYTOURNAMENT("BINARYTOURNAMENT"),
    KTOURNAMENT("KTOURNAMENT"),
    NARYTOURNAMENT("NARYTOURNAMENT"),
    RANDOM("RANDOM");

    private final String value;

    SelectionOperatorType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The constant whose value or name is the given text, ignoring case.
     */
    public static SelectionOperatorType getEnum(String value) {
        // Case is ignored, so ktournament gives KTOURNAMENT; unknown or null text throws
        // IllegalArgumentException instead of being replaced by a default.
        for (SelectionOperatorType type : values()) {
            if (type.value.equalsIgnoreCase(value) || type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown SelectionOperatorType: " + value);
    }

    @Override
    public String toString() {
        return value;
    }
}
