package app.inspector.sections;

import java.util.Collection;

import org.eclipse.gef.commands.Command;

import app.core.model.ColourSet;

/**
 * Undoable command that changes the selected colour set on the panel of a CommandSelectionListener
 * and refreshes the decorations of the given items to match.
 */
class SetColourCommand extends Command
{
	final CommandSelectionListener owner;
	private final ColourSet newValue;
	/**
	 * Stored as passed, not copied, so later changes to the collection affect undo and redo.
	 */
	private final Collection items;
	private final ColourSet oldValue;
	
	SetColourCommand(CommandSelectionListener owner, ColourSet newValue, Collection items, ColourSet oldValue)
	{
		super();
		
		this.owner = owner;
		this.newValue = newValue;
		this.items = items;
		this.oldValue = oldValue;
	}
	
	public void execute()
	{
		// The panel is looked up through the owner on every call. The selected type is set before
		// the decorations are updated.
		ColourSetPanel.setSelectedType(CommandSelectionListener.getPanel(owner), newValue);
		CommandSelectionListener.getPanel(owner).updateDecorations(items, newValue);
	}
	
	/**
	 * Repeats the steps of execute with the new value.
	 */
	public void redo()
	{
		ColourSetPanel.setSelectedType(CommandSelectionListener.getPanel(owner), newValue);
		CommandSelectionListener.getPanel(owner).updateDecorations(items, newValue);
	}
	
	/**
	 * Applies the same two steps with the old value, restoring the panel as it was before execute.
	 */
	public void undo()
	{
		ColourSetPanel.setSelectedType(CommandSelectionListener.getPanel(owner), oldValue);
		CommandSelectionListener.getPanel(owner).updateDecorations(items, oldValue);
	}
}
