/*
 * Accepts a selected edit part only when its model is a Fingering whose style shape is anything
 * other than X. Other edit parts and any non-edit-part object are rejected.
 */
package app.inspector;

import app.core.model.Fingering;

import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.IFilter;

public class ShapeFilter implements IFilter {

	@Override
	public boolean select( Object object ) {
		if (object instanceof EditPart) {
			EditPart part = (EditPart) object;
			
			if (part.getModel() instanceof Fingering) {
				final Fingering fingering = (Fingering) part.getModel();
				
				switch ( fingering.getStyle().getShape() ) {
					case X:
						return false;
						
					default:
						return true;
				}
			}
		}
		
		return false;
	}
}
