package diagram.library.action;

import app.diagram.context.LibraryContext;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

import app.diagram.editor.input.DiagramEditorInput;

/**
 * Shows a perspective and opens an editor on a library path.
 */
class OpenEditorRunnable extends SafeRunnable {
	
	/** The window. */
	private final IWorkbenchWindow window;
	
	/** The path. */
	private final IPath path;
	
	/** The context. */
	private final LibraryContext context;

	/** Encoded string constants. */
	private static final String[] STRINGS = { decode(""), decode("") };

	/**
	 * Instantiates a new open editor runnable.
	 *
	 * @param window the window
	 * @param path the path
	 * @param context the context
	 */
	public OpenEditorRunnable(IWorkbenchWindow window, IPath path, LibraryContext context) {
		this.window = window;
		this.path = path;
		this.context = context;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.ISafeRunnable#run()
	 */
	public void run() throws PartInitException, WorkbenchException, ExecutionException {
		IWorkbenchPage page  = PlatformUI.getWorkbench().showPerspective( STRINGS[0], window );
		DiagramEditorInput input = new DiagramEditorInput( context, path );
		page.openEditor(input, STRINGS[1]);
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
				key = 19;
				break;
			case 1:
				key = 72;
				break;
			case 2:
				key = 1;
				break;
			case 3:
				key = 32;
				break;
			default:
				key = 25;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
