package app.editor.dialogs;

import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.tools.ConnectionCreationTool;
import org.eclipse.swt.events.KeyEvent;

/**
 * Passes keystrokes that the tool does not handle itself on to the viewer's
 * key handler.
 */
public class KeyAwareConnectionTool extends ConnectionCreationTool
{
	/**
	 * Creates a creation tool with no preset {@link CreationFactory}
	 */
	public KeyAwareConnectionTool()
	{
	}

	/**
	 * Creates a creation tool with the given CreationFactory
	 * 
	 * @param factory
	 *            the creation factory
	 */
	public KeyAwareConnectionTool(CreationFactory factory)
	{
		super(factory);
	}

	/**
	 * @see org.eclipse.gef.tools.AbstractTool#handleKeyDown(org.eclipse.swt.events.KeyEvent)
	 */
	protected boolean handleKeyDown(KeyEvent event)
	{
		if (super.handleKeyDown(event))
			return true;
		if (getCurrentViewer().getKeyHandler() != null) 
			return getCurrentViewer().getKeyHandler().keyPressed(event);
		return false;
	}
	
	protected boolean handleKeyUp(KeyEvent e)
	{
		if (super.handleKeyUp(e))
			return true;
		KeyHandler kh = getCurrentViewer().getKeyHandler();
		if (kh != null)
			return kh.keyReleased(e);
		return false;
	}
	
}
