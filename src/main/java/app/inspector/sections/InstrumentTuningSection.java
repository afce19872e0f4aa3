/*
 * Property section with a single checkbox that controls whether the tuning text is shown.
 * createControls builds a titled, expanded section around the checkbox and creates its listener.
 * refresh runs only when the input changed: it ticks the box when every selected note shows its
 * tuning, then re-attaches the listener. The listener reaches the notes and the checkbox through
 * the static accessors.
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

public class InstrumentTuningSection extends BasePropertySection {
    /**
     * Created in createControls, so refresh must not run before the controls exist.
     */
    private SelectionListener listener;
    private Button tuningCheckbox;

    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
        super.createControls(parent, aTabbedPropertySheetPage);
        Composite composite = getWidgetFactory().createFlatFormComposite(parent);
        FormLayout aFormLayout = new FormLayout();
        aFormLayout.marginWidth = 3;
        composite.setLayout(aFormLayout);
        Section section = getWidgetFactory().createSection(composite, ExpandableComposite.TITLE_BAR | ExpandableComposite.EXPANDED);
        section.setText(InspectorMessages.InstrumentTuningSection_title);
        FormData data1 = new FormData();
        data1.left = new FormAttachment(0, 5);
        data1.top = new FormAttachment(0, 4);
        data1.right = new FormAttachment(100, -4);
        section.setLayoutData(data1);
        Composite composite2 = getWidgetFactory().createComposite(section);
        GridLayout layout2 = new GridLayout(2, false);
        layout2.marginLeft = 7;
        layout2.marginBottom = 2;
        layout2.marginHeight = 0;
        layout2.marginWidth = 0;
        layout2.verticalSpacing = 6;
        composite2.setLayout(layout2);
        tuningCheckbox = getWidgetFactory().createButton(composite2, InspectorMessages.InstrumentTuningSection_buttonShowTuningText, SWT.CHECK);
        tuningCheckbox.setToolTipText(InspectorMessages.InstrumentTuningSection_buttonShowTuningTooltip);
        section.setClient(composite2);
        // The listener is created here but attached only in refresh.
        createListener();
    }
    private void createListener() {
        this.listener = new ApplyTextSelectionListener(this);
    }
    public void refresh() {
        // Returns early while the input is unchanged; resetInputChanged at the end clears the flag
        // again after the sync.
        if (!isInputChanged())
            return;
        // Removing before adding keeps a single registration across repeated refreshes; the first
        // removal finds nothing to remove.
        tuningCheckbox.removeSelectionListener(listener);
        tuningCheckbox.setSelection(allHaveTuningText());
        tuningCheckbox.addSelectionListener(listener);
        resetInputChanged();
    }
    private boolean allHaveTuningText() {
        boolean enabled = AbstractFollowFretboardTitleFontSection.enabled;
        List notes = getSelectedParts();
        Iterator firstLoopIterator = notes.iterator();
        // With the flag clear, hasNext is tested before each note, so an empty selection gives
        // true; with it set, the first note is read without the test.
        boolean firstLoopTest = ! enabled;
        while (true) {
            if (firstLoopTest) {
                if (! firstLoopIterator.hasNext())
                    break;
            }
            Note current = (Note) firstLoopIterator.next();
            // Returns false at the first note that hides its tuning; true is reached only when no
            // note fails.
            if (! current.isTuningShown())
                return false;
            firstLoopTest = true;
        }
        return true;
    }

    @Override
    protected BaseSelection createHelper() {
        return new NullSelection();
    }
    @Override
    protected Collection getModelItems() {
        return Collections.emptyList();
    }

    static List getSelectedNotes(InstrumentTuningSection section) {
        return section.getSelectedParts();
    }

    static Button getTuningCheckbox(InstrumentTuningSection section) {
        return section.tuningCheckbox;
    }
}
