package a.c.l.marker;

import app.platform.DisplaySettings;
import app.inspector.ui.BasePropertySection;
import app.model.ColourableElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * Base class for marker property sections: shows a titled section whose client
 * holds the controls of all sub-sections in one grid, and keeps the models
 * of the current selection.
 *
 */
public abstract class MarkerSection extends BasePropertySection
{
	private List selectedModels;
	protected int topMargin = 4;
	
	/**
	 * When set, the loops of the marker sections take their first element
	 * without checking hasNext() first.
	 */
	public static boolean guardFlag;
	
	/**
	 * Provides the list of sub-sections of this section.
	 */
	protected abstract List getSubSections();
	
	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage)
	{
		boolean guardCheck = MarkerSection.guardFlag;
		
		super.createControls(parent, tabbedPropertySheetPage);
		
		Composite composite = getWidgetFactory().createFlatFormComposite(parent);
		FormLayout layout = new FormLayout();
		layout.marginLeft = 3;
		layout.marginTop = topMargin;
		layout.spacing = 3;
		composite.setLayout(layout);
		
		Section section = tabbedPropertySheetPage.getWidgetFactory().createSection(
				composite, Section.TITLE_BAR | Section.EXPANDED);
		section.setText(getTitle());
		FormData sectionData = new FormData();
		sectionData.left = new FormAttachment(0, 5);
		if(!DisplaySettings.compactLayout) {
			sectionData.right = new FormAttachment(100, -5);
		}
		section.setLayoutData(sectionData);
		
		int requiredOptionCount = 0;
		boolean skipCheck = guardCheck;
		for (Iterator it = getSubSections().iterator(); skipCheck || it.hasNext(); skipCheck = false) {
			AbstractColourOptionSection subSection = (AbstractColourOptionSection)it.next();
			requiredOptionCount = Math.max(requiredOptionCount, subSection.getOptionCount());
		}
		int totalCount = requiredOptionCount + 2;
		
		// All sub-sections share one grid with the same column count.
		Composite client = tabbedPropertySheetPage.getWidgetFactory().createComposite(section);
		GridLayout clientLayout = new GridLayout(totalCount, false);
		clientLayout.marginLeft = 6;
		clientLayout.marginHeight = 0;
		clientLayout.marginWidth = 0;
		clientLayout.verticalSpacing = (DisplaySettings.compactLayout) ? 0 : 2;
		clientLayout.horizontalSpacing = 0;
		client.setLayout(clientLayout);
		
		// Let each sub-section create its controls:
		skipCheck = guardCheck;
		for (Iterator it = getSubSections().iterator(); skipCheck || it.hasNext(); skipCheck = false) {
			AbstractColourOptionSection subSection = (AbstractColourOptionSection)it.next();
			subSection.createControls(client, getWidgetFactory(), totalCount);
		}
		
		section.setClient(client);
	}

	/**
	 * Provides the title of the section.
	 */
	protected abstract String getTitle();
	
	/**
	 * Provides a copy of the list of currently selected models.
	 */
	final List getSelectedModels() {
		return new ArrayList(selectedModels);
	}
		
	public void refresh()
	{
		boolean skipCheck = MarkerSection.guardFlag;
		
		if (!isInputChanged()) {
			return;
		}
		
		for (Iterator it = getSubSections().iterator(); skipCheck || it.hasNext(); skipCheck = false) {
			AbstractColourOptionSection section = (AbstractColourOptionSection)it.next();
			section.refreshSelection(selectedModels);
		}
		
		resetInputChanged();
	}
	
	@Override
	public void setInput(IWorkbenchPart part, ISelection selection)
	{
		boolean skipCheck = MarkerSection.guardFlag;
		
		super.setInput(part, selection);
		
		if (isInputChanged()) {
			// Store all currently selected models:
			selectedModels = new ArrayList();
			
			for (Iterator it = ((IStructuredSelection)selection).iterator(); skipCheck || it.hasNext(); skipCheck = false) {
				ColourableElement el = (ColourableElement)((EditPart)it.next()).getModel();
				selectedModels.add(el);
			}
		}
	}
	
	/**
	 * @return the toggle button of the first sub-section whose button is selected, or null.
	 */
	protected final Button getSelectedButton()
	{
		boolean skipCheck = MarkerSection.guardFlag;
		
		for (Iterator it = getSubSections().iterator(); skipCheck || it.hasNext(); skipCheck = false) {
			AbstractColourOptionSection section = (AbstractColourOptionSection)it.next();
			if (section.toggleButton.getSelection()) {
				return section.toggleButton;
			}
		}
		
		return null;
	}
}
