/*
 * Stand-in for OpenJava's environment (OpenJava is not served by any registry): the classes
 * recorded by name.
 */
package openjava.mop;

import java.util.HashMap;
import java.util.Map;

public class Environment {

    private final Map<String, OJClass> classes = new HashMap<>();

    public void record(String name, OJClass c) {
        classes.put(name, c);
    }

    public String toQualifiedName(String name) {
        return name;
    }
}
