/*
 * Shows one note marker of a fretboard as a NoteFigure and keeps it in step with its BarreNode.
 * Once activated, the part listens to the node, and each property change redraws the figure.
 * Connection changes refresh the connections first, and type changes rebuild the figure's content
 * first. refreshVisuals copies the node's labels, styles, pitch and colours onto the figure, then
 * hands the parent EditPartNode a locator that places the figure on the board. Deleting,
 * relabelling on double click and dragging go through GEF policies, commands and a
 * MultiDragTracker.
 */
package app.dot.editor.ui;

import app.chords.model.DiagramModel;
import app.core.model.Fingering;
import app.diagram.figures.NoteFigure;
import app.dot.model.NoteModel;
import app.editor.command.dot.ChangeCustomLabelCommand;
import app.editor.command.dot.DeleteDotCommand;
import app.fretboard.model.Pitch;
import app.model.BarreNode;
import app.model.ModelException;
import editor.actions.NoteMarkerLabelDialog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/**
 * The edit part of one note marker on a fretboard.
 */
public class ChildPart extends AbstractGraphicalEditPart implements PropertyChangeListener, Marker {

	public ChildPart(BarreNode node) {
		setModel(node);
	}

	public BarreNode getNode() {
		return (BarreNode) getModel();
	}

	public BarreNode getSlot() {
		return getNode();
	}

	public BarreNode getElement() {
		return getNode();
	}

	/** Markers are moved together per group. */
	static Object groupKeyOf(ChildPart part) {
		return part.getNode().getGroup();
	}

	@Override
	protected IFigure createFigure() {
		// The figure draws the node's edge and takes its resources from the page's provider, found
		// by climbing to the DiagramRootPart, so the part must already sit under a page when its
		// figure is made.
		return new NoteFigure(getNode().getEdge(), DiagramRootPart.providerFor(getParent()));
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new ConnectionEditPolicy(this));
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ComponentEditPolicy() {
			@Override
			protected Command createDeleteCommand(GroupRequest request) {
				// The parent's model is the fretboard the dot is removed from.
				return new DeleteDotCommand(getNode(), (DiagramModel) getParent().getModel());
			}
		});
	}

	/** A double click on a note asks for its custom label. */
	@Override
	public void performRequest(Request request) {
		if (RequestConstants.REQ_OPEN.equals(request.getType())) {
			String label = NoteMarkerLabelDialog.editNoteLabel(getViewer().getControl().getShell(),
					getNode().getCustomLabel());
			// A null result leaves the label as it was and puts nothing on the command stack; any
			// other string, empty included, becomes the new label through an undoable command.
			if (label != null) {
				getViewer().getEditDomain().getCommandStack().execute(new ChangeCustomLabelCommand(getNode(), label));
			}
		}
	}

	@Override
	public DragTracker getDragTracker(Request request) {
		return new MultiDragTracker(this, this);
	}

	@Override
	protected List getModelSourceConnections() {
		return getNode().getSourceConnections();
	}

	@Override
	protected List getModelTargetConnections() {
		return getNode().getTargetConnections();
	}

	@Override
	protected void refreshVisuals() {
		BarreNode node = getNode();
		NoteFigure figure = (NoteFigure) getFigure();
		figure.setAnnotation(node.getFingerings());
		figure.setLabel(node.getCustomLabel());
		figure.setStyleOption(node.getBackgroundStyle());
		figure.setContentStyle(node.getSizeAdjustment());
		figure.setEmphasized(node.isRoot());
		// A node whose pitch cannot be worked out (ModelException) is drawn with a null pitch
		// rather than failing the whole redraw.
		Pitch pitch;
		try {
			pitch = node.getPitch();
		} catch (ModelException e) {
			pitch = null;
		}
		figure.setNoteSourceValue(pitch);
		figure.setModel(new NoteModel(pitch, node.getInterval()));
		figure.setDisplayMode(node.getLabel());
		// Since && binds tighter than ||, this reads as outlined, or on a flagged edge at fret 0;
		// an unoutlined note at fret 3 on a flagged edge stays filled.
		figure.setContentFlag(node.isOutlined() || node.getEdge().isFlagged() && node.getCell().fret == 0); // drawn as its outline
		// colours: the marker's own where it has them, else its fretboard's
		Fingering marker = (Fingering) node;
		// Without a full colour, the outline keeps whatever colour the figure last had.
		if (marker.getFullColour() != null) {
			figure.setOutlineColor(marker.getFullColour());
		}
		figure.setAccentColor(marker.getLeftColour());
		figure.setShadowColor(marker.getRightColour());
		figure.setLabelColor(marker.getTextColour() != null ? marker.getTextColour() : marker.getDefaultTextColour());
		figure.setFillColor(marker.getNote().getRootHighlightColour());
		// open and muted strings sit at the nut, fretted notes between their frets
		EditPartNode parent = (EditPartNode) getParent();
		DiagramModel board = (DiagramModel) parent.getModel();
		// The constraint is set again on every refresh, so a note whose cell changes between fret
		// 0 and a fretted position switches between the two locators.
		parent.setLayoutConstraint(this, figure, node.getCell().fret == 0
				? new PortLocator(board, parent.getFretboardFigure(), node.getCell())
				: new EdgeLabelLocator(board, parent.getFretboardFigure(), node.getCell()));
	}

	@Override
	public void activate() {
		super.activate();
		getNode().addPropertyChangeListener(this);
	}

	@Override
	public void deactivate() {
		// The listener is removed before super.deactivate, so no property change reaches a part
		// that is being torn down.
		getNode().removePropertyChangeListener(this);
		super.deactivate();
	}

	public void propertyChange(PropertyChangeEvent event) {
		// Both branches still end in refreshVisuals below, so every event redraws labels and
		// colours.
		if (BarreNode.CONNECTIONS_PROPERTY.equals(event.getPropertyName())) {
			refreshSourceConnections();
			refreshTargetConnections();
		} else if (BarreNode.TYPE_PROPERTY.equals(event.getPropertyName())) {
			((NoteFigure) getFigure()).replaceContent(getNode().getEdge(), getNode().getCell());
		}
		refreshVisuals();
	}
}
