/*
 * Generates the method-level mutants of one class. Before any mutator runs it writes method_list,
 * and then each operator name is mapped to a mutator that places its mutants in a folder named
 * after the enclosing method's signature.
 */
package br.dordabex.inf.gres.hg4hom.core.mutation.generator;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.enums.MutationOperatorType;
import br.dordabex.inf.gres.hg4hom.core.enums.operator.TraditionalMutationOperator;
import br.dordabex.inf.gres.hg4hom.core.mutation.mutator.ODL_Mutator;
import br.dordabex.inf.gres.hg4hom.core.mutation.mutator.ROR_Mutator;
import br.dordabex.inf.gres.hg4hom.core.mutation.mutator.SDL_Mutator;
import br.dordabex.inf.gres.hg4hom.core.mutation.mutator.SOR_Mutator;
import br.dordabex.inf.gres.hg4hom.core.mutation.mutator.VDL_Mutator;

import java.io.File;
import java.io.PrintWriter;
import java.util.List;

import openjava.ptree.MethodDeclaration;
import openjava.ptree.ParseTreeException;
import openjava.ptree.ParseTreeVisitor;

/**
 * Method-level mutants, in one folder per method under TRADITIONAL_MUTANT_PATH, whose signatures
 * are listed in its method_list file.
 */
public class TraditionalMutantsGenerator extends AbstractMutantsGenerator {

    public TraditionalMutantsGenerator(ClassInfo classInfo, List<String> operators) {
        super(classInfo, operators);
    }

    @Override
    protected MutationOperatorType getMutationOperatorType() {
        return MutationOperatorType.TraditionalMutation;
    }

    @Override
    protected String getMutantsPath() {
        return MutationSystem.TRADITIONAL_MUTANT_PATH;
    }

    @Override
    protected void beforeMutation() throws ParseTreeException {
        // Runs after makeMutants has recreated the folder, so method_list starts empty;
        // try-with-resources closes the writer once the walk ends.
        try (PrintWriter methodList = open(getMutantsPath() + File.separator + "method_list")) {
            compilationUnit.accept(new ParseTreeVisitor() {
                @Override
                public void visit(MethodDeclaration p) {
                    // Writes one signature per line, the same strings AbstractMutator.Traditional
                    // uses as per-method folder names.
                    methodList.println(p.getSignature());
                }
            });
        }
    }

    @Override
    protected ParseTreeVisitor getMutator(String operator) {
        // valueOf throws IllegalArgumentException for a name outside TraditionalMutationOperator,
        // so the switch sees only the five listed values.
        switch (TraditionalMutationOperator.valueOf(operator)) {
            case ROR:
                return new ROR_Mutator(this);
            case SOR:
                return new SOR_Mutator(this);
            case ODL:
                return new ODL_Mutator(this);
            case VDL:
                return new VDL_Mutator(this);
            // Only SDL reaches default.
            default:
                return new SDL_Mutator(this);
        }
    }
}
