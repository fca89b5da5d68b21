/*
 * Supplies SLF4J markers named after the SEVERE and WARNING level names of java.util.logging, for
 * tagging log calls.
 */
package br.dordabex.inf.gres.hg4hom.core.util;

import java.util.logging.Level;

import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

public class LoggerUtils {

    public static Marker getSevereLevel() {
        return MarkerFactory.getMarker(Level.SEVERE.getName());
    }

    public static Marker getWarningLevel() {
        return MarkerFactory.getMarker(Level.WARNING.getName());
    }
}
