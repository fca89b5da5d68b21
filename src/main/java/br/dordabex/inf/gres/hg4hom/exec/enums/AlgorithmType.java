/*
 * Names the multi-objective algorithms, each with a display text that toString returns, and maps
 * text such as a command-line option back to a constant.
 */
package br.dordabex.inf.gres.hg4hom.exec.enums;

/**
 * The multi-objective algorithms of the experiments.
 */
public enum AlgorithmType {

    NSGAII("NSGA-II"),
    SPEA2("SPEA2");

    private final String value;

    AlgorithmType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The constant whose value or name is the given text, ignoring case.
     */
    public static AlgorithmType getEnum(String value) {
        // Matches either spelling, so NSGA-II, nsgaii and NSGAII all give NSGAII; null or unknown
        // text throws IllegalArgumentException.
        for (AlgorithmType type : values()) {
            if (type.value.equalsIgnoreCase(value) || type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown AlgorithmType: " + value);
    }

    @Override
    public String toString() {
        return value;
    }
}
