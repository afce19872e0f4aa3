package app.inspector.sections;

import java.util.Iterator;
import java.util.List;

import app.model.FretLabelMode;
import app.model.Note;

/**
 * MarkerState contains the current state of the selection.
 */
class MarkerState
{
	/** Whether all inspected Notes are in the center. */
	public final boolean allInCenter;
	/** Whether all inspected Notes are in a circle. */
	public final boolean allInCircle;
	/** Whether all inspected Notes are at position. */
	public final boolean allAtPosition;
	/** If all items share the same mode, that mode is retrieved; else this value is
	 * null. */
	public final FretLabelMode commonStaff;
	/** True if any item has a flag value of 1. */
	public final boolean anyFlagged;
	
	/**
	 * Creates a new attribute record reflecting the flags of the given Notes.
	 * @param items the Notes to inspect, cannot be empty.
	 */
	public MarkerState( List items )
	{
		boolean foundAllInCenter = true;
		boolean foundAllInCircle = true;
		boolean foundAllAtPosition = true;
		FretLabelMode foundStaff = ((Note) items.get( 0 )).getFretLabelMode();
		boolean foundAnyFlagged = ((Note) items.get( 0 )).getFlag() == 1;
		
		for( Iterator iterator = items.iterator(); iterator.hasNext(); /*nothing*/ )
		{
			Note shape = (Note) iterator.next();
			foundAllInCenter = foundAllInCenter && shape.isInCenter();
			foundAllInCircle = foundAllInCircle && shape.isInCircle();
			foundAllAtPosition = foundAllAtPosition && shape.isAtPosition();
			// If there is a mix of modes, return no common mode
			if( foundStaff != null && shape.getFretLabelMode() != foundStaff )
			{
				foundStaff = null;
			}
			foundAnyFlagged |= shape.getFlag() == 1;
		}
		allInCenter = foundAllInCenter;
		allInCircle = foundAllInCircle;
		allAtPosition = foundAllAtPosition;
		commonStaff = foundStaff;
		anyFlagged = foundAnyFlagged;
	}
	
}
