/*
 * Provides a push button that shows the current colour as a bordered swatch image and lets the
 * user change it through the system colour dialog. The constructor sizes the swatch from the font
 * height, fills it with the button's background, and attaches selection, dispose and accessibility
 * listeners. Both setRgb and openColorDialog store the RGB and redraw through updateImage. Only
 * the dialog path notifies the IPropertyChangeListeners kept by EventManager.
 */
package app.inspector.ui;

import app.platform.DisplaySettings;

import org.eclipse.core.commands.common.EventManager;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class ColorChooserControl extends EventManager {
    
    private Button button;
    private Image image;
    private Color color;
    private RGB rgb;
    private Point size;
    public static final String COLOR_PROPERTY = ""; //$NON-NLS-1$
    final static private String fontName = "";
    
    /**
     * Create and initialize a ColorChooserControl.
     */
    public ColorChooserControl(Composite parent, FormToolkit formToolkit) {
        // Scale is 2.0 when display scaling is on and dpiLevel exceeds 5, otherwise 3.0; it sets
        // how many font heights wide the swatch is.
        this(parent, formToolkit, DisplaySettings.scaled && DisplaySettings.dpiLevel > 5 ? 2.0f : 3.0f);
    }
    
    /**
     * Create and initialize a ColorChooserControl with a scale factor.
     */
    public ColorChooserControl(Composite parent, FormToolkit formToolkit, float scale) {
        if (formToolkit == null) {
            button = new Button(parent, SWT.PUSH);
            if (BaseSelection.useAlternate) {
                button = formToolkit.createButton(parent, null, SWT.PUSH);
            }
        }
        else button = formToolkit.createButton(parent, null, SWT.PUSH);
        // The image is created once at this size and reused, because updateImage only redraws into
        // it.
        size = computeSize(parent, scale);
        image = new Image(parent.getDisplay(), size.x, size.y);
        GC gc = new GC(image);
        gc.setBackground(button.getBackground());
        gc.fillRectangle(0, 0, size.x, size.y);
        gc.dispose();
        button.setImage(image);
        button.addSelectionListener(new FocusOnSelectListener(this));
        button.addDisposeListener(new DisposeCleaner(this));
        button.getAccessible().addAccessibleListener(new ColorButtonAccessible(this));
    }
    
    /**
     * Add a listener to catch property changes.
     */
    public void addChangeListener(IPropertyChangeListener listener) {
        addListenerObject(listener);
    }
    
    private Point computeSize(Control control, float scale) {
        GC gc = new GC(control);
        gc.setFont(JFaceResources.getFontRegistry().get(fontName));
        int extra = DisplaySettings.tallFonts ? 3 : 0;
        int height = gc.getFontMetrics().getHeight() + extra;
        gc.dispose();
        // Width is height times scale minus 6. A 14-pixel font at scale 3 gives 36 by 14; with
        // tallFonts the height is 17 and the width 45.
        Point point = new Point((int)(height * scale - 6.0f), height);
        return point;
    }
    
    /**
     * Return the button control
     */
    public Button getButton() {
        return button;
    }
    
    /**
     * Return the RGB value of the color
     */
    public RGB getRgb() {
        return rgb;
    }
    
    /**
     * Remove the given listener
     */
    public void removeChangeListener(IPropertyChangeListener listener) {
        removeListenerObject(listener);
    }
    
    /**
     * Set the RGB value of the color
     */
    public void setRgb(RGB rgb) {
        // rgb must not be null here, since updateImage passes it to the SWT Color constructor,
        // which rejects a null RGB.
        this.rgb = rgb;
        updateImage();
    }
    
    public void setEnabled(boolean enabled) {
        getButton().setEnabled(enabled);
    }
    
    /**
     * Update the shown image
     */
    protected void updateImage() {
        if (button.isDisposed()) return;
        Display display = button.getDisplay();
        GC gc = new GC(image);
        gc.setForeground(display.getSystemColor(2));
        // For a 36 by 14 swatch the border spans x 0 to 35 and y 2 to 12, and the fill below
        // covers x 1 to 34 and y 3 to 11, just inside it.
        gc.drawRectangle(0, 2, size.x - 1, size.y - 4);
        // The previous Color is disposed before a new one replaces it, so at most one is held at a
        // time.
        if (color != null) color.dispose();
        color = new Color(display, rgb);
        gc.setBackground(color);
        gc.fillRectangle(1, 3, size.x - 2, size.y - 5);
        gc.dispose();
        button.setImage(image);
    }
    
    /**
     * Open the dialog to set the color and notify the listeners
     */
    public void openColorDialog() {
        boolean useAlternate = BaseSelection.useAlternate;
        ColorDialog colorDialog = new ColorDialog(button.getShell());
        colorDialog.setRGB(rgb);
        RGB chosen = colorDialog.open();
        // Cancelling the dialog returns null, which leaves the stored colour, the swatch and the
        // listeners untouched.
        if (chosen == null) return;
        RGB previous = rgb;
        // The field is updated before notification, so listeners calling getRgb already see the
        // chosen colour, while the event carries the previous one as its old value.
        rgb = chosen;
        Object[] listeners = getListeners();
        if (listeners.length > 0) {
            PropertyChangeEvent propertyChangeEvent = new PropertyChangeEvent(this, COLOR_PROPERTY, previous, chosen);
            int index = 0;
            // Alternates between the bounds check and notifying the next listener.
            boolean checkBounds = useAlternate ? false : true;
            while (true) {
                if (checkBounds) {
                    if (index >= listeners.length) break;
                    checkBounds = false;
                } else {
                    ((IPropertyChangeListener)listeners[index]).propertyChange(propertyChangeEvent);
                    ++index;
                    checkBounds = true;
                }
            }
        }
        // The swatch is redrawn only after every listener has run.
        updateImage();
        
    }
    
    /**
     * These static and instance accessors give other classes in this package direct access to the
     * button, image and colour.
     */
    static Button getButtonOf(ColorChooserControl colorChooserControl) {
        return colorChooserControl.button;
    }
    
    static Image getImageOf(ColorChooserControl colorChooserControl) {
        return colorChooserControl.image;
    }
    
    static void setImageOf(ColorChooserControl colorChooserControl, Image image) {
        colorChooserControl.image = image;
    }
    
    static Color getColorOf(ColorChooserControl colorChooserControl) {
        return colorChooserControl.color;
    }
    
    static void setColorOf(ColorChooserControl colorChooserControl, Color color) {
        colorChooserControl.color = color;
    }

    public RGB getValue() {
        return getRgb();
    }

    public RGB getRGB() {
        return getRgb();
    }

    Button getButtonOf() {
        return button;
    }

    Image getImageOf() {
        return image;
    }

    void setImageOf(Image image) {
        this.image = image;
    }

    Color getColorOf() {
        return color;
    }

    void setColorOf(Color color) {
        this.color = color;
    }
}
