package app.inspector.ui;

import app.platform.DisplaySettings;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class ButtonLabelFactory {
    /**
     * Create a combination of a control and a label, where the (whole) label may
     * behave as a button.
     *
     * @param parent Layout parent.
     * @param style Button style.
     * @param toolkit Form toolkit.
     * @param text Button label.
     * @param adapter Button adapter.
     * @return Array of control, label — controls.
     */
    public static Control[] createButtonWithLabel(
            Composite parent, int style, FormToolkit toolkit, String text, SelectionListener adapter
    ) {

        Control[] controls = new Control[2];

        controls[0] = toolkit.createButton(
                parent,
                null,
                style
        );

        controls[1] = toolkit.createLabel(
                parent, text
        );

        controls[1].addMouseListener(new LabelToggleListener(controls, parent, adapter));

        GridDataFactory input = GridDataFactory
                .fillDefaults()
                .align(SWT.FILL, SWT.CENTER)
                .grab(false, true);

        input = input.indent(DisplaySettings.compact ? DisplaySettings.wide ? -3 : 0 : 3, 0);
        input.applyTo(controls[1]);

        return controls;
    }

}
