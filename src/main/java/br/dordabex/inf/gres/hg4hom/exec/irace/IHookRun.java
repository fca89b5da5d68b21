/*
 * Callback contract for a run hook; both irace runners implement it and read all their settings
 * from HookRunCommands.
 */
package br.dordabex.inf.gres.hg4hom.exec.irace;

public interface IHookRun {

    public void run(HookRunCommands jct);

}
