/*
 * Builds a tabbed-property section that edits the font, alignment and colours of the selected
 * elements. createControls lays out the widgets and gives each one a listener object; those
 * listeners call back through the package-private accessors and command factories below. refresh
 * copies the values of the first selected element into the widgets. Values and commands come from
 * protected hooks whose defaults delegate down a chain that ends in Note-typed methods returning
 * null, so a subclass overrides whichever level fits. Alignment icons are drawn when first needed,
 * cached and disposed with the section.
 */
package app.inspector.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import app.chords.model.DiagramModel;
import app.core.model.Label2;
import app.editor.command.fretboard.FretboardSetTitleAlignmentCommand;
import editor.command.textelement.TextElementAlignmentCommand;
import app.inspector.InspectorMessages;
import app.inspector.colour.ColourTargets;
import app.model.ColourableElement;
import app.model.Note;

import org.eclipse.gef.commands.Command;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * The generic font section: font name, size, bold and italic, a Font... dialog,
 * the title alignment (for the title font only) and two colour swatches, the
 * background and the text colour. Every change goes to the command stack.
 * <p>
 * Subclasses answer the hooks of one of three naming schemes (typed on the
 * fretboard, "...ForRange" on colourable elements, or the plain colourable
 * ones); each default hands on to the next scheme.
 */
public abstract class FontSectionBase extends BasePropertySection {

	/**
	 * The sizes offered in the size combo; the combo is not read-only, so other sizes can be
	 * typed, subject to NumericVerifyListener.
	 */
	private static final String[] SIZES = { "6", "7", "8", "9", "10", "11", "12", "14", "16", "18", "20", "24",
			"28", "32", "36", "48", "72" };

	/** The swatch the font dialog's colour goes to: the text colour. */
	protected ColorChooserControl colorChooser;
	/** The background colour swatch. */
	protected ColorChooserControl chooserControl;
	/** The text colour swatch. */
	protected ColorChooserControl secondChooserControl;

	/**
	 * The listener on the text colour swatch, or null when the hook gives none; other classes
	 * reach it through getColorListener.
	 */
	private ColorPropertyListener colorListener;
	/**
	 * The parent handed to createControls; alignImage draws on its display, so no image can be
	 * made before createControls has run.
	 */
	private Composite parent;
	private Combo nameCombo;
	private Combo sizeCombo;
	private Button boldButton;
	private Button italicButton;
	private Button fontButton;
	private Button leftButton;
	private Button centerButton;
	private Button rightButton;
	/**
	 * The alignment toggle last shown as selected, set by refresh and by setSelectedButton.
	 */
	private Button selectedButton;
	/**
	 * Alignment images keyed by kind, with the key negated for the selected variant; each one is
	 * disposed in dispose.
	 */
	private final Map images = new HashMap();

