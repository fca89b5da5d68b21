/*
 * Stand-in for OpenJava's binary expression (OpenJava is not served by any registry): a wrapper of
 * JavaParser's BinaryExpr.
 */
package openjava.ptree;

import com.github.javaparser.ast.expr.BinaryExpr;

import java.util.Arrays;

public class BinaryExpression extends Expression {

    protected BinaryExpression(BinaryExpr node) {
        super(node);
    }

    /**
     * A new expression of copies of the operands, e.g. ("a", ">=", "b").
     */
    public BinaryExpression(Expression left, String operator, Expression right) {
        this(new BinaryExpr(left.copy(), right.copy(), Arrays.stream(BinaryExpr.Operator.values())
                .filter(o -> o.asString().equals(operator)).findFirst().get()));
    }

    public Expression getLeft() {
        return (Expression) wrap(((BinaryExpr) node).getLeft());
    }

    public Expression getRight() {
        return (Expression) wrap(((BinaryExpr) node).getRight());
    }

    public String getOperator() {
        return ((BinaryExpr) node).getOperator().asString();
    }

    @Override
    public void accept(ParseTreeVisitor visitor) throws ParseTreeException {
        visitor.visit(this);
    }
}
