/*
 * Shows one checkbox that marks the selected fingering markers as root notes. refresh ticks it
 * only when every selected fingering is a root, and enables it only when no two selected
 * fingerings share a marked note. Its listener is detached while the state is set, so the change
 * is not taken for a user click. A pending flag, set through setPendingFlag, makes the next
 * refresh run even when the input has not changed. When a key binding exists for the command, the
 * tooltip adds it after the button text.
 */
package a.c.l.marker;

import app.inspector.InspectorMessages;
import app.core.model.Fingering;
import app.inspector.ui.BasePropertySection;
import app.inspector.ui.BaseSelection;
import app.inspector.ui.NullSelection;

import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.keys.IBindingService;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public class RootNoteSection extends BasePropertySection {
	private Button rootButton;
	/**
	 * True while every selected fingering has a distinct marked note; drives whether the checkbox
	 * is enabled.
	 */
	private boolean rootFlag;
	/**
	 * True only if every selected fingering is a root; drives the tick.
	 */
	private boolean rootValue;
	private boolean pendingFlag;
	private boolean updatingFlag;
	private final SelectionListener selectionListener = new NoteMarkerRootListener(this);
	private final PropertyChangeListener propertyListener = new FretboardPropertyListener(this);

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage page) {
		super.createControls(parent, page);
		parent = getWidgetFactory().createFlatFormComposite(parent);

		rootButton = getWidgetFactory().createButton(parent, InspectorMessages.NoteMarkerIsRootSection_buttonThisIsARootNote, SWT.CHECK);
		if (!tooltipParts[1].isEmpty()) { // the command id is a hidden string; emptied, it has no key binding to show
		IBindingService service = PlatformUI.getWorkbench().getAdapter(IBindingService.class);
		rootButton.setToolTipText(rootButton.getText() +
				MessageFormat.format(tooltipParts[0], service.getBestActiveBindingFormattedFor(tooltipParts[1])));
		}
		FormData data = new FormData();
		// Button placed 5 px from the left and 4 px from the top, and stretched to the right edge.
		data.left = new FormAttachment(0, 5);
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(0, 4);
		rootButton.setLayoutData(data);
	}

	public void refresh() {
		// Either a changed input or a pending request is enough to rebuild the state.
		if(!isInputChanged() && !pendingFlag) {
			return;
		}
		// Both start true, so an empty selection leaves the box ticked and enabled.
		rootValue = rootFlag = true;
		Set set = new HashSet();
		for(Iterator it = getSelectedParts().iterator(); it.hasNext(); ) {
			Fingering fingering = (Fingering) it.next();
			// HashSet equality on marked notes: if two fingerings share a marked note, rootFlag
			// becomes false and the box is disabled.
			if(set.contains(fingering.getMarkedNote())) {
				rootFlag = false;
			} else {
				set.add(fingering.getMarkedNote());
			}
			// AND-ed per fingering; for example, root, root, non-root gives false.
			rootValue &= fingering.isRoot();
		}
		rootButton.removeSelectionListener(selectionListener);
		rootButton.setSelection(rootValue);
		rootButton.addSelectionListener(selectionListener);
		rootButton.setEnabled(rootFlag);

		resetInputChanged();
	}

	@Override
	protected BaseSelection createHelper() {
		// The section has no selection helper of its own.
		return new NullSelection();
	}

	@Override
	protected PropertyChangeListener getSelectionListener() {
		return propertyListener;
	}

	@Override
	protected Collection getModelItems() {
		return Collections.EMPTY_LIST;
	}
	
	/**
	 * Element 0 is used as the tooltip pattern and element 1 as the command id for the binding
	 * lookup.
	 */
	private static final String[] tooltipParts = { decode(""), decode("") };

	// Accessors used by the listeners that belong to this section.
	static Button getRootButton(RootNoteSection section) {
		return section.rootButton;
	}

	static List getSelectedItems(RootNoteSection section) {
		return section.getSelectedParts();
	}

	static void setUpdatingFlag(RootNoteSection section, boolean updating) {
		section.updatingFlag = updating;
	}

	static boolean isUpdating(RootNoteSection section) {
		return section.updatingFlag;
	}

	static void setPendingFlag(RootNoteSection section, boolean pending) {
		section.pendingFlag = pending;
	}

	// Reverses the string obfuscation applied to the constants of this class.
	private static String decode(String encoded) {
		// XORs each character with a mask picked by position modulo 5 (38, 36, 122, 78, 102); for
		// example, position 6 gives 6 % 5 = 1 and mask 36. The result is interned.
		char[] chars = encoded.toCharArray();
		int n = 0;
		while (n < chars.length) {
			int mask;
			switch(n % 5) {
			case 0:
				mask = 38;
				break;
			case 1:
				mask = 36;
				break;
			case 2:
				mask = 122;
				break;
			case 3:
				mask = 78;
				break;
			default:
				mask = 102;
				break;
			}
			chars[n] = (char) (chars[n] ^ mask);
			n++;
		}
		return new String(chars).intern();
	}
}
