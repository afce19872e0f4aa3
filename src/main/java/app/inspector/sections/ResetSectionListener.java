package app.inspector.sections;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * ResetSectionListener class listens for selection events and lets the owning section apply
 * its selection.
 */
class ResetSectionListener extends SelectionAdapter
{
	/** The owner of the listener. */
	final RootsAndIntervalsSection owner;

	/** 
	 * Creates a new listener for the given section.
	 * @param owner the section to react for.
	 */
	ResetSectionListener( RootsAndIntervalsSection owner )
	{
		this.owner = owner;
	}

	/**
	 * Delegates to the owning section.
	 */
	@Override
	public void widgetSelected( SelectionEvent e )
	{
		RootsAndIntervalsSection.applySelectionOf( owner );
	}
}
