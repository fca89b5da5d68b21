/*
 * Generates the class-level mutants of one class, all directly under CLASS_MUTANT_PATH, with no
 * step before the mutators run.
 */
package br.dordabex.inf.gres.hg4hom.core.mutation.generator;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.enums.MutationOperatorType;
import br.dordabex.inf.gres.hg4hom.core.enums.operator.ClassMutationOperator;
import br.dordabex.inf.gres.hg4hom.core.mutation.mutator.AMC_Mutator;
import br.dordabex.inf.gres.hg4hom.core.mutation.mutator.JTD_Mutator;

import java.util.List;

import openjava.ptree.ParseTreeVisitor;

/**
 * Class-level mutants, under CLASS_MUTANT_PATH.
 */
public class ClassMutantsGenerator extends AbstractMutantsGenerator {

    public ClassMutantsGenerator(ClassInfo classInfo, List<String> operators) {
        super(classInfo, operators);
    }

    @Override
    protected MutationOperatorType getMutationOperatorType() {
        return MutationOperatorType.ClassMutation;
    }

    @Override
    protected String getMutantsPath() {
        return MutationSystem.CLASS_MUTANT_PATH;
    }

    @Override
    protected ParseTreeVisitor getMutator(String operator) {
        // valueOf throws IllegalArgumentException for a name that is not a ClassMutationOperator.
        // AMC gets its own mutator and every other valid name gets JTD, and the mutator receives
        // this generator so it can obtain files and write mutants.
        return ClassMutationOperator.valueOf(operator) == ClassMutationOperator.AMC ? new AMC_Mutator(this) : new JTD_Mutator(this);
    }
}
