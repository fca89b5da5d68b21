/*
 * Stand-in for OpenJava's compilation unit (OpenJava is not served by any registry): a wrapper of
 * JavaParser's CompilationUnit.
 */
package openjava.ptree;

import com.github.javaparser.ast.Modifier;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;

import java.util.List;
import java.util.stream.Collectors;

public class CompilationUnit extends ParseTree {

    protected CompilationUnit(com.github.javaparser.ast.CompilationUnit node) {
        super(node);
    }

    public String getPackage() {
        return ((com.github.javaparser.ast.CompilationUnit) node).getPackageDeclaration().map(p -> p.getNameAsString()).orElse("");
    }

    public ClassDeclarationList getClassDeclarations() {
        return new ClassDeclarationList(((com.github.javaparser.ast.CompilationUnit) node).getTypes().stream()
                .filter(t -> t instanceof ClassOrInterfaceDeclaration)
                .map(t -> (ClassDeclaration) wrap(t)).collect(Collectors.toList()));
    }

    /**
     * The public top-level class, or null when there is none; more than one is an error.
     */
    public ClassDeclaration getPublicClass() throws ParseTreeException {
        List<ClassDeclaration> classes = ((com.github.javaparser.ast.CompilationUnit) node).getTypes().stream()
                .filter(t -> t instanceof ClassOrInterfaceDeclaration && t.hasModifier(Modifier.Keyword.PUBLIC))
                .map(t -> (ClassDeclaration) wrap(t)).collect(Collectors.toList());
        if (classes.size() > 1) {
            throw new ParseTreeException("more than one public class");
        }
        return classes.isEmpty() ? null : classes.get(0);
    }

    @Override
    public void accept(ParseTreeVisitor visitor) throws ParseTreeException {
        visitor.visit(this);
    }
}
