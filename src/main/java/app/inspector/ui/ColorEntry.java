package app.inspector.ui;

import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;

import app.model.ColourableElement;
import app.inspector.colour.ColourCommandFactory;

/**
 * Holds one labelled colour option and its command factory, plus the chooser control, property
 * listener and button that are attached after construction. Subclasses say what colour an element
 * has and what the current colour is.
 */
public abstract class ColorEntry
{
	private final String label;
	private final ColourCommandFactory type;
	private ColorChooserControl binding;
	
	protected ColorEntry(String label, ColourCommandFactory type)
	{
		this.label = label;
		this.type = type;
	}
	
	
	public abstract RGB computeColor(ColourableElement elem);
	public abstract RGB 			   getColor();
	
	public String getLabel()
	{
		return label;
	}
	
	public ColourCommandFactory getType()
	{
		return type;
	}
	
	/**
	 * Binding and listener stay null until set; ColorChangeListener dereferences both, so they
	 * must be set before the entry's widget fires.
	 */
	public final void setBinding(ColorChooserControl binding)
	{
		this.binding = binding;
	}
	
	public final ColorChooserControl getBinding()
	{
		return binding;
	}
	
	public final void setListener(ColorPropertyListener listener)
	{
		this.listener = listener;
	}
	
	public final ColorPropertyListener getListener()
	{
		return listener;
	}
	
	private ColorPropertyListener listener;
	private Button button;


	public void setButton(Button button1)
	{
		button = button1;
	}


	public Button getButton()
	{
		return button;
	}
}
