/*
 * Shows an image element of the page as an ImageContainerFigure placed at the element's location
 * and size. Once activated, the part listens to the element, and each change sets the image and
 * the bounds again. A double click lets the element choose a new file and applies it through an
 * undoable SetImageCommand.
 */
package app.dot.editor.ui;

import app.diagram.figures.ImageContainerFigure;
import app.diagram.page.ImageElement;
import editor.commands.DeleteElementCommand;
import editor.commands.SetImageCommand;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/**
 * The edit part of an image on the page. A new image asks for its file when it
 * is first shown; a double click chooses another one.
 */
public class ImagePart extends AbstractGraphicalEditPart implements PropertyChangeListener {

	public ImagePart(ImageElement image) {
		setModel(image);
	}

	@Override
	protected IFigure createFigure() {
		return new ImageContainerFigure() {
			// the figure drops its image when taken off the page (removeNotify), also when GEF re-adds it in order
			@Override
			public void addNotify() {
				super.addNotify();
				// The image is set again each time the figure is added to the page, so a figure
				// that was removed and re-added does not stay empty.
				setImage(((ImageElement) getModel()).getImage());
			}
		};
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ComponentEditPolicy() {
			@Override
			protected Command createDeleteCommand(GroupRequest request) {
				return new DeleteElementCommand((ImageElement) getModel());
			}
		});
	}

	@Override
	public void performRequest(Request request) {
		if (RequestConstants.REQ_OPEN.equals(request.getType())) {
			String path = ((ImageElement) getModel()).chooseImageFile();
			// A null path leaves the image as it is and the command stack untouched.
			if (path != null) {
				getViewer().getEditDomain().getCommandStack()
						.execute(new SetImageCommand((ImageElement) getModel(), path));
			}
		}
	}

	@Override
	protected void refreshVisuals() {
		// The image and the bounds are both reapplied for every change, whichever property it was.
		ImageElement image = (ImageElement) getModel();
		((ImageContainerFigure) getFigure()).setImage(image.getImage());
		((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(),
				new Rectangle(image.getLocation(), image.getSize()));
	}

	@Override
	public void activate() {
		super.activate();
		((ImageElement) getModel()).addPropertyChangeListener(this);
	}

	@Override
	public void deactivate() {
		((ImageElement) getModel()).removePropertyChangeListener(this);
		// The listener is removed first, so no change arrives while the part is deactivating.
		super.deactivate();
	}

	public void propertyChange(PropertyChangeEvent event) {
		refreshVisuals();
	}
}
