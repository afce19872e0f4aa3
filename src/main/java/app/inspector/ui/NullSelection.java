/*
 * Empty selection variant: setting items, applying a value or applying a list does nothing. It
 * creates no source or transformer and reports an empty value list.
 */
package app.inspector.ui;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class NullSelection extends SectionFlags
{
	public void setItems(Collection items)
	{
	}

	public void apply(boolean value)
	{
	}

	public void applyList(List list)
	{
	}

	protected ItemSource createSource()
	{
		return null;
	}

	protected ValueTransformer getItems()
	{
		return null;
	}

	protected List getValues()
	{
		return Collections.EMPTY_LIST;
	}

}
