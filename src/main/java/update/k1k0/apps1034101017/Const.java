/*
 * Holds the base address for REST calls, overridable through the BASE_API_URL system property.
 */
package update.k1k0.apps1034101017;

public class Const {

    public static final String BASE_API_URL = System.getProperty("BASE_API_URL", "http://links.example");

}
