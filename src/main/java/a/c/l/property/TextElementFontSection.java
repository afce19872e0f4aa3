/*
 * Supplies a font property section for Legend elements by wrapping the inherited font controls in
 * a titled form section and adapting each ColourableElement hook to a Legend-typed helper.
 * createControls builds a chain of composites (page composite, section, client, content), and the
 * base class fills the innermost one before the client is handed to the section. Every
 * ColourableElement override casts to Legend, so only Legend elements may reach them. Font and
 * size commands are built per element as TextElementFontCommand and FontSizeCommand. The selection
 * list comes from the inherited getSelectedParts.
 */
package a.c.l.property;

import app.platform.DisplaySettings;
import editor.command.textelement.TextElementFontCommand;
import app.editor.edit.commands.text.FontSizeCommand;
import app.inspector.InspectorMessages;
import app.model.ColourableElement;
import app.model.Legend;
import app.inspector.ui.BaseSelection;
import app.inspector.ui.ColorChooserControl;
import app.inspector.ui.ColorPropertyListener;
import app.inspector.ui.FontSectionBase;
import app.inspector.ui.NullSelection;
import app.editor.view.ui.SectionState;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public class TextElementFontSection extends FontSectionBase {
    
    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
        // The counter is read before any controls are built, and only this value plus one is
        // written back below, and only when SectionState.level is non-zero.
        int count = SectionCounter.count;
        Composite flatFormComposite = tabbedPropertySheetPage.getWidgetFactory().createFlatFormComposite(parent);
        FormLayout formLayout = new FormLayout();
        formLayout.marginRight = 0;
        formLayout.marginTop = 4;
        formLayout.marginBottom = DisplaySettings.tallFonts ? 4 : 0;
        formLayout.spacing = 0;
        flatFormComposite.setLayout(formLayout);
        Section section = tabbedPropertySheetPage.getWidgetFactory().createSection(flatFormComposite, 320);
        section.setText(InspectorMessages.TextElementFontSection_title);
        FormData formData = new FormData();
        // The section is inset 5 pixels from the left, 6 from the top and 4 from the right edge;
        // with no bottom attachment its height follows its content.
        formData.left = new FormAttachment(0, 5);
        formData.top = new FormAttachment(0, 6);
        formData.right = new FormAttachment(100, -4);
        section.setLayoutData(formData);
        Composite clientComposite = tabbedPropertySheetPage.getWidgetFactory().createComposite(section);
        FormLayout formLayout2 = new FormLayout();
        formLayout2.marginWidth = 3;
        formLayout2.marginHeight = 3;
        formLayout2.spacing = 0;
        clientComposite.setLayout(formLayout2);
        // The base class's controls go in this innermost composite, whose left margin is 12 pixels
        // in narrow layout and 16 otherwise, so they sit indented under the section title.
        Composite contentComposite = tabbedPropertySheetPage.getWidgetFactory().createFlatFormComposite(clientComposite);
        FormLayout formLayout3 = new FormLayout();
        formLayout3.marginLeft = DisplaySettings.narrowLayout ? 12 : 16;
        formLayout3.marginRight = 0;
        formLayout3.marginTop = DisplaySettings.narrowLayout ? 0 : 2;
        formLayout3.spacing = 0;
        contentComposite.setLayout(formLayout3);
        FormData formData2 = new FormData();
        FormAttachment attachment = new FormAttachment(0);
        formData2.left = attachment;
        contentComposite.setLayoutData(formData2);
        super.createControls(contentComposite, tabbedPropertySheetPage);
        // The client composite was created with the section as its parent, which Section.setClient
        // requires.
        section.setClient(clientComposite);
        // Bump the shared counter while the section state is set.
        if (SectionState.level != 0) {
            count++;
            SectionCounter.count = count;
        }
    }
    
    /**
     * The Legend-typed helpers do the real work, and the ColourableElement overrides at the end
     * only cast and delegate to them.
     */
    protected Command createFontCommand(Legend legend, FontData fontData) {
        return new TextElementFontCommand(legend, fontData);
    }
    
    @Override
    protected ColorPropertyListener createSizeListener(ColorChooserControl colorChooserControl) {
        return new FirstEntryProvider(this, colorChooserControl, this);
    }
    
    @Override
    protected ColorPropertyListener createNameListener(ColorChooserControl colorChooserControl) {
        return new SecondEntryProvider(this, colorChooserControl, this);
    }
    
    protected FontData getFontData(Legend legend) {
        return legend.getFont();
    }
    
    protected RGB getForegroundRgb(Legend legend) {
        return legend.getForeground();
    }
    
    protected RGB getBackgroundRgb(Legend legend) {
        return legend.getBackground();
    }
    
    @Override
    protected BaseSelection createHelper() {
        // No extra selection handling and no model items: createHelper gives a NullSelection and
        // getModelItems an empty, immutable list.
        return new NullSelection();
    }
    
    @Override
    protected Collection getModelItems() {
        return Collections.emptyList();
    }
    
    protected Command createSizeCommand(Legend legend, int n) {
        return new FontSizeCommand(legend, n);
    }
    
    @Override
    protected boolean isFontEditable() {
        return true;
    }
    
    protected int getSize(Legend legend) {
        return legend.getFontSize();
    }
    
    /**
     * Gives other classes in this package static access to the inherited selection list.
     */
    static List getElements(TextElementFontSection textElementFontSection) {
        return textElementFontSection.getSelectedParts();
    }
    
    @Override
    protected Command createFontCommand(ColourableElement colourableElement, FontData fontData) {
        // A ColourableElement that is not a Legend throws ClassCastException at this cast and at
        // the same cast in each override below.
        return this.createFontCommand((Legend)colourableElement, fontData);
    }
    
    @Override
    protected RGB getBackgroundRgb(final ColourableElement colourableElement) {
        return this.getBackgroundRgb((Legend)colourableElement);
    }
    
    @Override
    protected RGB getForegroundRgb(final ColourableElement colourableElement) {
        return this.getForegroundRgb((Legend)colourableElement);
    }
    
    @Override
    protected Command createSizeCommand(final ColourableElement colourableElement, final int n) {
        return this.createSizeCommand((Legend)colourableElement, n);
    }
    
    @Override
    protected FontData getFontData(final ColourableElement colourableElement) {
        return this.getFontData((Legend)colourableElement);
    }
    
    @Override
    protected int getSize(final ColourableElement colourableElement) {
        return this.getSize((Legend)colourableElement);
    }
}
