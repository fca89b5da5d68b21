/*
 * Stand-in for OpenJava's unary expression (OpenJava is not served by any registry): a wrapper of
 * JavaParser's UnaryExpr.
 */
package openjava.ptree;

import com.github.javaparser.ast.expr.UnaryExpr;

public class UnaryExpression extends Expression {

    protected UnaryExpression(UnaryExpr node) {
        super(node);
    }

    public Expression getExpression() {
        return (Expression) wrap(((UnaryExpr) node).getExpression());
    }

    @Override
    public void accept(ParseTreeVisitor visitor) throws ParseTreeException {
        visitor.visit(this);
    }
}
