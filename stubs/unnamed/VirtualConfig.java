// Stand-in for the sandbox engine's settings class (VirtualConfig): switches set before startup.
package unnamed;

public class VirtualConfig {
    public static boolean sandboxEnabled;
    public static boolean debugEnabled;
}
