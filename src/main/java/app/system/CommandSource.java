package app.system;

/**
 * An interface for command sources.
 */
public interface CommandSource {

    /**
     * Returns the line arguments of this source.
     *
     * @return the line arguments of this source.
     */
    ArgumentList getCommandSource();
}
