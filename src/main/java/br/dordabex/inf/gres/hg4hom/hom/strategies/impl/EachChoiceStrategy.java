/*
 * Builds the next FOM set by taking unplayed FOMs from the front of the list, in order, until a
 * randomly drawn order is reached. The whole set is marked played only after it is complete.
 */
package br.dordabex.inf.gres.hg4hom.hom.strategies.impl;

import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.hom.strategies.AbstractHigherOrderMutationStrategy;
import br.dordabex.inf.gres.hg4hom.hom.strategies.HigherOrderMutationStrategyType;

import java.util.ArrayList;
import java.util.Collections;

public class EachChoiceStrategy extends AbstractHigherOrderMutationStrategy {

    public EachChoiceStrategy(ArrayList<Fom> foms) {
        super(foms);
    }

    @Override
    public ArrayList<Fom> getNextFoms() {
        //HO-Mutants must be constructed with 
        // first-order mutants that were not used to generate higher-order mutants yet
        ArrayList<Fom> result = new ArrayList<>();
        int i = 0;
        int fomOrder = this.getRandomOrder();
        // The picks are removed from this local copy, and the stored unplayed list changes only
        // through updateUnplayedFoms.
        ArrayList<Fom> itemsAvailable = new ArrayList<>(getUnplayedFoms());
        
        while (i < fomOrder) {
            // For example, with unplayed [F3, F4] and order 3, F3 and F4 are taken, then the
            // refill from [F1..F4] minus {F3, F4} supplies F1.
            if(itemsAvailable.isEmpty()){ // We need to refill the list
                itemsAvailable = new ArrayList<>(getFoms()); 
                for(Fom r : result){
                    itemsAvailable.remove(r);
                }
            }
            final Fom fom = itemsAvailable.get(0);
            // Removing the picked FOM makes the next get(0) return the following candidate.
            itemsAvailable.remove(fom);
            result.add(fom);
            i++;
        }

        // The FOMs are marked played together, after selection, so a refill within this call can
        // still offer FOMs played in earlier calls.
        updateUnplayedFoms(result);
        incrementIterations();
        Collections.sort(result, super.getComparator());
        return result;
    }
    
    
    @Override
    public HigherOrderMutationStrategyType getStrategyName() {
        return HigherOrderMutationStrategyType.EACHCHOICE;
    }
    
    @Override
    public String toString() {
        return getStrategyName().toString();
    }
    
}
