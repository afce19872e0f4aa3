package generator.ui;

import app.chords.model.DiagramModel;
import app.chords.model.EdgeModel;
import app.core.model.MarkerStyle;
import app.core.model.ScaleAttribute;
import app.core.model.ScaleDefinition;
import app.core.model.ScaleElement;
import app.diagram.model.notes.NoteSequence;
import app.dot.editor.ui.EditPartNode;
import app.dot.model.Cell;
import app.editor.command.dot.CreateDotCommand;
import app.editor.command.dot.DeleteDotCommand;
import app.editor.command.dot.ModifyDotTypeCommand;
import app.editor.command.fretboard.FretCountCommand;
import app.editor.command.fretboard.FretboardChangeRootCommand;
import app.editor.command.fretboard.ModifyFretboardTitleCommand;
import app.editor.command.fretboard.StartingFretCommand;
import app.model.BarreNode;
import app.model.Spelling;
import app.fretboard.model.Barre;
import app.music.model.Config;
import app.music.model.fretboard.Fretboard;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.handlers.HandlerUtil;

import scale.wizard.ScaleGeneratorWizard;
import scale.wizard.ScaleOptionsWizardPage;

/**
 * Opens the scale generator for the fretboards selected in the diagram editor. The wizard works on a scale
 * element made for each fretboard; when it finishes, the note markers it chose are placed on the fretboards
 * as one command of the editor, so one undo takes them off again.
 */
