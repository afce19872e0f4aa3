/*
 * Maps a selection to the type the tabbed property view uses to pick its tabs and sections. An
 * edit part maps to the class of its model, and anything else keeps the default mapping.
 */
package app.inspector;

import org.eclipse.gef.EditPart;
import org.eclipse.ui.views.properties.tabbed.AbstractTypeMapper;

public class ModelTypeMapper extends AbstractTypeMapper {

	/* (non-Javadoc)
	 * @see org.eclipse.ui.views.properties.tabbed.ITypeMapper#mapType(java.lang.Object)
	 */
	public Class mapType(Object object) {
		if (object instanceof EditPart) {
			return ((EditPart) object).getModel().getClass();
		}
		
		return super.mapType(object);
	}
}