	public void createControls(Composite parent, TabbedPropertySheetPage page) {
		super.createControls(parent, page);
		this.parent = parent;
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createComposite(parent);
		FormData data = new FormData();
		// Attached from 0% to 100% of the parent's width so the section spans the whole sheet.
		data.left = new FormAttachment(0);
		data.right = new FormAttachment(100);
		composite.setLayoutData(data);
		// Five columns: name, size, bold, italic and the Font button fill the first row, and the
		// alignment and colour row below spans all five.
		GridLayout layout = new GridLayout(5, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		composite.setLayout(layout);

		nameCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
		// The font list is read once here, so fonts installed later appear only when the section
		// is built again.
		nameCombo.setItems(fontNames(parent));
		nameCombo.setToolTipText(InspectorMessages.AbstractFontSection_comboFontTooltip);
		nameCombo.setLayoutData(new GridData(130, SWT.DEFAULT));
		nameCombo.addSelectionListener(new FontNameSelectionListener(this));

		sizeCombo = new Combo(composite, SWT.DROP_DOWN);
		sizeCombo.setItems(SIZES);
		sizeCombo.setToolTipText(InspectorMessages.AbstractFontSection_comboFontSizeTooltip);
		sizeCombo.setLayoutData(new GridData(56, SWT.DEFAULT));
		sizeCombo.addSelectionListener(new FontSizeSelectionListener(this));
		sizeCombo.addVerifyListener(new NumericVerifyListener(this));

		boldButton = factory.createButton(composite, InspectorMessages.AbstractFontSection_buttonBoldText, SWT.TOGGLE);
		boldButton.setToolTipText(InspectorMessages.AbstractFontSection_buttonBoldTooltip);
		boldButton.addSelectionListener(new StyleToggleListener(this, SWT.BOLD));
		italicButton = factory.createButton(composite, InspectorMessages.AbstractFontSection_buttonItalicText, SWT.TOGGLE);
		italicButton.setToolTipText(InspectorMessages.AbstractFontSection_buttonItalicTooltip);
		italicButton.addSelectionListener(new StyleToggleListener(this, SWT.ITALIC));
		fontButton = factory.createButton(composite, InspectorMessages.AbstractFontSection_buttonFontText, SWT.PUSH);
		fontButton.setToolTipText(InspectorMessages.AbstractFontSection_buttonFontTooltip);
		fontButton.addSelectionListener(new FontDialogListener(this));

		Composite row = factory.createComposite(composite);
		row.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 5, 1));
		GridLayout rowLayout = new GridLayout(6, false);
		rowLayout.marginWidth = 0;
		rowLayout.marginHeight = 0;
		row.setLayout(rowLayout);
		// The alignment toggles exist only when the font is editable; every later null test on
		// leftButton relies on this.
		if (isFontEditable()) {
			leftButton = createAlignButton(factory, row, SWT.LEFT, InspectorMessages.AbstractFontSection_buttonLeftAlignTooltip);
			centerButton = createAlignButton(factory, row, SWT.CENTER, InspectorMessages.AbstractFontSection_buttonAlignCenterTooltip);
			rightButton = createAlignButton(factory, row, SWT.RIGHT, InspectorMessages.AbstractFontSection_buttonRightAlignTooltip);
		}
		chooserControl = new ColorChooserControl(row, factory);
		chooserControl.getButton().setToolTipText(InspectorMessages.AbstractFontSection_buttonBackgroundColourTooltip);
		secondChooserControl = new ColorChooserControl(row, factory);
		secondChooserControl.getButton().setToolTipText(InspectorMessages.AbstractFontSection_buttonForegroundColourTooltip);
		colorChooser = secondChooserControl;
		// A hook may return null, and then that swatch gets no change listener, so picking a
		// colour in it issues no command; with no override both hooks return null.
		ColorPropertyListener backgroundListener = createNameListener(chooserControl);
		if (backgroundListener != null) {
			chooserControl.addChangeListener(backgroundListener);
		}
		colorListener = createSizeListener(secondChooserControl);
		if (colorListener != null) {
			secondChooserControl.addChangeListener(colorListener);
		}

