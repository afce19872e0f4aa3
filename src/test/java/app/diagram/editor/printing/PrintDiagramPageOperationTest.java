/*
 * Checks that `countPrint` allows exactly `TRIAL_PRINT_LIMIT` prints and refuses the next one.
 */
package app.diagram.editor.printing;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PrintDiagramPageOperationTest {

    @Test
    void theTrialPrintsNoMoreThanItsLimit() {
        for (int i = 0; i < PrintDiagramPageOperation.TRIAL_PRINT_LIMIT; i++) {
            assertTrue(PrintDiagramPageOperation.countPrint());
        }
        // The call after the limit is refused.
        assertFalse(PrintDiagramPageOperation.countPrint());
    }
}
