/*
 * Replays the FOM set of a HOM chosen at random from a pool, instead of combining FOMs freely. The
 * pool is seeded from a JSON log in the higher-order mutant path and grows with each HOM passed to
 * update. After the constructor fills the pool, the reset limits the playable FOMs to those that
 * appear in some pooled HOM.
 */
package br.dordabex.inf.gres.hg4hom.hom.strategies.impl;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Hom;
import br.dordabex.inf.gres.hg4hom.core.util.mutation.MutationLog;
import br.dordabex.inf.gres.hg4hom.hom.strategies.AbstractHigherOrderMutationStrategy;
import br.dordabex.inf.gres.hg4hom.hom.strategies.HigherOrderMutationStrategyType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class RandomStrategyLimited extends AbstractHigherOrderMutationStrategy {

  private MutationLog<Hom> mutationLog;

  private final String homFile = "random_mutation_log.json";

  /**
   * The pool is keyed by HOM name, so it holds one HOM per name.
   */
  private HashMap<String, Hom> randomHoms;

  public RandomStrategyLimited(ArrayList<Fom> foms) {
    super(foms);
    mutationLog = new MutationLog<>();
    mutationLog.setPath(MutationSystem.HIGHER_ORDER_MUTANT_PATH);
    mutationLog.setFileName(homFile);
    randomHoms = new HashMap<>();
    final ArrayList<Hom> loadedHoms = new ArrayList<>(mutationLog.load(Hom[].class));

    // If the log holds two HOMs with the same name, the later one replaces the earlier one in the
    // map.
    loadedHoms.forEach(h -> {
      randomHoms.put(h.getName(), h);
    });
    // The reset is called again once the pool is filled, so the filter below can use it.
    resetFomsStrategy();
  }

  /**
   * Only the FOMs of the HOMs it draws from can be played, so a round ends once each was drawn.
   */
  @Override
  public void resetFomsStrategy() {
    super.resetFomsStrategy();
    // This guards calls made while randomHoms is still unassigned; in that case the unfiltered
    // list from the superclass is kept.
    if (randomHoms != null) {
      // For example, with a single pooled HOM holding FOMs A and B, only A and B remain.
      fomsStrategy.removeIf(f -> randomHoms.values().stream().noneMatch(h -> h.getFoms().containsKey(f.getName())));
    }
  }

  @Override
  public ArrayList<Fom> getNextFoms() {
    // Reuses the FOMs of a randomly chosen, previously logged HOM
    ArrayList<Fom> result = new ArrayList<>();
    ArrayList<Hom> tempHoms = new ArrayList<>(randomHoms.values());
    // The order of the result is the size of the chosen HOM, not getRandomOrder.
    result = new ArrayList<Fom>(tempHoms.get(randomGenerator.nextInt(0, tempHoms.size() - 1)).getFoms().values());
    updateUnplayedFoms(result);
    incrementIterations();
    Collections.sort(result, super.getComparator());
    return result;
  }

  /**
   * Wraps a FOM list in a new Hom, names it through defineName, and adds it to the pool through
   * saveHom.
   */
  private void saveHoms(ArrayList<Fom> result) {
    Hom hom = new Hom();
    hom.addFoms(result);
    hom.defineName();
    saveHom(hom);
  }

  private void saveHom(Hom hom) {
    // The first HOM stored under a name stays; a later one with the same name is ignored.
    if (!randomHoms.containsKey(hom.getName())) {
      randomHoms.put(hom.getName(), hom);
    }
  }

  @Override
  public HigherOrderMutationStrategyType getStrategyName() {
    return HigherOrderMutationStrategyType.RANDOMLIMITED;
  }

  @Override
  public String toString() {
    return getStrategyName().toString();
  }

  // Avoid repeated mutation composition
  @Override
  public void update(Hom hom) {
    // The superclass handles the HOM first, and then the HOM joins the pool that later draws pick
    // from.
    super.update(hom);
    saveHom(hom);
  }

}
