/*
 * Property section for choosing the instrument and tuning of the selected notes. setInput collects
 * the notes behind the selected edit parts. refresh looks up the tuning for the first note's
 * instrument and shows it in a navigation viewer and a gallery, and the listeners made in
 * createControls call back through the static helpers at the end. Picking a tuning may ask whether
 * existing dots should move. It then runs one compound that sets each note's instrument
 * definition, optionally moves its dots, and stores the new tuning.
 */
package app.inspector.sections;

import app.inspector.InspectorMessages;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.nebula.widgets.gallery.DefaultGalleryItemRenderer;
import org.eclipse.nebula.widgets.gallery.NoGroupRenderer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

import app.inspector.ui.BasePropertySection;
import app.inspector.ui.BaseSelection;
import app.inspector.ui.NullSelection;
import app.platform.DisplaySettings;
import app.core.common.viewers.NavigationViewer;
import app.editor.command.dot.MoveDotCommand;
import app.editor.command.fretboard.InstrumentCommand;
import app.diagram.model.notes.NoteSequence;
import app.dot.model.Cell;
import app.model.BarreNode;
import app.model.Note;
import app.core.model.instruments.InstrumentEntry;
import app.instrument.model.Tuning;
import app.tuning.model.CategoryRepository;
import app.core.widgets.gallery.GalleryViewer;

