/*
 * Builds a titled, expanded property section with two radio buttons, one to follow the fretboard
 * title font and one to set a separate font, and lays the base section's font controls out below
 * them. Subclasses supply the title, the per-note read and write of the follow flag, the support
 * test and the font style factories. refresh sets the radio buttons from every selected note and
 * enables the helper only when every note is supported. Static accessors give this package's
 * listener and command classes the buttons, selection, chooser controls and widget ids.
 */
package app.inspector.sections;

import app.platform.DisplaySettings;
import app.inspector.InspectorMessages;
import app.inspector.colour.ColourCommandFactory;
import app.inspector.colour.ColourTargets;
import app.model.Note;
import app.inspector.ui.BaseSelection;
import app.inspector.ui.ColorChooserControl;
import app.inspector.ui.ColorPropertyListener;
import app.inspector.ui.FontSectionBase;
import app.inspector.ui.ValueTransformer;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * 
 * An abstract superclass for font sections. Above the font controls of the
 * base section it places radio buttons to either use the fretboard title font
 * or specify a different font.
 * 
 * @see SectionDataSource
 * @see FontSectionModel
 * @see FretboardColourItemsProvider
 * 
 */
public abstract class AbstractFollowFretboardTitleFontSection extends ColourSection {

	protected abstract String getSectionTitle();

	protected abstract void setUseFretboardFont(Note note, boolean follow);

	protected abstract boolean isUsingFretboardFont(Note note);

	protected abstract boolean isSupported(Note fretboard);

	protected abstract ColourCommandFactory getDefaultFontStyle();

	protected abstract ColourCommandFactory getFontStyle();

	protected abstract List getFontTargets();

	protected abstract ValueTransformer getFilter();

	private Button useFretboardFontButton;

	private Button specifyFontButton;

	/**
	 * Starts empty and is replaced by a new set on each getModelItems call, so getWidgetIds
	 * returns the set from the latest call.
	 */
	private Collection widgetIds = new HashSet();
	
	public static boolean enabled;

	/**
	 * Final, so every subclass gets the same nesting: a flat form composite, a titled section, and
	 * an outer composite with the radio-button container on top and the base font controls
	 * attached below it.
	 */
	@Override
	public final void createControls(Composite parent,
			TabbedPropertySheetPage aTabbedPropertySheetPage) {

		Composite composite = aTabbedPropertySheetPage.getWidgetFactory().createFlatFormComposite(parent);
		FormLayout layout = new FormLayout();
		// On a Mac with osVersion 6 or higher the left margin is 2 pixels, otherwise 4.
		layout.marginLeft = DisplaySettings.isMac
				&& DisplaySettings.osVersion >= 6 ? 2 : 4;
		composite.setLayout(layout);
		Section section = aTabbedPropertySheetPage.getWidgetFactory()
				.createSection(composite, Section.TITLE_BAR | Section.EXPANDED);
		section.setText(getSectionTitle());
		FormData data = new FormData();
		data.left = new FormAttachment(0, 10);

		data.right = new FormAttachment(100, -7);
		section.setLayoutData(data);

		section.setLayout(new FormLayout());
		Composite outerComposite = aTabbedPropertySheetPage
				.getWidgetFactory().createComposite(section);
		FormLayout outerLayout = new FormLayout();
		outerLayout.marginWidth = 0;
		outerLayout.marginHeight = 0;
		outerComposite.setLayout(outerLayout);

		// The buttons must exist before the font controls are attached below their container and
		// before the listeners are added at the end.
		Composite useFretboardButtonContainer = createFontButtons(
				aTabbedPropertySheetPage, outerComposite);

		Composite subclassComposite = aTabbedPropertySheetPage
				.getWidgetFactory().createFlatFormComposite(outerComposite);

		FormLayout subclassLayout = new FormLayout();
		// Indents the font controls under the radio buttons: 12 pixels in compact layout, 16
		// otherwise.
		subclassLayout.marginLeft = DisplaySettings.compactLayout ? 12
				: 16;
		subclassLayout.marginRight = 0;
		subclassLayout.marginTop = DisplaySettings.compactLayout ? 0 : 2;
		subclassLayout.spacing = 0;
		
		subclassComposite.setLayout(subclassLayout);
		FormData subclassData = new FormData();

		// The font controls are attached below the button container, with a gap of 2 pixels in
		// compact layout and 4 otherwise.
		subclassData.top = new FormAttachment(useFretboardButtonContainer, DisplaySettings.compactLayout ? 2 : 4);
		subclassData.left = new FormAttachment(0);
		subclassComposite.setLayoutData(subclassData);
		// The base class builds its font controls inside subclassComposite instead of parent,
		// which places them under the radio buttons.
		super.createControls(subclassComposite, aTabbedPropertySheetPage);
		section.setClient(outerComposite);
		addButtonListeners();

	}

