/*
 * Binds the inherited text property section to a Legend's text. readValue and createSetCommand
 * cast the element to Legend, read the text with getText and write it through a
 * TextElementTextCommand. One PropertyChangeListener is built in the constructor and returned by
 * every getSelectionListener call, so repeated calls give back the same object.
 */
package a.c.l.property;

import editor.command.textelement.TextElementTextCommand;
import app.inspector.InspectorMessages;
import app.model.Element;
import app.model.Legend;
import app.inspector.ui.TextPropertySection;

import java.beans.PropertyChangeListener;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.widgets.Text;

public class TextElementTextSection extends TextPropertySection {
    private final PropertyChangeListener propertyListener;
    
    public TextElementTextSection() {
        this.propertyListener = new TextPropertyListener(this);
    }
    
    protected Command createTextCommand(Legend legend, String string) {
        return new TextElementTextCommand(legend, string);
    }
    
    protected String getText(Legend legend) {
        return legend.getText();
    }
    
    @Override
    protected String getTitle() {
        return InspectorMessages.TextElementTextSection_title;
    }
    
    @Override
    protected int getTextStyle() {
        return 66;
    }
    
    @Override
    protected int getTextHeight() {
        return 64;
    }
    
    @Override
    protected PropertyChangeListener getSelectionListener() {
        return this.propertyListener;
    }
    
    /**
     * Gives other classes in this package static access to the inherited textField.
     */
    static Text getTextWidget(TextElementTextSection textElementTextSection) {
        return textElementTextSection.textField;
    }
    
    @Override
    protected Command createSetCommand(final Element element, final String s) {
        // A non-Legend element throws ClassCastException here and at the same cast in readValue.
        return this.createTextCommand((Legend)element, s);
    }
    
    @Override
    protected String readValue(final Element element) {
        return this.getText((Legend)element);
    }
}
