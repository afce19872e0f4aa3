/*
 * A GEF edit part that draws a Label2 text box as a TextFigure. While active, it listens to the
 * model and redraws all its visuals on every property change. A direct-edit request opens an
 * in-place text editor through BoxDirectEditManager. The component policy turns delete requests
 * into a DeleteElementCommand.
 */
package app.dot.editor.ui;

import app.core.model.Label2;
import app.diagram.figures.TextFigure;
import app.dot.model.NoteStyle;
import app.editor.figure.TextCellEditorLocator;
import app.fretboard.editpolicies.ModelTextEditPolicy;
import app.model.Legend;
import editor.commands.DeleteElementCommand;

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
import org.eclipse.jface.viewers.TextCellEditor;

/**
 * The edit part of a text box, edited in place.
 */
public class BoxEditPart extends AbstractGraphicalEditPart implements PropertyChangeListener {

	public BoxEditPart(Label2 box) {
		setModel(box);
	}

	public Object getBoxModel() {
		return getModel();
	}

	/** The text being typed in place, shown until the edit ends. */
	public void showEditValue(String value) {
		((TextFigure) getFigure()).setText(value);
	}

	public void refreshText() {
		((TextFigure) getFigure()).setText(((Label2) getModel()).getText());
	}

	@Override
	protected IFigure createFigure() {
		return new TextFigure(DiagramRootPart.providerFor(getParent()));
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new ModelTextEditPolicy());
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ComponentEditPolicy() {
			@Override
			protected Command createDeleteCommand(GroupRequest request) {
				return new DeleteElementCommand((Label2) getModel());
			}
		});
	}

	@Override
	public void performRequest(Request request) {
		// Only direct-edit requests are handled here; other request types do nothing.
		if (RequestConstants.REQ_DIRECT_EDIT.equals(request.getType())) {
			DirectEditHost host = new DirectEditHost(this);
			new BoxDirectEditManager(this, this, TextCellEditor.class, new TextCellEditorLocator(host, getFigure()),
					getFigure(), host, DiagramRootPart.validatorFor(this)).show();
		}
	}

	@Override
	protected void refreshVisuals() {
		Label2 box = (Label2) getModel();
		TextFigure figure = (TextFigure) getFigure();
		figure.setText(box.getText());
		figure.setFontData(box.getFont());
		figure.setAlignment(box.getAlignment());
		figure.setMarginWidth(box.getMargin());
		figure.setBackgroundRgb(box.getBackgroundColour());
		figure.toggleOpaque(box.isTransparent()); // toggleOpaque(t) leaves the figure opaque exactly when t is false
		// Only Legend boxes set a text colour; other boxes keep whatever foreground the figure
		// already has.
		if (box instanceof Legend) {
			figure.setForegroundRgb(((Legend) box).getTextColour());
		}
		// the border: its width, which of the box's colours it takes, and whether it is drawn
		figure.setColumn(box.getBorderLineThickness().intValue());
		// The model's enum is mapped by constant name, so valueOf throws if NoteStyle has no
		// constant of the same name.
		figure.setNoteStyle(NoteStyle.valueOf(box.getBorderColourFollows().name()));
		// Like the thickness above, this unboxes a wrapper, so a null value from the model throws
		// here.
		figure.setHighlighted(box.getPaintBorder().booleanValue());
		((GraphicalEditPart) getParent()).setLayoutConstraint(this, figure,
				new Rectangle(box.getLocation(), box.getSize()));
	}

	@Override
	public void activate() {
		// The listener is added after super.activate and removed before super.deactivate, so no
		// change is handled while the part is inactive.
		super.activate();
		((Label2) getModel()).addPropertyChangeListener(this);
	}

	@Override
	public void deactivate() {
		((Label2) getModel()).removePropertyChangeListener(this);
		super.deactivate();
	}

	public void propertyChange(PropertyChangeEvent event) {
		// Every property change, whatever it touched, refreshes text, style, border and the layout
		// bounds.
		refreshVisuals();
	}
}
