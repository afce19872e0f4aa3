/*
 * Turns a change in the enharmonic combo into one compound command covering every selected marker.
 * Both callbacks call getCommandStack, which stops when the combo index equals the recorded one.
 * Otherwise it adds, per marker, a fretboard reset command when the default item is chosen, or an
 * enharmonic spelling command. It then appends a combo-selection command, executes with the
 * fretboard flag raised, and records the new index.
 */
package a.c.l.marker;

import app.inspector.InspectorMessages;
import app.inspector.colour.ComboSelectionCommand;
import app.inspector.colour.CheckboxSelectionCommand;
import app.core.model.Fingering;

import java.text.MessageFormat;
import java.util.Iterator;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * This listener updates the flat/sharp combo selections.
 */
class EnharmonicNameListener implements SelectionListener {
    final AbstractEnharmonicSection section;

    EnharmonicNameListener(AbstractEnharmonicSection section) {
        this.section = section;
    }

    /**
     * Create Command.
     */
    public void widgetDefaultSelected(SelectionEvent event) {
        getCommandStack();
    }

    /**
     * Create Command.
     */
    public void widgetSelected(SelectionEvent event) {
        getCommandStack();
    }

    /**
     * Command generation.
     */
    private void getCommandStack() {
        boolean guard = MarkerSection.guardFlag;
        int vindex = AbstractEnharmonicSection.getSelectedIndex(this.section);
        int vindex2 = AbstractEnharmonicSection.getEnharmonicCombo(this.section).getSelectionIndex();
        if(vindex == vindex2) {
            return;
        } else {
            // The label is formatted with the section's label text. Inside the loop it is replaced
            // by the reset label when the default item is chosen.
            CompoundCommand cmd = new CompoundCommand(MessageFormat.format(InspectorMessages.AbstractNoteMarkerEnharmonicSection_commandEnharmonicNameChange, new Object[]{this.section.getLabelText()}));
            String str = AbstractEnharmonicSection.getEnharmonicCombo(this.section).getItem(vindex2);
            Iterator iter = AbstractEnharmonicSection.getItems(this.section).iterator();
            // while the guard flag is set, the first hasNext() check is skipped
            boolean skipCheck = guard;

            while(skipCheck || iter.hasNext()) {
                skipCheck = false;
                Fingering fingering = (Fingering)iter.next();
                // The default item is recognised by its text. It means resetting rather than
                // setting a spelling, and the reset label is set again on each iteration.
                if(InspectorMessages.AbstractNoteMarkerEnharmonicSection_itemDefault.equals(str)) {
                    cmd.setLabel(MessageFormat.format(InspectorMessages.AbstractNoteMarkerEnharmonicSection_commandEnharmonicNameReset, new Object[]{this.section.getLabelText()}));
                    // The fretboard command gets true plus the checkbox state. When the box is
                    // ticked, a checkbox command is added too. With the guard unset, no spelling
                    // command follows for this marker.
                    cmd.add(this.section.createFretboardCommand(fingering, true, AbstractEnharmonicSection.getApplyToFretboardButton(this.section).getSelection()));
                    if(!AbstractEnharmonicSection.getApplyToFretboardButton(this.section).getSelection()) {
                        continue;
                    }
                    cmd.add(new CheckboxSelectionCommand(AbstractEnharmonicSection.getApplyToFretboardButton(this.section), true));
                    if(!guard) {
                        continue;
                    }
                }

                // fromDescription maps the chosen item's text back to a spelling through the
                // section's provider, so combo texts have to match what that provider accepts.
                cmd.add(this.section.createEnharmonicCommand(fingering, this.section.getSpellingProvider().fromDescription(str), AbstractEnharmonicSection.getApplyToFretboardButton(this.section).getSelection()));
            }

            // Reads the recorded index again. It still holds the previous value, because
            // setSelectedIndex runs only after execution.
            cmd.add(new ComboSelectionCommand(AbstractEnharmonicSection.getEnharmonicCombo(this.section), AbstractEnharmonicSection.getSelectedIndex(this.section), vindex2, false));
            AbstractEnharmonicSection.setFretboardFlag(this.section, true);
            this.section.getCommandStack().execute(cmd);
            AbstractEnharmonicSection.setFretboardFlag(this.section, false);
            // Stored after execution, so a repeated event for the same item is ignored.
            AbstractEnharmonicSection.setSelectedIndex(this.section, vindex2);
        }
    }
}
