/*
 * Base for solutions whose variables are higher-order mutants, holding the target class, test set,
 * HOM strategy and the HomBuilder that produces new HOMs from them. One constructor builds its own
 * HomBuilder from the strategy and classes; the other takes an existing builder, so a copied
 * solution can keep using its source's builder.
 */
package br.dordabex.inf.gres.hg4hom.exec.solution;

import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.exec.base.problem.impl.AbstractFlexibleVariableProblem;
import br.dordabex.inf.gres.hg4hom.exec.base.solution.IFlexibleVariableSolution;
import br.dordabex.inf.gres.hg4hom.exec.base.solution.impl.AbstractFlexibleVariableSolution;
import br.dordabex.inf.gres.hg4hom.hom.runner.HomBuilder;
import br.dordabex.inf.gres.hg4hom.hom.strategies.AbstractHigherOrderMutationStrategy;

public abstract class AbstractHomSolution<T, P extends AbstractFlexibleVariableProblem> extends AbstractFlexibleVariableSolution<T, P> implements IFlexibleVariableSolution<T> {

    public ClassInfo className;
    public ClassInfo testSet;
    public AbstractHigherOrderMutationStrategy homStrategy;
    public HomBuilder homBuilder;

    /**
     * Constructor
     *
     * @param problem
     * @param strategy
     * @param className
     * @param testSet
     */
    public AbstractHomSolution(P problem, AbstractHigherOrderMutationStrategy strategy, ClassInfo className, ClassInfo testSet) {
        super(problem);
        this.homStrategy = strategy;
        this.className = className;
        this.testSet = testSet;
        // Each solution made through this constructor gets its own builder, wired to the same
        // strategy and classes stored above.
        this.homBuilder = new HomBuilder(this.homStrategy, className, testSet);
    }

    /**
     * Constructor
     *
     * @param problem
     * @param strategy
     * @param className
     * @param testSet
     * @param homBuilder
     */
    public AbstractHomSolution(P problem, AbstractHigherOrderMutationStrategy strategy, ClassInfo className, ClassInfo testSet, HomBuilder homBuilder) {
        super(problem);
        this.homStrategy = strategy;
        this.className = className;
        this.testSet = testSet;
        // The builder is stored as given, so solutions built this way share the same builder
        // object as whoever supplied it.
        this.homBuilder = homBuilder;
    }

}
