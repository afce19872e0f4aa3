package app.inspector.sections;

import app.instrument.model.LibraryNode;
import app.tuning.model.Instrument;
import app.instrument.model.Tuning;
import app.tuning.model.CategoryRepository;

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
		
		if (input instanceof CategoryRepository)
		{
			return CategoryRepository.getInstance().getInstruments().toArray();
		}
		
		if (input instanceof Instrument)
		{
			return ((Instrument)input).getChildren().toArray();
		}
		
		if (input instanceof LibraryNode)
		{
			return ((LibraryNode)input).getChildren().toArray();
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
		if (element instanceof Tuning)
		{
			return false;
		}
		
		if (element instanceof LibraryNode)
		{
			return ! ((LibraryNode)element).getChildren().isEmpty();
		}
		
		if (element instanceof Instrument)
		{
			return ! ((Instrument)element).getChildren().isEmpty();
		}
		
		if (element instanceof CategoryRepository)
		{
			return ! CategoryRepository.getInstance().getInstruments().isEmpty();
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
		if (parentElement instanceof Tuning)
		{
			return new Object[0];
		}
		
		if (parentElement instanceof LibraryNode)
		{
			return ((LibraryNode)parentElement).getChildren().toArray();
		}
		
		if (parentElement instanceof Instrument)
		{
			return ((Instrument)parentElement).getChildren().toArray();
		}
		
		if (parentElement instanceof CategoryRepository)
		{
			return CategoryRepository.getInstance().getInstruments().toArray();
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
		if (element instanceof LibraryNode)
		{
			return ((LibraryNode)element).getParent();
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
