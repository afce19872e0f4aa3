/*
 * Sizes and places the Text control of a cell editor from an EditorContext's bounds. relocate
 * starts from the host bounds and the control's preferred size. For multi-line controls it uses
 * the host width and at least the measured text height; for single-line text of more than one
 * character it adds padding. It then takes the origin from the absolute-converted bounds and
 * passes the rectangle through the transformer that selectLocator picks. The three create methods
 * supply LeftPaddedLocator, CompactLocator and TightLocator for that choice.
 */
package app.editor.figure;

import app.dot.editor.ui.Preferences;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Text;

/**
 * A relocator for text cells.
 */
public class TextCellEditorLocator extends CellEditorLocatorBase {

	private final IFigure figure;
	private static final FigureUtilities textUtilities;

	private final EditorContext host;
	private static final String carriageReturnReplacement;

	static {
		// Decode the replacement text with a repeating five-value key.
		char[] chars = "".toCharArray();
		// Each character is XORed with one of five keys chosen by its index modulo 5; for example,
		// index 7 uses the case 2 key. The result is interned and kept for text measurement.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 10;
				break;
			case 1:
				key = 46;
				break;
			case 2:
				key = 59;
				break;
			case 3:
				key = 86;
				break;
			default:
				key = 22;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		carriageReturnReplacement = new String(chars).intern();
		// A single static FigureUtilities instance is shared by every locator of this class for
		// text measurement.
		textUtilities = new FigureUtilities();
	}

	public TextCellEditorLocator(EditorContext host, IFigure figure) {
		this.host = host;
		this.figure = figure;
	}

	/**
	 * Sizes the text control to the host bounds and, for multi-line text, to
	 * the height of its content.
	 *
	 * @see org.eclipse.gef.tools.CellEditorLocator#relocate(org.eclipse.jface.viewers.CellEditor)
	 */
	public void relocate(CellEditor celleditor) {
		if (celleditor == null) {
			return;
		}

		Text text = (Text) celleditor.getControl();
		Rectangle rect = host.getBounds2().getCopy();
		Point dim = text.computeSize(-1, -1);
		// Single-line text gets extra width only when it holds more than one character; the
		// multi-line branch turns this padding off.
		boolean addWidth = text.getCharCount() > 1;

		if ((text.getStyle() & SWT.MULTI) != 0) {
			dim = text.computeSize(rect.width, -1);
			addWidth = false;

			String cellText = text.getText();

			// Carriage returns are replaced only in the measured copy; the control's own text is
			// not changed.
			if (Preferences.replaceCarriageReturns) {
				cellText = cellText.replace("\r", carriageReturnReplacement);
			}

			Dimension textExtents = textUtilities.getTextExtents(cellText, figure.getFont());
			dim.x = rect.width;
			// The width is pinned to the host width, and the height takes the larger of the
			// wrapped preferred height and the measured text height in the figure's font.
			dim.y = Math.max(dim.y, textExtents.height);
		}

		// Only the resulting x and y are used below; the size comes from dim, which stays in
		// control pixels.
		host.getFigure().translateToAbsolute(rect);

		if (addWidth) {
			// Example: a three-character single-line entry with a preferred size of 40 by 18
			// becomes 56 wide. On Cocoa, LeftPaddedLocator then shifts it 5 left and widens it to
			// 64.
			dim.x += 16;
		}

		rect = new Rectangle(rect.x, rect.y, dim.x, dim.y);
		text.setBounds(toAbsoluteBounds(selectLocator().transform(rect)));
	}

	@Override
	protected final BoundsTransformer createLeftLocator() {
		return new LeftPaddedLocator(this);
	}

	@Override
	protected final BoundsTransformer createCenterLocator() {
		return new CompactLocator(this);
	}

	@Override
	protected final BoundsTransformer createRightLocator() {
		return new TightLocator(this);
	}
}
