/*
 * Builds the next FOM set by drawing unplayed FOMs at random, without repeats, until a randomly
 * drawn order is reached. If the unplayed FOMs run out first, it draws from all FOMs not yet in
 * the set, and it marks the chosen FOMs played at the end.
 */
package br.dordabex.inf.gres.hg4hom.hom.strategies.impl;

import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.hom.strategies.AbstractHigherOrderMutationStrategy;
import br.dordabex.inf.gres.hg4hom.hom.strategies.HigherOrderMutationStrategyType;

import java.util.ArrayList;
import java.util.Collections;

public class RandomStrategy extends AbstractHigherOrderMutationStrategy {

    public RandomStrategy(ArrayList<Fom> foms) {
        super(foms);
    }

    @Override
    public ArrayList<Fom> getNextFoms() {
        //HO-Mutants are constructed from randomly chosen first-order mutants
        ArrayList<Fom> result = new ArrayList<>();
        int i = 0;
        int fomOrder = this.getRandomOrder();
        // This is a local copy, so removing drawn FOMs leaves the stored unplayed list untouched
        // until updateUnplayedFoms runs.
        ArrayList<Fom> itemsAvailable = new ArrayList<>(getUnplayedFoms());
        
        while (i < fomOrder) {
            if(itemsAvailable.isEmpty()){ // We need to refill the list
                // The refill excludes FOMs already drawn, so the set never repeats a FOM even when
                // it spans a refill.
                itemsAvailable = new ArrayList<>(getFoms()); 
                for(Fom r : result){
                    itemsAvailable.remove(r);
                }
            }
            // The FOM is drawn from the current candidates only. Removing it afterwards keeps it
            // from being drawn again in this set.
            final Fom fom = getRandomFom(itemsAvailable);
            itemsAvailable.remove(fom);
            result.add(fom);
            i++;
        }
        
        updateUnplayedFoms(result);
        incrementIterations();
        Collections.sort(result, super.getComparator());
        return result;
    }
    
    
    @Override
    public HigherOrderMutationStrategyType getStrategyName() {
        return HigherOrderMutationStrategyType.RANDOM;
    }
    
    @Override
    public String toString() {
        return getStrategyName().toString();
    }
    
}
