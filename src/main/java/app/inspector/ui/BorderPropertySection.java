/*
 * Builds and drives a property section that edits the border of the selected elements. It has a
 * show checkbox, a thickness field, and two radio buttons that choose whether the border colour
 * follows the foreground or the background. createControls must run before refresh or either apply
 * method, because those read the widget fields it fills. refresh copies the state of the selected
 * parts into the widgets while their handlers are detached. Each user edit becomes a
 * CompoundCommand over every selected part, executed on the command stack as a single undoable
 * step.
 */
package app.inspector.ui;

import app.platform.DisplaySettings;
import editor.commands.SetBorderColourCommand;
import editor.commands.SetBorderThicknessCommand;
import app.core.model.BorderedElement;
import app.core.model.BorderColourFollows;
import app.inspector.InspectorMessages;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * Section for specifying border of an element in the presentation.
 */
@SuppressWarnings("all")
public class BorderPropertySection extends BasePropertySection {

    /**
     * Its selection gates the other three controls through updateEnablement, and refresh checks it
     * only when every selected part paints its border.
     */
    private Button enableButton;
    /**
     * Holds the thickness as free text, which applyThickness parses as an int when a handler asks
     * it to.
     */
    private Text thicknessText;
    /**
     * Radio button that refresh selects when the first selected part's colour setting is
     * FOREGROUND.
     */
    private Button foregroundButton;
    /**
     * Radio button that refresh selects when the first selected part's colour setting is
     * BACKGROUND.
     */
    private Button backgroundButton;

