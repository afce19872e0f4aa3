/*
 * Property section with a single checkbox for rounded fretwire ends. createControls builds a
 * titled, expanded section that holds the checkbox. refresh acts only when the input changed: it
 * ticks the checkbox when all selected notes have rounded ends, then re-attaches the listener. The
 * listener reaches the selection and the checkbox through the static accessors at the end.
 */
package app.inspector.sections;

import app.inspector.InspectorMessages;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

import app.inspector.ui.BasePropertySection;
import app.inspector.ui.BaseSelection;
import app.inspector.ui.NullSelection;
import app.model.Note;

public class FretwiresSection extends BasePropertySection {
    /**
     * Created once with the section and reused, so refresh removes and re-adds the very same
     * instance.
     */
    private final SelectionListener roundedEndsListener = new FretboardSelectionCommandAdapter(this);
    private Button checkbox;

    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
        super.createControls(parent, aTabbedPropertySheetPage);
        Composite composite = getWidgetFactory().createFlatFormComposite(parent);
        FormLayout layout = new FormLayout();
        layout.marginLeft = 3;
        layout.marginTop = 4;
        layout.spacing = 3;
        composite.setLayout(layout);
        // The section's client composite is set only after the checkbox has been created inside
        // it.
        Section section = getWidgetFactory().createSection(composite, ExpandableComposite.TITLE_BAR | ExpandableComposite.EXPANDED);
        section.setText(InspectorMessages.FretwiresSection_title);
        FormData formdata = new FormData();
        // Left and right attachments, offset by 5 and -4 pixels, stretch the section across the
        // composite's full width.
        formdata.left = new FormAttachment(0, 5);
        formdata.right = new FormAttachment(100, -4);
        section.setLayoutData(formdata);
        Composite composite2 = getWidgetFactory().createComposite(section);
        GridLayout layout2 = new GridLayout(1, false);
        layout2.verticalSpacing = 4;
        layout2.marginWidth = 0;
        layout2.marginHeight = 0;
        composite2.setLayout(layout2);
        checkbox = getWidgetFactory().createButton(composite2, InspectorMessages.FretwiresSection_checkboxRoundedEnds, SWT.CHECK);
        section.setClient(composite2);
    }
    public void refresh() {
        // Nothing is synced while the input is unchanged; resetInputChanged at the end clears the
        // flag, so later calls return here until the input changes again.
        if (!isInputChanged())
            return;
        List selection = getSelectedParts();
        // Removing before adding keeps a single registration across repeated refreshes; on the
        // first refresh the removal finds nothing to remove.
        checkbox.removeSelectionListener(roundedEndsListener);
        checkbox.setSelection(allHaveRoundedEnds(selection));
        checkbox.addSelectionListener(roundedEndsListener);
        resetInputChanged();
    }

    private boolean allHaveRoundedEnds(Collection selection) {
        boolean enabled = AbstractFollowFretboardTitleFontSection.enabled;
        Iterator stopIterator = selection.iterator();
        // With the flag clear, hasNext is tested before each note, so an empty selection yields
        // true; with the flag set, the first note is read without that test.
        boolean stop = ! enabled;
        while (true) {
            if (stop) {
                if (! stopIterator.hasNext())
                    return true;
            }
            Note current = (Note) stopIterator.next();
            // Stops at the first note without rounded ends; only a pass in which no note fails
            // reaches the true result.
            if (! current.hasRoundedFretwireEnds())
                return false;
            stop = true;
        }
    }

    @Override
    protected BaseSelection createHelper() {
        return new NullSelection();
    }
    @Override
    protected Collection getModelItems() {
        // The section exposes no model items of its own; its checkbox state comes from
        // getSelectedParts.
        return Collections.emptyList();
    }

    static List getSelectedNotes(FretwiresSection section) {
        return section.getSelectedParts();
    }

    static Button getCheckbox(FretwiresSection section) {
        return section.checkbox;
    }
}
