/*
 * Builds the selection strategy that matches a strategy type.
 */
package br.dordabex.inf.gres.hg4hom.hom.strategies;

import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.hom.strategies.impl.DiffOperatorsStrategy;
import br.dordabex.inf.gres.hg4hom.hom.strategies.impl.EachChoiceStrategy;
import br.dordabex.inf.gres.hg4hom.hom.strategies.impl.First2LastStrategy;
import br.dordabex.inf.gres.hg4hom.hom.strategies.impl.RandomStrategy;
import br.dordabex.inf.gres.hg4hom.hom.strategies.impl.RandomStrategyLimited;

import java.util.ArrayList;

public class SelectionStrategyFactory {

    private static SelectionStrategyFactory instance;

    /**
     * The single instance is created on the first call and reused afterwards.
     */
    public static SelectionStrategyFactory getInstance() {
        if (instance == null) {
            instance = new SelectionStrategyFactory();
        }
        return instance;
    }

    /**
     * Each of the five handled types gets its own implementation built from foms. Any other type
     * falls to default and returns null, and a null type throws NullPointerException at the
     * switch.
     */
    public AbstractHigherOrderMutationStrategy getStrategySelector(HigherOrderMutationStrategyType strategyType, ArrayList<Fom> foms) {
        AbstractHigherOrderMutationStrategy strategy = null;
        switch (strategyType) {
            case DIFFOP:
                strategy = new DiffOperatorsStrategy(foms);
                break;
            case EACHCHOICE:
                strategy = new EachChoiceStrategy(foms);
                break;
            case FIRST2LAST:
                strategy = new First2LastStrategy(foms);
                break;
            case RANDOM:
                strategy = new RandomStrategy(foms);
                break;
            case RANDOMLIMITED:
                strategy = new RandomStrategyLimited(foms);
                break;
            default:
                break;
        }
        return strategy;
    }

}
