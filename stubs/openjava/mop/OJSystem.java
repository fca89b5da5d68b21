/*
 * Stand-in for OpenJava's system (OpenJava is not served by any registry): the global environment
 * and the metaclass of every class, which is OJClass itself.
 */
package openjava.mop;

public class OJSystem {

    public static Environment env = new Environment();

    public static Class getMetabind(String qualifiedName) {
        return OJClass.class;
    }
}
