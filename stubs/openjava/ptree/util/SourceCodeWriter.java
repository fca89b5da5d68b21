/*
 * Stand-in for OpenJava's source writer (OpenJava is not served by any registry). It prints a
 * compilation unit with JavaParser's printer, and for each node of a wrapped type it calls the
 * overridable visit method, whose default prints the node as it is; lineNumber is the output line
 * being printed.
 */
package openjava.ptree.util;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.expr.AssignExpr;
import com.github.javaparser.ast.expr.BinaryExpr;
import com.github.javaparser.ast.expr.FieldAccessExpr;
import com.github.javaparser.ast.expr.UnaryExpr;
import com.github.javaparser.ast.stmt.ExpressionStmt;
import com.github.javaparser.printer.DefaultPrettyPrinterVisitor;
import com.github.javaparser.printer.configuration.DefaultPrinterConfiguration;

import java.io.PrintWriter;

import openjava.ptree.AssignmentExpression;
import openjava.ptree.BinaryExpression;
import openjava.ptree.CompilationUnit;
import openjava.ptree.Expression;
import openjava.ptree.ExpressionStatement;
import openjava.ptree.FieldAccess;
import openjava.ptree.FieldDeclaration;
import openjava.ptree.MethodDeclaration;
import openjava.ptree.ParseTree;
import openjava.ptree.ParseTreeException;
import openjava.ptree.ParseTreeVisitor;
import openjava.ptree.UnaryExpression;

public class SourceCodeWriter extends ParseTreeVisitor {

    protected PrintWriter out;
    protected int lineNumber = 1;
    private final Printer printer = new Printer();

    public SourceCodeWriter(PrintWriter out) {
        this.out = out;
    }

    @Override
    public void visit(CompilationUnit p) throws ParseTreeException {
        try {
            p.getNode().accept(printer, null);
        } catch (IllegalStateException e) {
            if (e.getCause() instanceof ParseTreeException) {
                throw (ParseTreeException) e.getCause();
            }
            throw e;
        }
        out.print(printer.toString());
        out.flush();
    }

    public void close() {
        out.close();
    }

    /**
     * Prints any expression, calling the visit method of its type.
     */
    @Override
    public void visit(Expression p) throws ParseTreeException {
        p.getNode().accept(printer, null);
    }

    @Override
    public void visit(BinaryExpression p) throws ParseTreeException {
        printer.print((BinaryExpr) p.getNode());
    }

    @Override
    public void visit(UnaryExpression p) throws ParseTreeException {
        printer.print((UnaryExpr) p.getNode());
    }

    @Override
    public void visit(AssignmentExpression p) throws ParseTreeException {
        printer.print((AssignExpr) p.getNode());
    }

    @Override
    public void visit(FieldAccess p) throws ParseTreeException {
        printer.print((FieldAccessExpr) p.getNode());
    }

    @Override
    public void visit(ExpressionStatement p) throws ParseTreeException {
        printer.print((ExpressionStmt) p.getNode());
    }

    @Override
    public void visit(MethodDeclaration p) throws ParseTreeException {
        printer.print(p.getNode());
    }

    @Override
    public void visit(FieldDeclaration p) throws ParseTreeException {
        printer.print((com.github.javaparser.ast.body.FieldDeclaration) p.getNode());
    }

    private class Printer extends DefaultPrettyPrinterVisitor {

        Printer() {
            super(new DefaultPrinterConfiguration());
        }

        private void hook(Node node) {
            lineNumber = printer.getCursor().line;
            try {
                ParseTree.wrap(node).accept(SourceCodeWriter.this);
            } catch (ParseTreeException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void visit(BinaryExpr n, Void arg) {
            hook(n);
        }

        @Override
        public void visit(UnaryExpr n, Void arg) {
            hook(n);
        }

        @Override
        public void visit(AssignExpr n, Void arg) {
            hook(n);
        }

        @Override
        public void visit(FieldAccessExpr n, Void arg) {
            hook(n);
        }

        @Override
        public void visit(ExpressionStmt n, Void arg) {
            hook(n);
        }

        @Override
        public void visit(com.github.javaparser.ast.body.MethodDeclaration n, Void arg) {
            hook(n);
        }

        @Override
        public void visit(ConstructorDeclaration n, Void arg) {
            hook(n);
        }

        @Override
        public void visit(com.github.javaparser.ast.body.FieldDeclaration n, Void arg) {
            hook(n);
        }

        void print(BinaryExpr n) {
            super.visit(n, null);
        }

        void print(UnaryExpr n) {
            super.visit(n, null);
        }

        void print(AssignExpr n) {
            super.visit(n, null);
        }

        void print(FieldAccessExpr n) {
            super.visit(n, null);
        }

        void print(ExpressionStmt n) {
            super.visit(n, null);
        }

        void print(com.github.javaparser.ast.body.FieldDeclaration n) {
            super.visit(n, null);
        }

        void print(Node callable) {
            if (callable instanceof ConstructorDeclaration) {
                super.visit((ConstructorDeclaration) callable, null);
            } else {
                super.visit((com.github.javaparser.ast.body.MethodDeclaration) callable, null);
            }
        }
    }
}
