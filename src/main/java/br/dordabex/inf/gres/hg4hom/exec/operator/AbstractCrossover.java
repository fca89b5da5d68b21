/*
 * Base for operators that combine two parent solutions into offspring; subclasses inherit the
 * probability and random source set up here and call onExecute first to validate their parent
 * list.
 */
package br.dordabex.inf.gres.hg4hom.exec.operator;

import java.util.List;

import org.uma.jmetal.operator.CrossoverOperator;
import org.uma.jmetal.solution.Solution;
import org.uma.jmetal.util.JMetalException;
import org.uma.jmetal.util.pseudorandom.JMetalRandom;

public abstract class AbstractCrossover<S extends Solution<?>> implements CrossoverOperator<S> {

    protected double probability;
    protected JMetalRandom randomGenerator;

    public AbstractCrossover(double probability) {
        // Only negative values are rejected, so a probability above 1 is stored as given.
        if (probability < 0) {
            throw new JMetalException("Crossover probability is negative: " + probability);
        }
        this.probability = probability;
        // The shared jMetal singleton is used, so seeding it elsewhere also fixes the random
        // choices made by subclasses.
        this.randomGenerator = JMetalRandom.getInstance();
    }

    public double getProbability() {
        return probability;
    }

    public int getNumberOfParents() {
        return 2;
    }

    /**
     * Checks that the parent list is present and has the expected size.
     *
     * @param source
     */
    protected void onExecute(List<S> source) {
        if (source == null) {
            throw new JMetalException("Null parameter");
        } else if (source.size() != getNumberOfParents()) {
            throw new JMetalException(String.format("There must be %s parents instead of %s", getNumberOfParents(), source.size()));
        }
    }
}
