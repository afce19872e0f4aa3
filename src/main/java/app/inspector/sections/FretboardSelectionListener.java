/*
 * Selection listener that, on a click, builds one compound command and executes it on the owner
 * section's command stack, so the change undoes as a single step. The command sets a flag on each
 * selected note, records the state of the owner's two font check boxes, and sets the owner's font
 * elements' flags to false.
 */
package app.inspector.sections;

import java.util.Iterator;

import app.model.Note;
import app.inspector.colour.CheckboxSelectionCommand;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FretboardSelectionListener extends SelectionAdapter {

	final AbstractFollowFretboardTitleFontSection owner;
	
	FretboardSelectionListener(AbstractFollowFretboardTitleFontSection owner) {
		super();
		this.owner = owner;
	}
	
	public void widgetSelected(SelectionEvent e) {
		CompoundCommand cc = new CompoundCommand();
		for(Iterator iter = AbstractFollowFretboardTitleFontSection.getSelectedItems(owner).iterator(); iter.hasNext(); ) {
			Note note = (Note) iter.next();
			// Each note gets its own command; with no selected notes, none is added, but the three
			// commands below still run.
			cc.add(new SetNoteFlagCommand(this, note));
		}
		cc.add(new CheckboxSelectionCommand(AbstractFollowFretboardTitleFontSection.getUseFontButton(owner)));
		cc.add(new CheckboxSelectionCommand(AbstractFollowFretboardTitleFontSection.getSpecifyFontButton(owner)));
		// The font elements are passed with false, clearing their flag in the same step as the
		// note changes.
		cc.add(new SetNoteFlagsCommand(AbstractFollowFretboardTitleFontSection.getFontElements(owner), false));
		owner.getCommandStack().execute(cc);
	}

	static AbstractFollowFretboardTitleFontSection getOwner(FretboardSelectionListener listener) {
		return listener.owner;
	}
}
