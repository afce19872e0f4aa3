/*
 * Maps each diagram model object to its edit part by testing its type in a fixed order, so an
 * object matching several of these types gets the part of the first test it passes.
 */
package app.dot.editor.ui;

import app.chords.model.DiagramModel;
import app.core.model.Connection2;
import app.core.model.Label2;
import app.core.model.PageMarker;
import app.diagram.page.ImageElement;
import app.model.BarreNode;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

/**
 * Makes the edit part for each element of a diagram.
 */
public class DiagramPartFactory implements EditPartFactory {

	public EditPart createEditPart(EditPart context, Object model) {
		if (model instanceof PageMarker) {
			return new DiagramRootPart(model);
		}
		if (model instanceof DiagramModel) {
			return new EditPartNode((DiagramModel) model);
		}
		if (model instanceof BarreNode) {
			return new ChildPart((BarreNode) model);
		}
		if (model instanceof Label2) {
			return new BoxEditPart((Label2) model);
		}
		if (model instanceof ImageElement) {
			return new ImagePart((ImageElement) model);
		}
		if (model instanceof Connection2) {
			return new ConnectionPart((Connection2) model);
		}
		// Any other object, null included, fails here with its string form as the message.
		throw new IllegalArgumentException(String.valueOf(model));
	}
}
