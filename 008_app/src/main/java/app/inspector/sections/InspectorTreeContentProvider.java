package app.inspector.sections;

import app.core.model.tree.ChildNode;
import app.core.model.tree.ContainerNode;
import app.core.model.tree.ItemsNode;
import app.core.model.tree.LeafNode;
import app.core.model.tree.ModelRegistry;
import app.core.model.tree.RootNode;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Inspection tree provider - implements the
 * content side of the inspection tree.
 */
public class InspectorTreeContentProvider implements ITreeContentProvider
{
	/**
	 * Unused.
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
	{
	}

	/**
	 * Converts from an <code>ElementHolder</code>, a root,
	 * items or container node to data that SWT can
	 * display.
	 * 
	 * @param input a holder or node, not <code>null</code>.
	 * @return data array or <code>null</code>.
	 */
	public Object[] getElements(Object input)
	{
		if (input instanceof ElementHolder)
		{
			ElementHolder item = (ElementHolder)input;
			return item.elements;
		}
		
		if (input instanceof RootNode)
		{
			return ModelRegistry.current().instruments().toArray();
		}
		
		if (input instanceof ItemsNode)
		{
			return ((ItemsNode)input).getItems().toArray();
		}
		
		if (input instanceof ContainerNode)
		{
			return ((ContainerNode)input).getChildren().toArray();
		}
		
		return null;
	}

	/**
	 * Determines if the given element has children in the tree.
	 * 
	 * @param element a node, not <code>null</code>.
	 * @return <code>true</code> if there are children to display.
	 */
	public boolean hasChildren(Object element)
	{
		if (element instanceof LeafNode)
		{
			return false;
		}
		
		if (element instanceof ContainerNode)
		{
			return ! ((ContainerNode)element).getChildren().isEmpty();
		}
		
		if (element instanceof ItemsNode)
		{
			return ! ((ItemsNode)element).getItems().isEmpty();
		}
		
		if (element instanceof RootNode)
		{
			return ! ModelRegistry.current().instruments().isEmpty();
		}
		
		return false;
	}

	/**
	 * Gets the sub-elements of the given element in the tree.
	 * 
	 * @param parentElement the parent element, not <code>null</code>.
	 * @return array of children, empty if there are none. 
	 */
	public Object[] getChildren(Object parentElement)
	{
		if (parentElement instanceof LeafNode)
		{
			return new Object[0];
		}
		
		if (parentElement instanceof ContainerNode)
		{
			return ((ContainerNode)parentElement).getChildren().toArray();
		}
		
		if (parentElement instanceof ItemsNode)
		{
			return ((ItemsNode)parentElement).getItems().toArray();
		}
		
		if (parentElement instanceof RootNode)
		{
			return ModelRegistry.current().instruments().toArray();
		}
		
		return new Object[0];
	}

	/**
	 * Searches for the parent of the given element.
	 * 
	 * @param element the model element to search for.
	 * @return the parent of the given element, or <code>null</code>.
	 */
	public Object getParent(Object element)
	{
		if (element instanceof ChildNode)
		{
			return ((ChildNode)element).getParentNode();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Does nothing.
	 */
	public void dispose()
	{
	}
}
