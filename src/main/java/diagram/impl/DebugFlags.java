package diagram.impl;

/**
 * Shared flag of the library implementation.
 */
public class DebugFlags {

    public static boolean enabled;

    private DebugFlags() {
    }
}