public class InstrumentSection extends BasePropertySection {
    private NavigationViewer tuningViewer;
    private GalleryViewer gallery;
    /**
     * The tuning shown for the current selection; refresh sets it from the first note and
     * setTuning replaces it.
     */
    private Tuning tuning;
    /**
     * Notes behind the selected edit parts, rebuilt by setInput whenever the input changes;
     * refresh and the tuning-change code read it.
     */
    private List notes;

    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
        super.createControls(parent, aTabbedPropertySheetPage);
        Composite composite = getWidgetFactory().createFlatFormComposite(parent);
        FormLayout aFormLayout = new FormLayout();
        // In compact mode the layout spacing is left unset, and the tuning viewer is instead
        // indented 3 pixels from the left.
        if (!DisplaySettings.compact)
            aFormLayout.spacing = 1;
        composite.setLayout(aFormLayout);
        tuningViewer = new NavigationViewer(composite);
        FormData data1 = new FormData();
        if (DisplaySettings.compact)
            data1.left = new FormAttachment(0, 3);
        data1.top = new FormAttachment(0, 4);
        tuningViewer.getControl().setLayoutData(data1);
        tuningViewer.setContentProvider(new PropertyTargetAdapter());
        tuningViewer.setLabelProvider(new RootNavigationLabelProvider(this));
        tuningViewer.addSelectionChangedListener(new GallerySelectionChangedListener(this));
        gallery = new GalleryViewer(composite, SWT.SINGLE | SWT.V_SCROLL | SWT.BORDER, true);
        FormData data2 = new FormData();
        data2.left = new FormAttachment(0);
        // The gallery hangs below the tuning viewer and spans the full width.
        data2.top = new FormAttachment(tuningViewer.getControl());
        data2.right = new FormAttachment(100);
        // The height follows the display settings: 324 when compact and large, 314 when compact
        // only, and 307 otherwise.
        data2.height = DisplaySettings.compact ? DisplaySettings.large ? 324 : 314 : 307;
        gallery.getGallery().setLayoutData(data2);
        gallery.setDataProvider(new GalleryItemDataProvider(this));
        DefaultGalleryItemRenderer aGalleryItemRenderer = new DefaultGalleryItemRenderer();
        aGalleryItemRenderer.setShowLabels(true);
        aGalleryItemRenderer.setDropShadows(false);
        gallery.getGallery().setItemRenderer(aGalleryItemRenderer);
        NoGroupRenderer aGalleryGroupRenderer = new NoGroupRenderer();
        // Each gallery item is laid out in a 110 by 100 cell.
        aGalleryGroupRenderer.setItemSize(110, 100);
        gallery.getGallery().setGroupRenderer(aGalleryGroupRenderer);
        gallery.getGallery().addSelectionListener(new GalleryDefaultSelectionListener(this));
        Button button = new Button(composite, SWT.PUSH);
        button.setText(InspectorMessages.InstrumentSection_buttonShowCurrent);
        FormData data3 = new FormData();
        data3.left = new FormAttachment(DisplaySettings.compact ? 0 : 1);
        data3.top = new FormAttachment(gallery.getGallery(), DisplaySettings.compact ? 0 : 1);
        button.setLayoutData(data3);
        button.addSelectionListener(new ResetSelectionListener(this));
    }
    private void setModel(Object model) {
        gallery.showEntry((InstrumentEntry) model);
    }
    private void applyModel(InstrumentEntry obj) {
        // Only a Tuning triggers the move question and the change command; any other entry is
        // simply shown in the viewer and the gallery.
        if (obj instanceof Tuning) {
            TuningChangeAction action = askTuningChange((Tuning) obj);
            // Cancel returns before any command is built or any view is moved.
            if (action == TuningChangeAction.CANCEL)
                return;
            // Choosing to keep intervals also moves dots; keeping locations only swaps the
            // definition.
            applyTuningChange((Tuning) obj, action == TuningChangeAction.KEEP_INTERVALS);
            // After a tuning change, the method returns here unless the shared flag is set; with
            // the flag set, the viewer and the gallery also move to the chosen tuning.
            if (!AbstractFollowFretboardTitleFontSection.enabled)
                return;
        }
        tuningViewer.setInput(obj);
        gallery.showEntry(obj);
    }
    private TuningChangeAction askTuningChange(Tuning newTuning) {
        boolean enabled = AbstractFollowFretboardTitleFontSection.enabled;
        boolean empty = true;
        Iterator firstLoopIterator = notes.iterator();
        boolean computed = ! enabled;
        while (true) {
            if (computed) {
                if (! firstLoopIterator.hasNext())
                    break;
            }
            Note note = (Note) firstLoopIterator.next();
            // The non-short-circuit & visits every note, and the result stays true only if no note
            // holds any child items.
            empty = empty & note.getNotes().isEmpty();
            computed = true;
        }
        // With nothing to move, the dialog is skipped and the change proceeds as keep-locations.
        if (empty)
            return TuningChangeAction.KEEP_LOCATIONS;
        String[] options = { InspectorMessages.InstrumentSection_dialogChangeTuningOptionMoveNotes,
                InspectorMessages.InstrumentSection_dialogChangeTuningOptionDoNotMoveNotes,
                InspectorMessages.InstrumentSection_dialogChangeTuningOptionCancel };
        // The title is filled with the tuning's parent, that parent's parent and the definition
        // name; the last argument makes option 2, Cancel, the default button.
        MessageDialog dialog = new MessageDialog(gallery.getGallery().getShell(),
                MessageFormat.format(InspectorMessages.InstrumentSection_dialogChangeTuningTitle,
                        newTuning.getParent(), newTuning.getParent().getParent(), newTuning.getDefinition().getName()),
                null,
                InspectorMessages.InstrumentSection_dialogChangeTuningQuestion,
                MessageDialog.QUESTION,
                options,
                2);
        // open returns the index of the pressed option: 0 (move notes) keeps intervals, 1 keeps
        // locations, and any other value, including closing the dialog, cancels.
        switch (dialog.open()) {
            case 0:
                return TuningChangeAction.KEEP_INTERVALS;
            case 1:
                return TuningChangeAction.KEEP_LOCATIONS;
            default:
                return TuningChangeAction.CANCEL;
        }
    }
    private void applyTuningChange(Tuning newTuning, boolean keepIntervals) {
        boolean enabled = AbstractFollowFretboardTitleFontSection.enabled;
        // The compound carries a label, so the whole tuning change forms one named step on the
        // command stack.
        CompoundCommand command = new CompoundCommand(InspectorMessages.InstrumentSection_commandChangeFretboardTuningOrInstrument);
        Iterator firstLoopIterator = notes.iterator();
        boolean iter = ! enabled;
        while (true) {
            if (iter) {
                if (! firstLoopIterator.hasNext())
                    break;
            }
            Note note = (Note) firstLoopIterator.next();
            Command current = new InstrumentCommand(note, newTuning.getDefinition(), false);
            command.add(current);
            // Dot moves are added right after that note's instrument command, so they execute
            // after its definition has changed.
            if (keepIntervals)
                addNoteMoves(command, note, newTuning.getDefinition());
            iter = true;
        }
        // The stored-tuning update is added last, so it runs after every note's commands.
        command.add(new SetValueCommand(this, newTuning));
        getCommandStack().execute(command);
        return;
    }
    /** Moves each sounding note along its string to the nearest fret where the new tuning sounds the same note. */
    private static void addNoteMoves(CompoundCommand command, Note note, NoteSequence newTuning) {
        for (Iterator i = note.getNotes().iterator(); i.hasNext();) {
            BarreNode dot = (BarreNode) i.next();
            Cell cell = dot.getCell();
            // Inactive dots, and dots on strings the new tuning doesn't have, stay where they are.
            if (dot.getEdge().isActive() && cell.string <= newTuning.getStringCount()) {
                // The semitone difference is folded into an offset from -6 to 5 frets, as long as
                // the difference exceeds -18. For example, a string retuned from semitone 4 to 2
                // gives (4-2+18)%12-6 = 2, so a dot at fret 3 moves to fret 5.
                int fret = cell.fret + (note.getInstrument().getEntry(cell.string).getSemitone()
                        - newTuning.getEntry(cell.string).getSemitone() + 18) % 12 - 6;
                // A negative fret wraps up an octave: a dot at fret 0 with offset -1 goes to fret
                // 11.
                command.add(new MoveDotCommand(dot, new Cell(cell.string, fret < 0 ? fret + 12 : fret)));
            }
        }
    }
    public void refresh() {
        if (!isInputChanged())
            return;
        // Needs at least one note; only the first note's instrument decides which tuning is shown.
        tuning = CategoryRepository.getInstance().findTuning(((Note) notes.get(0)).getInstrument());
        refreshViews();
        resetInputChanged();
    }
    private void refreshViews() {
        // The viewer shows the tuning's parent, and the gallery moves first to that parent and
        // then to the tuning itself.
        tuningViewer.setInput(tuning.getParent());
        gallery.showEntry(tuning.getParent());
        gallery.showEntry(tuning);
    }
    @Override
    public void setInput(IWorkbenchPart part, ISelection selection) {
        boolean enabled = AbstractFollowFretboardTitleFontSection.enabled;
        // The superclass decides whether the input changed; the note list is rebuilt only in that
        // case.
        super.setInput(part, selection);
        if (!isInputChanged())
            return;
        notes = new ArrayList();
        Iterator firstLoopIterator = ((IStructuredSelection) selection).iterator();
        // With the shared flag set, the first element is read without a hasNext test.
        boolean firstLoopTest = ! enabled;
        while (true) {
            if (firstLoopTest) {
                if (! firstLoopIterator.hasNext())
                    break;
            }
            EditPart anEditPart = (EditPart) firstLoopIterator.next();
            // Each selected element must be an EditPart whose model is a Note, or one of the casts
            // throws ClassCastException.
            notes.add((Note) anEditPart.getModel());
            firstLoopTest = true;
        }
        return;
    }
    @Override
    protected BaseSelection createHelper() {
        return new NullSelection();
    }
    @Override
    protected Collection getModelItems() {
        return Collections.emptyList();
    }

    static void selectModel(InstrumentSection section, Object model) {
        section.setModel(model);
    }

    static Tuning getTuning(InstrumentSection section) {
        return section.tuning;
    }

    static GalleryViewer getGallery(InstrumentSection section) {
        return section.gallery;
    }

    static void openModel(InstrumentSection section, InstrumentEntry model) {
        section.applyModel(model);
    }

    static void reloadViews(InstrumentSection section) {
        section.refreshViews();
    }

    static void setTuning(InstrumentSection section, Tuning newTuning) {
        section.tuning = newTuning;
    }
}
