/*
 * Base for tabbed property sections that track the model elements behind the selected edit parts.
 * setInput compares the new part and selection with the current ones and sets an input-changed
 * flag, which subclasses read in refresh and clear afterwards. On a change it passes getModelItems
 * and then the selected models to the helper made by createHelper. If a subclass supplies a
 * selection listener, the listener moves from the old models to the new ones on each change and is
 * removed on dispose.
 */
package app.inspector.ui;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.model.Element;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

public abstract class BasePropertySection extends AbstractPropertySection implements CommandSection {

    private List selectedParts = new ArrayList();
    private BaseSelection sectionHelper;
    private CommandStack commandStack;
    private TabbedPropertySheetWidgetFactory widgetFactory;
    /**
     * Set by setInput when the part or selection differs, and cleared when they match or when a
     * subclass calls resetInputChanged; it is false until the first setInput.
     */
    private boolean inputChanged;

    public static int sharedCount;


    public BasePropertySection() {
        super();
        // This runs before any subclass field initializer, so createHelper must not depend on
        // subclass fields.
        sectionHelper = createHelper();
    }

    protected abstract BaseSelection createHelper();

    public void createControls(final Composite parent, final TabbedPropertySheetPage page) {
        // Without a page the superclass has no widget factory to hand out, so one is made here and
        // getWidgetFactory prefers it.
        if (page == null) {
            widgetFactory = new TabbedPropertySheetWidgetFactory();
        }

        super.createControls(parent, page);
    }

    public TabbedPropertySheetWidgetFactory getWidgetFactory() {
        return (widgetFactory == null) ? super.getWidgetFactory() : widgetFactory;
    }


    public void setCommandStack(final CommandStack commandStack) {
        this.commandStack = commandStack;
    }

    public final CommandStack getCommandStack() {
        // An explicitly set stack wins; otherwise the stack is adapted from the current part,
        // which requires setInput to have run first.
        return (commandStack == null) ? getPart().getAdapter(CommandStack.class) : commandStack;
    }

    protected abstract Collection getModelItems();

    protected final boolean isInputChanged() {
        return inputChanged;
    }

    protected final void resetInputChanged() {
        inputChanged = false;
    }

    public void setInput(final IWorkbenchPart part, final ISelection selection) {
        // The same part and the same selection clear the flag, so a subclass refresh can skip its
        // work.
        if (part.equals(getPart()) && selection.equals(getSelection())) {
            resetInputChanged();
            return;
        }
        inputChanged = true;

        // pass the model items to the selection helper
        final Collection items = getModelItems();
        sectionHelper.setItems(items);
        super.setInput(part, selection);

        if (getSelectionListener() != null) {
	        // Listeners come off the previous models before the list is replaced, because
	        // afterwards those models are no longer reachable from here.
	        for (Iterator i1 = selectedParts.iterator(); i1.hasNext(); ) {
	            Element l1 = (Element) i1.next();
	            l1.removePropertyChangeListener(getSelectionListener());
	        }
        }


        selectedParts = new ArrayList();
        // The selection is cast to a structured selection of edit parts, and each part contributes
        // the models returned by getModelsFor, which by default is its single model element.
        for (Iterator i2 = ((IStructuredSelection) selection).iterator(); i2.hasNext(); ) {
            EditPart l2 = (EditPart) i2.next();
            selectedParts.addAll(getModelsFor(l2));
        }


        if (getSelectionListener() != null) {
	        for (Iterator i3 = selectedParts.iterator(); i3.hasNext(); ) {
	            Element child = (Element) i3.next();
	            child.addPropertyChangeListener(getSelectionListener());
	        }
        }


        // apply selection to the selection helper
        sectionHelper.applyList(selectedParts);
    }

    /**
     * @return <code>null</code>
     */
    protected PropertyChangeListener getSelectionListener() {
        return null;
    }

    /**
     * This is a read-only view of the current list; setInput assigns a new list, so a view taken
     * earlier keeps showing the old selection.
     */
    protected final List getSelectedParts() {
        return Collections.unmodifiableList(selectedParts);
    }

    protected final boolean isSelectionEmpty() {
        return selectedParts.isEmpty();
    }

    protected Collection getModelsFor(final EditPart part) {
        return Collections.singletonList((Element) part.getModel());
    }

    protected final void setHelperActive(final boolean enabled) {
    	sectionHelper.apply(enabled);
    }

    public void dispose() {
        if (getSelectionListener() != null) {
	        for (Iterator i = selectedParts.iterator(); i.hasNext(); ) {
	            Element part = (Element)i.next();
	            part.removePropertyChangeListener(getSelectionListener());
	        }
        }

        sectionHelper.release();
        super.dispose();
    }
}
