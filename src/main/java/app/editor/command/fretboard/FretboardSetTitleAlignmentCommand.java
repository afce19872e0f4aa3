/*
 * Undoable command that sets the fretboard title's SWT alignment constant and restores the earlier
 * alignment on undo.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import editor.commands.TypedElementCommand;

import org.eclipse.swt.SWT;

/**
 * Set a fretboard's title alignment.
 */
public class FretboardSetTitleAlignmentCommand extends TypedElementCommand {
	/**
	 * Turns SWT.LEFT, SWT.RIGHT or SWT.CENTER into its label; any other value, SWT.TOP for
	 * instance, gets the unknown label.
	 */
	protected static String alignmentName(int alignment) {
		switch (alignment) {
			case SWT.LEFT :
				return EditorMessages.FretboardSetTitleAlignmentCommand_nameLeft;
			case SWT.RIGHT :
				return EditorMessages.FretboardSetTitleAlignmentCommand_nameRight;
			case SWT.CENTER :
				return EditorMessages.FretboardSetTitleAlignmentCommand_nameCenter;
			default :
				return EditorMessages.FretboardSetTitleAlignmentCommand_unknown;
		}
	}

	public FretboardSetTitleAlignmentCommand(DiagramModel fretboard, int alignment) {
		// The alignment is passed to the superclass as its requested type, which execute reads
		// back as requestType.
		super(alignmentName(alignment), fretboard, alignment);
	}

	public void execute() {
		// The inherited mode field holds the alignment in force before this run, and undo
		// reapplies it.
		mode = ((DiagramModel) getElement()).getTitleAlignment();
		((DiagramModel) getElement()).setTitleAlignment(requestType);
	}

	public void undo() {
		((DiagramModel) getElement()).setTitleAlignment(mode);
	}
}
