/*
 * Scores HOMs from the test cases that kill them compared with those that kill their FOMs, and
 * sums the scores over a solution or list. calculateWSD rewards HOMs whose killing tests differ
 * from the FOMs' tests; calculateSSHOM rewards HOMs killed by tests shared by their first two
 * FOMs. Each score is cached per HOM name on this instance, so reusing one instance avoids
 * recomputation. A static helper removes duplicate HOMs from a solution.
 */
package br.dordabex.inf.gres.hg4hom.exec.util;

import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Hom;
import br.dordabex.inf.gres.hg4hom.exec.solution.HomSolution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.ListUtils;

/**
 * Utility class for handling requirements of HomSolution.
 */
public class HomSolutionUtilities {

    /**
     * Caches keyed by HOM name and never cleared, so two HOMs with the same name share one cached
     * score.
     */
    Map<String, Double> listHomsCalculatedWSD = new HashMap<>();
    Map<String, Double> listHomsCalculatedSSHOM = new HashMap<>();

    public double calculateSumWSD(HomSolution solution) {
        return calculateSumWSD(solution.getVariables());
    }

    public double calculateSumWSD(List<Hom> homs) {
        double sumWSD = 0;
        for (Hom hom : homs) {
            // Computed once per name; later sums read the cached value.
            if (!listHomsCalculatedWSD.containsKey(hom.getName())) {
                listHomsCalculatedWSD.put(hom.getName(), calculateWSD(hom));
            }
            sumWSD += listHomsCalculatedWSD.get(hom.getName());
        }
        return sumWSD;
    }

    protected double calculateWSD(Hom hom) {

        // tH holds the HOM's killing tests; tF below holds the distinct tests that kill any of its
        // FOMs.
        ArrayList<String> tH = new ArrayList<>(hom.getTestCases());

        ArrayList<String> tF = new ArrayList<>();
        for (Fom fom : hom.getFoms().values()) {
            for (String tc : fom.getTestCases()) {
                if (!tF.contains(tc)) {
                    tF.add(tc);
                }
            }
        }
        List<String> tcList = ListUtils.union(tF, tH);
        Set<String> union = new HashSet<>();
        for (String testC : tcList) {
            union.add(testC);
        }

        List<String> tcList2 = ListUtils.intersection(tF, tH);
        Set<String> intersection = new HashSet<>();
        for (String testC : tcList2) {
            intersection.add(testC);
        }

        // Score = (|union| - |intersection|) / |union|, plus 0.5 when tH is non-empty, smaller
        // than tF and disjoint from it; with tF = {t1, t2, t3} and tH = {t4}, this gives 4/4 + 0.5
        // = 1.5, tH equal to tF gives 0, and an empty union gives 0.
        double wsd = union.isEmpty() ? 0D : (double) (Math.abs(union.size()) - Math.abs(intersection.size())) / Math.abs(union.size()) + (tH.size() < tF.size() && intersection.isEmpty() && !tH.isEmpty() ? 1 : 0) / 2.0;

        return wsd;
    }

    public double calculateSumSSHOM(HomSolution solution) {
        return calculateSumSSHOM(solution.getVariables());
    }

    public double calculateSumSSHOM(List<Hom> homs) {
        double sumSSHOM = 0;
        for (Hom hom : homs) {
            if (!listHomsCalculatedSSHOM.containsKey(hom.getName())) {
                listHomsCalculatedSSHOM.put(hom.getName(), calculateSSHOM(hom));
            }
            sumSSHOM += listHomsCalculatedSSHOM.get(hom.getName());
        }
        return sumSSHOM;
    }

    protected double calculateSSHOM(Hom hom) {

        // Needs at least two FOMs, since only the first two in map iteration order are used and a
        // single FOM makes get(1) throw.
        ArrayList<Fom> foms = new ArrayList<>();
        for (Fom fom : hom.getFoms().values()) {
            foms.add(fom);
        }

        ArrayList<String> tF = new ArrayList<>();
        for (Fom fom : hom.getFoms().values()) {
            for (String tc : fom.getTestCases()) {
                if (!tF.contains(tc)) {
                    tF.add(tc);
                }
            }
        }

        // Tests that kill both of the first two FOMs, deduplicated.
        ArrayList<String> tFIntersection = new ArrayList<>(new HashSet(ListUtils.intersection(foms.get(0).getTestCases(), foms.get(1).getTestCases())));
        ArrayList<String> tH = new ArrayList<>(hom.getTestCases());

        List<String> unionL = ListUtils.union(tFIntersection, tH);
        Set<String> union = new HashSet<>();
        for (String testC : unionL) {
            union.add(testC);
        }

        List<String> intersectL = ListUtils.intersection(tFIntersection, tH);
        Set<String> inter = new HashSet<>();
        for (String testC : intersectL) {
            inter.add(testC);
        }

        // Bonus flag: set when tH is non-empty, smaller than tF and fully inside the shared FOM
        // tests.
        int intersection = tH.size() < tF.size() && !tFIntersection.isEmpty()
                && !tH.isEmpty() && tFIntersection.containsAll(tH) ? 1 : 0;

        // Score = |inter| / |union| plus half the bonus; with FOM tests {t1, t2} and {t2, t3} and
        // tH = {t2}, the union and intersection are both {t2}, giving 1.0 + 0.5 = 1.5.
        double sshom = union.isEmpty() ? 0D : (double) Math.abs(inter.size()) / Math.abs(union.size()) + (intersection / 2.0);

        return sshom;
    }

    /**
     * Method For Duplicate Removal
     *
     * @param source
     */
    public static void removeRepeated(HomSolution source) {
        // Same deduplication as HomSolution.removeRepeated: it relies on Hom equality, and the
        // survivors come back in HashSet order.
        Set<Hom> union = new HashSet<>(source.getVariables());
        source.clearVariables();
        for (Hom hom : union) {
            source.addVariable(hom);
        }
    }
}
