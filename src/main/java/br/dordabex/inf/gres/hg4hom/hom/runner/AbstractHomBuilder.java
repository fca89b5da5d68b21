/*
 * Base for HOM builders that keep two maps keyed by HOM name: homsOk for HOMs that were built and
 * homsErrors for HOMs that failed. The constructor fills both from JSON logs in the higher-order
 * mutant directory and adds each failed HOM to the strategy's error set, so work recorded by
 * earlier runs is not repeated. saveErrorHom keeps the strategy and the error log in step, and
 * isMutantOverlay is the check subclasses run before merging FOMs.
 */
package br.dordabex.inf.gres.hg4hom.hom.runner;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Hom;
import br.dordabex.inf.gres.hg4hom.core.util.mutation.MutationLog;
import br.dordabex.inf.gres.hg4hom.hom.strategies.AbstractHigherOrderMutationStrategy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractHomBuilder {

    private static final Logger logger = LoggerFactory.getLogger(AbstractHomBuilder.class);

    protected final AbstractHigherOrderMutationStrategy strategy;
    protected final ClassInfo targetClass;
    protected final ClassInfo testSet;
    /**
     * Shared by loadHoms and saveHoms; each of them sets the path and file name before reading or
     * writing, so neither depends on where the other last pointed it.
     */
    protected final MutationLog<Hom> mutationLog;
    protected final String homLog = "mutation_log.json";
    protected final String homErrorLog = "mutation_error_log.json";
    protected final String homRandomLog = "random_mutation_log.json";
    protected HashMap<String, Hom> homsOk;
    protected HashMap<String, Hom> homsErrors;

    /**
     * Generates HOMs from First Order Mutants
     *
     * @param strategy Strategy for generate HOMs
     * @param className Target class (under mutation)
     * @param testSet TestSet
     */
    public AbstractHomBuilder(AbstractHigherOrderMutationStrategy strategy, ClassInfo className, ClassInfo testSet) {
        this.strategy = strategy;
        this.targetClass = className;
        this.testSet = testSet;
        this.mutationLog = new MutationLog<>();
        this.homsOk = new HashMap<>();
        this.homsErrors = new HashMap<>();
        // Called from this constructor, so an override runs before any subclass fields are
        // assigned.
        updateMutantPath();
        loadHoms(homLog).forEach(h -> homsOk.put(h.getName(), h));
        loadHoms(homErrorLog).forEach(h -> {
            homsErrors.put(h.getName(), h);
            this.strategy.updateErrorHom(h);
        });
        // Random-log HOMs also go into homsOk; a name found in both logs keeps the random-log
        // entry because it is put last.
        loadHoms(homRandomLog).forEach(h -> homsOk.put(h.getName(), h));
    }

    public void saveErrorHom(Hom hom) {
        String homName = hom.getName();
        // Moves the HOM from the strategy's valid set to its error set, but only if the strategy
        // does not already hold it as an error HOM.
        if (!strategy.isErrorHom(homName)) {
            if (strategy.hasHom(homName)) {
                strategy.removeHom(homName);
            }
            strategy.updateErrorHom(hom);
        }
        // The error log is rewritten only for a name not yet recorded, so repeated failures of one
        // HOM cause no further writes.
        if (!homsErrors.containsKey(homName)) {
            homsErrors.put(homName, hom);
            saveHoms(homErrorLog, new ArrayList<>(homsErrors.values()));
        }
    }

    public ArrayList<Hom> loadHoms(String fileName) {
        mutationLog.setPath(MutationSystem.HIGHER_ORDER_MUTANT_PATH);
        mutationLog.setFileName(fileName);
        return new ArrayList<>(mutationLog.load(Hom[].class));
    }

    public void saveHoms(String fileName, Collection<Hom> homs) {
        mutationLog.setPath(MutationSystem.HIGHER_ORDER_MUTANT_PATH);
        mutationLog.setFileName(fileName);
        mutationLog.save(homs.toArray(new Hom[0]), Hom[].class);
    }

    /**
     * Analyze if the HOM could generate a mutant overlay
     *
     * @param foms List of FOMs
     * @return true if overlay is identified otherwise false
     */
    protected boolean isMutantOverlay(ArrayList<Fom> foms) {
        return foms.stream().collect(Collectors.groupingBy(o -> String.format("%s_%s_%s", o.getLineNumber(), o.getOriginalStatement(), o.getParent()))).entrySet().stream().map(m -> m.getValue()).anyMatch(f -> (f.size() > 1));
    }

    public HashMap<String, Hom> getHOMsOk() {
        return homsOk;
    }

    protected abstract void updateMutantPath();

}
