package app.diagram.library;

import java.util.List;

import org.eclipse.core.runtime.jobs.ISchedulingRule;

/**
 * Scheduling rules for jobs that work on library items.
 */
public class LibraryRules {

    private LibraryRules() {
    }

    /**
     * @return a rule that covers the deletion of all the items given
     */
    public static ISchedulingRule createRule(List items) {
        return SchedulingRules.getCombinedRule(items);
    }
}
