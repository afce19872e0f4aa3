/*
 * Lets a label act as the clickable part of a button: releasing the mouse over the label toggles
 * the paired button, clears sibling radio buttons, and notifies the button's selection listener.
 */
package app.inspector.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;

class LabelToggleListener implements MouseListener {

    /**
     * Index 0 holds the button, which mouseUp casts to Button; index 1 holds the label this
     * listener is attached to.
     */
    private final Control[] controls;
    private final Composite composite;
    private final SelectionListener listener;

    LabelToggleListener(Control[] controls, Composite composite, SelectionListener listener) {
        this.controls = controls;
        this.composite = composite;
        this.listener = listener;
    }

    @Override
    public void mouseDoubleClick(MouseEvent e) {
    }

    @Override
    public void mouseDown(MouseEvent event) {
    }

    @Override
    public void mouseUp(MouseEvent event) {
        /*
         * If button can be toggled, simulate a toggle.
         */

        Button button0 = (Button) controls[0];

        // A disabled button ignores label clicks completely, with no selection change and no
        // listener call.
        if(button0.isEnabled())
        {

            /*
             * If radio, ensure selected.
             */
            button0.setSelection((button0.getStyle() & SWT.RADIO) != 0 ? true : !button0.getSelection());

            // Every other Button child of the composite that has the RADIO style is deselected,
            // which imitates radio-group behaviour among siblings.
            for(Control control : composite.getChildren())
            {
                if(control == button0)
                    continue;
                if(!(control instanceof Button))
                    continue;

                Button button = (Button) control;
                if((button.getStyle() & SWT.RADIO) != 0)
                    button.setSelection(false);
            }

            /*
             * Call listener.
             */
            Event swtEnv = new Event();
            swtEnv.widget = button0;
            // The synthetic event names the button as its widget, so the listener receives the
            // same source as for a direct click on the button.
            listener.widgetSelected(new SelectionEvent(swtEnv));

        }

    }

}
