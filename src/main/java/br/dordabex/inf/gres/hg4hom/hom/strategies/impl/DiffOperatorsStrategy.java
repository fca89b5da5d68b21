/*
 * Builds the FOM set for one higher-order mutant so that no two of its FOMs share a mutation
 * operator. It draws a random order, scans the unplayed FOMs in list order and takes a FOM only if
 * its operator is not yet in the result, marking each one played as soon as it is taken. When the
 * scan runs out, it rescans all FOMs not yet taken. If none of them brings a new operator, it
 * stops with fewer FOMs than the drawn order.
 */
package br.dordabex.inf.gres.hg4hom.hom.strategies.impl;

import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.hom.strategies.AbstractHigherOrderMutationStrategy;
import br.dordabex.inf.gres.hg4hom.hom.strategies.HigherOrderMutationStrategyType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Optional;

public class DiffOperatorsStrategy extends AbstractHigherOrderMutationStrategy {

    public DiffOperatorsStrategy(ArrayList<Fom> foms) {
        super(foms);
    }

    @Override
    public ArrayList<Fom> getNextFoms() {
        // Combines FOMs whose mutation operators differ
        ArrayList<Fom> result = new ArrayList<>();
        int fomOrder = this.getRandomOrder();
        ArrayList<Fom> itemsAvailable = new ArrayList<>(getUnplayedFoms());
        Iterator<Fom> it = itemsAvailable.iterator();
        
        // Each pass adds at most one FOM, so the size reaches fomOrder exactly unless the break
        // below ends the loop first.
        while (result.size() != fomOrder) {
            if (!it.hasNext()) { // We need to refill the list
                // The refill draws from every FOM, played or not, minus those already in the
                // result, so one set never holds the same FOM twice.
                itemsAvailable = new ArrayList<>(getFoms());
                for (Fom r : result) {
                    itemsAvailable.remove(r);
                }                
                // Without a FOM of an operator not chosen yet, the result stays of a lower order.
                if (itemsAvailable.stream().allMatch(f -> result.stream().anyMatch(r -> r.getOperator().equals(f.getOperator())))) {
                    break;
                }
                // This line is reached only when some candidate has a new operator. allMatch on an
                // empty list is true, so an empty refill breaks out before next() is called. The
                // new scan therefore adds a FOM before the iterator empties again.
                it = itemsAvailable.iterator();                
            }
            Fom next = it.next();
            if (result.isEmpty()) { // Initial condition
                // Unlike the sibling strategies, a FOM is marked played here, as it is taken, not
                // after the set is complete.
                updateUnplayedFoms(next);
                result.add(next);
            } else { // Testing the condition for choosing FOMs
                // Searching if there is any FOM in array with the same operator
                final Optional<String> findAny = result
                        .stream()
                        .map(m -> m.getOperator())
                        .filter(next.getOperator()::equals)
                        .findAny();
                // For example, with result operators {AORB}, a next FOM with AORB is skipped and
                // stays unplayed, while one with COR is added.
                if(!findAny.isPresent()){
                    updateUnplayedFoms(next);
                    result.add(next);                    
                }
            }
        }

        
        incrementIterations();
        // Sorting makes the returned order depend only on the superclass comparator, not on the
        // order of picks.
        Collections.sort(result, super.getComparator());
        return result;
    }
    
    
    @Override
    public HigherOrderMutationStrategyType getStrategyName() {
        return HigherOrderMutationStrategyType.DIFFOP;
    }
    
    @Override
    public String toString() {
        return getStrategyName().toString();
    }
    
}
