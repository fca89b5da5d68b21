/*
 * Stand-in for OpenJava's expression node (OpenJava is not served by any registry): a wrapper of
 * JavaParser's Expression.
 */
package openjava.ptree;

public class Expression extends ParseTree {

    protected Expression(com.github.javaparser.ast.expr.Expression node) {
        super(node);
    }

    protected com.github.javaparser.ast.expr.Expression copy() {
        return ((com.github.javaparser.ast.expr.Expression) node).clone();
    }

    @Override
    public void accept(ParseTreeVisitor visitor) throws ParseTreeException {
        visitor.visit(this);
    }
}
