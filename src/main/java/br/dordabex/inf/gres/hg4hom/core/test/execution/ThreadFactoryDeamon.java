/*
 * Thread factory for executors that builds threads like the default factory but marks them daemon.
 */
package br.dordabex.inf.gres.hg4hom.core.test.execution;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Makes daemon threads, so a test that never ends does not keep the JVM alive.
 */
public class ThreadFactoryDeamon implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = Executors.defaultThreadFactory().newThread(r);
        // Must precede start; newThread hands back an unstarted thread, so the executor starts it
        // as a daemon.
        thread.setDaemon(true);
        return thread;
    }
}
