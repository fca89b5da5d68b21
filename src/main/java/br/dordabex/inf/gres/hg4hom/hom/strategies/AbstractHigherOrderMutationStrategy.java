/*
 * Shared base for HOM selection strategies. It keeps the full FOM list and a working copy of
 * unplayed FOMs, both sorted with an alphanumeric comparator. It records the HOMs passed to
 * update, how often each name was applied, the error HOMs, an iteration count and a min/max order
 * range. Protected helpers let subclasses draw a random FOM or order and remove played FOMs.
 * getNextFoms and getStrategyName throw here.
 */
package br.dordabex.inf.gres.hg4hom.hom.strategies;

import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Hom;
import br.dordabex.inf.gres.hg4hom.util.comparator.AlphanumComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import org.uma.jmetal.util.pseudorandom.JMetalRandom;

public class AbstractHigherOrderMutationStrategy implements IHigherOrderMutantionStrategy {

    protected Comparator comparatorAlphanum;
    /**
     * Error HOMs keyed by name; adding a name again replaces the earlier HOM.
     */
    protected Map<String, Hom> errorHoms;
    protected ArrayList<Fom> foms;
    /**
     * Working list of FOMs not yet played. Entries are removed by updateUnplayedFoms and refilled
     * by resetFomsStrategy.
     */
    protected ArrayList<Fom> fomsStrategy;
    protected ArrayList<Hom> homs;
    /**
     * Maps each HOM name to how many times update received it; hasHom reads this map.
     */
    protected Map<String, Integer> homsAppliedCount;
    protected int iterations;
    protected int maxOrder;
    protected int minOrder;
    protected JMetalRandom randomGenerator;

    public AbstractHigherOrderMutationStrategy(ArrayList<Fom> foms) {
        // reset must run first because it creates the comparator that both sorts below use.
        reset();
        this.foms = new ArrayList(foms);
        randomGenerator = JMetalRandom.getInstance();
        Collections.sort(this.foms, getComparator());
        resetFomsStrategy();
    }

    @Override
    public Map<String, Integer> getAppliedCountHoms() {
        return homsAppliedCount;
    }

    protected Comparator getComparator() {
        return comparatorAlphanum;
    }

    @Override
    public Map<String, Hom> getErrorHoms() {
        return errorHoms;
    }

    @Override
    public ArrayList<Fom> getFoms() {
        return foms;
    }

    protected int getFomsSize() {
        return foms.size();
    }

    @Override
    public Hom getHom(String homName) {
        // Throws NoSuchElementException when no HOM has that name.
        return this.homs.stream().filter((hom) -> (hom.getName().equals(homName))).findFirst().get();
    }

    @Override
    public void setHomOrder(int order) {
        this.maxOrder = order;
        this.minOrder = order;
    }

    @Override
    public ArrayList<Hom> getHoms() {
        return homs;
    }

    @Override
    public void setMaxHomOrder(int order) {
        this.maxOrder = order;
    }

    @Override
    public void setMinHomOrder(int order) {
        this.minOrder = order;
    }

    @Override
    public ArrayList<Fom> getNextFoms() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getNumberOfIterations() {
        return iterations;
    }

    protected Fom getRandomFom(ArrayList<Fom> unplayedFoms) {
        // The upper bound is size - 1 so the drawn index stays within the list.
        return unplayedFoms.get(randomGenerator.nextInt(0, unplayedFoms.size() - 1));
    }

    protected int getRandomOrder() {
        // When the range is a single order, no random number is drawn.
        if (this.minOrder == this.maxOrder) {
            return this.maxOrder;
        }
        return randomGenerator.nextInt(minOrder, maxOrder);
    }

    @Override
    public HigherOrderMutationStrategyType getStrategyName() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    protected ArrayList<Fom> getUnplayedFoms() {
        return fomsStrategy;
    }

    @Override
    public boolean hasHom(String homName) {
        return homsAppliedCount.containsKey(homName);
    }

    public void setMoreUnplayedFoms() {
        // Empties the unplayed list, so hasMoreUnplayedFoms returns false until resetFomsStrategy
        // refills it.
        fomsStrategy.clear();
    }

    public boolean hasMoreUnplayedFoms() {
        return !this.fomsStrategy.isEmpty();
    }
    
    public int getNumberUnplayedFoms() {
        return this.fomsStrategy.size();
    }

    protected void incrementIterations() {
        this.iterations++;
    }

    @Override
    public boolean isErrorHom(String homName) {
        return errorHoms.containsKey(homName);
    }

    @Override
    public void removeHom(String homName) {
        // Removes the name from both the HOM list and the applied counts, so hasHom turns false
        // afterwards.
        this.homs.removeIf(fom -> fom.getName().equals(homName));
        this.homsAppliedCount.remove(homName);
    }

    /**
     * Sets both orders back to 2, zeroes iterations and drops every HOM record. The FOM lists are
     * left as they are.
     */
    @Override
    public void reset() {
        this.iterations = 0;
        this.maxOrder = 2;
        this.minOrder = 2;
        this.comparatorAlphanum = new AlphanumComparator();
        resetHoms();
    }

    public void resetFomsStrategy() {
        // A fresh copy of all FOMs, sorted, so removals never touch foms itself.
        fomsStrategy = new ArrayList<>(foms);
        Collections.sort(fomsStrategy, getComparator());
    }

    public void resetHoms() {
        // TreeMaps with the alphanumeric comparator, so iteration follows name order.
        this.errorHoms = new TreeMap<>(new AlphanumComparator());
        this.homsAppliedCount = new TreeMap<>(new AlphanumComparator());
        this.homs = new ArrayList();
    }

    @Override
    public void update(Hom hom) {
        this.homs.add(hom);
        // Adding the same name twice stores the HOM twice and leaves its count at 2.
        homsAppliedCount.put(hom.getName(), homsAppliedCount.containsKey(hom.getName()) ? homsAppliedCount.get(hom.getName()) + 1 : 1);
    }

    @Override
    public void updateErrorHom(Hom hom) {
        this.errorHoms.put(hom.getName(), hom);
    }

    @Override
    public void updateErrorHom(Map<String, Hom> homs) {
        this.errorHoms.putAll(homs);
    }

    protected void updateUnplayedFoms(Fom fom) {
        // remove(Object) drops only the first equal entry, using Fom.equals.
        if (this.fomsStrategy.contains(fom)) {
            this.fomsStrategy.remove(fom);
        }
    }

    protected void updateUnplayedFoms(ArrayList<Fom> foms) {
        foms.stream().forEach((fom) -> {
            updateUnplayedFoms(fom);
        });
    }
}
