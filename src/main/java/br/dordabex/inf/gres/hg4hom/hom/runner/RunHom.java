/*
 * Command-line entry point that, for a session and a strategy name, loads the target class, its
 * tests and all FOMs, then keeps asking a HomBuilder for the next HOM until the strategy reports
 * no unplayed FOMs. Each HomException from a single attempt is swallowed so one bad combination
 * does not end the run. For the RANDOMLIMITED strategy it first feeds HOMs from the random and
 * main logs into the strategy and repeats the whole pass ten times.
 */
package br.dordabex.inf.gres.hg4hom.hom.runner;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.exceptions.HomException;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Hom;
import br.dordabex.inf.gres.hg4hom.core.util.mutation.MutationLog;
import br.dordabex.inf.gres.hg4hom.exec.runner.hom.ExperimentHomAlgorithmRunner;
import br.dordabex.inf.gres.hg4hom.hom.strategies.AbstractHigherOrderMutationStrategy;
import br.dordabex.inf.gres.hg4hom.hom.strategies.HigherOrderMutationStrategyType;

import com.beust.jcommander.JCommander;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Código responsável por gerar e executar todos testes HOM (HOM as a Whole)
 * Utiliza os códigos do JMutation
 */
public class RunHom extends ExperimentHomAlgorithmRunner {

    // Recuperar HOMs gerados
    private static MutationLog<Hom> mutationLog = new MutationLog<>();

    public static void main(String[] args) {
        try {
            RunHomCommands jct = new RunHomCommands();
            JCommander jCommander = new JCommander(jct, args);
            jCommander.setProgramName(RunHom.class.getSimpleName());
            // With the help flag only the usage text is printed and main returns.
            if (jct.help) {
                jCommander.usage();
                return;
            }

            Pair<String, String> pair = getTargetAndTestClass(jct.sessionName);
            HigherOrderMutationStrategyType strategyType = HigherOrderMutationStrategyType.getEnum(jct.strategy);
            MutationSystem.setJMutationStructure(jct.sessionName);
            // Verificar se já criou a sessão, ou seja, pré-processar o sistema.
            if (Files.notExists(Paths.get(MutationSystem.HOME_PATH))) {
                System.err.println("You must create a session.");
                return;
            }

            // Recupera classe target da lista de classes
            ClassInfo targetClass = getClass(pair.getLeft());
            // Recupera casos de teste da lista de testes
            ClassInfo testSet = getTest(pair.getRight());
            // Configura todos os caminhos utilizados pelo sistema
            MutationSystem.setMutationSystemPath(targetClass);

            // Recupera todos FOMs
            ArrayList<Fom> foms = getFoms();

            System.out.println("=========== Run Mutation ===========");
            System.out.println("Session: " + jct.sessionName);
            System.out.println("Path: " + MutationSystem.HIGHER_ORDER_MUTANT_PATH);
            // Only the directory is set here; loadHoms sets the file name for each read and relies
            // on this path.
            mutationLog.setPath(MutationSystem.HIGHER_ORDER_MUTANT_PATH);

            System.out.println("Running for strategy " + strategyType.getValue());
            AbstractHigherOrderMutationStrategy strategy = getStrategy(strategyType, foms);
            HomBuilder builder = new HomBuilder(strategy, targetClass, testSet);

            int runs = 1;
            if (strategyType.equals(HigherOrderMutationStrategyType.RANDOMLIMITED)) {
                runs = 10;
                HashMap<String, Hom> homs = new HashMap<>();
                // The random log is read before the main log, so a HOM named in both keeps the
                // main-log entry when all are passed to strategy.update.
                loadHoms(builder.homRandomLog).forEach(h -> homs.put(h.getName(), h));
                loadHoms(builder.homLog).forEach(h -> homs.put(h.getName(), h));
                for (Map.Entry<String, Hom> entry : homs.entrySet()) {
                    strategy.update(entry.getValue());
                }
            }

            for (int i = 0; i < runs; i++) {
                if (strategyType.equals(HigherOrderMutationStrategyType.RANDOMLIMITED)) {
                    System.out.println("Rodada: " + (i + 1));
                }
                // A HomException only ends that attempt; the loop stops when the strategy reports
                // no unplayed FOMs.
                do {
                    try {
                        builder.getNextHom();
                    } catch (HomException e) {
                    }
                } while (strategy.hasMoreUnplayedFoms());
                // The strategy is reset at the end of each run, so each of the ten RANDOMLIMITED
                // runs starts over on the FOMs.
                if (!strategy.hasMoreUnplayedFoms()) {
                    strategy.resetFomsStrategy();
                }

            }

            System.out.println("*********** Finish ***********");
            System.gc();
            // Exits with status 0 on success; an IOException exits with status 1.
            System.exit(0);
        } catch (IOException ex) {
            System.err.println("Error in runing homs - IOException. See Details: " + ex.getMessage());
            System.exit(1);
        }
    }

    private static ArrayList<Hom> loadHoms(String fileName) {
        mutationLog.setFileName(fileName);
        return new ArrayList<>(mutationLog.load(Hom[].class));
    }

}