		// Every widget from getFontWidgets, the swatches included, is disabled, so a non-editable
		// section only shows values.
		if (!isFontEditable()) {
			for (Iterator it = getFontWidgets().iterator(); it.hasNext();) {
				((app.inspector.colour.ColourTarget) it.next()).setEnabled(false);
			}
		}
	}

	/**
	 * Collects the names of the display's scalable fonts; the TreeSet drops the duplicates that
	 * several styles of one family produce and sorts the names in String order, which is
	 * case-sensitive.
	 */
	private static String[] fontNames(Composite parent) {
		TreeSet names = new TreeSet();
		FontData[] list = parent.getDisplay().getFontList(null, true);
		for (int i = 0; i < list.length; i++) {
			names.add(list[i].getName());
		}
		return (String[]) names.toArray(new String[names.size()]);
	}

	/**
	 * Creates a toggle that stores its kind as an Integer in its data, which refresh reads back to
	 * compare with the element's alignment, and shows the unselected image.
	 */
	private Button createAlignButton(TabbedPropertySheetWidgetFactory factory, Composite row, int kind, String tooltip) {
		Button button = factory.createButton(row, null, SWT.TOGGLE);
		button.setData(Integer.valueOf(kind));
		button.setImage(imageFor(kind));
		button.setToolTipText(tooltip);
		button.addSelectionListener(new ButtonGroupListener(this, kind));
		return button;
	}

	/** Shows the font, size, style, alignment and colours of the first selected element. */
	public void refresh() {
		// nameCombo is null until createControls has run, so a refresh before that does nothing.
		if (isSelectionEmpty() || nameCombo == null) {
			return;
		}
		ColourableElement first = (ColourableElement) getSelectedParts().get(0);
		// With the base getFontData this is never null, because that method falls back to the
		// default JFace font.
		FontData fontData = getFontData(first);
		if (fontData != null) {
			// indexOf returns -1 for a name that is not in the combo, and Combo.select ignores an
			// out-of-range index, so in that case the combo keeps what it showed before.
			nameCombo.select(nameCombo.indexOf(fontData.getName()));
			sizeCombo.setText(String.valueOf(getSize(first)));
			// The style is a bit mask; a bold italic font has both SWT.BOLD and SWT.ITALIC set,
			// and each toggle tests only its own bit.
			boldButton.setSelection((fontData.getStyle() & SWT.BOLD) != 0);
			italicButton.setSelection((fontData.getStyle() & SWT.ITALIC) != 0);
		}
		// The swatches are set whether or not there is a font; with the default hooks both colours
		// are null.
		chooserControl.setRgb(getBackgroundRgb(first));
		secondChooserControl.setRgb(getForegroundRgb(first));
		// Only fretboards (title alignment) and Label2 elements have an alignment, and it is shown
		// only when the toggles were built.
		if (leftButton != null && (first instanceof DiagramModel || first instanceof Label2)) {
			int alignment = first instanceof DiagramModel ? ((DiagramModel) first).getTitleAlignment()
					: ((Label2) first).getAlignment();
			Button[] buttons = { leftButton, centerButton, rightButton };
			for (int i = 0; i < buttons.length; i++) {
				int kind = ((Integer) buttons[i].getData()).intValue();
				// A toggle is selected and given the dark image only when its stored kind equals
				// the alignment; for example, SWT.CENTER selects centerButton and clears the other
				// two.
				buttons[i].setSelection(kind == alignment);
				buttons[i].setImage(kind == alignment ? selectedImageFor(kind) : imageFor(kind));
				if (kind == alignment) {
					selectedButton = buttons[i];
				}
			}
		}
	}

	/** The font widgets as targets to enable or disable. */
	protected Collection getFontWidgets() {
		// Wraps the five font controls, then the three alignment toggles if they exist, as control
		// targets, and adds both swatches last, giving seven or ten targets.
		List result = new ArrayList();
		List controls = new ArrayList(Arrays.asList(new Object[] { nameCombo, sizeCombo, boldButton, italicButton, fontButton }));
		if (leftButton != null) {
			controls.addAll(Arrays.asList(new Object[] { leftButton, centerButton, rightButton }));
		}
		for (Iterator it = controls.iterator(); it.hasNext();) {
			result.add(ColourTargets.forControl((org.eclipse.swt.widgets.Control) it.next()));
		}
		result.add(ColourTargets.forSwatch(chooserControl));
		result.add(ColourTargets.forSwatch(secondChooserControl));
		return result;
	}

	// ---- hooks: each default hands on to the next naming scheme ----

	protected boolean isFontEditable() {
		// When neither hook is overridden this is false, so by default no alignment toggles are
		// built and every font widget is disabled.
		return isFontSection() || isEnabledByDefault();
	}

	/** Whether this is the fretboard title's own font section. */
	protected boolean isFontSection() {
		return false;
	}

	protected boolean isEnabledByDefault() {
		return false;
	}

	/**
	 * The text swatch's listener comes through createMarkerContent and then
	 * createClearFontCommand, and is null unless one of them is overridden.
	 */
	protected ColorPropertyListener createSizeListener(ColorChooserControl control) {
		return createMarkerContent(control);
	}

	/**
	 * The background swatch's listener comes through createFretboardContent and then
	 * createSetFontCommand, and is null unless one of them is overridden.
	 */
	protected ColorPropertyListener createNameListener(ColorChooserControl control) {
		return createFretboardContent(control);
	}

	protected ColorPropertyListener createFretboardContent(ColorChooserControl control) {
		return createSetFontCommand(control);
	}

	protected ColorPropertyListener createMarkerContent(ColorChooserControl control) {
		return createClearFontCommand(control);
	}

	protected ColorPropertyListener createSetFontCommand(ColorChooserControl control) {
		return null;
	}

	protected ColorPropertyListener createClearFontCommand(ColorChooserControl control) {
		return null;
	}

	/** The element's font; one without a font of its own is drawn, and changed, in the default font. */
	protected FontData getFontData(ColourableElement element) {
		FontData fontData = getFontForRange(element);
		// Takes the first FontData of the default font; its name, height and style are what the
		// widgets show.
		return fontData != null ? fontData : JFaceResources.getDefaultFont().getFontData()[0];
	}

	protected FontData getFontForRange(ColourableElement element) {
		// Only a Note reaches the Note-typed hook; any other element yields null here, and the
		// caller then uses the default font.
		return element instanceof Note ? getFontData((Note) element) : null;
	}

	protected FontData getFontData(Note note) {
		return null;
	}

	protected int getSize(ColourableElement element) {
		return getSizeForRange(element);
	}

	/**
	 * The height of the font that getFontData gives; it is 0 only when that method returns null.
	 */
	protected int getSizeForRange(ColourableElement element) {
		FontData fontData = getFontData(element);
		return fontData == null ? 0 : fontData.getHeight();
	}

	protected RGB getForegroundRgb(ColourableElement element) {
		return getFontColourForRange(element);
	}

	protected RGB getFontColourForRange(ColourableElement element) {
		// Non-Note elements get no text colour here, so the swatch is given null; the background
		// chain below works the same way.
		return element instanceof Note ? getForegroundColor((Note) element) : null;
	}

	protected RGB getForegroundColor(Note note) {
		return null;
	}

	protected RGB getBackgroundRgb(ColourableElement element) {
		return getSecondaryColourForRange(element);
	}

	protected RGB getSecondaryColourForRange(ColourableElement element) {
		return element instanceof Note ? getBackgroundColor((Note) element) : null;
	}

	protected RGB getBackgroundColor(Note note) {
		return null;
	}

	protected Command createFontCommand(ColourableElement element, FontData fontData) {
		return createFontCommandForRange(element, fontData);
	}

	protected Command createFontCommandForRange(ColourableElement element, FontData fontData) {
		// By default only a Note gets a font command; any other element gets null.
		return element instanceof Note ? createFontCommand((Note) element, fontData) : null;
	}

	protected Command createFontCommand(Note note, FontData fontData) {
		return null;
	}

	/** A command setting the size alone; null where the font command carries the size. */
	protected Command createSizeCommand(ColourableElement element, int size) {
		return createSizeCommandForRange(element, size);
	}

	protected Command createSizeCommandForRange(ColourableElement element, int size) {
		return element instanceof Note ? createSizeCommand((Note) element, size) : null;
	}

	protected Command createSizeCommand(Note note, int size) {
		return null;
	}

	// ---- what the listeners use ----

	Command alignCommand(ColourableElement element, int kind) {
		// Label2 is tested first; a Label2 gets a text element alignment command, a fretboard gets
		// a title alignment command, and anything else gets null.
		if (element instanceof Label2) {
			return new TextElementAlignmentCommand((Label2) element, kind);
		}
		return element instanceof DiagramModel ? new FretboardSetTitleAlignmentCommand((DiagramModel) element, kind) : null;
	}

	Command fontCommand(ColourableElement element, FontData fontData) {
		return createFontCommand(element, fontData);
	}

	FontData fontDataOf(ColourableElement element) {
		return getFontData(element);
	}

	RGB rgbOf(ColourableElement element) {
		return getForegroundRgb(element);
	}

	Command colourCommand(RGB oldRgb, RGB newRgb) {
		// ColorChangeCommand takes the new colour before the old one.
		return new ColorChangeCommand(this, newRgb, oldRgb);
	}

	Composite parentComposite() {
		return parent;
	}

	Combo fontNameCombo() {
		return nameCombo;
	}

	Combo fontSizeCombo() {
		return sizeCombo;
	}

	Button boldButton() {
		return boldButton;
	}

	Button italicButton() {
		return italicButton;
	}

	Button leftButton() {
		return leftButton;
	}

	Button centerButton() {
		return centerButton;
	}

	Button rightButton() {
		return rightButton;
	}

	Button getSelectedButton() {
		return selectedButton;
	}

	void setSelectedButton(Button button) {
		selectedButton = button;
	}

	Image imageFor(int kind) {
		return alignImage(kind, false);
	}

	Image selectedImageFor(int kind) {
		return alignImage(kind, true);
	}

	/** Three lines aligned left, centred or right; darker when selected. */
	private Image alignImage(int kind, boolean selected) {
		// The SWT alignment constants are positive, so negating the key for the selected image
		// keeps it apart from the plain image of the same kind.
		Integer key = Integer.valueOf(selected ? -kind : kind);
		Image image = (Image) images.get(key);
		if (image == null) {
			image = new Image(parent.getDisplay(), 16, 16);
			GC gc = new GC(image);
			gc.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
			gc.fillRectangle(0, 0, 16, 16);
			gc.setForeground(parent.getDisplay().getSystemColor(selected ? SWT.COLOR_BLACK : SWT.COLOR_DARK_GRAY));
			// Three lines, 12, 8 and 10 pixels long, drawn at y = 4, 8 and 12.
			int[] widths = { 12, 8, 10 };
			for (int i = 0; i < widths.length; i++) {
				// Left lines start at x = 2. Right lines end at x = 13, so the 12-pixel line
				// starts at 14 - 12 = 2 and the 8-pixel line at 6. Centred lines start at (16 -
				// width) / 2, which is 2, 4 and 3.
				int x = kind == SWT.LEFT ? 2 : kind == SWT.RIGHT ? 14 - widths[i] : (16 - widths[i]) / 2;
				gc.drawLine(x, 4 + 4 * i, x + widths[i] - 1, 4 + 4 * i);
			}
			// The GC is disposed once drawing ends; the image itself stays in the cache until
			// dispose.
			gc.dispose();
			images.put(key, image);
		}
		return image;
	}

	/**
	 * Static access to the colour listener and the two combos for code that holds only the
	 * section.
	 */
	static ColorPropertyListener getColorListener(FontSectionBase section) {
		return section.colorListener;
	}

	static Combo getNameCombo(FontSectionBase section) {
		return section.nameCombo;
	}

	static Combo getSizeText(FontSectionBase section) {
		return section.sizeCombo;
	}

	/**
	 * Frees every cached alignment image before the superclass tears the section down.
	 */
	public void dispose() {
		for (Iterator it = images.values().iterator(); it.hasNext();) {
			((Image) it.next()).dispose();
		}
		super.dispose();
	}
}
