/*
 * Exposes a test run's thrown exceptions, keyed by integer, and its completion.
 */
package br.dordabex.inf.gres.hg4hom.core.test.execution;

import java.util.Map;

public interface InterfaceTestRunnable {
    
    public Map<Integer,Throwable> getExceptionsThrown();
    public boolean isRunFinished();
}
