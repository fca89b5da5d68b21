package br.dordabex.inf.gres.hg4hom.core.test.execution;

import br.dordabex.inf.gres.hg4hom.core.junit.JUnitResult;
import br.dordabex.inf.gres.hg4hom.core.junit.JUnitResultBuilder;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents the task in the concurrent approach for execute a
 * single JUnit test method.
 */
public class TestJUnitMethodCallable implements Callable {

    private final Logger logger = LoggerFactory.getLogger(TestJUnitMethodCallable.class);
    
    private final Class<?> clazz;
    private final String methodName;

    /**
     * The {@code CountDownLatch} which is counted down when the task finishes.
     */
    private final CountDownLatch countDownLatch;

    /**
     * Constructor for {@code TestJUnitMethodCallable} class.
     *
     * @param clazz the test class
     * @param methodName the name of the test method to run
     * @param countDownLatch the latch counted down when the task finishes
     */
    public TestJUnitMethodCallable(Class<?> clazz, String methodName, CountDownLatch countDownLatch) {
        this.clazz = clazz;
        this.methodName = methodName;
        this.countDownLatch = countDownLatch;
    }

    @Override
    public JUnitResult call() {
        try {
            // Request.method limits the run to the single named method of clazz.
            Request request = Request.method(clazz, methodName);
            JUnitCore core = new JUnitCore();
            Result result = core.run(request);

            JUnitResultBuilder builder = new JUnitResultBuilder();
            JUnitResult junitResult = builder.build(result);
            // Named after the method so the caller can tell which method the result belongs to.
            junitResult.setName(methodName);
            return junitResult;
        } catch (Exception e) {
            logger.error("Error to run the test method " + methodName, e);
            JUnitResult junitResult = new JUnitResult(methodName);
            junitResult.setSuccessful(false);
            return junitResult;
        } finally {
            // Counted down on every path, the exception path included, so a waiting thread is
            // released once per call.
            this.countDownLatch.countDown();
        }
    }

}
