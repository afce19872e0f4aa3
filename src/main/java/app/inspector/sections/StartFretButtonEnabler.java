/*
 * Enables the FretSection's start-fret button when the RangeValidator base accepts the value
 * against the given bounds, and disables it otherwise.
 */
package app.inspector.sections;

import app.inspector.ui.RangeValidator;

class StartFretButtonEnabler extends RangeValidator
{
	final FretSection owner;

	StartFretButtonEnabler(FretSection owner, int lower, int upper)
	{
		super(lower, upper);
		this.owner = owner;
	}

	@Override
	protected void onValid()
	{
		FretSection.getStartFretButton(owner).setEnabled(true);
	}
	
	@Override
	protected void onInvalid()
	{
		FretSection.getStartFretButton(owner).setEnabled(false);
	}
}
