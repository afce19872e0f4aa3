/*
 * Enables the FretSection's fret-count button when the RangeValidator base accepts the value
 * against the given bounds, and disables it otherwise.
 */
package app.inspector.sections;

import app.inspector.ui.RangeValidator;

class FretCountButtonEnabler extends RangeValidator
{
	final FretSection owner;

	FretCountButtonEnabler(FretSection owner, int lower, int upper)
	{
		super(lower, upper);
		this.owner = owner;
	}

	@Override
	protected void onValid()
	{
		FretSection.getFretCountButton(owner).setEnabled(true);
	}
	
	@Override
	protected void onInvalid()
	{
		FretSection.getFretCountButton(owner).setEnabled(false);
	}
}
