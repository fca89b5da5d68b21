/*
 * Stand-in for OpenJava's class declaration (OpenJava is not served by any registry): a wrapper of
 * JavaParser's ClassOrInterfaceDeclaration.
 */
package openjava.ptree;

import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;

public class ClassDeclaration extends ParseTree {

    protected ClassDeclaration(ClassOrInterfaceDeclaration node) {
        super(node);
    }

    public String getName() {
        return ((ClassOrInterfaceDeclaration) node).getNameAsString();
    }

    /**
     * The classes declared directly inside this one.
     */
    public ClassDeclarationList getInnerClasses() {
        return new ClassDeclarationList(((ClassOrInterfaceDeclaration) node).getMembers().stream()
                .filter(m -> m instanceof ClassOrInterfaceDeclaration)
                .map(m -> (ClassDeclaration) wrap(m)).collect(java.util.stream.Collectors.toList()));
    }
}
