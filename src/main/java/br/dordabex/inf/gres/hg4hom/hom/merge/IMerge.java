/*
 * Contract for merge strategies: combine the given Foms into one HOM at path, failing with
 * HomException.
 */
package br.dordabex.inf.gres.hg4hom.hom.merge;

import br.dordabex.inf.gres.hg4hom.core.exceptions.HomException;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;

import java.nio.file.Path;
import java.util.ArrayList;

public interface IMerge {
    public void doMerge(ArrayList<Fom> foms, Path path) throws HomException;
}
