/*
 * Base for commands that change one colour of a model element and echo the change in an optional
 * swatch. Each subclass stores oldColour in execute, which is what makes canUndo return true.
 */
package app.inspector.colour;

import app.inspector.ui.ColorChooserControl;
import app.editor.commands.UndoableCommand;
import app.model.ColourableElement;

import org.eclipse.swt.graphics.RGB;

public abstract class ColourCommand extends UndoableCommand {
	/** The colour to change to. */
	protected final RGB newColour;
	/** The original colour. */
	protected RGB oldColour;
	
	private final ColorChooserControl swatch;
	
	/**
	 * Static, so it is shared by every command. ComboSelectionCommand and NoteMarkerColourCommand
	 * read it and act differently while it is set.
	 */
	public static boolean recording;
	
	protected ColourCommand( final String name, final ColourableElement target, final RGB colour,
	                         final ColorChooserControl swatch ) {
		super( name, target );
		
		this.newColour = colour;
		this.swatch = swatch;
	}
	
	protected final void applyColour( final RGB colour ) {
		// A null swatch or a disposed swatch button is skipped. The model still changes, for
		// example on an undo after the swatch is gone.
		if (this.swatch != null && ! this.swatch.getButton().isDisposed()) this.swatch.setRgb( colour );
	}
	
	@Override
	public boolean canExecute() { return (this.newColour != null); }

	@Override
	public boolean canUndo() { return (this.oldColour != null); }
}
