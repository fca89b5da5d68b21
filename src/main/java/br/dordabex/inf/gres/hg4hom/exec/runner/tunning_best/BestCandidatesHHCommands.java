package br.dordabex.inf.gres.hg4hom.exec.runner.tunning_best;

import br.dordabex.inf.gres.hg4hom.exec.runner.hom.ExperimentHomCommands;

/**
 * Options of a hyper-heuristic run of a tuned candidate: those of an experiment run.
 */
public class BestCandidatesHHCommands extends ExperimentHomCommands {
}
