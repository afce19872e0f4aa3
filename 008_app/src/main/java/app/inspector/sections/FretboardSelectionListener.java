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
		for(Iterator iter = owner.getSelectedItems().iterator(); iter.hasNext(); ) {
			Note note = (Note) iter.next();
			cc.add(new SetNoteFlagCommand(this, note));
		}
		cc.add(new CheckboxSelectionCommand(owner.getUseFontButton()));
		cc.add(new CheckboxSelectionCommand(owner.getSpecifyFontButton()));
		cc.add(new SetNoteFlagsCommand(owner.getFontElements(), false));
		owner.getCommandStack().execute(cc);
	}
}
