/*
 * Checks two ordering rules on mutant names: the alphanumeric comparator orders digit runs by
 * numeric value, and a HOM's name joins its FOM names in that order with "_and_".
 */
package br.dordabex.inf.gres.hg4hom.core;

import static org.junit.Assert.assertEquals;

import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Hom;
import br.dordabex.inf.gres.hg4hom.util.comparator.AlphanumComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RulesTest {

    static Fom fom(String name) {
        Fom fom = new Fom();
        fom.setName(name);
        return fom;
    }

    @Test
    public void alphanumericOrderComparesNumbersAsNumbers() {
        List<String> names = new ArrayList<>(Arrays.asList("ROR_10", "SOR_1", "ROR_2", "AOR_3", "ROR_1", "ROR"));
        names.sort(new AlphanumComparator());
        // "ROR" is a prefix of "ROR_1" and sorts first; "ROR_2" precedes "ROR_10" because 2 < 10;
        // "SOR" follows all "ROR" names by its first letter.
        assertEquals(Arrays.asList("AOR_3", "ROR", "ROR_1", "ROR_2", "ROR_10", "SOR_1"), names);
    }

    @Test
    public void homNameJoinsItsFomsInAlphanumericOrder() {
        Hom hom = new Hom();
        hom.addFoms(Arrays.asList(fom("ROR_10"), fom("ODL_3"), fom("ROR_9")));
        // defineName runs after the FOMs are added; the added order ROR_10, ODL_3, ROR_9 is sorted
        // before the names are joined.
        hom.defineName();
        assertEquals("ODL_3_and_ROR_9_and_ROR_10", hom.getName());
    }
}
