/*
 * Stand-in for OpenJava's method declaration (OpenJava is not served by any registry): a wrapper of
 * JavaParser's MethodDeclaration and ConstructorDeclaration.
 */
package openjava.ptree;

import com.github.javaparser.ast.AccessSpecifier;
import com.github.javaparser.ast.Modifier;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.Parameter;

import java.util.stream.Collectors;

public class MethodDeclaration extends ParseTree {

    protected MethodDeclaration(CallableDeclaration<?> node) {
        super(node);
    }

    /**
     * "int_mid(int,int,int)" for a method, "Mid(int)" for a constructor.
     */
    public String getSignature() {
        CallableDeclaration<?> callable = (CallableDeclaration<?>) node;
        String parameters = callable.getParameters().stream().map(Parameter::getTypeAsString).collect(Collectors.joining(","));
        String name = callable.getNameAsString() + "(" + parameters + ")";
        return callable.isMethodDeclaration() ? callable.asMethodDeclaration().getTypeAsString() + "_" + name : name;
    }

    public AccessSpecifier getAccess() {
        return ((CallableDeclaration<?>) node).getAccessSpecifier();
    }

    /**
     * A copy of this declaration with another access modifier (NONE for package access).
     */
    public MethodDeclaration withAccess(AccessSpecifier access) {
        CallableDeclaration<?> copy = (CallableDeclaration<?>) ((CallableDeclaration<?>) node).clone();
        copy.setPrivate(false).setProtected(false).setPublic(false);
        if (access != AccessSpecifier.NONE) {
            copy.addModifier(Modifier.Keyword.valueOf(access.name()));
        }
        return new MethodDeclaration(copy);
    }

    @Override
    public void accept(ParseTreeVisitor visitor) throws ParseTreeException {
        visitor.visit(this);
    }
}
