/*
 * Stand-in for OpenJava's parse tree node (OpenJava is not served by any registry). Each wrapper
 * holds one JavaParser node, and each node has exactly one wrapper, so a visitor meets the very
 * object a mutator chose. Parsing and printing are handed on to JavaParser.
 */
package openjava.ptree;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.expr.AssignExpr;
import com.github.javaparser.ast.expr.BinaryExpr;
import com.github.javaparser.ast.expr.FieldAccessExpr;
import com.github.javaparser.ast.expr.LiteralExpr;
import com.github.javaparser.ast.expr.NameExpr;
import com.github.javaparser.ast.expr.UnaryExpr;
import com.github.javaparser.ast.stmt.ExpressionStmt;
import com.github.javaparser.printer.DefaultPrettyPrinterVisitor;
import com.github.javaparser.printer.configuration.DefaultPrinterConfiguration;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public class ParseTree {

    private static final Map<Node, ParseTree> WRAPPERS = Collections.synchronizedMap(new IdentityHashMap<>());

    protected final Node node;

    protected ParseTree(Node node) {
        this.node = node;
        WRAPPERS.put(node, this);
    }

    /**
     * The one wrapper of a JavaParser node, made on first use with the type that matches the node.
     */
    public static ParseTree wrap(Node node) {
        ParseTree wrapper = WRAPPERS.get(node);
        if (wrapper != null) {
            return wrapper;
        }
        if (node instanceof BinaryExpr) {
            return new BinaryExpression((BinaryExpr) node);
        } else if (node instanceof UnaryExpr) {
            return new UnaryExpression((UnaryExpr) node);
        } else if (node instanceof AssignExpr) {
            return new AssignmentExpression((AssignExpr) node);
        } else if (node instanceof LiteralExpr) {
            return new Literal((LiteralExpr) node);
        } else if (node instanceof NameExpr) {
            return new Variable((NameExpr) node);
        } else if (node instanceof FieldAccessExpr) {
            return new FieldAccess((FieldAccessExpr) node);
        } else if (node instanceof com.github.javaparser.ast.expr.Expression) {
            return new Expression((com.github.javaparser.ast.expr.Expression) node);
        } else if (node instanceof ExpressionStmt) {
            return new ExpressionStatement((ExpressionStmt) node);
        } else if (node instanceof CallableDeclaration) {
            return new MethodDeclaration((CallableDeclaration<?>) node);
        } else if (node instanceof com.github.javaparser.ast.body.FieldDeclaration) {
            return new FieldDeclaration((com.github.javaparser.ast.body.FieldDeclaration) node);
        } else if (node instanceof ClassOrInterfaceDeclaration) {
            return new ClassDeclaration((ClassOrInterfaceDeclaration) node);
        } else if (node instanceof com.github.javaparser.ast.CompilationUnit) {
            return new CompilationUnit((com.github.javaparser.ast.CompilationUnit) node);
        }
        return new ParseTree(node);
    }

    public Node getNode() {
        return node;
    }

    public ParseTree getParent() {
        return node.getParentNode().map(ParseTree::wrap).orElse(null);
    }

    /**
     * The node as the source writer prints it, on one line: a node that spans several lines (a
     * block statement) gives its first line.
     */
    public String toFlattenString() {
        // This stub keeps only the first printed line, whereas OpenJava flattens the whole node
        // onto one line.
        DefaultPrettyPrinterVisitor printer = new DefaultPrettyPrinterVisitor(new DefaultPrinterConfiguration());
        node.accept(printer, null);
        return printer.toString().split("\\R", 2)[0].trim();
    }

    @Override
    public String toString() {
        return toFlattenString();
    }

    public void accept(ParseTreeVisitor visitor) throws ParseTreeException {
        visitor.visit(this);
    }
}
