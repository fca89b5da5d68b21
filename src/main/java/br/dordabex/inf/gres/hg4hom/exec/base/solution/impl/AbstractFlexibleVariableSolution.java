/*
 * Base for jMetal solutions whose variable count varies: variables live in a list that operators
 * add to and remove from, while objectives sit in a fixed array sized from the problem. The count
 * bounds are read from the problem and not checked on add or remove, so operators must keep the
 * list between getMinVariables and getMaxVariables themselves.
 */
package br.dordabex.inf.gres.hg4hom.exec.base.solution.impl;

import br.dordabex.inf.gres.hg4hom.exec.base.problem.impl.AbstractFlexibleVariableProblem;
import br.dordabex.inf.gres.hg4hom.exec.base.solution.IFlexibleVariableSolution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.uma.jmetal.util.pseudorandom.JMetalRandom;

/**
 * A jMetal solution whose variables are a list that grows and shrinks, between the minimum and
 * maximum counts of its problem.
 */
@SuppressWarnings("serial")
public abstract class AbstractFlexibleVariableSolution<T, P extends AbstractFlexibleVariableProblem> implements IFlexibleVariableSolution<T> {

    protected P problem;
    /**
     * The shared jMetal random source, for subclasses that draw variables.
     */
    protected final JMetalRandom randomGenerator = JMetalRandom.getInstance();
    /**
     * Free-form values that algorithms attach by key; getAttribute returns null for an unknown
     * key.
     */
    protected Map<Object, Object> attributes = new HashMap<>();
    protected double overallConstraintViolationDegree;
    protected int numberOfViolatedConstraints;
    private final List<T> variables = new ArrayList<>();
    /**
     * Sized once from the problem's number of objectives; an index outside it throws
     * ArrayIndexOutOfBoundsException.
     */
    private final double[] objectives;

    protected AbstractFlexibleVariableSolution(P problem) {
        this.problem = problem;
        this.objectives = new double[problem.getNumberOfObjectives()];
    }

    protected void initializeObjectiveValues() {
        // Resets every objective to 0, for example before a fresh evaluation.
        Arrays.fill(objectives, 0);
    }

    @Override
    public void setObjective(int index, double value) {
        objectives[index] = value;
    }

    @Override
    public double getObjective(int index) {
        return objectives[index];
    }

    @Override
    public int getNumberOfObjectives() {
        return objectives.length;
    }

    @Override
    public void setAttribute(Object id, Object value) {
        attributes.put(id, value);
    }

    @Override
    public Object getAttribute(Object id) {
        return attributes.get(id);
    }

    @Override
    public boolean addVariable(T element) {
        // Duplicates are accepted; callers needing distinct values must test containsVariable
        // first.
        return variables.add(element);
    }

    @Override
    public boolean containsVariable(T element) {
        // Uses the element's equals, so for Mutation elements two with the same name count as
        // present.
        return variables.contains(element);
    }

    @Override
    public int getMaxVariables() {
        return problem.getMaxVariables();
    }

    @Override
    public int getMinVariables() {
        return problem.getMinVariables();
    }

    @Override
    public List<T> getVariables() {
        // The live list, not a copy; changes through it change the solution.
        return variables;
    }

    @Override
    public boolean removeVariable(T element) {
        // Removes the first equal element and reports whether one was found.
        return variables.remove(element);
    }

    @Override
    public T removeVariable(int index) {
        // Removes by position and shifts later variables left; throws when the index is out of
        // range.
        return variables.remove(index);
    }

    @Override
    public void clearVariables() {
        variables.clear();
    }

    @Override
    public T getVariableValue(int index) {
        return variables.get(index);
    }

    @Override
    public void setVariableValue(int index, T value) {
        variables.set(index, value);
    }

    @Override
    public int getNumberOfVariables() {
        return variables.size();
    }
}
