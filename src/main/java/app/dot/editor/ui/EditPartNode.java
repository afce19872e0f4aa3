/*
 * Shows a fretboard model through a ViewController that wraps a FretboardFigure2 with strips for
 * fret numbers, tuning names, two label rows and a title. The board figure is the content pane
 * that holds the note markers. refreshVisuals copies the model's settings, colours and fonts onto
 * those figures and sets the board's bounds in the page. Colours and fonts come from a
 * LocalResourceManager made on the first refresh and disposed on deactivate. During a direct edit,
 * showEditValue shows the typed title until refreshEditValue clears it.
 */
package app.dot.editor.ui;

import app.chords.model.DiagramModel;
import app.diagram.figures.FretboardFigure2;
import app.diagram.figures.ViewController;
import app.diagram.model.ColorKey;
import app.editor.command.fretboard.FretboardMultiCommand;
import app.editor.figure.EditorContext;
import app.editor.figure.TextCellEditorLocator;
import app.fretboard.editpolicies.FretboardContainerEditPolicy;
import app.fretboard.editpolicies.FretboardLayerPolicy;
import app.fretboard.editpolicies.ModelLabelEditPolicy;
import app.model.ModelElement;
import app.model.Note;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.DelegatingLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;

/**
 * The edit part of a fretboard: its figure draws the strings and frets, its
 * children are the note markers.
 */
public class EditPartNode extends AbstractGraphicalEditPart implements PropertyChangeListener {

	/**
	 * Title text that has been typed but not committed; null means the model's title is shown.
	 */
	private String editValue;

	private ViewController view;

	/** The board's colours, released when the part is deactivated. */
	private ResourceManager colours;

	public EditPartNode(DiagramModel fretboard) {
		setModel(fretboard);
	}

	public Object getDiagram() {
		return getModel();
	}

	public Object getNodeModel() {
		return getModel();
	}

	public Object getDiagramElement() {
		return getModel();
	}

	/**
	 * The board figure is the content pane, so it is the figure the markers are laid out in and
	 * the one their locators measure.
	 */
	public FretboardFigure2 getFretboardFigure() {
		return (FretboardFigure2) getContentPane();
	}

	public FretboardFigure2 getFretboard() {
		return getFretboardFigure();
	}

	public FretboardFigure2 getSelection() {
		return getFretboardFigure();
	}

	/** The title being typed in place, shown until the edit ends. */
	public void showEditValue(String value) {
		// The model's title is left as it is; refreshVisuals shows this value in its place.
		editValue = value;
		refreshVisuals();
	}

	public void refreshEditValue() {
		editValue = null;
		refreshVisuals();
	}

	String getEditValue() {
		return editValue;
	}

	@Override
	protected IFigure createFigure() {
		DiagramModel fretboard = (DiagramModel) getModel();
		FretboardFigure2 figure = new FretboardFigure2(fretboard.getStringSet().getStrings().size(),
				fretboard.getFretCount(), fretboard.getStartingFret());
		figure.setLayoutManager(new DelegatingLayout());
		// The lambda defers finding the page's provider until the controller needs a resource; the
		// lookup fails if the part is not under a DiagramRootPart by then.
		view = new ViewController(figure, () -> DiagramRootPart.providerFor(this).getResourceManager());
		return view.getFigure();
	}

