/*
 * Applies the fret count typed in the fret section to every selected note as one command on the
 * section's command stack, for both selection and Enter. Each selected note gets a
 * FretCountCommand, and a TextChangeCommand holding the saved and new text comes last. Its
 * ValueChangeCallback writes the new text back as the saved fret count.
 */
package app.inspector.sections;

import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import app.editor.command.fretboard.FretCountCommand;
import app.inspector.colour.TextChangeCommand;
import app.model.Note;

class ApplyValueListener implements SelectionListener {
	final FretSection owner;

	ApplyValueListener(final FretSection fretsAndStringSection) {
		owner = fretsAndStringSection;
	}

	@Override
	public void widgetDefaultSelected(final SelectionEvent e) {
		applyValue(e);
	}

	private void applyValue(final SelectionEvent e) {
		try {
			// Empty, non-numeric or overflowing text, for example "12x", throws
			// NumberFormatException and ends in a beep.
			final int value = Integer.valueOf(FretSection.getFretCountText(owner).getText());
			final CompoundCommand commands = new CompoundCommand();
			final List selectedFrets = FretSection.getSelectedFrets(owner);
			for (final Object object : selectedFrets) {
				final Note note = (Note) object;
				final Command command = new FretCountCommand(note, value);
				commands.add(command);
			}
			// With no notes selected the compound is empty and cannot execute, so the listener
			// beeps.
			if (commands.canExecute() && FretSection.getFretCountButton(owner).getEnabled()) { // Enter too takes only what the range check lets Apply take
				// The callback gets this listener so that it can reach the owning section.
				final TextChangeCommand command = new TextChangeCommand(FretSection.getFretCountText(owner), FretSection.getSavedFretCount(owner), FretSection.getFretCountText(owner).getText(), new ValueChangeCallback(this));
				commands.add(command);
				owner.getCommandStack().execute(commands);
				// The button stays off until it is turned back on, so a second Enter with the same
				// text beeps.
				FretSection.getFretCountButton(owner).setEnabled(false);
			} else {
				e.display.beep();
			}
		} catch (final NumberFormatException ex) {
			e.display.beep();
		}
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		applyValue(e);
	}
}
