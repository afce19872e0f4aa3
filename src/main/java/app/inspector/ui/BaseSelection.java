/*
 * Base for a set of items bound to a PropertyBinding. Subclasses supply the item source, the
 * transformer and the values. setItems rebuilds the binding, and apply and applyList forward to
 * it, so setItems must run before either of them.
 */
package app.inspector.ui;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.inspector.colour.ColourTarget;

public abstract class BaseSelection
{
	public static boolean trace;
	public static boolean useAlternate;
	
	protected Collection items;
	private PropertyBinding handler;
	
	protected abstract ItemSource 	  	createSource();
	protected abstract List 		  	getValues();
	protected abstract ValueTransformer getItems();
	
	public void setItems(Collection items)
	{
		assert items != null;
		
		// The old binding is disposed only when the new collection differs in size or content.
		if (handler != null && (this.items.size() != items.size() || !this.items.containsAll(items)))
		{
			handler.dispose();
		}
		
		// The items are copied into a HashSet, so duplicates collapse and later changes to the
		// caller's collection are not seen here.
		this.items = new HashSet(items);
		
		ItemSource source = createSource();
		if (source == null)
		{
			handler = new PropertyBinding(this.items, getItems(), getValues());
			// Without trace, the binding over the item set is the final one; with trace, control
			// falls through and the binding is rebuilt on the null source.
			if (!trace) return;
		}
		handler = new PropertyBinding(source, getItems(), getValues());
	}
	
	public void applyList(List list)
	{
		handler.setItems(list);
	}
	
	public void apply(boolean value)
	{
		Iterator it = items.iterator();
		while(it.hasNext())
		{
			ColourTarget next = (ColourTarget) it.next();
			// Every item must be a ColourTarget; each is switched off before the binding applies
			// the value.
			next.setEnabled2(false);
		}
		handler.applyEnabled(value);
	}
	
	public void release()
	{
		if (handler != null) handler.dispose();
	}
}
