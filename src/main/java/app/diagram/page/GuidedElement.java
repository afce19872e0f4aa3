/*
 * Base for diagram nodes with a location, an optional size and optional horizontal and vertical
 * guides, publishing location and size changes as property events. Setters write into the stored
 * objects, and the location and size getters return copies, so callers cannot alter position or
 * size without the listeners being told. getDiagram climbs parent links to the enclosing
 * DiagramPage.
 */
package app.diagram.page;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

public abstract class GuidedElement extends ModelNode {

	private static final long serialVersionUID = -5874996175779906515L;

	/**
	 * Shared by all instances; setSize and getDiagram each take an extra step when it is set.
	 */
	public static boolean skipChecks;
	public static final String LOCATION_PROPERTY;
	public static final String SIZE_PROPERTY;
	
	@XStreamAlias("verticalGuide")
	private Guide verticalGuide;
	@XStreamAlias("horizontalGuide")
	private Guide horizontalGuide;
	@XStreamAlias("location")
	protected Point location = new Point(0,0);
	@XStreamAlias("size")
	protected Dimension size;

	protected GuidedElement(){}

	/**
	 * Copies location and size so the two elements share no geometry objects; the guides are not
	 * copied and stay null.
	 */
	protected GuidedElement(GuidedElement that)
	{
		this.location = that.location.getCopy();
		this.size = that.size == null ? null : that.size.getCopy();
	}
	
	public void setLocation(final Point location)
	{
		// A null location is rejected, while setSize ignores a null size.
		if(location == null) { throw new IllegalArgumentException(); }
		this.location.setLocation(location);
		// Listeners get the stored point itself as the new value, with null as the old value.
		firePropertyChange(LOCATION_PROPERTY, null, this.location);
	}
	
	/*LOCATION*******************************************************************************************************************************************************************/
	
	public Point getLocation()
	{
		return this.location.getCopy();
	}
	
	public void setSize(final Dimension size)
	{
		if(size != null)
		{
			// The first size is stored as a copy, so the caller's object stays independent; later
			// sizes are written into that stored object.
			if(this.size == null)
			{
				this.size = size.getCopy();
				if(skipChecks)
				{
					this.size.setSize(size);
				}
			}
			else
			{
				this.size.setSize(size);
			}
			firePropertyChange(SIZE_PROPERTY, null, this.size);
		}
	}
	
	public Dimension getSize()
	{
		return this.size.getCopy();
	}
	
	public Guide getHorizontalGuide()
	{
		return this.horizontalGuide;
	}
	
	public Guide getVerticalGuide()
	{
		return this.verticalGuide;
	}
	
	public void setHorizontalGuide(final Guide guide)
	{
		this.horizontalGuide = guide;
	}
	
	public void setVerticalGuide(final Guide guide)
	{
		this.verticalGuide = guide;
	}
	
	public DiagramPage getDiagram()
	{
		ContainerElement parent;
		if(this instanceof ContainerElement)
		{
			// A container starts the climb from itself, any other element from its parent.
			parent = (ContainerElement)this;
		}
		else
		{
			parent = getParent();
		}
		// skipChecks makes the first step up happen without a check
		if(skipChecks)
		{
			parent = parent.getParent();
		}
		// Climbs until a DiagramPage or the top of the tree; with no page above, the result is
		// null.
		while(parent != null && !(parent instanceof DiagramPage)){
			parent = parent.getParent();
		}
		return (DiagramPage)parent;
	}

	// The property names are stored XOR-masked and unmasked here.
	static
	{
		final char[] sizeChars = "".toCharArray();
		int index = 0;
		while (index < sizeChars.length)
		{
			final int key;
			// The key repeats every five characters, as in the location loop below.
			switch(index % 5)
			{
				case 0: key = 127; break;
				case 1: key = 78; break;
				case 2: key = 81; break;
				case 3: key = 23; break;
				default: key = 72; break;
			}
			sizeChars[index] ^= key;
			index++;
		}
		SIZE_PROPERTY = new String(sizeChars).intern();

		final char[] locationChars = "".toCharArray();
		index = 0;
		while (index < locationChars.length)
		{
			final int key;
			switch(index % 5)
			{
				case 0: key = 127; break;
				case 1: key = 78; break;
				case 2: key = 81; break;
				case 3: key = 23; break;
				default: key = 72; break;
			}
			locationChars[index] ^= key;
			index++;
		}
		LOCATION_PROPERTY = new String(locationChars).intern();
	}
	
}
