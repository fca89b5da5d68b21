/*
 * Contract for jMetal solutions whose list of variables can grow and shrink between minimum and
 * maximum counts.
 */
package br.dordabex.inf.gres.hg4hom.exec.base.solution;

import java.util.List;

import org.uma.jmetal.solution.Solution;

public interface IFlexibleVariableSolution<T> extends Solution<T> {

    public boolean addVariable(T element);

    public boolean containsVariable(T element);

    public int getMaxVariables();

    public int getMinVariables();

    public List<T> getVariables();

    public boolean removeVariable(T element);

    /**
     * With T as Integer, an int argument picks this index overload over removeVariable(T), because
     * an exact int match wins over boxing.
     */
    public T removeVariable(int index);

    public void clearVariables();
}
