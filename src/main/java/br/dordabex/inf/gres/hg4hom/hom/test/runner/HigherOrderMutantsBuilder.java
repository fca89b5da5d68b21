package br.dordabex.inf.gres.hg4hom.hom.test.runner;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.exceptions.NoMutantDirException;
import br.dordabex.inf.gres.hg4hom.core.test.runner.AbstractTestBuilder;
import br.dordabex.inf.gres.hg4hom.core.util.LoggerUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;

/**
 * This class executes higher order mutants
 *
 */
public class HigherOrderMutantsBuilder extends AbstractTestBuilder {

  private final Logger logger = LoggerFactory.getLogger(HigherOrderMutantsBuilder.class);
  private final Marker severe = LoggerUtils.getSevereLevel();

  public HigherOrderMutantsBuilder(ClassInfo testClass, ClassInfo targetClass) throws IOException {
    super(testClass, targetClass);
  }

  @Override
  public void runMutants() {
    try {
      this.runMutants(super.getMutants());
    } catch (NoMutantDirException ex) {
      // A missing mutant directory is logged and not rethrown, so callers see a run that simply
      // did nothing.
      logger.error(this.severe, "There is not directory for the mutants of " + MutationSystem.CLASS_NAME, ex);
    }

  }

  /**
   * Runs the tests against every mutant whose name contains one of the given
   * mutant types.
   *
   * @param mutants
   */
  @Override
  public void runMutants(List<String> mutants) {
    ArrayList<String> selectedMutants = new ArrayList<>();
    try {
      List<String> allMutants = super.getMutants();
      for (String mutantType : mutants) {

        for (String mutant : allMutants) {
          // This is a substring match, so a full mutant name also matches any longer name that
          // contains it. A mutant matching several types is added once.
          if (mutant.contains(mutantType) && !selectedMutants.contains(mutant)) {
            selectedMutants.add(mutant);
          }
        }

      }
      // All matches run in one call. When nothing matches, the list is empty.
      super.runTest(selectedMutants);
    } catch (NoMutantDirException ex) {
      logger.error(this.severe, "There is not directory for the mutants of " + MutationSystem.CLASS_NAME, ex);
    }

  }

}
