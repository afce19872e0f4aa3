/*
 * Cuts the selection of an SWT Text widget. The constructor remembers the caret, the selected text
 * and whether the selection starts at the caret, so undo can reinsert the text and restore the
 * same selection.
 */
package editor.commands;

import app.editor.EditorMessages;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.widgets.Text;

/**
 * Command to cut text from a Text widget. Simulates an Undo operation in the
 * widget.
 */
public class CutTextCommand extends Command {
private final int caretPosition;
	 private final String selectedText;
	 private final boolean selectionMatches;
	 private final Text text;
	
	 public CutTextCommand(Text text) {
	     super(EditorMessages.CutTextCommand_name);
	     this.text = text;
	     // save original selection
	     caretPosition = text.getCaretPosition();
	     selectedText = text.getSelectionText();
	     
	     // check if anchor is at caret position
	     String textFromCaret =
	     	text.getText(caretPosition,
	    			caretPosition + selectedText.length() - 1);
	     // True when the text starting at the caret matches the selection, meaning the caret sat
	     // at the selection's left end rather than its right end.
	     selectionMatches = selectedText.equals(textFromCaret);
	 }
	
	 public boolean canUndo() {
	     return true;
	 }
	 
	public boolean canExecute() {
		// An empty selection leaves nothing to cut.
		if (selectedText.length() > 0) {
			return true;
		}
		return false;
	}

	public void execute() {
		text.cut();
	}
	 
	public void undo() {
		text.setSelection(caretPosition);
	    text.insert(selectedText);
	    // The caret marks either end of the selection: with the caret at 8 and 3 selected
	    // characters that did not start at the caret, the anchor is 8 - 3 = 5 and the selection
	    // spans 5 to 8.
	    int anchor = selectionMatches ? caretPosition :
	    	caretPosition - selectedText.length();
	    text.setSelection(anchor, anchor + selectedText.length());
	}
	 
	public void redo() {
	     int anchor = selectionMatches ? caretPosition :
	     	caretPosition - selectedText.length();
	     // The original selection is restored before super.redo, which calls execute and cuts that
	     // text again.
	     text.setSelection(anchor, anchor + selectedText.length());
	     super.redo();
	  }
}