public class ScaleGeneratorHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {
		Shell shell = HandlerUtil.getActiveShellChecked(event);
		if (app.trial.Config.getInstance().isStandard()) {
			MessageDialog.openInformation(shell, title(event), GeneratorUiMessages.ScaleGeneratorHandler_messageOnlyAvailableInProVersion);
			return null;
		}
		if (app.trial.Config.getInstance().isUnregistered()) {
			MessageDialog.openInformation(shell, title(event), GeneratorUiMessages.ScaleGeneratorHandler_messageTrialLimitation);
			return null;
		}
		Map<ScaleElement, DiagramModel> elements = elementsFor(HandlerUtil.getCurrentSelection(event));
		if (elements.isEmpty()) {
			MessageDialog.openInformation(shell, GeneratorUiMessages.ScaleGeneratorHandler_dialogNoSelectionTitle,
					GeneratorUiMessages.ScaleGeneratorHandler_dialogNoSelectionMessage);
			return null;
		}
		IEditorPart editor = HandlerUtil.getActiveEditorChecked(event);
		CommandStack commandStack = editor.getAdapter(CommandStack.class);
		// The wizard's own commands only change the scale elements; the fretboards change below.
		ScaleGeneratorWizard wizard = new ScaleGeneratorWizard(elements.keySet(), new CommandStack());
		if (new WizardDialog(shell, wizard).open() == Window.OK) {
			CompoundCommand command = createDots(elements);
			if (!command.isEmpty()) {
				commandStack.execute(command);
			}
		}
		return null;
	}

	private static String title(ExecutionEvent event) {
		try {
			return event.getCommand().getName();
		} catch (NotDefinedException ex) {
			return ""; //$NON-NLS-1$
		}
	}

	/** A scale element for each fretboard of the selection, on the fretboard's strings and frets. */
	public static Map<ScaleElement, DiagramModel> elementsFor(ISelection selection) {
		Map<ScaleElement, DiagramModel> elements = new LinkedHashMap<ScaleElement, DiagramModel>();
		if (selection instanceof IStructuredSelection) {
			for (Iterator i = ((IStructuredSelection) selection).iterator(); i.hasNext();) {
				Object part = i.next();
				if (part instanceof EditPartNode) {
					DiagramModel fretboard = (DiagramModel) ((EditPartNode) part).getModel();
					elements.put(elementFor(fretboard), fretboard);
				}
			}
		}
		return elements;
	}

	/**
	 * The scale element of a fretboard: its tuning, up to the last fret a scale may reach, its markers (so that the
	 * wizard's "clear existing" takes them off) and the frets it shows.
	 */
	public static ScaleElement elementFor(DiagramModel fretboard) {
		NoteSequence strings = fretboard.getStringSet();
		Config[] tuning = new Config[strings.getStringCount()];
		for (int i = 0; i < tuning.length; i++) {
			tuning[i] = Config.values()[strings.getEntry(i + 1).ordinal()];
		}
		int lastFret = Math.max(ScaleOptionsWizardPage.LAST_FRET, fretboard.getStartingFret() + fretboard.getFretCount() - 1);
		ScaleElement element = new ScaleElement(new ScaleDefinition(new Fretboard(lastFret, tuning)));
		for (Iterator i = fretboard.getDots().iterator(); i.hasNext();) {
			BarreNode dot = (BarreNode) i.next();
			element.addAttribute(new ScaleAttribute(dot.getCell(), dot.getEdge()));
		}
		element.setRangeMin(fretboard.getStartingFret());
		element.setRangeMax(fretboard.getFretCount());
		return element;
	}

	/**
	 * Brings each fretboard to its scale element: off with the markers the element lost, a marker for each note
	 * not marked yet (restyled where the scale gave a marked one a style), then its root, title and frets shown.
	 */
	public static CompoundCommand createDots(Map<ScaleElement, DiagramModel> elements) {
		CompoundCommand command = new CompoundCommand(GeneratorUiMessages.ScaleGeneratorWizard_commandGenerateScale);
		for (Map.Entry<ScaleElement, DiagramModel> entry : elements.entrySet()) {
			DiagramModel fretboard = entry.getValue();
			ScaleElement element = entry.getKey();
			for (Iterator i = fretboard.getDots().iterator(); i.hasNext();) {
				BarreNode dot = (BarreNode) i.next();
				if (element.getAttribute(dot.getCell()) == null) {
					command.add(new DeleteDotCommand(dot, fretboard).withoutRootPrompt());
				}
			}
			Spelling root = element.getDefaultValue() == null ? null
					: Spelling.values()[((Config) element.getDefaultValue()).ordinal()];
			for (ScaleAttribute attribute : element.getAttributes()) {
				Cell cell = attribute.getKey();
				BarreNode existing = fretboard.getDot(cell);
				EdgeModel edge = edgeFor(attribute.getValue(), cell.fret);
				if (existing == null) {
					Barre dot = new Barre();
					dot.setCell(cell);
					dot.setEdge(edge);
					command.add(new CreateDotCommand(dot, fretboard));
				} else if (attribute.getValue() instanceof MarkerStyle && existing.getEdge() != edge) {
					command.add(new ModifyDotTypeCommand(existing, edge));
				}
				if (attribute.isDefault()) {
					root = fretboard.getStringSet().noteAt(cell);
				}
			}
			if (root != null && root != fretboard.getRoot()) {
				command.add(new FretboardChangeRootCommand(fretboard, root));
			}
			if (element.getValue() != null) {
				command.add(new ModifyFretboardTitleCommand(fretboard, String.valueOf(element.getValue())));
			}
			if (element.getRangeMin() != fretboard.getStartingFret()) {
				command.add(new StartingFretCommand(fretboard, element.getRangeMin()));
			}
			if (element.getRangeMax() != fretboard.getFretCount()) {
				command.add(new FretCountCommand(fretboard, element.getRangeMax()));
			}
		}
		return command;
	}

	/** The marker type drawing the style; open strings take the open marker at the nut. */
	private static EdgeModel edgeFor(Object style, int fret) {
		if (fret == 0) {
			return EdgeModel.OPEN;
		}
		if (!(style instanceof MarkerStyle)) {
			return EdgeModel.DOT;
		}
		return EdgeModel.valueOf(((MarkerStyle) style).name().replace("CIRCLE", "DOT"));
	}
}
