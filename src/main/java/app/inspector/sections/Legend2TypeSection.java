/*
 * Adds the inspector row that chooses the second legend row's label type. A label and combo sit in
 * a two-column grid inside a form composite. Its selection listener is built after the controls,
 * and decorations are placed on the left. Each note's shown type comes from its legend-2 setting.
 */
package app.inspector.sections;

import app.inspector.InspectorMessages;
import app.core.model.ColourSet;
import app.model.Note;
import app.platform.DisplaySettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * The second legend row's label type, shown under the "Legend" section of
 * {@link Legend1TypeSection}.
 */
public class Legend2TypeSection extends SelectionUtil {

    /**
     * Null until createControls runs, so getSelectionListener2 returns null before then.
     */
    private CommandSelectionListener model;

    @Override
    protected CommandSelectionListener getSelectionListener2() {
        return model;
    }

    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
        super.createControls(parent, aTabbedPropertySheetPage);

        Composite rowComposite = getWidgetFactory().createFlatFormComposite(parent);
        FormLayout layout = new FormLayout();
        layout.marginWidth = 0;
        rowComposite.setLayout(layout);

        Composite sectionComposite = getWidgetFactory().createComposite(rowComposite);
        FormData data = new FormData();
        // The section is inset 5 pixels from the row's left edge and 7 pixels from its right edge.
        data.left = new FormAttachment(0, 5);
        data.right = new FormAttachment(100, -7);
        sectionComposite.setLayoutData(data);
        GridLayout gridLayout = new GridLayout(2, false);
        gridLayout.marginLeft = 4;
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        // No gap between label and combo on Linux, and 4 pixels elsewhere.
        gridLayout.horizontalSpacing = DisplaySettings.isLinux ? 0 : 4;
        sectionComposite.setLayout(gridLayout);

        createLabelAndCombo(sectionComposite,
                InspectorMessages.Legend2TypeSection_row2Label,
                InspectorMessages.Legend2TypeSection_row2Tooltip);

        // Built only after the label and combo exist. The section is passed twice.
        model = new FretwireSwapListener(this, this);
        createDecorations();
    }

    @Override
    protected int getDecorationPosition() {
        return SWT.LEFT;
    }

    /**
     * The combo shows each selected note's legend-2 type.
     */
    @Override
    protected ColourSet getTypeOf(Note note) {
        return note.getLegend2Type();
    }
}
