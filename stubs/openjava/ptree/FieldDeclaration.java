/*
 * Stand-in for OpenJava's field declaration (OpenJava is not served by any registry): a wrapper of
 * JavaParser's FieldDeclaration.
 */
package openjava.ptree;

import com.github.javaparser.ast.AccessSpecifier;
import com.github.javaparser.ast.Modifier;

public class FieldDeclaration extends ParseTree {

    protected FieldDeclaration(com.github.javaparser.ast.body.FieldDeclaration node) {
        super(node);
    }

    public AccessSpecifier getAccess() {
        return ((com.github.javaparser.ast.body.FieldDeclaration) node).getAccessSpecifier();
    }

    /**
     * A copy of this declaration with another access modifier (NONE for package access).
     */
    public FieldDeclaration withAccess(AccessSpecifier access) {
        com.github.javaparser.ast.body.FieldDeclaration copy = ((com.github.javaparser.ast.body.FieldDeclaration) node).clone();
        copy.setPrivate(false).setProtected(false).setPublic(false);
        if (access != AccessSpecifier.NONE) {
            copy.addModifier(Modifier.Keyword.valueOf(access.name()));
        }
        return new FieldDeclaration(copy);
    }

    @Override
    public void accept(ParseTreeVisitor visitor) throws ParseTreeException {
        visitor.visit(this);
    }
}
