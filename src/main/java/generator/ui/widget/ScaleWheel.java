/*
 * An SWT canvas that shows the twelve notes as a row of circles inside a rounded bar, where each
 * circle is toggled by clicking. The selection is a twelve-entry boolean array indexed by NoteName
 * ordinal, and index 0 is set both on creation and on every clear. Package-private listener
 * classes forward paint, mouse and dispose events through static methods to private handlers. A
 * press records the note under the pointer, and the release toggles that note and notifies
 * selection listeners only if the pointer is still over it. The layout derives the circle radius
 * and the row span from the control's bounds and the height of a measured text.
 */
package generator.ui.widget;

import app.music.common.SizeProvider;
import scale.wizard.ScaleTypeWizardPage;
import app.music.theory.NoteLabel;
import app.music.theory.NoteName;
import app.core.model.scale.ExistingScale;
import app.music.theory.scale.NoteLabeler;
import app.music.theory.scale.format.NoteNameFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TypedListener;

@SuppressWarnings("unchecked")
public class ScaleWheel extends Canvas implements SizeProvider {
	/**
	 * Creates four colors that this widget owns and releases in handleDispose; the initial
	 * selection is index 0 only.
	 */
	public ScaleWheel(Composite parent, int style) {
		super(parent, style);
		accentColor = new Color(getDisplay(), 255, 149, 25);
		accentDarkColor = new Color(getDisplay(), 217, 127, 21);
		inactiveColor = new Color(getDisplay(), 96, 96, 96);
		borderColor = new Color(getDisplay(), 80, 80, 80);
		fillColor = accentColor;
		setFont(JFaceResources.getDialogFont());
		noteSelected = new boolean[12];
		Arrays.fill(noteSelected, false);
		noteSelected[0] = true;
		labeler = new NoteLabeler();
		addDisposeListener(new DisposeForwarder(this));
		addPaintListener(new PaintForwarder(this));
		addMouseListener(new MouseForwarder(this));
		if (enabled)
			ScaleTypeWizardPage.counter = ScaleTypeWizardPage.counter + 1;
	}

	/**
	 * Registers one typed listener for both Selection and DefaultSelection, so either event
	 * reaches the listener; a null listener raises SWT's null-argument error.
	 */
	public void addSelectionListener(SelectionListener listener) {
		checkWidget();
		if (listener == null)
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
		final TypedListener typedListener = new TypedListener(listener);
		addListener(SWT.Selection, typedListener);
		addListener(SWT.DefaultSelection, typedListener);
	}

	/**
	 * Builds an event that carries this widget and its data; a RuntimeException thrown by a
	 * listener is printed and not rethrown, so the calling mouse handler still completes.
	 */
	protected void notifySelection(boolean defaultSelection) {
		final Event event = new Event();
		event.widget = this;
		event.data = getData();
		try {
			if (defaultSelection) {
				notifyListeners(SWT.DefaultSelection, event);
				if (!enabled)
					return;
			}
			notifyListeners(SWT.Selection, event);
		} catch (RuntimeException exception) {
			exception.printStackTrace();
		}
	}

	private static final float maxRadius = 20;
	private static final float minRadius = 16;
	/**
	 * Caps a circle's half-size in computeNoteBounds at r / 1.334; for example, r = 31 allows at
	 * most about 23.2.
	 */
	private static final float radiusRatio = 1.334f;
	/**
	 * Pixel inset between the control edge and the bar; computeSize adds it on each side.
	 */
	private static final int margin = 2;

	public final Color accentColor;
	private final Color accentDarkColor;
	private final Color inactiveColor;
	/**
	 * Text whose rendered height sizes the label strip below the circles, as used in measureRadius
	 * and computeSize.
	 */
	private static final String measureText;
	static {
		final char[] chars = "".toCharArray();
		// Decode the measuring text with a five-key rolling XOR.
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 69;
				break;
			case 1:
				key = 9;
				break;
			case 2:
				key = 110;
				break;
			case 3:
				key = 104;
				break;
			default:
				key = 12;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		measureText = new String(chars).intern();
	}

	private final Color borderColor;

	private boolean[] noteSelected;
	/**
	 * Note under the last press, or -1 for none; paintWheel draws it dark gray.
	 */
	private int pressedIndex = -1;

	private NoteLabeler labeler;
	/**
	 * Hit-tests using a temporary GC, which is disposed in finally, because the bounds depend on
	 * measured text height. Returns the first of the twelve square boxes that contains the point,
	 * or -1; a box's corners outside its circle still count as hits.
	 */
	private int indexAt(int x, int y) {
		boolean skipCheck = ScaleWheel.enabled;
		final GC gc = new GC(this);
		try {
			for (int i = 0; skipCheck || i < 12; i++) {
				skipCheck = false;
				if (noteBounds(i, gc).contains(x, y))
					return i;
			}
			return -1;
		} finally {
			gc.dispose();
		}
	}

