/*
 * Adds a crossover operator, an evaluation budget and a HOM strategy name to the inherited
 * experiment options; a single JCommander parse fills the inherited fields and these ones.
 */
package br.dordabex.inf.gres.hg4hom.exec.runner.tunning_best;

import br.dordabex.inf.gres.hg4hom.exec.runner.hom.ExperimentHomCommands;

import com.beust.jcommander.Parameter;

/**
 * Options of a multi-objective tuned candidate.
 */
public class BestCandidatesMOCommands extends ExperimentHomCommands {

    @Parameter(names = "--crossoverOperator", description = "SINGLE_POINT or NULL")
    public String crossoverOperator = "SINGLE_POINT";

    @Parameter(names = "--maxEvaluations", description = "Maximum evaluations (int)")
    public int maxEvaluations = 60000;

    @Parameter(names = "--strategy", description = "HOM strategy (String)")
    public String strategy = "RANDOMLIMITED";
}
