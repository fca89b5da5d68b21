/*
 * Callback contract for an evaluation hook that receives its settings as one HookEvaluateCommands
 * object.
 */
package br.dordabex.inf.gres.hg4hom.exec.irace;

public interface IHookEvaluate {

    void run(HookEvaluateCommands jct);
    
}
