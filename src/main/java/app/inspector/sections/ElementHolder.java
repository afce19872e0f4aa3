package app.inspector.sections;

public class ElementHolder
{
	/**
	 * Encapsulated element.
	 */
	public final Object[] elements; 
	
	/**
	 * Constructor.
	 * 
	 * @param item data item.
	 */
	public ElementHolder(Object item)
	{
		super();
		
		elements = new Object[] { item };
	}
}
