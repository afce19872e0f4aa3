/*
 * Property section with a read-only combo that lists every StringGauge by its description. refresh
 * fills the combo and preselects the gauge shared by all selected notes. applyGaugeSelection turns
 * a new combo choice into one compound command that sets the gauge on every selected note and
 * records the combo change, then remembers the chosen index.
 */
package app.inspector.sections;

import app.editor.command.fretboard.SetStringGaugeCommand;
import app.inspector.InspectorMessages;
import app.inspector.colour.ComboSelectionCommand;
import app.model.Note;
import app.model.StringGauge;
import app.inspector.ui.BasePropertySection;
import app.inspector.ui.BaseSelection;
import app.inspector.ui.NullSelection;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * A tabbed property section with a combo box for choosing the string gauge of
 * the selected items.
 */
public class StringGaugeSection extends BasePropertySection {

	private Combo gaugeCombo;
	/**
	 * -1 means no gauge is selected. Otherwise it is the shown gauge's ordinal, because refresh
	 * adds StringGauge.values() to the combo in order.
	 */
	private int selectedIndex = -1;
	private SelectionListener selectionListener = new RefreshSectionListener(
			this);

	/**
	 * Creates the section holding the string gauge combo.
	 * 
	 * @param parent
	 *            the parent composite
	 * @param aTabbedPropertySheetPage
	 *            the tabbed sheet page in which this section sits
	 */
	@Override
	public void createControls(Composite parent,
			TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);
		Composite composite = getWidgetFactory().createFlatFormComposite(parent);
		composite.setLayout(new FormLayout());
		Section section = getWidgetFactory().createSection(composite,
				Section.TITLE_BAR | Section.EXPANDED);
		section.setText(InspectorMessages.StringGaugeSection_title);
		FormData data = new FormData();
		data.left = new FormAttachment(0, 5);
		data.top = new FormAttachment(0, 4);
		data.right = new FormAttachment(100, -4);
		section.setLayoutData(data);

		Composite sectionComposite = getWidgetFactory().createComposite(section);
		// Two columns put the label and the combo side by side, with extended margins of 5 pixels
		// on the left and bottom.
		GridLayoutFactory.swtDefaults().numColumns(2).margins(0, 0)
				.extendedMargins(5, 0, 0, 5).spacing(2, 2)
				.applyTo(sectionComposite);

		getWidgetFactory().createLabel(sectionComposite,
				InspectorMessages.StringGaugeSection_labelStringGauge);
		gaugeCombo = new Combo(sectionComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
		section.setClient(sectionComposite);
	}

	protected void applyGaugeSelection() {
		int newSelectedIndex = gaugeCombo.getSelectionIndex();
		// Choosing the index that is already shown creates no command.
		if (newSelectedIndex == selectedIndex) {
			return;
		}
		CompoundCommand result = new CompoundCommand();

		for (Note f : (List<Note>) getSelectedParts()) {
			// refresh stored each gauge with setData under its description, so the item text maps
			// back to its StringGauge.
			StringGauge st = (StringGauge) gaugeCombo
					.getData(gaugeCombo.getItem(newSelectedIndex));
			SetStringGaugeCommand tc = new SetStringGaugeCommand(f, st);
			result.add(tc);
		}
		// The combo change is added after every gauge command and carries both the previous and
		// the new index.
		ComboSelectionCommand command = new ComboSelectionCommand(gaugeCombo,
				selectedIndex, newSelectedIndex, false);
		result.add(command);
		getCommandStack().execute(result);
		// Updated only after the command runs, so the next call compares against the applied
		// choice.
		selectedIndex = newSelectedIndex;
	}

	@Override
	public void refresh() {
		if (!isInputChanged())
			return;

		// The listener is detached while the items are replaced and the selection is set, and
		// reattached at the end.
		gaugeCombo.removeSelectionListener(selectionListener);
		gaugeCombo.removeAll();

		for (StringGauge gc : StringGauge.values()) {
			gaugeCombo.add(gc.getDescription());
			gaugeCombo.setData(gc.getDescription(), gc);
		}

		// Only preselect a gauge when all selected items share it
		List<Note> selectedFretboards = getSelectedParts();
		// The first selected note's gauge is the candidate, and any note with a different gauge
		// clears it. If all selected notes share the gauge with ordinal 2, item 2 is selected. If
		// two notes differ, selectedIndex becomes -1, and because removeAll cleared the combo, no
		// item is shown.
		StringGauge commonGauge = selectedFretboards.get(0).getStringGauge();
		for (Note fretboard : selectedFretboards) {
			if (commonGauge != fretboard.getStringGauge()) {
				commonGauge = null;
				break;
			}
		}
		if (commonGauge != null) {
			selectedIndex = commonGauge.ordinal();
			gaugeCombo.select(selectedIndex);
		} else {
			selectedIndex = -1;
		}
		gaugeCombo.addSelectionListener(selectionListener);
		// Clearing the changed flag makes later refreshes return early until the input changes
		// again.
		resetInputChanged();
	}

	@Override
	protected BaseSelection createHelper() {
		// The section uses a NullSelection helper and reports an empty list of model items.
		return new NullSelection();
	}

	@Override
	protected Collection getModelItems() {
		return Collections.emptyList();
	}
}
