package app.inspector.sections;

import java.util.Collection;

import org.eclipse.gef.commands.Command;

import app.core.model.ColourSet;

class SetColourCommand extends Command
{
	final ColourSetSection owner;
	private final ColourSet newValue;
	private final Collection items;
	private final ColourSet oldValue;
	
	SetColourCommand(ColourSetSection owner, ColourSet newValue, Collection items, ColourSet oldValue)
	{
		super();
		
		this.owner = owner;
		this.newValue = newValue;
		this.items = items;
		this.oldValue = oldValue;
	}
	
	public void execute()
	{
		ColourSetPanel.setSelectedType(ColourSetSection.getPanel(owner), newValue);
		ColourSetSection.getPanel(owner).updateDecorations(items, newValue);
	}
	
	public void redo()
	{
		ColourSetPanel.setSelectedType(ColourSetSection.getPanel(owner), newValue);
		ColourSetSection.getPanel(owner).updateDecorations(items, newValue);
	}
	
	public void undo()
	{
		ColourSetPanel.setSelectedType(ColourSetSection.getPanel(owner), oldValue);
		ColourSetSection.getPanel(owner).updateDecorations(items, oldValue);
	}
}
