/*
 * Base record shared by first- and higher-order mutants: the path to the mutant's source, its
 * killing test cases, its score and an equivalence flag. Identity rests on the name alone, so sets
 * and maps treat two mutants with the same name as one.
 */
package br.dordabex.inf.gres.hg4hom.core.mutation.type;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A mutant: its name, the path of its .java file, the test cases that kill it and its score. Two
 * mutations are equal when their names are.
 */
public class Mutation {

    private String name;
    private String path;
    /**
     * Starts empty and stays non-null until setTestCases replaces it; the getter hands out this
     * same list, so callers change it in place.
     */
    private List<String> testCases = new ArrayList<>();
    private double mutationScore;
    private boolean equivalent;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<String> getTestCases() {
        return testCases;
    }

    public void setTestCases(List<String> testCases) {
        this.testCases = testCases;
    }

    public double getMutationScore() {
        return mutationScore;
    }

    public void setMutationScore(double mutationScore) {
        this.mutationScore = mutationScore;
    }

    public boolean isEquivalent() {
        return equivalent;
    }

    public void setEquivalent(boolean equivalent) {
        this.equivalent = equivalent;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares names only, so path, score and test cases are ignored; two mutations with null
        // names are equal.
        return obj instanceof Mutation && Objects.equals(name, ((Mutation) obj).name);
    }

    @Override
    public int hashCode() {
        // Hashes the name to stay consistent with equals.
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        // Returns null when no name is set.
        return name;
    }
}
