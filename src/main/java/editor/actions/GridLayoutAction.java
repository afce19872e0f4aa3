/*
 * An abstract JFace action that applies a subclass-defined transform to the host's grid
 * descriptor. Running it shrinks the host control by 20 pixels each way, writes the transformed
 * descriptor into the composite's GridData and relays out the parent. Running it from an event
 * also stores that descriptor on the host.
 */
package editor.actions;

import app.editor.dialogs.EditorHost;
import app.editor.dialogs.GridDescriptor;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

public abstract class GridLayoutAction
	extends Action
{

	private final Composite composite;

	protected final EditorHost host;

	public GridLayoutAction(String name, EditorHost host,
			Composite composite) {
	    super(name);
	    this.host = host;
	    this.composite = composite;
	}

	protected abstract GridDescriptor transform(GridDescriptor descriptor);

	public abstract boolean isApplicable(GridDescriptor descriptor);

	/**
	 * @see org.eclipse.jface.action.Action#runWithEvent(org.eclipse.swt.widgets.Event)
	 */
	@Override
	public void runWithEvent(Event event) {
		run();
		// run() first lays out with the transformed current descriptor, and only then is the
		// host's descriptor replaced. So transform is invoked twice per event.
		host.setDescriptor(transform(host.getDescriptor()));
	}

	@Override
	public void run() {
		Rectangle rect=host.getControl().getBounds();
		rect.height-=20;
		rect.width-=20;
		host.getControl().setBounds(rect);
		GridData gridData=(GridData)composite.getLayoutData();
		transform(host.getDescriptor()).updateGridData(gridData);
		composite.getParent().layout(true);
	}
}
