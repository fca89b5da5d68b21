/*
 * Holds details of a failed merge: the strategy's simple class name, a description and the two
 * Foms involved. Each merge strategy here fills it before throwing a HomException built from the
 * description alone.
 */
package br.dordabex.inf.gres.hg4hom.hom.merge;

import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;

public class MergeErrorsInformations {
    
    private String mergeType;
    private String description;
    private Fom fom1;
    private Fom fom2;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Fom getFom1() {
        return fom1;
    }

    public void setFom1(Fom fom1) {
        this.fom1 = fom1;
    }

    public Fom getFom2() {
        return fom2;
    }

    public void setFom2(Fom fom2) {
        this.fom2 = fom2;
    }

    public String getMergeType() {
        return mergeType;
    }

    public void setMergeType(String mergeType) {
        this.mergeType = mergeType;
    }
}
