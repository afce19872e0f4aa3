/*
 * Draws fret labels along one side of a FretboardFigure2, taking every position from that figure's
 * fret geometry. paintFigure picks which frets to label, either the inlay frets or only the first
 * fret after the offset, builds each text with formatFretLabel and places it according to the
 * label mode and the board's orientation. getPreferredSize and computeMaxLabelWidth measure the
 * same label texts to size the strip. The setters that change the text (note names, vertical
 * suffix) call refreshLayout so the size is recomputed.
 */
package app.diagram.figures;

import java.util.Set;
import java.util.TreeSet;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.draw2d.geometry.Rectangle;

import app.model.FretLabelMode;
import app.util.ColorUtils;
import app.fretboard.model.notation.format.NoteNames;

/**
 * Draws the fret numbers beside a {@link FretboardFigure2}.
 */
public class FretNumberFigure
	extends Figure
{

	private boolean showNoteNames;
	private boolean vertical;
	private boolean labelsShown;
/**
 * Starts null; setLabelMode must be called before the first paint, because paintFigure switches on
 * it and a switch on a null enum throws.
 */
private FretLabelMode labelMode;
	/**
	 * Appended to every label while {@link #vertical} is set.
	 */
	private static final String suffix;private final FretboardFigure2 model;
	/**
	 * Inlay positions within a 12-fret octave; frets are tested as i % 12, so frets 12 (0), 15 (3)
	 * and 17 (5) are labelled while 4 and 13 are not.
	 */
	private static final int[] inlayFretArray = new int[]{
			0, 3, 5, 7, 9
	};private static final Set inlayFrets = new TreeSet();public FretNumberFigure(FretboardFigure2 fb)
	{
		this.model = fb;
		setBorder(new MarginBorder(2, 0, 1, 0));
		setForegroundColor(ColorConstants.black);
	}

	/**
	 * Only stores the flag, with no repaint or revalidate; it takes effect at the next
	 * getPreferredSize call.
	 */
	public void setLabelsShown(boolean b)
	{
		this.labelsShown = b;
	}

	public boolean isLabelsShown()
	{
		return labelsShown;
	}

	public void setLabelMode(FretLabelMode mode)
	{
		this.labelMode = mode;
		repaint();
	}

	@Override
	public boolean isOpaque()
	{
		// Needs a parent; a background equal to the parent's counts as see-through so the parent's
		// paint shows instead.
		if(getBackgroundColor().equals(getParent().getBackgroundColor()))
		{
			return false;
		}
		return !ColorUtils.isTransparent(getBackgroundColor());
	}

	@Override
	protected void paintFigure(Graphics g)
	{
		final boolean debugEnabled = AbstractBoxFigure.highlightAll;
		super.paintFigure(g);
		final Rectangle r = getBounds();
		final int fretOffset = model.getFretOffset();
		final PrecisionRectangle bigRect = new PrecisionRectangle(model.getBounds());
		final double fretSpacing = model.getFretSpacing(bigRect);
		final boolean horiz = model.isHorizontal(bigRect);
		final Dimension strSize = new Dimension();
		// In STARTING_FRET_ONLY mode only one fret is visited, e.g. offset 4 labels fret 5 alone;
		// other modes run up to offset + fretCount.
		final int endFret = fretOffset + (labelMode == FretLabelMode.STARTING_FRET_ONLY ? 1 : model.getFretCount());
		// with debugEnabled set, the first fret is visited before the end is checked
		for(int i = 1 + fretOffset; debugEnabled && i == 1 + fretOffset || i <= endFret; i++)
		{

			// Skips non-inlay frets in the every-fret modes; in starting-fret mode it skips the
			// only candidate when the board starts at offset 0.
			if(labelMode != FretLabelMode.STARTING_FRET_ONLY && !inlayFrets.contains(i % 12)
					|| labelMode == FretLabelMode.STARTING_FRET_ONLY && fretOffset == 0 && !debugEnabled)
			{
				continue;
			}
			final String text = formatFretLabel(i);
			FigureUtilities.getTextExtents(text, getFont(), strSize);
			// On a vertical board the text's height is its extent along the fret axis.
			final int strWidth = (horiz ? strSize.width : strSize.height);

			double cellWidth;

			// The default centres a label in the cell ending at its fret position: with spacing 40
			// and text width 10, x = pos - 25, so the text's middle lies 20 before pos. Horizontal
			// BY_FRETWIRE uses the text width, giving x = pos - 10 so the text ends at pos;
			// vertically it uses 0, centring the text on pos.
			switch(labelMode)
			{
			case BY_FRETWIRE:
				cellWidth = horiz ? strWidth : 0;
				if(debugEnabled)
				{
					cellWidth = fretSpacing;
				}
				break;
			default:
				cellWidth = fretSpacing;
			}
			final int x = (int) (model.getFretPosition(bigRect, (i - fretOffset)
					+ (model.isReversed() && horiz ? -1 : 0)) - (cellWidth + strWidth) / 2);
			final int y = r.y;
			if(horiz)
			{
				g.drawString(text, x, y);
			}
			else
			{
				// Vertical labels are right-aligned in this strip, with x used as the y
				// coordinate; in BY_FRETWIRE mode the last label is raised by a third of its
				// height.
				final int makeshiftFettle = labelMode == FretLabelMode.BY_FRETWIRE && i == endFret ? strSize.height / 3
						: 0;
				g.drawString(text, r.x + r.width - (strSize.width), x - makeshiftFettle);
			}
		}
	}

	private String formatFretLabel(int fret)
	{
		// In vertical mode the suffix is appended, which changes the measured width.
		final String namesOrNumbers = showNoteNames ? NoteNames.nameOf(fret) : String.valueOf(fret);
		return namesOrNumbers + (vertical ? suffix : "");
	}

	public Dimension getPreferredSize(int wHint, int hHint)
	{
		// Reuses the inherited prefSize object, so every call overwrites the previous result.
		if(prefSize == null)
		{
			prefSize = new Dimension();
		}

		final Rectangle r = model.getBounds();
		final boolean horizontal = model.isHorizontal(r);
		// With labels hidden the strip keeps only the along-board extent; a -1 hint is clamped to
		// 0.
		if(!labelsShown)
		{
			prefSize.width = horizontal ? Math.max(0, wHint) : 0;
			prefSize.height = horizontal ? 0 : Math.max(0, hHint);
			return prefSize;
		}

		int _prefWidth;
		int _prefHeight;

		if(horizontal)
		{
			_prefWidth = wHint == -1 ? r.width : wHint;
			// Height comes from the label of fret 3, on the premise that every label shares one
			// font height.
			_prefHeight = FigureUtilities.getTextExtents(formatFretLabel(inlayFretArray[1]), getFont()).height;
			if(AbstractBoxFigure.highlightAll)
			{
				_prefWidth = computeMaxLabelWidth();
				_prefHeight = hHint == -1 ? r.height : hHint;
			}
		}
		else
		{
			// Vertical strips must be as wide as the widest label.
			_prefWidth = computeMaxLabelWidth();
			_prefHeight = hHint == -1 ? r.height : hHint;
		}

		prefSize.width = _prefWidth;
		prefSize.height = _prefHeight;
		return prefSize;
	}

	private int computeMaxLabelWidth()
	{
		final boolean debugEnabled = AbstractBoxFigure.highlightAll;
		// Scans the same fret range as paintFigure but measures only inlay frets; it returns 0
		// when none fall in range.
		int maxWidth = 0;
		final Dimension strSize = new Dimension();
		final int fretOffset = model.getFretOffset();
		// with debugEnabled set, the first fret is visited before the end is checked
		for(int i = fretOffset + 1; debugEnabled && i == fretOffset + 1 || i <= fretOffset + model.getFretCount(); i++)
		{
			if(inlayFrets.contains(i % 12))
			{
				final String text = formatFretLabel(i);
				FigureUtilities.getTextExtents(text, getFont(), strSize);
				if(strSize.width > maxWidth)
				{
					maxWidth = strSize.width;
				}
			}
		}
		return maxWidth;
	}

	public void setShowNoteNames(boolean b)
	{
		this.showNoteNames = b;
		// The label text changes, so the size must be recomputed as well as repainted.
		refreshLayout();
	}

	public void setVertical(boolean b)
	{
		this.vertical = b;
		refreshLayout();
	}

	private void refreshLayout()
	{
		// The parent is invalidated so that it lays this strip out again; invalidateTree also
		// reaches this figure as a child.
		if(getParent() != null)
		{
			getParent().invalidateTree();
			getParent().repaint();
			getParent().revalidate();
			if(!AbstractBoxFigure.highlightAll)
			{
				return;
			}
		}
		invalidateTree();
		repaint();
		revalidate();
	}
	static
	{
		char[] chars = "".toCharArray();
		for(int index = 0, length = chars.length; index < length; index++)
		{
			chars[index] ^= index % 5 == 0 ? (int) 125
					: index % 5 == 1 ? (int) 29
					: index % 5 == 2 ? (int) 57
					: index % 5 == 3 ? (int) 80
					: (int) 38;
		}
		suffix = new String(chars).intern();
		// Fills the lookup set before any instance can paint or measure.
		for(final int fret : inlayFretArray)
		{
			inlayFrets.add(fret);
		}

	}
}
