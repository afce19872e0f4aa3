/*
 * Colour section that spreads its colour entries over the tabs of a TabFolder, with one grid
 * composite per tab and a label, colour chooser and reset button for each entry. Tab names and
 * each tab's entries come from the abstract getTabNames and getItemsForTab, which createControls
 * and refresh both call. setInput collects the model elements of the selected edit parts when the
 * base class reports a changed input, and refresh loads every chooser from the first of them.
 * Chooser edits go through a TabListProvider, and reset clicks go through one shared listener.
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
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public abstract class TabbedItemSection extends BasePropertySection {

    /**
     * Holds the selected model elements, not the colour entries, and stays null until the first
     * changed setInput.
     */
    private List items;

    private final SelectionListener tabListener = new ColorChangeListener(this);


    protected abstract List getTabNames();

    protected abstract List getItemsForTab(String name);

    /**
     * Throws NullPointerException before the first changed setInput, because the list is still
     * null then.
     */
    protected List getSelectedItems() {
        return Collections.unmodifiableList(items);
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
        layout.marginRight = 3;
        // compactMode together with tightSpacing gives -7, compactMode alone gives -4, and
        // otherwise the margin is 0.
        layout.marginTop = DisplaySettings.compactMode ? (DisplaySettings.tightSpacing ? -7 : -4) : 0;
        root.setLayout(layout);

        final TabFolder tabFolder = new TabFolder(root, SWT.TOP);

        final FormData tabLayData = new FormData();
        tabLayData.top = new FormAttachment(0, 0);
        tabLayData.left = new FormAttachment(0);
        tabLayData.right = new FormAttachment(100);
        tabFolder.setLayoutData(tabLayData);

        for (Iterator iter = getTabNames().iterator(); iter.hasNext();) {
        	final String tabName = (String) iter.next();

        	final TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
        	tabItem.setText(tabName);

        	final Composite parentItem = getWidgetFactory().createComposite(tabFolder);

        	final GridLayout gridLayout = new GridLayout(3, false);
        	gridLayout.marginLeft = 7 + getLeftMarginOffset();
        	gridLayout.horizontalSpacing = DisplaySettings.tightSpacing ? 0 : 5;
        	// For example, without tightSpacing, a newer platform with minorVersion 6 or more gets
        	// 0 spacing and any other platform gets 2; tightSpacing forces -11.
        	gridLayout.verticalSpacing = DisplaySettings.tightSpacing ? -11 : ((DisplaySettings.isNewerPlatform && DisplaySettings.minorVersion >= 6) ? 0 : 2);
        	gridLayout.marginTop = DisplaySettings.compactMode ? (DisplaySettings.tightSpacing ? -4 : 0) : 0;
        	gridLayout.marginWidth = 0;
        	gridLayout.marginHeight = DisplaySettings.compactMode ? (DisplaySettings.tightSpacing ? 0 : 1) : ((DisplaySettings.isNewerPlatform && DisplaySettings.minorVersion >= 6) ? 0 : 2);
        	// marginBottom changes only under tightSpacing; otherwise GridLayout's default
        	// remains.
        	if (DisplaySettings.tightSpacing) {
        		gridLayout.marginBottom = -8;
        	}
        	
        	parentItem.setLayout(gridLayout);
        	// The composite becomes the tab's control, which createItemRow reads back to place
        	// each row.
        	tabItem.setControl(parentItem);

        	for (Iterator iter2 = getItemsForTab(tabName).iterator(); iter2.hasNext();) {
        		final ColorEntry entry = (ColorEntry) iter2.next();
        		createItemRow(entry, tabItem);
        	}
        }
    }

    protected int getLeftMarginOffset() {
    	return 0;
    }
    
    private void createItemRow(final ColorEntry entry, final TabItem tabItem) {
    	// Requires the tab's control to be set already, as createControls does before adding rows.
    	final Composite parent = (Composite) tabItem.getControl();
    	
        final Label label = getWidgetFactory().createLabel(parent, entry.getLabel() + ':', SWT.NONE);
        if (DisplaySettings.compactMode) {
        	GridDataFactory.swtDefaults().indent(0, -3).applyTo(label);
        }
        
        entry.setBinding(new ColorChooserControl(parent, getWidgetFactory()));
        entry.setListener(new TabListProvider(this, entry.getBinding(), this, entry));

        final Button resetButton = getWidgetFactory().createButton(parent, InspectorMessages.AbstractColoursSection_buttonResetText, SWT.PUSH);
        resetButton.setToolTipText(InspectorMessages.AbstractColoursSection_buttonResetTooltip);
        // All reset buttons share tabListener and identify their entry through the data set next.
        resetButton.addSelectionListener(tabListener);
        resetButton.setData(entry);
        
        entry.setButton(resetButton);
    }


    public void refresh() {
        if (!isInputChanged())
            return;

        for (Iterator i1 = getTabNames().iterator(); i1.hasNext(); ) {
            final String tab = (String) i1.next();
            // refresh relies on getItemsForTab returning the same ColorEntry objects that
            // createControls bound; an entry never passed to createItemRow has no binding or
            // listener to use.
            for (Iterator i2 = getItemsForTab(tab).iterator(); i2.hasNext(); ) {
                final ColorEntry entry = (ColorEntry) i2.next();
                // Detaching the listener around setRgb keeps this load from reaching the entry's
                // listener.
                entry.getBinding().removeChangeListener(entry.getListener());

                // Every entry takes its colour from the first selected element only, and an empty
                // selection makes get(0) throw.
                final RGB rgb = entry.computeColor((ColourableElement) items.get(0));

                entry.getBinding().setRgb(rgb);
                entry.getBinding().addChangeListener(entry.getListener());
            }
        }
        resetInputChanged();
    }


    public void setInput(final IWorkbenchPart part, final ISelection selection) {
        // This runs first because the base class decides the flag tested next.
        super.setInput(part, selection);
        if (!isInputChanged())
            return;

        items = new ArrayList();
        for (Iterator i = ((IStructuredSelection) selection).iterator(); i.hasNext(); ) {
            final EditPart editPart = (EditPart)i.next();
            final Object modelObject = editPart.getModel();
            final ColourableElement item = (ColourableElement) modelObject;
            items.add(item);
        }
    }

    // accessor for the row listeners
    static List getSelectedOf(TabbedItemSection provider) {
        return provider.items;
    }

}
