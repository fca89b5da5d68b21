package br.dordabex.inf.gres.hg4hom.hom.strategies.impl;

import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.hom.strategies.AbstractHigherOrderMutationStrategy;
import br.dordabex.inf.gres.hg4hom.hom.strategies.HigherOrderMutationStrategyType;

import java.util.ArrayList;
import java.util.Collections;

public class First2LastStrategy extends AbstractHigherOrderMutationStrategy {

    public First2LastStrategy(ArrayList<Fom> foms) {
        super(foms);
    }

    @Override
    public ArrayList<Fom> getNextFoms() {
        //HO-Mutants must be constructed always choosing 
        // the first first-order muntant not used and 
        // intercalating on the last one not also used
        ArrayList<Fom> result = new ArrayList<>();
        int i = 0;
        int fomOrder = this.getRandomOrder();
        ArrayList<Fom> itemsAvailable = new ArrayList<>(getUnplayedFoms());
        
        while (i < fomOrder) {
            // A refill keeps the first/last alternation running but excludes FOMs already in this
            // result.
            if(itemsAvailable.isEmpty()){ // We need to refill the list
                itemsAvailable = new ArrayList<>(getFoms()); 
                for(Fom r : result){
                    itemsAvailable.remove(r);
                }
            }
            Fom fom = null;
            //IMPORTANT NOTE: It needs to compute always FIRST, LAST, FIRST, LAST, etc
            if (i % 2 == 0) { // Even
                fom = itemsAvailable.get(0);
            } else { // Odd
                fom = itemsAvailable.get(itemsAvailable.size() - 1);
            }
            // Removing the pick moves the next head or tail inward.
            itemsAvailable.remove(fom);
            result.add(fom);
            i++;
        }
        // Marking happens after the loop, so refilled picks are marked too.
        updateUnplayedFoms(result);

        incrementIterations();
        Collections.sort(result, super.getComparator());
        return result;
    }
    
    @Override
    public HigherOrderMutationStrategyType getStrategyName() {
        return HigherOrderMutationStrategyType.FIRST2LAST;
    }
    
    @Override
    public String toString() {
        return getStrategyName().toString();
    }

}
