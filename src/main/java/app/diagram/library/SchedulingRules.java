/*
 * Builds Eclipse job scheduling rules for library items and workspace resources from the workspace
 * rule factory's delete and create rules. A collection of items yields one MultiRule that combines
 * the delete rule of each item, so a job holding it conflicts with work on any of them.
 */
package app.diagram.library;

import diagram.impl.DiagramResource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.MultiRule;

public class SchedulingRules {

    private SchedulingRules() {
    }

    public static ISchedulingRule getDeleteRule(LibraryItem item) {
        // Every item passed must be a DiagramResource; any other type makes this cast throw
        // ClassCastException.
        DiagramResource node = (DiagramResource) item;
        return ResourcesPlugin.getWorkspace().getRuleFactory().deleteRule(node.getResource());
    }

    public static ISchedulingRule getCombinedRule(Collection collection) {
        boolean debugFlag = DiagramKind.debugFlag; 
        List list = new ArrayList();
        // Each element of the collection must be a LibraryItem that is also a DiagramResource,
        // since it goes through getDeleteRule.
        for (Iterator i = collection.iterator(); i.hasNext(); ) {
            list.add(getDeleteRule((LibraryItem) i.next()));
        }
        ISchedulingRule rule = MultiRule.combine((ISchedulingRule[]) list.toArray(new ISchedulingRule[0]));
        if (LibraryManager.suspendDepth != 0) {
            DiagramKind.debugFlag = !debugFlag;
        }
        return rule;
    }

    public static ISchedulingRule getCreateRule(IResource resource) {
        return ResourcesPlugin.getWorkspace().getRuleFactory().createRule(resource);
    }

}
