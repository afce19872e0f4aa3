package app.inspector.sections;

import java.util.Collection;

import app.core.model.ColourSet;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Base of the sections with a label-type combo (dot labels, legend rows), with
 * the accessors their combo listeners use.
 */
public abstract class SelectionUtil extends ColourSetPanel {

	/** The label before the combo. */
	protected Label comboLabel;

	protected void createLabelAndCombo(Composite parent, String labelText, String tooltipText) {
		super.createLabelAndCombo(parent, labelText, tooltipText);
		comboLabel = label;
	}

	static Collection getItems(SelectionUtil section) {
		return selectedPartsOf(section);
	}

	static Combo getCombo(SelectionUtil section) {
		return comboOf(section);
	}

	static ColourSet getTypeForCombo(SelectionUtil section, Combo combo) {
		return selectedTypeOf(section, combo);
	}

	static int indexOfTypeFor(SelectionUtil section, Combo combo, ColourSet type) {
		return indexOfTypeIn(section, combo, type);
	}

	static ColourSet getSelectedTypeOf(SelectionUtil section) {
		return currentTypeOf(section);
	}

	/** Whether every fretboard in the collection has a root. */
	static boolean isEmpty(Collection items) {
		return allSupportItems(items);
	}
}
