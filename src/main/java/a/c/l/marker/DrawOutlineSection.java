/*
 * Property section with one checkbox showing whether all selected markers draw their outline.
 * createControls places the checkbox in a form layout. When the input has changed, refresh ANDs
 * isOutlineDrawn over the selected parts and sets the checkbox with the outline listener detached.
 * Static accessors give other classes in the package the button and the selected parts.
 */
package a.c.l.marker;

import app.platform.DisplaySettings;
import app.inspector.InspectorMessages;
import app.inspector.ui.BaseSelection;
import app.inspector.ui.BasePropertySection;
import app.inspector.ui.NullSelection;
import app.core.model.Fingering;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * Utility section for applying outlines to note markers.
 */
public class DrawOutlineSection extends BasePropertySection {
    private Button drawOutlineButton;
    /**
     * Kept in a field so the same instance can be removed and re-added in refresh.
     */
    private SelectionListener outlineListener = new NoteMarkerOutlineListener(this);

    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
        super.createControls(parent, tabbedPropertySheetPage);
        Composite composite = getWidgetFactory().createComposite(parent);
        FormLayout layout = new FormLayout();
        layout.marginWidth = 7;
        layout.spacing = 7;
        composite.setLayout(layout);
        drawOutlineButton = getWidgetFactory().createButton(composite,InspectorMessages.NoteMarkerOutlineSection_buttonDrawOutline, SWT.CHECK);
        FormData data = new FormData();
        data.left = new FormAttachment(0, 17);
        // Top offset is 0 in compact layout and 4 otherwise. The left offset stays 17 in both.
        data.top = new FormAttachment(0, DisplaySettings.compactLayout ? 0 : 4);
        drawOutlineButton.setLayoutData(data);
    }

    @Override
    public void refresh() {
        boolean guard = MarkerSection.guardFlag;
        // Skips work when the input is unchanged. resetInputChanged at the end clears this state
        // for the next call.
        if(!this.isInputChanged()) {
            return;
        } else {
            // Starts true and stays true only if every visited marker draws its outline. For
            // example, drawn then not drawn gives false.
            boolean visible = true;

            Iterator iter = this.getSelectedParts().iterator();
            // while the guard flag is set, the first hasNext() check is skipped
            boolean skipCheck = guard;

            while(skipCheck || iter.hasNext()) {
                skipCheck = false;
                Fingering fingering = (Fingering)iter.next();
                visible = visible && fingering.isOutlineDrawn();
            }

            // The listener is detached around setSelection and re-attached afterwards, so it does
            // not handle this programmatic update.
            this.drawOutlineButton.removeSelectionListener(this.outlineListener);
            this.drawOutlineButton.setSelection(visible);
            this.drawOutlineButton.addSelectionListener(this.outlineListener);
            this.resetInputChanged();
        }
    }

    @Override
    protected BaseSelection createHelper() {
        // No selection helper and no model items. The section works only from getSelectedParts.
        return new NullSelection();
    }

    @Override
    protected Collection getModelItems() {
        return Collections.emptyList();
    }

    static Button getDrawOutlineButton(DrawOutlineSection section) {
        return section.drawOutlineButton;
    }

    static List getItemList(DrawOutlineSection section) {
        return section.getSelectedParts();
    }
}
