/*
 * Builds an inspector section with an expanded titled area holding a single label and combo row,
 * through which the inherited combo handling edits each selected note's legend 1 type.
 * createControls lays out the widgets, then creates the FretwireCopyListener model, then the
 * decorations, in that order. The decorations are placed on the left of their controls.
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
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public class Legend1TypeSection extends SelectionUtil {

    private CommandSelectionListener model;
    
    @Override
    protected CommandSelectionListener getSelectionListener2(){
    	// Returns null until createControls has run createModel.
    	return model;
    }

    public Legend1TypeSection() {
        super();
    }

    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
        super.createControls(parent, aTabbedPropertySheetPage);
        
        Composite topLegendComposite = getWidgetFactory().createFlatFormComposite(
                parent);
        FormLayout layout = new FormLayout();
        layout.marginWidth = 0;
        layout.marginTop = 4;
        topLegendComposite.setLayout(layout);
        
        Section section = getWidgetFactory().createSection(topLegendComposite, Section.EXPANDED|Section.TITLE_BAR);
        section.setText(InspectorMessages.Legend1TypeSection_title);
        FormData sectionData = new FormData();
        sectionData.left = new FormAttachment(0, 5);
        sectionData.right = new FormAttachment(100, -7);
		section.setLayoutData(sectionData);
        
        Composite sectionComposite = getWidgetFactory().createComposite(section);
        // Two columns, so the label and combo created below share one row.
        GridLayout gl_sectionComposite = new GridLayout(2, false);
        gl_sectionComposite.marginLeft = 4;
        gl_sectionComposite.marginRight = 0;
        gl_sectionComposite.marginBottom = 1;
        gl_sectionComposite.marginHeight = 0;
        gl_sectionComposite.marginWidth = 0;
        gl_sectionComposite.verticalSpacing = 0;
        // No horizontal gap on Linux; 4 pixels on other platforms.
        gl_sectionComposite.horizontalSpacing = DisplaySettings.isLinux ? 0 : 4;
        sectionComposite.setLayout(gl_sectionComposite);

        createLabelAndCombo(sectionComposite,
        		InspectorMessages.Legend1TypeSection_row1Label,
        		InspectorMessages.Legend1TypeSection_row1Tooltip);

        section.setClient(sectionComposite);
        
        // The model is built only after the combo exists, and the decorations come last.
        createModel();
        createDecorations();
    }
    
	private void createModel() {
		model = new FretwireCopyListener(this, this);
	}
	
	@Override
    protected int getDecorationPosition() {
    	return SWT.LEFT;
    }
	

    @Override
    protected ColourSet getTypeOf(Note note) {
    	// This is the value the section's combo shows and edits for each note.
    	return note.getLegend1Type();
    }
	
}
