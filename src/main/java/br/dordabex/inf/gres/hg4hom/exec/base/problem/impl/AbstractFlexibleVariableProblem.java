/*
 * Base for jMetal generic problems whose solutions carry a variable number of variables, holding
 * the largest and smallest allowed count as mutable fields.
 */
package br.dordabex.inf.gres.hg4hom.exec.base.problem.impl;

import br.dordabex.inf.gres.hg4hom.exec.base.solution.IFlexibleVariableSolution;

import org.uma.jmetal.problem.impl.AbstractGenericProblem;

@SuppressWarnings("serial")
public abstract class AbstractFlexibleVariableProblem<S extends IFlexibleVariableSolution<?>> extends AbstractGenericProblem<S> {

    private int maxVariables;
    private int minVariables;

    /**
     * Maximum comes first, then minimum. Neither the constructor nor the setters check their order
     * or sign, so swapped arguments are stored as given.
     */
    public AbstractFlexibleVariableProblem(int maxVariables, int minVariables) {
        this.maxVariables = maxVariables;
        this.minVariables = minVariables;
    }

    public int getMaxVariables() {
        return maxVariables;
    }

    public void setMaxVariables(int maxVariables) {
        this.maxVariables = maxVariables;
    }

    public int getMinVariables() {
        return minVariables;
    }

    public void setMinVariables(int minVariables) {
        this.minVariables = minVariables;
    }
}
