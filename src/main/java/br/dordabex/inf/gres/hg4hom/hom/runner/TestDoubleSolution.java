/*
 * A minimal jMetal DoubleSolution that only carries objective values and an objective count.
 * Reading and writing objectives works, and it always reports one variable. Every other accessor
 * throws UnsupportedOperationException, including copy, attributes, bounds and variable values.
 */
package br.dordabex.inf.gres.hg4hom.hom.runner;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.uma.jmetal.solution.DoubleSolution;
import org.uma.jmetal.solution.Solution;

public class TestDoubleSolution implements DoubleSolution {

    private static final Logger logger = LoggerFactory.getLogger(TestDoubleSolution.class);

    List<Double> objectiveValues;
    int numberOfObjectives;

    /**
     * The list is kept by reference, so setObjective writes into the caller's list. numObjectives
     * is stored as given and is not checked against the list size.
     */
    public TestDoubleSolution(List<Double> objectiveValues, int numObjectives) {
        this.objectiveValues = objectiveValues;
        this.numberOfObjectives = numObjectives;
    }

    @Override
    public Solution<Double> copy() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Object getAttribute(Object id) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Double getLowerBound(int i) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getNumberOfObjectives() {
        return this.numberOfObjectives;
    }

    @Override
    public int getNumberOfVariables() {
        return 1;
    }

    @Override
    public double getObjective(int i) {
        // Unboxes the stored Double. An index past the list throws IndexOutOfBoundsException, and
        // a null element throws NullPointerException.
        return this.objectiveValues.get(i);
    }

    @Override
    public Double getUpperBound(int i) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Double getVariableValue(int i) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getVariableValueString(int i) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setAttribute(Object id, Object o) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setObjective(int i, double d) {
        // List.set only replaces an existing slot, so the list must already hold index i.
        this.objectiveValues.set(i, d);
    }

    @Override
    public void setVariableValue(int i, Double d) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