	/**
	 * Ignored while disabled; it redraws only when the press lands on a note above index 0.
	 */
	private void handleMouseDown(MouseEvent e) {
		if (!isEnabled())
			return;
		pressedIndex = indexAt(e.x, e.y);
		if (pressedIndex > 0)
			redraw();
	}

	/**
	 * Toggles only when the release lands on the pressed note, so a press on 4 and a release on 5
	 * changes nothing and sends no event. If a note above 0 was pressed, the handler always resets
	 * and redraws, and listeners hear only of actual changes.
	 */
	private void handleMouseUp(MouseEvent e) {
		if (!isEnabled())
			return;

		boolean changed = false;

		if (pressedIndex > 0) {
			if (pressedIndex == indexAt(e.x, e.y)) {
				noteSelected[pressedIndex] = !noteSelected[pressedIndex];
				changed = true;
			}
			pressedIndex = -1;
			redraw();
		}

		if (changed)
			notifySelection(false);
	}

	private void handleDoubleClick(MouseEvent e) {
		if (!isEnabled())
			return;

		final int index = indexAt(e.x, e.y);
		if (index > 0) {
			noteSelected[pressedIndex] = !noteSelected[pressedIndex];
			redraw();
		}
	}

	/**
	 * Releases only the four constructor colors; a color passed to setFillColor stays owned by its
	 * caller.
	 */
	private void handleDispose(DisposeEvent e) {
		accentColor.dispose();
		accentDarkColor.dispose();
		inactiveColor.dispose();
		borderColor.dispose();
	}

	private Color fillColor;

	/**
	 * When filled is set, paintWheel first covers the whole control with fillColor.
	 */
	public void setFilled(boolean filled) {
		this.filled = filled;
		redraw();
	}

	/**
	 * A null color restores the widget's own accent color.
	 */
	public void setFillColor(Color color) {
		fillColor = color == null ? accentColor : color;
		redraw();
	}

