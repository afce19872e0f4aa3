/*
 * Undoable command that sets the alignment of a Label2 text element, using SWT.LEFT, SWT.CENTER or
 * SWT.RIGHT for the command label.
 */
package editor.command.textelement;

import app.editor.EditorMessages;
import app.core.model.Label2;
import editor.commands.TypedElementCommand;

import org.eclipse.swt.SWT;

/**
 * Command to change the alignment of a text element.
 * 
 *
 */
public class TextElementAlignmentCommand extends TypedElementCommand {
	/**
	 * Any value other than the three SWT alignment constants gets the unknown label.
	 */
	protected static String nameForAlignment(int alignment) {
		switch (alignment) {
		case SWT.LEFT:
			return EditorMessages.TextElementSetAlignmentCommand_nameLeft;
		case SWT.CENTER:
			return EditorMessages.TextElementSetAlignmentCommand_nameCenter;
		case SWT.RIGHT:
			return EditorMessages.TextElementSetAlignmentCommand_nameRight;
		default:
			return EditorMessages.TextElementSetAlignmentCommand_unknown;
		}
	}

	/**
	 * Constructor.
	 * 
	 * @param element
	 * @param alignment
	 */
	public TextElementAlignmentCommand(Label2 element, int alignment) {
		super(nameForAlignment(alignment), element, alignment);
	}

	@Override
	public void execute() {
		// Execute keeps the element's current alignment in the inherited mode field for undo, then
		// applies the inherited requestType as the new alignment.
		mode= ((Label2) getElement()).getAlignment();
		((Label2) getElement()).setAlignment(requestType);
	}

	@Override
	public void undo() {
		((Label2) getElement()).setAlignment(mode);
	}
}