	/** The note markers stand on the board. */
	@Override
	public IFigure getContentPane() {
		// getFigure runs createFigure on its first call, and that is what sets view; without this
		// call, view could still be null here.
		getFigure();
		return view.getBoard();
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.CONTAINER_ROLE, new FretboardContainerEditPolicy());
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new ModelLabelEditPolicy());
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new FretboardLayerPolicy());
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ComponentEditPolicy() {
			@Override
			protected Command createDeleteCommand(GroupRequest request) {
				return new FretboardMultiCommand((DiagramModel) getModel());
			}
		});
	}

	/** A click on a selected fretboard edits its title in place. */
	@Override
	public void performRequest(Request request) {
		// The title editor works through an EditorContext that reads the model's title and
		// measures the whole fretboard figure.
		if (RequestConstants.REQ_DIRECT_EDIT.equals(request.getType())) {
			EditorContext title = new EditorContext() {
				public String getText() {
					return ((DiagramModel) getModel()).getTitle();
				}

				public Rectangle getBounds2() {
					return getFigure().getBounds();
				}

				public IFigure getFigure() {
					return EditPartNode.this.getFigure();
				}
			};
			// The cell editor is placed over the title's bounds and reports invalid input on the
			// editor's status line through the page's validator.
			new NoteDirectEditManager(this, this, TextCellEditor.class, new TextCellEditorLocator(title, getFigure()),
					getFigure(), title, DiagramRootPart.validatorFor(this)).show();
		}
	}

	@Override
	protected List getModelChildren() {
		// A copy of the dots, so the children are built from a snapshot rather than from the
		// model's own list.
		return new ArrayList(((DiagramModel) getModel()).getDots());
	}

	@Override
	protected void refreshVisuals() {
		DiagramModel fretboard = (DiagramModel) getModel();
		FretboardFigure2 figure = getFretboardFigure();
		figure.setStringCount(fretboard.getStringSet().getStrings().size());
		figure.setFretCount(fretboard.getFretCount());
		figure.setFretOffset(fretboard.getStartingFret());
		figure.setAutoSpacing(fretboard.isMuteAndOpenStringAreaVisible()); // the room above the nut for open and muted strings
		figure.setShowEdges(fretboard.isFillMuteAndOpenStringArea()); // that room filled in the nut's colour
		figure.setReversed(fretboard.isLeftHanded());
		figure.setRoundedFrets(fretboard.isRoundedFretwires());
		figure.setShowDots(fretboard.isShowingFretMarkerDots());
		figure.setOutlineDots(fretboard.isFretMarkerDotOutline());
		Note board = (Note) fretboard;
		// Made on the first refresh after each activation, because deactivate disposes the manager
		// and clears the field.
		if (colours == null) {
			colours = new LocalResourceManager(JFaceResources.getResources());
		}
		figure.setBackgroundColor(colours.createColor(board.getFretboardColour()));
		figure.setFillColor(colours.createColor(board.getMarkerColour())); // the markers' colour
		figure.setFretColor(colours.createColor(board.getFretwireColour()));
		figure.setNutColor(colours.createColor(board.getNutColour()));
		figure.setStringColor(colours.createColor(board.getFretMarkerDotColour()));
		// Each ColorKey takes the board colour of the ModelElement with the same name, so the two
		// sets of names must match for valueOf to find one.
		for (ColorKey key : ColorKey.values()) {
			figure.setColorFor(key, colours.createColor(board.getColour(ModelElement.valueOf(key.name()))));
		}
		figure.setCompactLayout(!fretboard.isShowEdges()); // without its edges the board ends closer to the outer strings
		figure.setGauge(fretboard.getStringGauge());
		figure.setBigMarkers(fretboard.isFretMarkerDotOval()); // oval marker dots are wider and flatter
		figure.setFretLabelsVisible(fretboard.getHighlightRoots()); // the root's markers take the root highlight colour
		figure.setInverted(fretboard.isNoteMarkerLabelsOnOpenStrings()); // open and muted markers show their labels
		view.getFretNumbers().setLabelsShown(fretboard.isShowingFretNumbers());
		view.getFretNumbers().setLabelMode(fretboard.getFretLabelMode());
		view.getFretNumbers().setVertical(fretboard.isShowingFretByFretNumbers()); // "fr" after each number
		view.getFretNumbers().setShowNoteNames(fretboard.isRomanNumeralFretNumbers());
		view.getNoteNames().setScale(fretboard.getStringSet());
		view.getNoteNames().setVisible(fretboard.isInstrumentTuningVisible());
		view.getFingerColumn().setLabelMode(fretboard.getLevelOneLabels());
		view.getSecondRow().setLabelMode(fretboard.getLevelTwoLabels());
		style(view.getFretNumbers(), board.getNoteMarkerRulerFontData(), board.getFretNumberTextColour(),
				board.getFretNumberBackgroundColour());
		style(view.getNoteNames(), board.getTuningFontData(), board.getTuningTextColour(), board.getTuningBackgroundColour());
		style(view.getFingerColumn(), board.getLegendFontData(), board.getLegendTextColour(),
				board.getLegendBackgroundColour());
		style(view.getSecondRow(), board.getLegendFontData(), board.getLegendTextColour(),
				board.getLegendBackgroundColour());
		Label title = view.getTitle();
		title.setText(editValue != null ? editValue : fretboard.getTitle());
		// An empty title stays hidden even when titles are on: while editing, clearing the text
		// hides the title and typing "C7" shows it.
		title.setVisible(fretboard.isTitleVisible() && title.getText().length() > 0);
		// SWT.LEFT and SWT.RIGHT map to their draw2d positions; any other value centres the title.
		title.setLabelAlignment(fretboard.getTitleAlignment() == SWT.LEFT ? PositionConstants.LEFT
				: fretboard.getTitleAlignment() == SWT.RIGHT ? PositionConstants.RIGHT : PositionConstants.CENTER);
		title.setOpaque(true);
		style(title, fretboard.getTitleFont(), board.getTitleTextColour(), board.getTitleBackgroundColour());
		// The model's location and size become the board's constraint in the page's XY layout.
		Rectangle bounds = new Rectangle(fretboard.getLocation(), fretboard.getSize());
		((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(), bounds);
	}

	/** A strip around the board in its font (the default where none is set) and colours. */
	private void style(IFigure strip, FontData font, RGB text, RGB background) {
		// Every font and colour comes from the colours manager, so it is freed with the board's
		// other resources; the manager must exist, and refreshVisuals creates it before calling
		// this.
		strip.setFont(font == null ? null : colours.createFont(FontDescriptor.createFrom(font)));
		strip.setForegroundColor(colours.createColor(text));
		strip.setBackgroundColor(colours.createColor(background));
	}

	@Override
	public void activate() {
		super.activate();
		((DiagramModel) getModel()).addPropertyChangeListener(this);
	}

	@Override
	public void deactivate() {
		((DiagramModel) getModel()).removePropertyChangeListener(this);
		super.deactivate();
		// Disposing frees every colour and font this board made; the next activation creates a new
		// manager on its first refresh.
		if (colours != null) {
			colours.dispose();
			colours = null;
		}
	}

	public void propertyChange(PropertyChangeEvent event) {
		// Only a change of the dots rebuilds the marker parts, but every change redraws the board
		// and then each marker, so the markers pick up the board's new settings.
		if (DiagramModel.DOTS_PROPERTY.equals(event.getPropertyName())) {
			refreshChildren();
		}
		refreshVisuals();
		for (Object marker : getChildren()) { // fretboard-wide labels, spellings, root and colours show on the markers
			((ChildPart) marker).refreshVisuals();
		}
	}
}
