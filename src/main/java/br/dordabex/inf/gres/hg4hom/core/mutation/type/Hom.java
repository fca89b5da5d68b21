/*
 * Represents a higher-order mutant as a map of the first-order mutants it joins, keyed by FOM
 * name, from which its own name is built.
 */
package br.dordabex.inf.gres.hg4hom.core.mutation.type;

import br.dordabex.inf.gres.hg4hom.util.comparator.AlphanumComparator;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * A higher-order mutant: the first-order mutants it combines, by name.
 */
public class Hom extends Mutation {

    /**
     * Keyed by FOM name, so adding a FOM whose name is already present replaces the earlier one.
     */
    private Map<String, Fom> foms = new TreeMap<>(new AlphanumComparator());

    public Map<String, Fom> getFoms() {
        return foms;
    }

    public void addFoms(List<Fom> foms) {
        foms.forEach(fom -> this.foms.put(fom.getName(), fom));
    }

    /**
     * The FOM names in alphanumeric order joined with "_and_".
     */
    public void defineName() {
        // For FOMs named A_1 and B_2 the name is A_1_and_B_2; it must be called again after
        // addFoms to stay current.
        setName(foms.keySet().stream().sorted(new AlphanumComparator()).collect(Collectors.joining("_and_")));
    }
}
