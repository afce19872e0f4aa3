/*
 * A base class for property sections that edit one string property of the selected elements
 * through a single text field. Subclasses supply the title, text style and height, and how an
 * element's value is read and how a set command is made. refresh shows the shared value, or an
 * empty string when the selection differs, with the field's handlers detached. applyText turns an
 * edit into one compound command over all selected elements.
 */
package app.inspector.ui;

import app.platform.DisplaySettings;
import app.inspector.colour.TextChangeCommand;
import app.model.Element;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * A base section for properties with single text value in one text field.
 */
@SuppressWarnings("all")
public abstract class TextPropertySection extends BasePropertySection {

    /**
     * The three handler objects are kept in fields, so refresh can remove and re-add the very same
     * instances.
     */
    private final SelectionListener selectionListener = new TextDefaultSelectionListener(this);
    private final FocusListener focusListener = new TextFocusLostListener(this);
    private final ModifyListener modifyListener = new TextModifyListener(this);
    protected Text textField;
    /**
     * This is the value shown by the last refresh: the common value of every selected element, or
     * "" when they differ.
     */
    private String currentValue;
    /**
     * refresh clears this flag; otherwise it is read and written only through the static accessors
     * below.
     */
    private boolean updating;

    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage page)
    {
        super.createControls(parent, page);

        Composite flatForm = getWidgetFactory().createFlatFormComposite(parent);
        FormLayout layout = new FormLayout();
        layout.marginTop = 4;
        layout.marginLeft = 3;
        layout.spacing = 3;
        flatForm.setLayout(layout);

        Section section = getWidgetFactory().createSection(flatForm, Section.TITLE_BAR | Section.EXPANDED);
        section.setText(getTitle());

        Composite composite = getWidgetFactory().createComposite(section);
        // The text field receives its size hint, in pixels, from the grid data applied below.
        composite.setLayout(GridLayoutFactory.fillDefaults().create());

        textField = getWidgetFactory().createText(composite, "", getTextStyle());

        // The width is 235 on compact wide displays, 228 on other compact displays, and 210
        // otherwise. The height comes from the subclass.
        GridDataFactory.fillDefaults()
                .hint(
                        DisplaySettings.compact ?
                                DisplaySettings.wide ? 235 : 228
                                : 210,
                        getTextHeight()
                )
                .applyTo(textField);

        section.setClient(composite);

    }

    @Override
    public void refresh() {
        boolean flag = SectionFlags.flag;
        if(!isInputChanged())
            return;

        /*
         * When the selected part changes, the following listeners need
         * to be 'suspended'.
         */

        textField.removeSelectionListener(selectionListener);
        // With the handlers detached, the setText below neither fires a modification nor applies
        // the displayed value back to the model.
        textField.removeFocusListener(focusListener);
        textField.removeModifyListener(modifyListener);

        currentValue = null;

        // For example, values "A", "A" show "A", while "A", "B" show "". The first element sets
        // currentValue, and any later mismatch resets it to "".
        for(Element element : (List<Element>) getSelectedParts())
        {
            if(currentValue == null)
            {
                currentValue = readValue(element);
                if(!flag)
                    continue;
            }
            if(currentValue.equals(readValue(element)))
                continue;

            currentValue = "";

            if(!flag)
                break;
        }
        // An empty selection leaves currentValue null, so this method needs at least one selected
        // element.
        textField.setText(currentValue);
        updating = false;
        textField.addSelectionListener(selectionListener);
        textField.addFocusListener(focusListener);
        textField.addModifyListener(modifyListener);

        resetInputChanged();
    }

    /**
     * Read element value.
     *
     * @param element Element
     * @return Element value
     */
    protected abstract String readValue(Element element);

    /**
     * Create set command.
     *
     * @param element Element
     * @param value Value
     * @return Set command
     */
    protected abstract Command createSetCommand(Element element, String value);

    /**
     * Get title.
     *
     * @return Title
     */
    protected abstract String getTitle();

    /**
     * Get text style.
     *
     * @return Text style
     */
    protected abstract int getTextStyle();

    private void applyText() {
        /*
         * This method is called in listeners.
         */
        List<Element> selectedParts = getSelectedParts();
        // Only the first selected element is compared, so an unchanged text creates no command
        // even if other elements hold different values.
        String fromText = readValue(selectedParts.get(0));
        String toText = textField.getText();

        if(toText.equals(fromText))
        {
            return;
        }

        {
            CompoundCommand command = new CompoundCommand();

            // Each element adds two commands, a set command and a TextChangeCommand, so three
            // selected elements give six commands in one undoable step.
            for(Element element : selectedParts)
            {
                command.add(createSetCommand(element, toText));
                command.add(new TextChangeCommand(textField, fromText, toText, null));
            }

            getCommandStack().execute(command);
        }
    }


    @Override
    protected SectionFlags createHelper() {
        return new NullSelection();
    }

    @Override
    protected Collection getModelItems() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Get height of the text field.
     *
     * @return Text field height
     */
    protected abstract int getTextHeight();

    // Accessors for the listener classes.
    static void applyText(TextPropertySection section) {
        section.applyText();
    }

    static boolean isUpdating(TextPropertySection section) {
        return section.updating;
    }

    static void setUpdating(TextPropertySection section, boolean updating) {
        section.updating = updating;
    }

}
