/*
 * Solution whose variables are HOMs drawn from its HomBuilder: the main constructor fills it with
 * randomly many HOMs, then removes duplicates. The copy constructor copies variables, objectives,
 * constraint data and attributes, and reuses the source's strategy, classes and builder, which is
 * how copy() works.
 */
package br.dordabex.inf.gres.hg4hom.exec.solution;

import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.exceptions.HomException;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Hom;
import br.dordabex.inf.gres.hg4hom.exec.problem.HomProblem;
import br.dordabex.inf.gres.hg4hom.hom.strategies.AbstractHigherOrderMutationStrategy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.uma.jmetal.solution.Solution;

/**
 * Solution with a List of Higher Order Mutants
 */
public class HomSolution extends AbstractHomSolution<Hom, HomProblem> {

    private static final Logger logger = LoggerFactory.getLogger(HomSolution.class);

    public HomSolution(HomProblem problem, AbstractHigherOrderMutationStrategy strategy, ClassInfo className, ClassInfo testSet) {
        super(problem, strategy, className, testSet);
        // Objective slots are set up before any variable is added.
        initializeObjectiveValues();
        // Target count chosen at random between the problem's variable bounds.
        int size = randomGenerator.nextInt(getMinVariables(), getMaxVariables());

        // A HomException skips that attempt and the loop tries again; the loop stops only once the
        // count exceeds size, so size 3 yields 4 HOMs before duplicates are removed.
        do {
            try {
                addVariable(homBuilder.getNextHom());
            } catch (HomException ex) {
            }
        } while (this.getNumberOfVariables() <= size);

        // Deduplication can leave fewer variables than were generated, even below the drawn size.
        removeRepeated();
        logger.info("[HomSolution] New Solution with " + this.getNumberOfVariables() + " variables");
    }

    /**
     * Copy Constructor
     */
    public HomSolution(HomSolution solution) {
        // Passes the source's builder to the sharing constructor, so the original and its copies
        // draw from the same HomBuilder.
        super(solution.problem, solution.homStrategy, solution.className, solution.testSet, solution.homBuilder);
        for (int i = 0; i < solution.getNumberOfVariables(); i++) {
            addVariable(solution.getVariableValue(i));
        }

        for (int i = 0; i < solution.getNumberOfObjectives(); i++) {
            setObjective(i, solution.getObjective(i));
        }

        overallConstraintViolationDegree = solution.overallConstraintViolationDegree;
        numberOfViolatedConstraints = solution.numberOfViolatedConstraints;

        // A new map holding the same entries, so adding attributes to the copy does not change the
        // source's map.
        attributes = new HashMap<>(solution.attributes);

    }

    @Override
    public Solution<Hom> copy() {
        return new HomSolution(this);
    }

    @Override
    public String getVariableValueString(int index) {
        return getVariableValue(index).toString();
    }

    /**
     * Duplicates are judged by Hom equals and hashCode, and the surviving variables come back in
     * HashSet order, not their original order.
     */
    public void removeRepeated() {
        Set<Hom> union = new HashSet<>(getVariables());
        clearVariables();
        for (Hom hom : union) {
            addVariable(hom);
        }
    }

}
