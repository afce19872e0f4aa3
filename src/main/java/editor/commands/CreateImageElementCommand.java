/*
 * Creates image elements from a list of file names, such as from a drag and drop, and adds them to
 * a diagram as one undoable step. canExecute loads all the images the first time it runs. If any
 * fail to load, it shows an error dialog listing them and reports failure. execute places the
 * loaded elements in a diagonal cascade from the drop bounds and runs redo, which adds them. undo
 * removes the same element objects.
 */
package editor.commands;

import app.editor.EditorMessages;
import app.diagram.page.ImageElement;
import app.core.model.ConnectionModel;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWTException;
import org.eclipse.ui.PlatformUI;

public class CreateImageElementCommand extends Command {
	private final ConnectionModel diagram;
	private final Rectangle bounds;
	private final String[] names;
	/**
	 * Kept as a set, so a name that fails twice is listed once; it is filled only during the
	 * single build and never cleared.
	 */
	private final Set failedNames;
	private Set elements;
	
	public CreateImageElementCommand(final ConnectionModel diagram, final Rectangle bounds, final String[] names) {
		super(names.length > 1 ? EditorMessages.ImageElementCreateFromDragDropCommand_namePlural : EditorMessages.ImageElementCreateFromDragDropCommand_nameSingular);
		
		this.diagram = diagram;
		this.bounds = bounds;
		this.names = names;
		this.failedNames = new HashSet();
	}

	/**
	 * Loads each name into a new ImageElement. An SWTException or OutOfMemoryError marks the name
	 * as failed; after memory runs out, a garbage collection is requested before moving on.
	 */
	private void buildElements() {
		this.elements = new HashSet();
		
		for (int index = 0; index < this.names.length; index++) {
			try {
				final ImageElement newElement = new ImageElement();
				newElement.loadImage(this.names[index]);
				this.elements.add(newElement);
			} catch (final SWTException e) {
				this.failedNames.add(names[index]);
			} catch (final OutOfMemoryError e) {
				System.gc();
				
				this.failedNames.add(names[index]);
			}
		}
		
		if (!this.failedNames.isEmpty()) {
			final String lineSeparator = System.getProperty(lineSeparatorKey);
			
			String errorList = "";
			final Iterator i = this.failedNames.iterator();
			while (i.hasNext()) {
				final String current = (String) i.next();
				// Each failed name is tab-indented, with a line separator between names but not
				// after the last; for names a and b the list reads tab a, separator, tab b.
				errorList += "\t" + current;
				
				if (i.hasNext()) {
					errorList += lineSeparator;
				}
			}
			
			final String errorMessage = this.failedNames.size() == 1 ? EditorMessages.ImageElementCreateFromDragDropCommand_dialogErrorMessageSingular : EditorMessages.ImageElementCreateFromDragDropCommand_dialogErrorMessagePlural;
			
			MessageDialog.openError(PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell(),
					EditorMessages.ImageElementCreateFromDragDropCommand_dialogErrorTitle,
					errorMessage + lineSeparator
						+ lineSeparator + errorList);
		}
	}
	
	@Override
	public boolean canExecute() {
		// Elements are built once, on the first call, so the error dialog appears at most once;
		// execute needs this call to have happened, because elements starts out null.
		if (this.elements == null) {
			this.buildElements();
		}
		
		// One failed image blocks the whole command, even if the others loaded.
		return this.failedNames.isEmpty() && this.diagram != null && this.bounds != null;
	}
	
	@Override
	public void execute() {
		Point location = this.bounds.getLocation().getCopy();
		
		final Iterator i = this.elements.iterator();
		while (i.hasNext()) {
			final ImageElement current = (ImageElement) i.next();
			current.setLocation(location);
			
			// Each next element goes 15 pixels right and down; with bounds at (100, 50), three
			// elements sit at (100, 50), (115, 65) and (130, 80). Set iteration order decides
			// which image gets which spot, and translating a copy leaves the point handed to the
			// previous element unchanged.
			location = location.getCopy().translate(15, 15);
		}
		
		this.redo();
	}
	
	@Override
	public void redo() {
		final Iterator i = this.elements.iterator();
		while (i.hasNext()) {
			final ImageElement current = (ImageElement) i.next();
			diagram.addElement(current);
		}
	}
	
	@Override
	public void undo() {
		final Iterator i = this.elements.iterator();
		while (i.hasNext()) {
			final ImageElement current = (ImageElement) i.next();
			diagram.removeElement(current);
		}
	}

	private static final String lineSeparatorKey;
	// Decodes the stored property key.
	static {
		// Each character is XORed with a value from a five-entry cycle chosen by its index, and
		// the interned result names the system property that is read for the line separator.
		final char[] chars = "".toCharArray();
		for (int index = 0; index < chars.length; index++) {
			final char original = chars[index];
			
			int key;
			switch (index % 5) {
			case 0:
				key = 32;
				break;
			case 1:
				key = 31;
				break;
			case 2:
				key = 13;
				break;
			case 3:
				key = '+';
				break;
			case 4:
			default:
				key = 'J';
			}
			
			chars[index] = (char) (original ^ key);
		}
		
		lineSeparatorKey = new String(chars).intern();
	}
}
