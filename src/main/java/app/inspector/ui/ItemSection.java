/*
 * Colour section that lays out one row per colour entry, made of a label, a colour chooser and a
 * reset button, optionally inside a titled, expanded section. setInput records the model elements
 * of the selected edit parts once the base class reports a changed input. refresh then loads each
 * chooser with the colour its entry computes for the first selected element. Each chooser reports
 * edits through a SectionListProvider that reads the selection via getSelectedOf, and all reset
 * buttons share one listener and carry their entry as widget data.
 */
package app.inspector.ui;

import app.inspector.InspectorMessages;
import app.platform.DisplaySettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.model.ColourableElement;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public abstract class ItemSection extends BasePropertySection {

    private final List items;
    /**
     * Null until the first changed setInput; refresh and getSelectedItems need it set, and refresh
     * also needs at least one element in it.
     */
    private List selectedItems;

    /**
     * One listener serves every reset button, and the entry each button acts for travels as that
     * button's data.
     */
    private final SelectionListener itemListener = new ColorSelectionAdapter(this);


    protected ItemSection(final List items) {
        this.items = items;
    }

    protected List getItems() {
        return Collections.unmodifiableList(items);
    }


    protected List getSelectedItems() {
        return Collections.unmodifiableList(selectedItems);
    }

    /*
     * Creates the UI of the section.
     * @see org.eclipse.ui.views.properties.tabbed.AbstractPropertySection#createControls(org.eclipse.swt.widgets.Composite, org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage)
     */
    public void createControls(final Composite parent, final TabbedPropertySheetPage tabbedPropertySheetPage) {
        super.createControls(parent, tabbedPropertySheetPage);

        final Composite root = getWidgetFactory().createFlatFormComposite(parent);
        final FormLayout layout = new FormLayout();
        layout.marginLeft = 3;
        layout.marginTop = 2;
        layout.spacing = 3;
        root.setLayout(layout);

        Section setSection = null;
        
        if (hasSection()) {
	        setSection = getWidgetFactory().createSection(root, ExpandableComposite.TITLE_BAR | ExpandableComposite.EXPANDED);
	        setSection.setText(InspectorMessages.AbstractColoursSection_title);
	        FormData data = new FormData();
	        data.top = new FormAttachment(0, DisplaySettings.compactMode ? 0 : 4);
	        data.left = new FormAttachment(0, 5);
	        data.right = new FormAttachment(100, -5);
	        setSection.setLayoutData(data);
        }
        
        // Rows go into the titled section when hasSection is true; otherwise they go straight into
        // root with no title bar.
        final Composite parentItem = getWidgetFactory().createComposite(hasSection() ? setSection : root);

        // Three columns match the three widgets in each row; with compactMode on and topAdjust
        // off, marginTop is -4, and with compactMode off it is 2.
        final GridLayout gridLayout = new GridLayout(3, false);
        gridLayout.marginLeft = 7 + getLeftMarginOffset();
        gridLayout.horizontalSpacing = DisplaySettings.tightSpacing ? 0 : 5;
        gridLayout.verticalSpacing = DisplaySettings.tightSpacing ? -5 : 3;
        gridLayout.marginHeight = 0;
        gridLayout.marginTop = DisplaySettings.compactMode ? (DisplaySettings.topAdjust ? 0 : -4) : 2;
        gridLayout.marginWidth = 0;
        parentItem.setLayout(gridLayout);

        for (Iterator iter = items.iterator(); iter.hasNext();) {
			final ColorEntry entry = (ColorEntry) iter.next();
			createItemRow(entry, parentItem);
		}

        // The client is set after the rows exist, so the section lays out its finished content.
        if (hasSection()) {
        	setSection.setClient(parentItem);
        }
    }

    protected boolean hasSection() {
    	return true;
    }
    
    protected int getLeftMarginOffset() {
    	return 0;
    }
    
    private void createItemRow(final ColorEntry entry, final Composite parentItem) {
        final Label label = getWidgetFactory().createLabel(parentItem, entry.getLabel() + ':', SWT.NONE);
        if (DisplaySettings.compactMode) {
        	GridDataFactory.swtDefaults().indent(0, -3).applyTo(label);
        }
        
        entry.setBinding(new ColorChooserControl(parentItem, getWidgetFactory()));
        entry.setListener(new SectionListProvider(this, entry.getBinding(), this, entry));

        final Button resetButton = getWidgetFactory().createButton(parentItem, InspectorMessages.AbstractColoursSection_buttonResetText, SWT.PUSH);
        resetButton.setToolTipText(InspectorMessages.AbstractColoursSection_buttonResetTooltip);
        resetButton.addSelectionListener(itemListener);
        resetButton.setData(entry);
        
        entry.setButton(resetButton);
    }

    public void refresh() {
        // Nothing is reloaded unless setInput saw a new part or selection; before any setInput the
        // flag is false, so an early refresh does nothing.
        if (!isInputChanged())
            return;

        for (Iterator i = items.iterator(); i.hasNext(); ) {
            final ColorEntry item = (ColorEntry) i.next();
            // The chooser's listener is detached while the computed colour is written and
            // reattached afterwards, so this load is not reported to the listener.
            item.getBinding().removeChangeListener(item.getListener());
            final RGB rgb = item.computeColor((ColourableElement) selectedItems.get(0));
            item.getBinding().setRgb(rgb);
            item.getBinding().addChangeListener(item.getListener());
        }

        // Clearing the flag makes further refreshes for the same input return at once.
        resetInputChanged();
    }


    public void setInput(final IWorkbenchPart part, final ISelection selection) {
        // The base call must come first because it sets or clears the flag checked next.
        super.setInput(part, selection);
        if (!isInputChanged())
            return;

        selectedItems = new ArrayList();
        // Each selected edit part's model is cast to ColourableElement, and a model of another
        // type throws ClassCastException.
        for (Iterator i = ((IStructuredSelection) selection).iterator(); i.hasNext(); ) {
            final EditPart editPart = (EditPart)i.next();
            final Object modelObject = editPart.getModel();
            final ColourableElement item = (ColourableElement) modelObject;
            selectedItems.add(item);
        }
    }

    // accessor for the row listeners
    static List getSelectedOf(ItemSection provider) {
        return provider.selectedItems;
    }
}
