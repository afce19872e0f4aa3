package app.printing;

/**
 * Holds the runtime flags.
 */
public final class RuntimeFlags {

    /** Whether the quiet flag is set. */
    private static boolean quiet;

    /** Whether the verbose flag is set. */
    private static boolean verbose;

    /** A shared counter; a non-zero value makes the printer chooser increment the application counter. */
    public static int traceCount;

    /**
     * Sets the quiet flag.
     *
     * @param quiet
     *            {@code true} if the flag should be set, {@code false} otherwise
     */
    public static void setQuiet(boolean quiet) {
        RuntimeFlags.quiet = quiet;
    }

    /**
     * Sets the verbose flag.
     *
     * @param verbose
     *            {@code true} if the flag should be set, {@code false} otherwise
     */
    public static void setVerbose(boolean verbose) {
        RuntimeFlags.verbose = verbose;
    }

    /**
     * {@return {@code true} if any runtime flag is set, {@code false} otherwise}
     */
    public static boolean isAnyFlagSet() {
        return quiet || verbose;
    }

    /**
     * {@return {@code true} if the quiet flag is set, {@code false} otherwise}
     */
    public static boolean isQuiet() {
        return quiet;
    }

    /**
     * {@return {@code true} if the verbose flag is set, {@code false} otherwise}
     */
    public static boolean isVerbose() {
        return verbose;
    }

    /** Prevents instantiations of this class. */
    private RuntimeFlags() {}

}
