package app.common.table;

/**
 * Told whether the choice made in a {@link SortedTableBase} is valid.
 */
public interface ValidationListener {

    /**
     * @param message why the choice is not valid, or null
     */
    void onValidationFailed(String message);

    void onValidationPassed();
}
