/*
 * Scores a HOM set on two objectives, its size and its summed WSD negated. The negation lets an
 * optimizer that minimises every objective, as jMetal's algorithms do, push the WSD sum up while
 * keeping sets small.
 */
package br.dordabex.inf.gres.hg4hom.exec.problem;

import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.exec.solution.HomSolution;
import br.dordabex.inf.gres.hg4hom.hom.strategies.AbstractHigherOrderMutationStrategy;

/**
 * Objectives: size and the negated sum of the HOMs' WSD.
 */
@SuppressWarnings("serial")
public class HomProblem2OWSD extends HomProblem {

    public HomProblem2OWSD(int maxHoms, int minHoms, AbstractHigherOrderMutationStrategy strategy, ClassInfo target, ClassInfo testSet) {
        // The last argument, 2, is the objective count, and evaluate fills exactly indexes 0 and
        // 1.
        super(maxHoms, minHoms, strategy, target, testSet, 2);
    }

    @Override
    public void evaluate(HomSolution solution) {
        solution.setObjective(0, size(solution));
        solution.setObjective(1, -utilities.calculateSumWSD(solution));
    }
}
