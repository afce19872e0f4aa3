package app.system;

import java.util.List;

/**
 * Line arguments of a command source.
 */
public interface ArgumentList {

    /**
     * Returns the line arguments of this source.
     *
     * @return the line arguments of this source.
     */
    List getArguments();
}
