/*
 * Turns a change in the dot label combo into a single undoable compound command covering every
 * selected marker. Both selection callbacks call applyDotLabelChange. It compares the combo's
 * index with the index the section last recorded, then builds clear-override or change-label
 * commands per marker and appends a command recording the combo's old and new index. It runs the
 * command on the section's command stack with the updating flag raised, then stores the new index,
 * so a repeated event for the same choice does nothing.
 */
package a.c.l.marker;

import app.editor.command.dot.ChangeLabelOverrideCommand;
import app.editor.command.dot.ClearLabelOverrideCommand;
import app.inspector.InspectorMessages;
import app.inspector.colour.ComboSelectionCommand;
import app.inspector.colour.CheckboxSelectionCommand;
import app.core.model.ColourSet;
import app.core.model.Fingering;
import app.model.DecorationType;

import java.util.Iterator;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * This listener updates the markers in any number of selected items.
 */
class DotLabelSelectionListener implements SelectionListener {
    final DotLabelOverrideSection section;

    DotLabelSelectionListener(DotLabelOverrideSection section) {
        this.section = section;
    }

    /**
     * Create Command.
     */
    public void widgetDefaultSelected(SelectionEvent event) {
        this.applyDotLabelChange();
    }

    /**
     * Create Command.
     */
    public void widgetSelected(SelectionEvent event) {
        this.applyDotLabelChange();
    }

    /**
     * Command generation.
     */
    private void applyDotLabelChange() {
        boolean guard = MarkerSection.guardFlag;
        // Index the section last recorded. An equal current index means the choice did not change,
        // so no command is built.
        int vpreviousSelection = DotLabelOverrideSection.getSelectedIndex(this.section);
        int vcurrentSelection = DotLabelOverrideSection.getLabelCombo(this.section).getSelectionIndex();
        if(vpreviousSelection == vcurrentSelection) {
            return;
        } else {
            String newValue = DotLabelOverrideSection.getLabelCombo(this.section).getItem(vcurrentSelection);
            // Choosing the entry whose text equals the default description means removing
            // overrides rather than setting a label. The same test picks the command's reset or
            // change label.
            boolean resetToDefault = DotLabelOverrideSection.getDefaultLabelDescription().equals(newValue);
            String label;
            if(resetToDefault) {
                label = InspectorMessages.NoteMarkerDotLabelOverrideSection_commandResetNoteMarkerLabels;
            } else {
                label = InspectorMessages.NoteMarkerDotLabelOverrideSection_commandNoteMarkerLabelChange;
            }

            CompoundCommand cmd = new CompoundCommand(label);
            Iterator iter = DotLabelOverrideSection.getSelectedItems(this.section).iterator();
            // while the guard flag is set, the first hasNext() check is skipped
            boolean skipCheck = guard;

            while(skipCheck || iter.hasNext()) {
                skipCheck = false;
                Fingering marker = (Fingering)iter.next();
                // Reset path: adds a clear command carrying the apply-to-fretboard checkbox state.
                // If the box is ticked, it also adds a checkbox command. With the guard unset, no
                // change command follows for this marker.
                if(resetToDefault) {
                    cmd.add(new ClearLabelOverrideCommand(marker, true, DotLabelOverrideSection.getApplyButton(this.section).getSelection()));
                    if(!DotLabelOverrideSection.getApplyButton(this.section).getSelection()) {
                        continue;
                    }
                    cmd.add(new CheckboxSelectionCommand(DotLabelOverrideSection.getApplyButton(this.section), true));
                    if(!guard) {
                        continue;
                    }
                }

                // Change path: the combo stores a ColourSet as data under each item's text. Its
                // enum name is passed to DecorationType.valueOf, so both enums need a constant of
                // that name, or valueOf throws IllegalArgumentException.
                cmd.add(new ChangeLabelOverrideCommand(marker, DecorationType.valueOf(((ColourSet) DotLabelOverrideSection.getLabelCombo(this.section).getData(DotLabelOverrideSection.getLabelCombo(this.section).getItem(vcurrentSelection))).name()), DotLabelOverrideSection.getApplyButton(this.section).getSelection()));
            }

            // Added after the marker commands, so undoing or redoing the compound command also
            // moves the combo between the previous and current index.
            cmd.add(new ComboSelectionCommand(DotLabelOverrideSection.getLabelCombo(this.section), vpreviousSelection, vcurrentSelection, false));
            // The updating flag is raised only for the execute call and lowered right after it.
            DotLabelOverrideSection.setUpdatingFlag(this.section, true);
            this.section.getCommandStack().execute(cmd);
            DotLabelOverrideSection.setUpdatingFlag(this.section, false);
            // Recorded after execution, so the next event compares against the choice just
            // applied.
            DotLabelOverrideSection.setSelectedIndex(this.section, vcurrentSelection);
        }
    }
}
