/*
 * Declares the two ways to run mutants: all of them, or those selected by a list of strings.
 */
package br.dordabex.inf.gres.hg4hom.core.test.runner;

import java.util.List;

public interface ITestBuilder {

    void runMutants();
    
    void runMutants(List<String> mutants);
    
}
