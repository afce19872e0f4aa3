/*
 * Walks the selected elements one at a time and loads a printable GEF viewer for each
 * LibraryDiagram, reusing one DiagramViewerLoader for all of them. Elements that are not diagrams,
 * or whose load fails, yield null, which printViewers in PrintDiagramsAction skips. Load failures
 * are collected as ERROR children of one MultiStatus that the caller inspects after the loop.
 * close must be called to dispose the loader.
 */
package diagram.library.action;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.jface.viewers.IStructuredSelection;

import app.diagram.library.LibraryDiagram;
import app.diagram.editor.printing.DiagramViewerLoader;
import app.diagram.editor.printing.ViewerIterator;
import diagram.impl.LibraryPlugin;

/**
 * Iterates over the viewers of the selected diagrams for printing.
 */
class PrintViewerIterator implements ViewerIterator {
	
	final MultiStatus status;
	private final DiagramViewerLoader loader;
	private final List items;
	private int index;
	final PrintDiagramsAction printAction;

	/** Encoded string constant. */
	private static final String STRING = decode("");

	PrintViewerIterator(PrintDiagramsAction action, IStructuredSelection selection) {
		this.printAction = action;
		// Starts with no children; each added error raises its severity, so getStatus().isOK()
		// turns false after the first failed load.
		status = new MultiStatus( LibraryPlugin.getPluginId(), IStatus.OK, null, null);
		loader = new DiagramViewerLoader();
		items = selection.toList();
	}

	/* (non-Javadoc)
	 * @see java.util.Iterator#hasNext()
	 */
	public boolean hasNext() {
		return (index < items.size());
	}
	
	/* (non-Javadoc)
	 * @see java.util.Iterator#next()
	 */
	public Object next() {
		return nextViewer();
	}
	
	public GraphicalViewer nextViewer() {
		// The index advances before the type check, so every call consumes one element; calling
		// past hasNext throws from List.get.
		Object object = items.get(index++);
		GraphicalViewer viewer = null;
		if (object instanceof LibraryDiagram) {
			LibraryDiagram item = (LibraryDiagram) object;
			try {
				loader.load(item.getFile());
				viewer = loader.getViewer();
			} catch (IOException e) {
				e.printStackTrace();
				status.add(new Status(IStatus.ERROR, LibraryPlugin
						.getPluginId(), MessageFormat.format(PrintDiagramsAction
								.getLoadErrorMessage(), item
								.getName()), e));
			} catch (CoreException e) {
				e.printStackTrace();
				// For a CoreException the wrapped cause, when present, is attached instead of the
				// wrapper; both cases name the item through the load error message pattern.
				status.add(new Status(IStatus.ERROR, LibraryPlugin
						.getPluginId(), MessageFormat.format(PrintDiagramsAction
								.getLoadErrorMessage(), item
								.getName()), e.getCause() != null ? e
						.getCause() : e));
			}
		}
		return viewer;
	}

	public IStatus getStatus() {
		return status;
	}
	
	/* (non-Javadoc)
	 * @see java.util.Iterator#remove()
	 */
	public void remove() {
		throw new RuntimeException(STRING);
	}

	public void close() {
		loader.dispose();
	}

	/**
	 * Reverses the XOR encoding of a string constant.
	 *
	 * @param text the encoded text
	 * @return the decoded, interned text
	 */
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 81;
				break;
			case 1:
				key = 86;
				break;
			case 2:
				key = 44;
				break;
			case 3:
				key = 106;
				break;
			default:
				key = 101;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
