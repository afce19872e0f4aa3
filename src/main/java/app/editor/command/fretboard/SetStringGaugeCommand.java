/*
 * Undoable command that sets a diagram's string gauge. Execute remembers the gauge in use before
 * setting the new value, and undo restores the remembered gauge.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import app.model.StringGauge;
import editor.commands.ElementCommand;

/**
 * Command for changing a fretboard's string guage setting.
 * 
 */
public class SetStringGaugeCommand extends ElementCommand {
	private final StringGauge value;
	private StringGauge previousValue;

	/**
	 * Constructor.
	 * 
	 * @param element
	 * @param value 
	 */
	public SetStringGaugeCommand(DiagramModel element, StringGauge value) {
		super(EditorMessages.FretboardSetStringGaugeCommand_name, element);
		this.value = value;
	}

	@Override
	public void execute() {
		previousValue = ((DiagramModel) getElement()).getStringGauge();
		((DiagramModel) getElement()).setStringGauge(value);
	}

	@Override
	public void undo() {
		((DiagramModel) getElement()).setStringGauge(previousValue);
	}

	/**
	 * Redo writes the new gauge directly without reading the model again. As a result,
	 * previousValue keeps the value captured by the first execute and a later undo still returns
	 * to it.
	 */
	@Override
    public void redo() {
	    ((DiagramModel) getElement()).setStringGauge(value);
    }
}
