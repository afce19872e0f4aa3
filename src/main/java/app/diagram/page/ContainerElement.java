/*
 * Base for model elements that keep child nodes in a list supplied by the subclass, keeping each
 * child's parent link and firing a children property change on each successful add and remove.
 * Adding sets the parent before listeners are told, and readResolve restores the links after
 * deserialization. pruneChildren walks down the tree, taking out of a caller's set the nodes it
 * finds below this container.
 */
package app.diagram.page;

import app.core.model.ContainerModel;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class ContainerElement extends ContainerModel implements ChildContainer {

	private static final String CHILDREN_PROPERTY;
	
	/**
	 * Subclasses return the live list that add, remove and prune read and change in place.
	 */
	protected abstract List getChildren();
	
	protected ContainerElement(){}

	protected ContainerElement(ContainerElement that)
	{
		super(that);
	}
	
	@Override
	protected void attach(ModelNode child)
	{
		super.attach(child);
	}
	
	/*CHILDREN*******************************************************************************************************************************************************************/
	
	public List getUnmodifiableChildren()
	{
		// A read-only view of the live list: it shows later adds and removes but rejects changes
		// made through it.
		return Collections.unmodifiableList(this.getChildren());
	}
	
	public boolean addChild(final ModelNode child)
	{
		// Null, or a child the list refuses, yields false with no parent change and no event.
		if(child == null || !this.getChildren().add(child)) { return false; }
		child.setParent(this);
		// Old value null and new value the child marks an addition; removeChild sends the reverse
		// pair.
		firePropertyChange(CHILDREN_PROPERTY, null, child);
		return true;
	}
	
	public boolean appendChild(final ModelNode child)
	{
		return this.addChild(child);
	}
	
	public boolean removeChild(final ModelNode child)
	{
		if(child == null || !this.getChildren().remove(child)) { return false; }
		firePropertyChange(CHILDREN_PROPERTY, child, null);
		return true;
	}
	
	// skipChecks makes each loop take its first element without a hasNext() check.
	@Override
	protected Object readResolve()
	{
		super.readResolve();
		boolean skipFirstCheck = skipChecks;
		// Points each child back at this container after deserialization.
		for(final Iterator iterator = this.getChildren().iterator(); skipFirstCheck || iterator.hasNext(); skipFirstCheck = false)
		{
			((ModelNode)iterator.next()).setParent(this);
		}
		return this;
	}
	
	protected final void pruneChildren(final Set childrenToRemove)
	{
		boolean skipFirstCheck = skipChecks;
		for(final Iterator iterator = childrenToRemove.iterator(); skipFirstCheck || iterator.hasNext(); skipFirstCheck = false)
		{
			// Direct children are taken out of the caller's set, so that set must allow removal.
			if(this.getChildren().contains(iterator.next()))
			{
				iterator.remove();
			}
		}
		// Recurses only while entries remain: with {a, b}, a a direct child and b under child
		// container c, the first loop leaves {b} and the call on c removes b.
		if(!childrenToRemove.isEmpty())
		{
			skipFirstCheck = skipChecks;
			for(final Iterator iterator = this.getChildren().iterator(); skipFirstCheck || iterator.hasNext(); skipFirstCheck = false)
			{
				Object child = iterator.next();
				if(child instanceof ContainerElement)
				{
					((ContainerElement)child).pruneChildren(childrenToRemove);
				}
			}
		}
	}
	
	// The property name is stored XOR-masked and unmasked here.
	static 
	{
		final char[] childrenChars = "".toCharArray();
		int index = 0;
		while (index < childrenChars.length)
		{
			final int key;
			// The key repeats every five characters: index 7 takes 7 % 5 = 2, the case 2 key.
			switch(index % 5)
			{
				case 0: key = 103; break;
				case 1: key = 102; break;
				case 2: key = 22; break;
				case 3: key = 81; break;
				default: key = 7; break;
			}
			childrenChars[index] ^= key;
			index++;
		}
		CHILDREN_PROPERTY = new String(childrenChars).intern();
	}

}
