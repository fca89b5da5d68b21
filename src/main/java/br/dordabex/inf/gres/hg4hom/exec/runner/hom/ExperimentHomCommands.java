/*
 * Holds the options of one search run, which JCommander fills from the argument array. Each public
 * field takes the value of the option named in its annotation and keeps its initializer when that
 * option is absent. Only the problem and the algorithm have to be given. The space-or-equals
 * separator accepts both "--run 3" and "--run=3". Subclasses add their own fields, and one parse
 * fills the inherited fields and the added ones together.
 */
package br.dordabex.inf.gres.hg4hom.exec.runner.hom;

import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;

/**
 * Options of one run of a (hyper-heuristic) multi-objective search over HOM sets.
 */
@Parameters(separators = " =")
public class ExperimentHomCommands {

    /**
     * help = true makes JCommander skip the check for required options, so -h works without
     * --problem and --algorithm.
     */
    @Parameter(names = {"-help", "-h"}, help = true)
    public boolean help;

    /**
     * No initializer, so this stays null when the option is not given.
     */
    @Parameter(names = {"--sessionName", "-sn"}, description = "Session name (String)")
    public String sessionName;

    /**
     * The text is matched elsewhere against the listed class names; when the option is missing,
     * parsing fails with a ParameterException.
     */
    @Parameter(names = "--problem", description = "HomProblem2OWSD, HomProblem2OSSHOM or HomProblem3O", required = true)
    public String problemName;

    @Parameter(names = "--algorithm", description = "NSGA-II or SPEA2 (SPEA2 needs a heuristic selector)", required = true)
    public String algorithmName;

    /**
     * Defaults to 1 because the field has an initializer.
     */
    @Parameter(names = "--candidateId", description = "Candidate id (int)")
    public int candidateId = 1;

    @Parameter(names = "--run", description = "Run number (int)")
    public int run = 1;

    /**
     * A fraction, not a count: by its description, 0.5 with 40 FOMs allows 20 HOMs.
     */
    @Parameter(names = "--homSize", description = "Maximum HOMs of a solution, as a fraction of the FOMs (double)")
    public double homSize = 0.5;

    @Parameter(names = "--populationSize", description = "Population size (int)")
    public int populationSize = 100;

    /**
     * A fraction of populationSize: the defaults 1.0 and 100 describe an archive of 100.
     */
    @Parameter(names = "--archiveSize", description = "SPEA2 archive size, as a fraction of the population (double)")
    public double archiveSize = 1.0;

    @Parameter(names = "--selectionOperator", description = "BINARYTOURNAMENT, KTOURNAMENT, NARYTOURNAMENT or RANDOM")
    public String selectionOperator = "BINARYTOURNAMENT";

    /**
     * No initializer, so this is 0 unless the option is given.
     */
    @Parameter(names = "--tournamentSize", description = "Tournament size of KTOURNAMENT (int)")
    public int tournamentSize;

    @Parameter(names = "--crossoverProbability", description = "Crossover probability (double)")
    public double crossoverProbability = 0.9;

    @Parameter(names = "--mutationOperator", description = "ADD_*, SWAP_* (DIFFOP, EACHCHOICE, FIRST2LAST, RANDOM) or REMOVE")
    public String mutationOperator = "ADD_RANDOM";

    @Parameter(names = "--mutationProbability", description = "Mutation probability (double)")
    public double mutationProbability = 1.0;

    /**
     * The empty default names no selector, so by default the run is not a hyper-heuristic run.
     */
    @Parameter(names = "--heuristicSelector", description = "CF, FRRMAB or Random: a hyper-heuristic run")
    public String heuristicSelector = "";

    @Parameter(names = "--alpha", description = "Choice Function weight of performance (double)")
    public double alpha = 1.0;

    @Parameter(names = "--beta", description = "Choice Function weight of the time since last use (double)")
    public double beta = 1.0;

    @Parameter(names = "--slidingWindowSize", description = "FRR-MAB sliding window size (int)")
    public int slidingWindowSize = 10;

    /**
     * With the default 1.0, the description of this factor implies no decay.
     */
    @Parameter(names = "--decayedFactor", description = "FRR-MAB decay factor (double)")
    public double decayedFactor = 1.0;

    @Parameter(names = "--cFRRMAB", description = "FRR-MAB scaling factor of exploration (double)")
    public double cFRRMAB = 1.0;
}
