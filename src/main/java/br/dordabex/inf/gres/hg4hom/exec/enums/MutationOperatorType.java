/*
 * Names the solution-level mutation operators of the search, distinct from the
 * MutationOperatorType in core.enums that the FOM writers use; each name but REMOVE couples an
 * action with a drawing strategy.
 */
package br.dordabex.inf.gres.hg4hom.exec.enums;

/**
 * The mutation operators over HOM sets: add or swap a HOM drawn by a strategy, or remove one.
 */
public enum MutationOperatorType {

    ADD_DIFFOP("ADD_DIFFOP"),
    ADD_EACHCHOICE("ADD_EACHCHOICE"),
    ADD_FIRST2LAST("ADD_FIRST2LAST"),
    ADD_RANDOM("ADD_RANDOM"),
    SWAP_DIFFOP("SWAP_DIFFOP"),
    SWAP_EACHCHOICE("SWAP_EACHCHOICE"),
    SWAP_FIRST2LAST("SWAP_FIRST2LAST"),
    SWAP_RANDOM("SWAP_RANDOM"),
    REMOVE("REMOVE");

    private final String value;

    MutationOperatorType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The constant whose value or name is the given text, ignoring case.
     */
    public static MutationOperatorType getEnum(String value) {
        // Values equal names, so both tests match the same text; add_random gives ADD_RANDOM, and
        // anything unknown or null throws IllegalArgumentException.
        for (MutationOperatorType type : values()) {
            if (type.value.equalsIgnoreCase(value) || type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown MutationOperatorType: " + value);
    }

    @Override
    public String toString() {
        return value;
    }
}
