/*
 * Two-valued outcome of a single test case: it passed or it failed.
 */
package br.dordabex.inf.gres.hg4hom.core.enums;

/**
 * The result of one test case.
 */
public enum TestResultType {
    PASS,
    FAIL
}
