/*
 * Lists the strategies that combine FOMs into HOMs, each carrying a text value equal to its
 * constant's name. getEnum turns such text back into a constant, and toString prints the same
 * text.
 */
package br.dordabex.inf.gres.hg4hom.hom.strategies;

/**
 * The strategies that combine FOMs into HOMs.
 */
public enum HigherOrderMutationStrategyType {

    DIFFOP("DIFFOP"),
    EACHCHOICE("EACHCHOICE"),
    FIRST2LAST("FIRST2LAST"),
    RANDOM("RANDOM"),
    RANDOMLIMITED("RANDOMLIMITED");

    private final String value;

    HigherOrderMutationStrategyType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The constant whose value or name is the given text, ignoring case.
     */
    public static HigherOrderMutationStrategyType getEnum(String value) {
        for (HigherOrderMutationStrategyType type : values()) {
            // Either match is enough, so "random", "Random" and "RANDOM" all give RANDOM;
            // equalsIgnoreCase is false for null, so a null value always reaches the exception.
            if (type.value.equalsIgnoreCase(value) || type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown HigherOrderMutationStrategyType: " + value);
    }

    @Override
    public String toString() {
        return value;
    }
}
