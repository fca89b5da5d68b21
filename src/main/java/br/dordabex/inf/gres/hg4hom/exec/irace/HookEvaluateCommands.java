package br.dordabex.inf.gres.hg4hom.exec.irace;

/**
 * Options of an irace evaluation hook; no implementation reads any yet.
 */
public class HookEvaluateCommands {
}
