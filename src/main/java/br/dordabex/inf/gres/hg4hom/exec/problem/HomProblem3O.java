/*
 * Scores a HOM set on three objectives: its size, its summed WSD negated and its summed SSHOM
 * negated. Both sums are negated so that minimising every objective pushes them up while keeping
 * the set small.
 */
package br.dordabex.inf.gres.hg4hom.exec.problem;

import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.exec.solution.HomSolution;
import br.dordabex.inf.gres.hg4hom.hom.strategies.AbstractHigherOrderMutationStrategy;

/**
 * Objectives: size, the negated sum of the HOMs' WSD and the negated sum of their SSHOM.
 */
@SuppressWarnings("serial")
public class HomProblem3O extends HomProblem {

    public HomProblem3O(int maxHoms, int minHoms, AbstractHigherOrderMutationStrategy strategy, ClassInfo target, ClassInfo testSet) {
        // The 3 passed here must match the three indexes, 0 to 2, that evaluate sets.
        super(maxHoms, minHoms, strategy, target, testSet, 3);
    }

    @Override
    public void evaluate(HomSolution solution) {
        solution.setObjective(0, size(solution));
        solution.setObjective(1, -utilities.calculateSumWSD(solution));
        // Index 2 exists only because the constructor declared three objectives.
        solution.setObjective(2, -utilities.calculateSumSSHOM(solution));
    }
}
