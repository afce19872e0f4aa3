/*
 * Undoable command that sets an instrument section's tuning and refreshes its gallery. Undo puts
 * back the tuning that was read when the command was built.
 */
package app.inspector.sections;

import app.instrument.model.Tuning;
import org.eclipse.gef.commands.Command;

class SetValueCommand extends Command {
	
	final InstrumentSection section;
	private final Tuning previousValue;
	private final Tuning value;

	SetValueCommand(InstrumentSection section, Tuning value) {
		super();
		this.section = section;
		this.value = value;
		// Read at construction, so if the tuning changes before execute, undo restores the older
		// value.
		this.previousValue = InstrumentSection.getTuning(section);
	}
	
	@Override
	public void execute() {
		InstrumentSection.setTuning(section, value);
		InstrumentSection.getGallery(section).refresh();
	}
	
	@Override
	public void undo() {
		InstrumentSection.setTuning(section, previousValue);
		InstrumentSection.getGallery(section).refresh();
	}
	
}