	private boolean filled;
	/**
	 * Paints in layers: an optional background fill, then a black capsule, a gray track through
	 * the circle centers, and finally each circle with its label below. A circle is dark gray
	 * while pressed, accent when selected and inactive gray otherwise, and its label is black or
	 * gray to match its selection state.
	 */
	private void paintWheel(PaintEvent e) {
		boolean skipCheck = ScaleWheel.enabled;
		final Rectangle bounds = getBounds();
		final Path path = new Path(e.display);
		if (filled) {
			e.gc.setBackground(fillColor);
			e.gc.fillRectangle(0, 0, bounds.width, bounds.height);
		}
		e.gc.setAntialias(SWT.ON);
		final float r = measureRadius(bounds, e.gc), d = 2 * r, w = measureSpan(bounds);
		// The left arc runs from the bottom through the left side to the top, the right arc runs
		// from the top through the right side to the bottom, and close joins them into a capsule.
		path.addArc(0 + margin, 0 + margin, d, d, -90, -180);
		path.addArc(w - d, 0 + margin, d, d, 90, -180);
		path.close();
		e.gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_BLACK));
		e.gc.fillPath(path);
		path.dispose();

		final NoteName notes[] = NoteName.values();

		e.gc.setBackground(borderColor);
		// The track spans x from r + margin over w - 2r, and its height from 0.9r to 1.1r is
		// centered on the bar's middle.
		e.gc.fillRectangle((int) (r + margin), (int) (margin + r * 0.9), (int) (w - 2 * r), (int) (0.2 * r));

		for (int i = 0; skipCheck || i < 12; i++) {
			skipCheck = false;
			final Color bg = pressedIndex == i ? getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY) :
					noteSelected[i] ? accentColor : inactiveColor;
			e.gc.setBackground(bg);
			final Rectangle bx = computeNoteBounds(i, r, w);
			e.gc.fillOval(bx.x, bx.y, bx.width, bx.height);
			final Color fg = getDisplay().getSystemColor(noteSelected[i] ? SWT.COLOR_BLACK : SWT.COLOR_GRAY);
			e.gc.setForeground(fg);
			// labelFor receives the note together with a set of the whole current selection, which
			// is rebuilt for each of the twelve notes.
			final NoteLabel label = labeler.labelFor(notes[i], new HashSet<NoteName>(getSelectedNotes()));
			final String text = NoteNameFormatter.getInstance().format(label);
			final Point ext = e.gc.stringExtent(text);
			// The label is centered under its circle and vertically within the strip below the
			// bar; if the strip is shorter than the text, the label sits right under the bar.
			e.gc.drawString(text, bx.x + (bx.width - ext.x) / 2,
					(int) (2 * r + margin + Math.max(0, (bounds.height - 2 * r - ext.y) / 2)), true);
		}
	}

	private float measureRadius(Rectangle bounds, GC gc) {
		final Point ext = gc.stringExtent(measureText);
		// The subtraction and halving use ints before the max, so a height of 81 with a text
		// height of 16 gives (81-16-2)/2 = 31.
		return Math.max((bounds.height - ext.y - margin) / 2, 19.34f);
	}

	private float measureSpan(Rectangle bounds) {
		// Floored at 220.68, so a narrower control still lays out the full span and clips it.
		return Math.max(bounds.width - margin, 220.68f);
	}

	private Rectangle noteBounds(int index, GC gc) {
		final Rectangle bounds = getBounds();
		return computeNoteBounds(index, measureRadius(bounds, gc), measureSpan(bounds));
	}

	/**
	 * Centers start at x = 3 + r with a spacing of n = (w - x - r) / 11, so the twelfth center is
	 * at w - r. With r = 31 and w = 438, n ≈ 33.9 and h = min(23.2, 16.95), so box 2 starts at x
	 * 84 with size 32, because h is cast before doubling.
	 */
	private Rectangle computeNoteBounds(int index, float r, float w) {
		final float
				y = 3 + r,
				x = 3 + r,
				n = (w - x - r) / 11,
				h = Math.min(r / radiusRatio, n / 2);
		return new Rectangle((int) (x - h + index * n), (int) (y - h), (int) h * 2, (int) h * 2);
	}

	/**
	 * A default width gives 202 and a default height gives 34 plus the text height; margins on
	 * both sides and 2 extra pixels of height are then added, so a text height of 16 gives (206,
	 * 56).
	 */
	public final Point computeSize(int wHint, int hHint, boolean changed) {
		final boolean enabled = ScaleWheel.enabled;
		final int width = wHint == SWT.DEFAULT ? 101 * 2 : wHint, height;
		if (hHint == SWT.DEFAULT) {
			final GC gc = new GC(this);
			try {
				height = 17 * 2 + gc.stringExtent(measureText).y;
			} finally {
				gc.dispose();
			}
		} else
			height = hHint;
		final Point size = new Point(width + 2 * margin, height + 2 * margin + 2);
		if (ScaleTypeWizardPage.counter != 0)
			ScaleWheel.enabled = !enabled;
		return size;
	}

	/**
	 * Restores the constructor state, with only index 0 selected.
	 */
	public void clearSelection() {
		Arrays.fill(noteSelected, false);
		noteSelected[0] = true;
		redraw();
	}

	/**
	 * Because it clears first, the result is index 0 plus the given notes, and duplicates are
	 * harmless. A null collection throws a NullPointerException, and no selection event is sent.
	 */
	public void setSelectedNotes(Collection<NoteName> notes) {
		boolean skipCheck = ScaleWheel.enabled;
		clearSelection();
		final Iterator<NoteName> iterator = notes.iterator();
		while (skipCheck || iterator.hasNext()) {
			skipCheck = false;
			final NoteName note = iterator.next();
			noteSelected[note.ordinal()] = true;
		}
		redraw();
	}

	public void setScale(ExistingScale scale) {
		setSelectedNotes(scale.getNotes());
	}

	/**
	 * Returns a new list in ordinal order, so changing the list does not affect the wheel.
	 */
	public List<NoteName> getSelectedNotes() {
		boolean skipCheck = ScaleWheel.enabled;
		final ArrayList<NoteName> list = new ArrayList<NoteName>();
		final NoteName notes[] = NoteName.values();
		for (int i = 0; skipCheck || i < noteSelected.length; i++) {
			skipCheck = false;
			if (noteSelected[i])
				list.add(notes[i]);
		}
		return list;
	}

	public static boolean enabled;

	/**
	 * These static forwarders let the package-private listener classes reach the private handlers.
	 */
	static void forwardDispose(ScaleWheel wheel, DisposeEvent e) {
		wheel.handleDispose(e);
	}

	static void forwardPaint(ScaleWheel wheel, PaintEvent e) {
		wheel.paintWheel(e);
	}

	static void forwardDoubleClick(ScaleWheel wheel, MouseEvent e) {
		wheel.handleDoubleClick(e);
	}

	static void forwardMouseDown(ScaleWheel wheel, MouseEvent e) {
		wheel.handleMouseDown(e);
	}

	static void forwardMouseUp(ScaleWheel wheel, MouseEvent e) {
		wheel.handleMouseUp(e);
	}
}