    /**
     * The handler objects are created once per section and kept in fields, so refresh can remove
     * and re-add the very same instances around its programmatic updates.
     */
    private final SelectionListener enableListener = new ApplyItemsListener(this);
    private final SelectionListener thicknessListener = new DefaultSelectionListener(this);
    private final FocusListener thicknessFocusListener = new FocusLostListener(this);
    private final VerifyListener verifyListener = new DigitOnlyVerifyListener();
    private final SelectionListener foregroundListener = new ForegroundButtonListener(this);
    private final SelectionListener backgroundListener = new BackgroundButtonListener(this);

    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage page) {

        // The shared flag is captured before any controls are built; the end of this method may
        // write back its inverse.
        boolean flag = SectionFlags.flag;
        super.createControls(parent, page);

        {
            Composite flatForm = getWidgetFactory().createFlatFormComposite(parent);
            FormLayout layout = new FormLayout();
            layout.marginLeft = 3;
            // On compact displays the top margin is -4, which pulls the form up by 4 pixels
            // instead of leaving a 2-pixel gap.
            layout.marginTop = DisplaySettings.compact ? -4 : 2;
            layout.spacing = 3;
            flatForm.setLayout(layout);

            Section section = page.getWidgetFactory().createSection(flatForm, Section.TITLE_BAR | Section.EXPANDED);
            section.setText(InspectorMessages.BorderSection_title);

            {
                FormData data = new FormData();
                // The section stretches across the form, 5 pixels in from the left edge and 4
                // pixels in from the right edge.
                data.left = new FormAttachment(0, 5);
                data.right = new FormAttachment(100, -4);
                section.setLayoutData(data);
            }

            {
                Composite composite = page.getWidgetFactory().createComposite(section);
                FormLayout sectionLayout = new FormLayout();
                sectionLayout.spacing = 2;
                composite.setLayout(sectionLayout);

                enableButton = getWidgetFactory().createButton(
                        composite,
                        InspectorMessages.BorderSection_buttonShow,
                        SWT.CHECK
                );
                {
                    FormData data = new FormData();
                    data.left = new FormAttachment(0, 5);
                    enableButton.setLayoutData(data);
                }
                thicknessText = getWidgetFactory().createText(composite, "");
                {
                    FormData data = new FormData();
                    data.width = 24;
                    // Centres the field horizontally on the checkbox and places its top just below
                    // it: 2 pixels up on compact displays, 1 pixel down otherwise.
                    data.left = new FormAttachment(enableButton, 0, SWT.CENTER);
                    data.top = new FormAttachment(enableButton, DisplaySettings.compact ? -2 : 1);
                    thicknessText.setLayoutData(data);

                }

                {
                    /*
                     * Label for the thickness field.
                     */
                    Label label = getWidgetFactory().createLabel(
                            composite,
                            InspectorMessages.BorderSection_labelThickness
                    );
                    FormData data = new FormData();
                    data.left = new FormAttachment(thicknessText, 0, SWT.CENTER);
                    // A top attachment to the field uses the field's bottom edge, so the negative
                    // offset lifts the label 5 (compact) or 2 pixels over that edge.
                    data.top = new FormAttachment(thicknessText, DisplaySettings.compact ? -5 : -2);
                    label.setLayoutData(data);
                }

                {
                    Label label = getWidgetFactory().createLabel(
                            composite,
                            InspectorMessages.BorderSection_labelColour
                    );
                    foregroundButton = getWidgetFactory().createButton(
                            composite,
                            InspectorMessages.BorderSection_buttonForegroundColour,
                            SWT.RADIO
                    );
                    backgroundButton = getWidgetFactory().createButton(
                            composite,
                            InspectorMessages.BorderSection_buttonBackgroundColour,
                            SWT.RADIO
                    );

                    {
                        FormData data = new FormData();
                        // The offset 44 - 25 evaluates to 19 pixels.
                        data.left = new FormAttachment(label, 44 - 25);
                        // The colour label sits level with the checkbox, vertically centred on it.
                        data.top = new FormAttachment(enableButton, 0, SWT.CENTER);
                        label.setLayoutData(data);
                    }

                    {
                        FormData data = new FormData();
                        // Both radio buttons use an offset of 54 - 27, which is 27 pixels. The
                        // foreground button sits below the label, and the background button below
                        // the foreground button, so the pair forms a column.
                        data.left = new FormAttachment(label, 54 - 27);
                        data.top = new FormAttachment(label);
                        foregroundButton.setLayoutData(data);

                    }

                    {
                        FormData data = new FormData();
                        data.left = new FormAttachment(label, 54 - 27);
                        data.top = new FormAttachment(foregroundButton);
                        backgroundButton.setLayoutData(data);

                    }

                }

                // Makes the composite the section's body, so the controls are shown inside the
                // section's title frame.
                section.setClient(composite);

            }

        }

        // The inverse of the value captured at the start is written back only when the shared
        // count is non-zero; otherwise the flag is left as it was.
        if(BasePropertySection.sharedCount != 0)
            SectionFlags.flag = !flag;

    }

    /**
     * Mirrors the checkbox onto the dependent controls: when it is unchecked, the thickness field
     * and both colour buttons are disabled. refresh calls this right after it sets the checkbox.
     */
    private void updateEnablement() {
        thicknessText.setEnabled(enableButton.getSelection());
        foregroundButton.setEnabled(enableButton.getSelection());
        backgroundButton.setEnabled(enableButton.getSelection());
    }

    /**
     * Builds one SetBorderColourCommand per selected part and executes them together. Every part
     * must be a BorderedElement; otherwise the cast throws before execute is reached, so no
     * command runs.
     */
    protected void applyColour(BorderColourFollows colorTarget) {
        CompoundCommand command = new CompoundCommand();
        for(Object item : getSelectedParts())
        {
            BorderedElement borderModel = (BorderedElement) item;
            command.add(new SetBorderColourCommand(borderModel, colorTarget));
        }
        getCommandStack().execute(command);
    }

    private void applyThickness() {

        /*
         * This method is called in listeners.
         */
        try
        {
            // For example, "3" yields 3, while "" or "3a" throws NumberFormatException, which
            // skips building any command.
            int pxThickness = Integer.parseInt(thicknessText.getText());

            CompoundCommand command = new CompoundCommand();
            for(Object item : getSelectedParts())
            {
                BorderedElement borderModel = (BorderedElement) item;
                command.add(new SetBorderThicknessCommand(borderModel, pxThickness));
            }
            getCommandStack().execute(command);
        }
        catch(NumberFormatException e)
        {
            // A parse failure is only printed to standard output after errorPrefix, and the model
            // is left unchanged.
            System.out.println(errorPrefix + e);
        }
    }

    @Override
    public void refresh() {

        boolean flag = SectionFlags.flag;
        // Nothing is redone unless the input has changed since the last refresh; resetInputChanged
        // at the end clears that state again.
        if(!isInputChanged())
            return;

        List<BorderedElement> list = getSelectedParts();

        {
            // This stays null only for an empty list. Otherwise it holds the first part's paint
            // setting, and it becomes FALSE once any part differs from it.
            Boolean enabled = null;
            for(BorderedElement borderModel : list)
            {
                if(enabled == null)
                {
                    enabled = borderModel.getPaintBorder();
                    if(!flag)
                        continue;
                }

                if(borderModel.getPaintBorder() == enabled.booleanValue())
                    continue;

                // For example, settings [true, true] leave TRUE and the box is checked; [true,
                // false] or [false, true] end as FALSE and the box is unchecked.
                enabled = Boolean.FALSE;
                if(!flag)
                    break;
            }

            // The handler is detached while the selection is set from the model, so filling in the
            // widget cannot feed a command back to the stack.
            enableButton.removeSelectionListener(enableListener);
            enableButton.setSelection(enabled != null && enabled ? list.get(0).getPaintBorder() : false);
            enableButton.addSelectionListener(enableListener);
        }

        updateEnablement();

        // The verify, focus and default-selection handlers are all detached, so the programmatic
        // setText is neither filtered nor treated as a user edit.
        thicknessText.removeVerifyListener(verifyListener);
        thicknessText.removeFocusListener(thicknessFocusListener);
        thicknessText.removeSelectionListener(thicknessListener);
        // The thickness and both colour buttons come from the first selected part only, so this
        // code needs a non-empty selection.
        thicknessText.setText(String.valueOf(list.get(0).getBorderLineThickness()));
        thicknessText.addVerifyListener(verifyListener);
        thicknessText.addFocusListener(thicknessFocusListener);
        thicknessText.addSelectionListener(thicknessListener);

        foregroundButton.removeSelectionListener(foregroundListener);
        foregroundButton.setSelection(list.get(0).getBorderColourFollows() == BorderColourFollows.FOREGROUND);
        foregroundButton.addSelectionListener(foregroundListener);

        backgroundButton.removeSelectionListener(backgroundListener);
        backgroundButton.setSelection(list.get(0).getBorderColourFollows() == BorderColourFollows.BACKGROUND);
        backgroundButton.addSelectionListener(backgroundListener);

        // Marks the current input as handled, so the next refresh returns early until the input
        // changes again.
        resetInputChanged();
    }

    @Override
    protected SectionFlags createHelper() {
        return new NullSelection();
    }

    @Override
    protected Collection getModelItems() {
        // Collections.EMPTY_LIST is the shared immutable empty list.
        return Collections.EMPTY_LIST;
    }

    // Accessors for the listener classes.
    static void updateEnablement(BorderPropertySection section) {
        // This static accessor and the two below let the listener classes reach private members of
        // a given section instance.
        section.updateEnablement();
    }

    static Button getEnableButton(BorderPropertySection section) {
        return section.enableButton;
    }

    static void applyThickness(BorderPropertySection section) {
        section.applyThickness();
    }

    /**
     * This text is printed before a thickness parse failure; it is assigned once in the static
     * initializer below.
     */
    private static final String errorPrefix;

    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] source = chars;
        int state;
        if (length == 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] target = source;
                int position = index;
                while (true) {
                    char c = target[position];
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 47;
                            break;
                        case 1:
                            key = 9;
                            break;
                        case 2:
                            key = 72;
                            break;
                        case 3:
                            key = 48;
                            break;
                        default:
                            key = 26;
                            break;
                    }
                    target[position] = (char) (c ^ key);
                    index++;
                    if ((limit = limit) != 0) {
                        break;
                    }
                    target = source;
                    position = limit;
                }
                state = 1;
                continue;
            }
            if ((limit = limit) <= index) {
                String s = new String(source).intern();
                int position = limit;
                errorPrefix = s;
                break;
            }
            state = 0;
        }
    }

}
