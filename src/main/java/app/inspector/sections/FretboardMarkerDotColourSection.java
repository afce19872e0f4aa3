/*
 * Property section with a single colour entry for the fretboard marker dots, shown without its own
 * section and indented 16 pixels. Its controls are enabled only while every selected fretboard is
 * active. Its model items are the swatch and button targets of each colour entry.
 */
package app.inspector.sections;

import app.inspector.InspectorMessages;
import app.inspector.colour.ColourCommandFactory;
import app.inspector.colour.ColourTargets;
import app.model.Note;
import app.inspector.ui.BaseSelection;
import app.inspector.ui.ColorEntry;
import app.inspector.ui.ItemSection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Property section for the colour of the fretboard marker dots.
 */
public class FretboardMarkerDotColourSection extends ItemSection {

	/**
	 * A one-element list built once when the class loads and shared through getKeyList.
	 */
	private static final List keyList = Collections
			.singletonList(decode(""));

	// Stored strings are XORed with a repeating five-value key
	private static String decode(String encoded) {
		// Each character is XORed with the key picked by its index modulo 5. The result is
		// interned, so equal decoded strings share one instance.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 64;
				break;
			case 1:
				key = 120;
				break;
			case 2:
				key = 22;
				break;
			case 3:
				key = 68;
				break;
			default:
				key = 111;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	static List getKeyList() {
		return keyList;
	}

	public FretboardMarkerDotColourSection() {
		super(createMarkerColourList());
	}

	private static List createMarkerColourList() {
		List result = new ArrayList();
		result.add(new SecondaryColorSection(
				InspectorMessages.FretboardMarkerDotColourSection_colour,
				ColourCommandFactory.fretMarkerDotColour));
		return result;
	}

	/**
	 * @return false
	 */
	@Override
	protected boolean hasSection() {
		return false;
	}

	/**
	 * Returns an offset from the base zero left margin
	 * 
	 * @return 16
	 */
	@Override
	protected int getLeftMarginOffset() {
		return 16;
	}

	/**
	 * Enables the colour controls only if all selected fretboards are active.
	 */
	@Override
	public void refresh() {
		if (!isInputChanged()) {
			return;
		}
		super.refresh();
		setHelperActive(allEnabled());
	}

	private boolean allEnabled() {
		// Returns false at the first inactive fretboard; an empty selection yields true.
		for (Iterator itr = getSelectedItems().iterator(); itr.hasNext();) {
			Note fretboard = (Note) itr.next();
			if (!fretboard.isActive()) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected BaseSelection createHelper() {
		return new FretboardTreeContents(this);
	}

	@Override
	protected Collection getModelItems() {
		Collection result = new HashSet();
		// Each colour entry adds a swatch target for its binding and a control target for its
		// button; the HashSet holds a repeated target only once.
		for (Iterator itr = getItems().iterator(); itr.hasNext();) {
			ColorEntry colorPair = (ColorEntry) itr.next();
			result.add(ColourTargets.forSwatch(colorPair.getBinding()));
			result.add(ColourTargets.forControl(colorPair.getButton()));
		}

		return result;
	}

}
