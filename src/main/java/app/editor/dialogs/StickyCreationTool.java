package app.editor.dialogs;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.tools.CreationTool;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

/**
 * A creation tool which stays loaded after creating, either always (by
 * preference) or while Shift is held, and passes keystrokes to the viewer's
 * key handler.
 */
public class StickyCreationTool extends CreationTool implements ToolActions
{
	private static IPreferenceStore preferenceStore;
	private static IPreferenceStore getPreferenceStore()
	{
		if (preferenceStore==null)
			preferenceStore = new ScopedPreferenceStore(InstanceScope.INSTANCE, strings[0]);
		return preferenceStore;
	}
	
	private boolean sticky;
	private boolean stickyActive;
	private UnloadPropertyListener unloadListener;

	static
	{
		String[] ax = new String[2];
		ax[0] = decode("");
		ax[1] = decode("");
		strings = ax;
	}
	private static final String[] strings;

	/**
	 * Restores a string that is stored XOR-masked.
	 */
	private static String decode(String p_encoded)
	{
		char[] chars = p_encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 28;
				break;
			case 1:
				key = 82;
				break;
			case 2:
				key = 90;
				break;
			case 3:
				key = 21;
				break;
			default:
				key = 124;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * Creates a creation tool with no preset {@link CreationFactory}
	 */
	public StickyCreationTool()
	{
		sticky = getPreferenceStore().getBoolean(strings[1]);
		setUnloadWhenFinished(!sticky);
		getPreferenceStore().addPropertyChangeListener(unloadListener = new UnloadPropertyListener(this));
	}

	/**
	 * Creates a creation tool with the given CreationFactory
	 * 
	 * @param factory
	 *            the creation factory
	 */
	public StickyCreationTool(CreationFactory factory)
	{
		super(factory);
	}

	/**
	 * @see org.eclipse.gef.tools.AbstractTool#handleKeyDown(org.eclipse.swt.events.KeyEvent)
	 */
	protected boolean handleKeyDown(KeyEvent event)
	{
		if (!sticky && (event.stateMask & SWT.SHIFT)!=0)
		{
			enable();
			return true;
		}
		if (isInState(STATE_INITIAL))
		{
			KeyHandler kh = getCurrentViewer().getKeyHandler(); 
			if (kh != null && kh.keyPressed(event))
				return true;
		}
		return super.handleKeyDown(event);
	}
	
	protected boolean handleKeyUp(KeyEvent e)
	{
		if (!sticky && e.keyCode == SWT.SHIFT)
		{
			disable();

			handleFinished();
			return true;
		}
		if (isInState(STATE_INITIAL))
		{
			KeyHandler kh = getCurrentViewer().getKeyHandler(); 
			if (kh != null && kh.keyReleased(e))
				return true;
		}
		return super.handleKeyUp(e);
	}
	
	/* (non-Javadoc)
	 * @see app.editor.dialogs.ToolActions#enable()
	 */
	public void enable()
	{
		if (!sticky)
		{
			stickyActive = true;
			setUnloadWhenFinished(false);
		}
	}
	
	/* (non-Javadoc)
	 * @see app.editor.dialogs.ToolActions#disable()
	 */
	public void disable()
	{
		if (!sticky)
		{
			stickyActive = false;
			setUnloadWhenFinished(true);
		}
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.gef.tools.TargetingTool#reactivate()
	 */
	protected void reactivate()
	{
		super.reactivate();
		if (!sticky && stickyActive)
		{
			handleMove();
		}
	}
	
	/**
	 * The editor makes a new tool each time its palette entry is chosen, so a put-away tool stops
	 * listening to the preferences.
	 */
	public void deactivate()
	{
		super.deactivate();
		if (unloadListener != null)
			getPreferenceStore().removePropertyChangeListener(unloadListener);
	}

	protected boolean handleDragStarted()
	{
		// no drag without a target edit part
		if (getTargetEditPart() == null)
			return false;
		
		return super.handleDragStarted();
	}

	static void setSticky(StickyCreationTool p_tool, boolean p_sticky)
	{
		p_tool.sticky = p_sticky;
	}

	static boolean isSticky(StickyCreationTool p_tool)
	{
		return p_tool.sticky;
	}
}
