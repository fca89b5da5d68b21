package br.dordabex.inf.gres.hg4hom.hom.strategies;

import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Hom;

import java.util.ArrayList;
import java.util.Map;

public interface IHigherOrderMutantionStrategy {

    /**
     * Return is true if the HOM (by name) has already mutated.
     *
     * @param homName
     * @return
     */
    public boolean hasHom(String homName);

    /**
     * Return true if the HOM (by name) was recorded as causing an error.
     */
    public boolean isErrorHom(String homName);

    /**
     * Forget a HOM (by name), along with its applied count.
     */
    public void removeHom(String homName);

    /**
     * Return the HOMs that cause an error.
     *
     * @return
     */
    public Map<String, Hom> getErrorHoms();

    /**
     * Return a list of all FOM.
     *
     * @return
     */
    public ArrayList<Fom> getFoms();

    /**
     * Set the minimum and maximum order to the same value.
     */
    public void setHomOrder(int order);

    /**
     * Return the HOM (by name).
     *
     * @param homName
     * @return
     */
    public Hom getHom(String homName);

    /**
     * Return a list of HOMs that were selected by the strategy.
     *
     * @return
     */
    public ArrayList<Hom> getHoms();

    /**
     * Return how many times each HOM (by name) was recorded.
     */
    public Map<String, Integer> getAppliedCountHoms();

    /**
     * Set the higher order. If min and max distances are different, it will be
     * selected an order within this range.
     *
     * @param order
     */
    public void setMaxHomOrder(int order);

    /**
     * Set the minimum order. If min and max distances are different, it will be
     * selected an order within this range.
     *
     * @param order
     */
    public void setMinHomOrder(int order);

    public ArrayList<Fom> getNextFoms();

    /**
     * Return the number of iterations run so far.
     */
    public int getNumberOfIterations();

    public HigherOrderMutationStrategyType getStrategyName();
    
    /**
     * Restart the strategy.
     */
    public void reset();

    /**
     * Update the HOM list of the strategy.
     *
     * @param hom
     */
    public void update(Hom hom);

    /**
     * Update the list of HOM that cause an error.
     *
     * @param hom
     */
    public void updateErrorHom(Hom hom);

    /**
     * Update the list of HOM that cause an error.
     *
     * @param homs
     */
    public void updateErrorHom(Map<String, Hom> homs);

}
