/*
 * Maps an operator type to a new generator for the given class and operators.
 */
package br.dordabex.inf.gres.hg4hom.core.mutation.generator;

import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.enums.MutationOperatorType;

import java.util.List;

/**
 * Chooses the generator of a mutation operator type.
 */
public class SelectionMutantsGeneratorFactory {

    public AbstractMutantsGenerator getMutantsGeneratorSelector(ClassInfo classInfo, MutationOperatorType mutationType, List<String> operators) {
        // Every other value, null included, yields the traditional generator, because the == test
        // is false.
        if (mutationType == MutationOperatorType.ClassMutation) {
            return new ClassMutantsGenerator(classInfo, operators);
        }
        return new TraditionalMutantsGenerator(classInfo, operators);
    }
}
