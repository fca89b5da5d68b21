/*
 * Stand-in for OpenJava's assignment expression (OpenJava is not served by any registry): a wrapper of
 * JavaParser's AssignExpr.
 */
package openjava.ptree;

import com.github.javaparser.ast.expr.AssignExpr;

public class AssignmentExpression extends Expression {

    protected AssignmentExpression(AssignExpr node) {
        super(node);
    }

    /**
     * A plain assignment "left = right" of copies of both sides.
     */
    public AssignmentExpression(Expression left, Expression right) {
        this(new AssignExpr(left.copy(), right.copy(), AssignExpr.Operator.ASSIGN));
    }

    public Expression getLeft() {
        return (Expression) wrap(((AssignExpr) node).getTarget());
    }

    public Expression getRight() {
        return (Expression) wrap(((AssignExpr) node).getValue());
    }

    public boolean isCompound() {
        return ((AssignExpr) node).getOperator() != AssignExpr.Operator.ASSIGN;
    }

    @Override
    public void accept(ParseTreeVisitor visitor) throws ParseTreeException {
        visitor.visit(this);
    }
}