	/**
	 * Stores both buttons in their fields and returns their container, so the caller can attach
	 * the font controls beneath it.
	 */
	private Composite createFontButtons(
			TabbedPropertySheetPage aTabbedPropertySheetPage,
			Composite outerComposite) {
		Composite useFretboardButtonContainer = aTabbedPropertySheetPage
				.getWidgetFactory().createComposite(outerComposite);
		FormLayout outerLayout = new FormLayout();
		outerLayout.marginWidth = 0;
		outerLayout.marginHeight = 0;
		useFretboardButtonContainer.setLayout(outerLayout);
		FormData useFretboardButtonData = new FormData();
		useFretboardButtonContainer.setLayoutData(useFretboardButtonData);

		useFretboardFontButton = aTabbedPropertySheetPage.getWidgetFactory()
				.createButton(useFretboardButtonContainer,
						InspectorMessages.AbstractFollowFretboardTitleFontSection_useFretboardTitleFont, SWT.RADIO);
		FormData useFretboardButtonData1 = new FormData();
		useFretboardFontButton.setLayoutData(useFretboardButtonData1);

		specifyFontButton = aTabbedPropertySheetPage.getWidgetFactory()
				.createButton(useFretboardButtonContainer,
						InspectorMessages.AbstractFollowFretboardTitleFontSection_specifyDifferentFont,
						SWT.RADIO);
		FormData useFretboardButtonData2 = new FormData();
		useFretboardButtonData2.top = new FormAttachment(
				useFretboardFontButton, 2);
		specifyFontButton.setLayoutData(useFretboardButtonData2);
		return useFretboardButtonContainer;
	}

	/**
	 * Each radio button gets its own listener, and both are given this section.
	 */
	private void addButtonListeners() {
		useFretboardFontButton.addSelectionListener(new FretboardSelectionListener(this));
		specifyFontButton.addSelectionListener(new FretboardSelectionAdapter(this));
	}

	@Override
	public void refresh() {
		if (!isInputChanged())
			return;

		super.refresh();
		// Each flag starts true and is ANDed over the selected notes, so it stays true only when
		// every note agrees. With one note following the fretboard font and one not,
		// followFretboard and notFollowFretboard both end false and neither radio button is
		// selected.
		boolean supported = true;
		boolean followFretboard = true;
		boolean notFollowFretboard = true;

		List<Note> selectedFretboards = getSelectedParts();
		for (Note fretboard : selectedFretboards) {
			supported &= isSupported(fretboard);
			followFretboard &= isUsingFretboardFont(fretboard);
			notFollowFretboard &= !isUsingFretboardFont(fretboard);

		}

		useFretboardFontButton.setSelection(followFretboard);
		specifyFontButton.setSelection(notFollowFretboard);
		// The font controls are enabled only if isSupported holds for every selected note.
		setHelperActive(supported);

	}

	@Override
	protected ColorPropertyListener createSetFontCommand(
			ColorChooserControl colorChooserControl) {
		return new FontSectionModel(this, colorChooserControl, this);
	}

	@Override
	protected ColorPropertyListener createClearFontCommand(
			ColorChooserControl colorChooserControl) {
		return new FretboardColourItemsProvider(this, colorChooserControl, this);
		
	}

	@Override
	protected BaseSelection createHelper() {
		return new SectionDataSource(this);
	}

	/**
	 * Rebuilds widgetIds from the two radio buttons on every call and returns them in one set with
	 * the base font widgets, so a target that appears in both is held once.
	 */
	@Override
	protected Collection getModelItems() {
		Collection result = new HashSet();
		widgetIds = new HashSet();
		widgetIds.add(ColourTargets.forControl(useFretboardFontButton));
		widgetIds.add(ColourTargets.forControl(specifyFontButton));
		result.addAll(widgetIds);
		result.addAll(getFontWidgets());
		return result;
	}

	/**
	 * These static accessors let other classes in this package reach the section's selection,
	 * buttons, font widgets, chooser controls and widget ids.
	 */
	static List getSelectedItems(
			AbstractFollowFretboardTitleFontSection followFretboardTitleFont) {
		return followFretboardTitleFont.getSelectedParts();
	}
	
	static Button getUseFontButton(AbstractFollowFretboardTitleFontSection followFretboardTitleFont) {
		return followFretboardTitleFont.useFretboardFontButton;
	}

	static Button getSpecifyFontButton(AbstractFollowFretboardTitleFontSection followFretboardTitleFont) {
		return followFretboardTitleFont.specifyFontButton;
	}

	static Collection getFontElements(
			AbstractFollowFretboardTitleFontSection followFretboardTitleFont) {
		return followFretboardTitleFont.getFontWidgets();
	}

	static ColorChooserControl getHandler(
			AbstractFollowFretboardTitleFontSection followFretboardTitleFont) {
		return followFretboardTitleFont.chooserControl;
	}

	static ColorChooserControl getSecondHandler(
			AbstractFollowFretboardTitleFontSection followFretboardTitleFont) {
		return followFretboardTitleFont.secondChooserControl;
	}

	static Collection getWidgetIds(
			AbstractFollowFretboardTitleFontSection followFretboardTitleFont) {
		return followFretboardTitleFont.widgetIds;
	}

	/**
	 * Package-visible entry point to the subclass's setUseFretboardFont.
	 */
	void setNoteFlag(Note note, boolean follow) {
		setUseFretboardFont(note, follow);
	}
}
