package br.dordabex.inf.gres.hg4hom.core.test.execution;

import br.dordabex.inf.gres.hg4hom.core.junit.JUnitResult;
import br.dordabex.inf.gres.hg4hom.core.junit.JUnitResultBuilder;

import java.util.concurrent.Callable;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents the task in the concurrent approach for execute a
 * single JUnit test method.
 */
public class TestJUnitMethodCallable2 implements Callable {

    private final Logger logger = LoggerFactory.getLogger(TestJUnitMethodCallable2.class);
    
    private final Class<?> clazz;
    private final String methodName;

    /**
     * Constructor for {@code TestJUnitMethodCallable2} class.
     *
     * @param clazz the test class
     * @param methodName the name of the test method to run
     */
    public TestJUnitMethodCallable2(Class<?> clazz, String methodName) {
        this.clazz = clazz;
        this.methodName = methodName;
    }

    @Override
    public JUnitResult call() {
        // Same as TestJUnitMethodCallable without a latch; callers learn that the task finished
        // only through its Future.
        try {
            Request request = Request.method(clazz, methodName);
            JUnitCore core = new JUnitCore();
            Result result = core.run(request);

            JUnitResultBuilder builder = new JUnitResultBuilder();
            JUnitResult junitResult = builder.build(result);
            junitResult.setName(methodName);
            return junitResult;
        } catch (Exception e) {
            logger.error("Error to run the test method " + methodName, e);
            // Any Exception is turned into an unsuccessful result named after the method, so the
            // Future does not complete exceptionally because of one.
            JUnitResult junitResult = new JUnitResult(methodName);
            junitResult.setSuccessful(false);
            return junitResult;
        }
    }

}
