/*
 * Property section with a size combo that shows the size all selected markers share.
 * createControls lays out a label and the combo, and fills the combo with two sizes, storing each
 * size as data under its description. When the input has changed, refresh compares each selected
 * marker's size with the first one's, then selects the matching entry or clears the combo. It
 * keeps the index in selectedIndex, which package classes read and write through static accessors.
 */
package a.c.l.marker;

import app.inspector.InspectorMessages;
import app.inspector.ui.BaseSelection;
import app.inspector.ui.BasePropertySection;
import app.inspector.ui.NullSelection;
import app.core.model.Fingering;
import app.model.FretData;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public class SizeAdjustmentSection extends BasePropertySection {
    private Combo sizeCombo;
    /**
     * Index currently shown in the combo, or -1 when refresh leaves it cleared.
     */
    private int selectedIndex;
    private SelectionListener sizeListener = new NoteMarkerSizeListener(this);

    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
        super.createControls(parent, tabbedPropertySheetPage);
        Composite composite = getWidgetFactory().createComposite(parent);
        FormLayout layout = new FormLayout();
        layout.marginWidth = 7;
        layout.spacing = 7;
        composite.setLayout(layout);
        Label label = getWidgetFactory().createLabel(composite, InspectorMessages.NoteMarkerSizeAdjustmentSection_labelSize);
        sizeCombo = new Combo(composite, 12);
        FormData data = new FormData();
        // The combo starts 36 pixels from the left to leave room for the label at 5. The label is
        // then centred vertically on the combo.
        data.left = new FormAttachment(0, 36);
        data.top = new FormAttachment(0, 3);
        sizeCombo.setLayoutData(data);
        data = new FormData();
        data.left = new FormAttachment(0, 5);
        data.top = new FormAttachment(sizeCombo, 0, SWT.CENTER);
        label.setLayoutData(data);
        populateSizes(sizeCombo);
    }

    /**
     * Array and data entry for combo box.
     */
    private void populateSizes(Combo combo) {
        // Each description is both the item text and the data key, so a selected text can be
        // mapped back to its FretData with getData. The two descriptions must differ.
        combo.add(FretData.SMALL.getDescription());
        combo.setData(FretData.SMALL.getDescription(), FretData.SMALL);
        combo.add(FretData.DEFAULT.getDescription());
        combo.setData(FretData.DEFAULT.getDescription(), FretData.DEFAULT);
    }

    @Override
    public void refresh() {
        boolean guard = MarkerSection.guardFlag;
        if(!this.isInputChanged()) {
            return;
        } else {
            // The first selected part is the reference, so at least one part must be selected, or
            // get(0) throws.
            FretData size = ((Fingering)this.getSelectedParts().get(0)).getSize();
            boolean flag = true;
            Iterator iter = this.getSelectedParts().iterator();
            // while the guard flag is set, the first hasNext() check is skipped
            boolean skipCheck = guard;

            while(skipCheck || iter.hasNext()) {
                skipCheck = false;
                Fingering fingering = (Fingering)iter.next();
                // Compared with ==, so sizes match only as the same instance. For example, SMALL,
                // SMALL, DEFAULT gives false.
                flag = flag && fingering.getSize() == size;
            }

            // Detached while the selection is set programmatically and re-attached before
            // returning.
            this.sizeCombo.removeSelectionListener(this.sizeListener);
            if(flag) {
                // indexOf looks the entry up by description. For a size not added in populateSizes
                // it returns -1.
                this.selectedIndex = this.sizeCombo.indexOf(size.getDescription());
                this.sizeCombo.select(this.selectedIndex);
                // With the guard set, the selection just made is cleared again and the index is
                // set to -1.
                if(guard) {
                    this.selectedIndex = -1;
                    this.sizeCombo.deselectAll();
                }
            } else {
                // Mixed sizes: nothing is selected and the index is -1.
                this.selectedIndex = -1;
                this.sizeCombo.deselectAll();
            }

            this.sizeCombo.addSelectionListener(this.sizeListener);
            this.resetInputChanged();
        }
    }

    @Override
    protected BaseSelection createHelper() {
        return new NullSelection();
    }

    @Override
    protected Collection getModelItems() {
        return Collections.emptyList();
    }

    static Combo getSizeCombo(SizeAdjustmentSection section) {
        return section.sizeCombo;
    }

    static int getSelectedIndex(SizeAdjustmentSection section) {
        return section.selectedIndex;
    }

    static List getItemList(SizeAdjustmentSection section) {
        return section.getSelectedParts();
    }

    static void setSelectedIndex(SizeAdjustmentSection section, int index) {
        section.selectedIndex = index;
    }
}
