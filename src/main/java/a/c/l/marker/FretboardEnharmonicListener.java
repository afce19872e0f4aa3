/*
 * Applies or removes a whole-fretboard enharmonic override when the apply checkbox is toggled.
 * applyFretboardEnharmonic reads the checkbox once, then adds one command per selected marker. A
 * ticked box adds a spelling command for the combo's current item at fretboard level. A cleared
 * box adds a fretboard reset command. It sets the matching label, appends a checkbox command and
 * executes with the fretboard flag raised.
 */
package a.c.l.marker;

import app.inspector.InspectorMessages;
import app.inspector.colour.CheckboxSelectionCommand;
import app.core.model.Fingering;

import java.text.MessageFormat;
import java.util.Iterator;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * This listener applies fretboard level enharmonic override.
 */
class FretboardEnharmonicListener implements SelectionListener {
    final AbstractEnharmonicSection section;

    FretboardEnharmonicListener(AbstractEnharmonicSection section) {
        this.section = section;
    }

    /**
     * Create Command.
     */
    public void widgetDefaultSelected(SelectionEvent event) {
        this.applyFretboardEnharmonic();
    }

    /**
     * Create Command.
     */
    public void widgetSelected(SelectionEvent event) {
        this.applyFretboardEnharmonic();
    }

    /**
     * Command generation.
     */
    private void applyFretboardEnharmonic() {
        boolean guard = MarkerSection.guardFlag;
        CompoundCommand cmd = new CompoundCommand();
        // Read once before the loop, so every marker takes the same branch.
        boolean isSelected = AbstractEnharmonicSection.getApplyToFretboardButton(this.section).getSelection();
        Iterator iter = AbstractEnharmonicSection.getItems(this.section).iterator();
        // while the guard flag is set, the first hasNext() check is skipped
        boolean skipCheck = guard;

        while(skipCheck || iter.hasNext()) {
            skipCheck = false;
            Fingering fingering = (Fingering)iter.next();
            if(isSelected) {
                // Label set on each iteration. With no selected markers the compound command keeps
                // no label.
                cmd.setLabel(MessageFormat.format(InspectorMessages.AbstractNoteMarkerEnharmonicSection_commandApplyEnharmonicToWholeFretboard, new Object[]{this.section.getLabelText()}));
                String name = AbstractEnharmonicSection.getEnharmonicCombo(this.section).getItem(AbstractEnharmonicSection.getEnharmonicCombo(this.section).getSelectionIndex());
                // Passes true so the spelling applies at fretboard level. With the guard unset,
                // the reset below is skipped for this marker.
                cmd.add(this.section.createEnharmonicCommand(fingering, this.section.getSpellingProvider().fromDescription(name), true));
                if(!guard) {
                    continue;
                }
            }

            // Reached when the box is cleared, or, with the guard set, also right after a spelling
            // command.
            cmd.setLabel(MessageFormat.format(InspectorMessages.AbstractNoteMarkerEnharmonicSection_commandResetEnharmonicFretboardOverride, new Object[]{this.section.getLabelText()}));
            cmd.add(this.section.createFretboardCommand(fingering, false, true));
        }

        // Appended last, so undo and redo also restore the checkbox. Unlike the enharmonic name
        // listener, no explicit value is passed.
        cmd.add(new CheckboxSelectionCommand(AbstractEnharmonicSection.getApplyToFretboardButton(this.section)));
        AbstractEnharmonicSection.setFretboardFlag(this.section, true);
        this.section.getCommandStack().execute(cmd);
        AbstractEnharmonicSection.setFretboardFlag(this.section, false);
    }
}
