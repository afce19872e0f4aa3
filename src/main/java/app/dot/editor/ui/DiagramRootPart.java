/*
 * Shows the diagram page as a freeform layer painted in the page's colour. It lays out the page's
 * children (fretboards, text boxes, images) by XY constraints that become SetConstraint, Clone and
 * CreateElement commands. It also holds one lease on the shared resource manager:
 * resourceManagerOf takes it on first use and deactivate gives it back. Descendant parts reach the
 * page's resources through providerFor, which climbs the edit part tree to this part. Every
 * property change of the page container refreshes the children and repaints the page.
 */
package app.dot.editor.ui;

import app.core.model.ConnectionModel;
import app.core.model.ElementModel2;
import app.core.model.PageMarker;
import app.diagram.page.ContainerElement;
import app.editor.figure.EditorStatusLine;
import app.editor.figure.ValidatorAdapter;
import editor.commands.CloneCommand;
import editor.commands.CreateElementCommand;
import editor.commands.SetConstraintCommand;
import app.fretboard.editpolicies.ResizableSelectionPolicy;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.SnapToHelper;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.jface.viewers.ICellEditorValidator;

/**
 * The edit part of the diagram page: a freeform layer holding the fretboards,
 * text boxes and images, and the resources their figures share.
 */
public class DiagramRootPart extends AbstractGraphicalEditPart implements PropertyChangeListener {

	private ResourceManager resourceManager;

	public DiagramRootPart(Object page) {
		setModel(page);
	}

	/**
	 * Takes the lease lazily, so the page acquires it only once something paints with it; after
	 * deactivate the field is null again, and a later call acquires a fresh one.
	 */
	static ResourceManager resourceManagerOf(DiagramRootPart part) {
		if (part.resourceManager == null) {
			part.resourceManager = SharedResourceManager.getInstance().acquire();
		}
		return part.resourceManager;
	}

	/** The resources of the page that holds a part. */
	static ResourceManagerProvider providerFor(EditPart part) {
		// Climbs parent by parent; the part passed must sit under a DiagramRootPart, because the
		// walk does not stop at the top of the tree.
		while (!(part instanceof DiagramRootPart)) {
			part = part.getParent();
		}
		return (ResourceManagerProvider) ((DiagramRootPart) part).getFigure();
	}

	/** Checks what is typed in place: each change clears the error on the status line of the part's editor. */
	static ICellEditorValidator validatorFor(EditPart part) {
		DefaultEditDomain domain = (DefaultEditDomain) part.getViewer().getEditDomain();
		return new ValidatorAdapter(new EditorStatusLine(domain.getEditorPart().getEditorSite()));
	}

	@Override
	protected IFigure createFigure() {
		// the page: a sheet of the page's size in its background colour
		IFigure layer = new BoundedFreeformLayer(this, null) {
			@Override
			protected void paintFigure(Graphics graphics) {
				PageMarker page = (PageMarker) getModel();
				graphics.setBackgroundColor(resourceManagerOf(DiagramRootPart.this).createColor(page.getBackgroundColor()));
				graphics.fillRectangle(new Rectangle(new Point(0, 0), page.getSize()));
			}
		};
		layer.setLayoutManager(new FreeformLayout());
		return layer;
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new XYLayoutEditPolicy() {
			@Override
			protected EditPolicy createChildEditPolicy(EditPart child) {
				return new ResizableSelectionPolicy();
			}

			@Override
			protected Command createChangeConstraintCommand(ChangeBoundsRequest request, EditPart child,
					Object constraint) {
				return new SetConstraintCommand((ElementModel2) child.getModel(), request, (Rectangle) constraint);
			}

			@Override
			protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
				// A constraint change that comes without a request gets no command, so GEF treats
				// it as not executable.
				return null;
			}

			@Override
			protected Command getCloneCommand(ChangeBoundsRequest request) {
				CloneCommand clone = new CloneCommand();
				// Each dragged part is copied at the bounds the request gives for its copy.
				for (Object part : request.getEditParts()) {
					clone.addPart((ElementModel2) ((EditPart) part).getModel(), (Rectangle) getConstraintForClone(
							(GraphicalEditPart) part, request));
				}
				return clone;
			}

			@Override
			protected Command getCreateCommand(CreateRequest request) {
				// Objects that are not page elements get no command, so they cannot be dropped on
				// the page.
				if (!(request.getNewObject() instanceof ElementModel2)) {
					return null;
				}
				return new CreateElementCommand((ElementModel2) request.getNewObject(), (ConnectionModel) getModel(),
						(Rectangle) getConstraintFor(request));
			}
		});
	}

	/** Moved and resized page elements snap to the viewer's grid. */
	@Override
	public Object getAdapter(Class key) {
		return key == SnapToHelper.class ? new SnapToGrid(this) : super.getAdapter(key);
	}

	@Override
	protected List getModelChildren() {
		return ((ContainerElement) getModel()).getUnmodifiableChildren();
	}

	@Override
	public void activate() {
		super.activate();
		((ContainerElement) getModel()).addPropertyChangeListener(this);
	}

	@Override
	public void deactivate() {
		((ContainerElement) getModel()).removePropertyChangeListener(this);
		super.deactivate();
		// The lease is released after super.deactivate, which deactivates the children first, so
		// no child is still active while it goes.
		if (resourceManager != null) {
			SharedResourceManager.getInstance().release(resourceManager);
			resourceManager = null;
		}
	}

	public void propertyChange(PropertyChangeEvent event) {
		// Any change, whatever its property, rebuilds the child parts from the container's list
		// and repaints the sheet.
		refreshChildren();
		refreshVisuals();
		getFigure().repaint();
	}
}
