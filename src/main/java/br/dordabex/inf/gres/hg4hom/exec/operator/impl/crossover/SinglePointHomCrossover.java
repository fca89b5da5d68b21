package br.dordabex.inf.gres.hg4hom.exec.operator.impl.crossover;

import br.dordabex.inf.gres.hg4hom.exec.operator.AbstractCrossover;
import br.dordabex.inf.gres.hg4hom.exec.solution.HomSolution;
import br.dordabex.inf.gres.hg4hom.exec.util.HomSolutionUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * This class allows to apply the standard crossover operator to two HomSolution
 * objects.
 *
 */
public class SinglePointHomCrossover<S extends HomSolution> extends AbstractCrossover<S> {

    /**
     * Constructor. Create a new instance of the single point crossover
     * operator.
     *
     * @param crossoverProbability
     */
    public SinglePointHomCrossover(double crossoverProbability) {
        super(crossoverProbability);
    }

    /**
     * Executes the operation.
     *
     * @param source A list containing the two parent solutions.
     * @return A list containing the two offspring solutions.
     */
    @Override
    public List<S> execute(List<S> source) {
        onExecute(source);
        return doCrossover(source.get(0), source.get(1));
    }

    /**
     * Perform the crossover operation.
     *
     * @param parent1 The first parent.
     * @param parent2 The second parent.
     * @return A list containing the two offspring after the crossover.
     */
    private List<S> doCrossover(S parent1, S parent2) {
        // Offspring start as copies, so a crossover that is skipped returns the parents' contents
        // unchanged.
        List<S> offspring = new ArrayList<>(getNumberOfParents());

        offspring.add((S) parent1.copy());
        offspring.add((S) parent2.copy());

        // Two single-variable parents cannot be cut, so their copies are returned untouched.
        if (randomGenerator.nextDouble() < this.probability && !(parent1.getNumberOfVariables() == 1 && parent2.getNumberOfVariables() == 1)) {
            // Copies are emptied and rebuilt from slices of the parents.
            offspring.get(0).clearVariables();
            offspring.get(1).clearVariables();

            if (parent1.getNumberOfVariables() > 1 && parent2.getNumberOfVariables() > 1) {
                // Both parents have at least two variables, so a cut in [1, n-1] (inclusive)
                // always leaves each side non-empty.
                int totalNumberOfVariablesParent1 = parent1.getNumberOfVariables();
                int totalNumberOfVariablesParent2 = parent2.getNumberOfVariables();

                //+-----------------------------------------------------+
                //| parent 1                                            |
                //+-----------------------------------------------------+
                int crossoverPoint1 = randomGenerator.nextInt(1, totalNumberOfVariablesParent1 - 1);
                //+-----------------------------------------------------+
                //| parent 2                                            |
                //+-----------------------------------------------------+
                int crossoverPoint2 = randomGenerator.nextInt(1, totalNumberOfVariablesParent2 - 1);

                // The cut index is included here and again in the other child's tail. For example,
                // with n1=4, n2=3, cp1=2 and cp2=1, child 0 gets p1[0..2]+p2[1..2] (5 variables)
                // and child 1 gets p2[0..1]+p1[2..3] (4 variables).
                for (int i = 0; i <= crossoverPoint1; i++) {
                    offspring.get(0).addVariable(parent1.getVariableValue(i));
                }

                for (int i = crossoverPoint2; i < totalNumberOfVariablesParent2; i++) {
                    offspring.get(0).addVariable(parent2.getVariableValue(i));
                }

                for (int i = 0; i <= crossoverPoint2; i++) {
                    offspring.get(1).addVariable(parent2.getVariableValue(i));
                }

                for (int i = crossoverPoint1; i < totalNumberOfVariablesParent1; i++) {
                    offspring.get(1).addVariable(parent1.getVariableValue(i));
                }
            } else {
                // Exactly one parent has a single variable here; the swap below makes auxSize1
                // always hold that parent.
                S auxSize1 = (S) parent1.copy();
                S auxSizeMoreThan1 = (S) parent2.copy();

                if (parent2.getNumberOfVariables() == 1) {
                    auxSize1 = (S) parent2.copy();
                    auxSizeMoreThan1 = (S) parent1.copy();
                }
                int totalNumberOfVariables = auxSizeMoreThan1.getNumberOfVariables();

                //cut point in the parent with more than one variable
                int crossoverPoint = randomGenerator.nextInt(1, totalNumberOfVariables - 1);

                // The lone variable goes into both children; the longer parent is then split
                // between them.
                offspring.get(0).addVariable(auxSize1.getVariableValue(0));
                offspring.get(1).addVariable(auxSize1.getVariableValue(0));

                // For n=3 and cut=1, child 0 gets m[0] and child 1 gets m[1], m[2], so each child
                // gets at least one.
                for (int i = 0; i < crossoverPoint; i++) {
                    offspring.get(0).addVariable(auxSizeMoreThan1.getVariableValue(i));
                }

                for (int i = crossoverPoint; i < totalNumberOfVariables; i++) {
                    offspring.get(1).addVariable(auxSizeMoreThan1.getVariableValue(i));
                }
            }

            //remove duplicated mutants in an individual
            HomSolutionUtilities.removeRepeated(offspring.get(0));
            // Slices may overlap or share mutants, so both children are pruned after they are
            // built.
            HomSolutionUtilities.removeRepeated(offspring.get(1));
        }
        return offspring;
    }
}
