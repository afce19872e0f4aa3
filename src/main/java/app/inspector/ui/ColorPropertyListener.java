/*
 * Turns a colour property change into one undoable compound command. propertyChange filters events
 * by property name. applyColors asks each registered ColorCommandFactory for a command and the
 * subclass for the selected items. buildCommand then adds one edit per element, followed by the
 * factory commands. Subclasses supply the selected items and the edit type that makes each
 * per-element command.
 */
package app.inspector.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.graphics.RGB;

import app.model.ColourableElement;
import app.inspector.colour.ColourCommandFactory;

public abstract class ColorPropertyListener implements IPropertyChangeListener
{
	private final CommandStackProvider context;
	private final ColorChooserControl binding;
	/**
	 * Factories are kept in registration order; addFactory affects the next change it sees.
	 */
	private final List commandFactories;
	
	private static final String propertyName;

	static
	{
		propertyName = decode("");
	}

	// Strings are stored XOR-encoded and decoded once when the class loads
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length)
		{
			int key;
			switch (index % 5)
			{
				case 0:
					key = 8;
					break;
				case 1:
					key = 10;
					break;
				case 2:
					key = 48;
					break;
				case 3:
					key = 88;
					break;
				default:
					key = 123;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}

	protected abstract List getSelectedItems();
	
	protected abstract ColourCommandFactory getEditType();
	
	public ColorPropertyListener(ColorChooserControl binding1, CommandStackProvider provider)
	{
		binding = binding1;
		context = provider;
		commandFactories = new ArrayList();
	}
	
	public void addFactory(ColorCommandFactory factory)
	{
		commandFactories.add(factory);
	}
	
	/**
	 * Example: with two factories and three selected items, the compound gets three element edits
	 * and then the two factory commands, five in all, run as one undo step.
	 */
	protected void applyColors(RGB oldRgb, RGB newRgb)
	{
		CompoundCommand command = new CompoundCommand();
		List opCommands = new ArrayList();
		Iterator it = commandFactories.iterator();
		while(it.hasNext())
		{
			ColorCommandFactory factory = (ColorCommandFactory) it.next();
			Command cmd = factory.createCommand(oldRgb, newRgb);
			opCommands.add(cmd);
		}
		Collection items = getSelectedItems();
		Command prepend[] = (Command[])opCommands.toArray(new Command[opCommands.size()]);
		buildCommand(command, items, newRgb, prepend);
		context.getCommandStack().execute(command);
	}
	
	/**
	 * Fills and returns the given compound, so a caller may pass one that already holds commands;
	 * items come first, then prepend in array order.
	 */
	public CompoundCommand buildCommand(CompoundCommand command, Collection items, RGB newRgb, Command prepend[])
	{
		Iterator it = items.iterator();
		while(it.hasNext())
		{
			// Every item must be a ColourableElement; getEditType is called again for each
			// element.
			ColourableElement elem = (ColourableElement) it.next();
			command.add(getEditType().createCommand(elem, newRgb, binding));
		}
		Command array[] = prepend;
		int l = prepend.length;
		for (int i = 0; i < l; i++)
		{
			Command element = array[i];
			command.add(element);
		}
		return command;
	}

	public void propertyChange(PropertyChangeEvent event)
	{
		// Events with any other property name are ignored.
		if (propertyName.equals(event.getProperty()))
		{
			// Both values must be RGB, or the cast throws.
			RGB oldRgb = (RGB) event.getOldValue();
			RGB newRgb = (RGB) event.getNewValue();
			applyColors(oldRgb, newRgb);
		}
	}

}
