/*
 * Shows wrapped text with a 12x12 marker in the lower right corner that appears when not all of
 * the text fits. A StackLayout layers a FlowPage holding the text flow under a grid-laid container
 * holding the marker. A PostLayoutListener receives the figure's layout events, and the static
 * updateTruncation gives it access to the private visibility check. Margin, highlight outline and
 * colors are kept in fields and merged into the figure's border by updateBorder whenever one of
 * them changes.
 */
package app.diagram.figures;

import app.util.ColorUtil;
import app.editor.EditorMessages;
import editor.commands.ElementCommand;
import app.dot.editor.ui.ResourceManagerProvider;
import app.dot.model.NoteStyle;
import org.eclipse.draw2d.CompoundBorder;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.Shape;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.text.FlowPage;
import org.eclipse.draw2d.text.ParagraphTextLayout;
import org.eclipse.draw2d.text.TextFlow;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * A figure for displaying styled text.  The text wraps into the given space 
 * and is otherwise truncated.  By default, the background is opaque.
 * <p>
 * Implementation stacks two layers:
 * <ol>
 * <li> the bottom layer holds the text flow</li>
 * <li> the top layer is the indicator for cut-off text</li>
 * </ol>
 */
public class TextFigure extends Figure implements StyledFigure, Tagged
{
	private final FlowPage flowPage;             
	private final TextFlow textFlow;             
	private IFigure truncationIndicator;
	private MarginBorder marginBorder;
	private LineBorder outlineBorder;
	/**
	 * Which color the highlight outline takes; FOREGROUND picks the foreground, and any other
	 * value, including null before setNoteStyle, picks the background.
	 */
	private NoteStyle colorTarget;
	/**
	 * Line width of the highlight outline, read only when the outline is rebuilt, which is why
	 * setColumn calls setHighlighted.
	 */
	private int outlineWidth;
	/**
	 * Supplies the resource manager that finds or creates fonts for setFontData.
	 */
	private ResourceManagerProvider fontManager;

	public TextFigure(ResourceManagerProvider p_fontManager)
	{
		super();
		boolean b = AbstractBoxFigure.highlightAll;
		
		fontManager = p_fontManager;
		
		setOpaque(true);
		setLayoutManager(new StackLayout());

		// layer 0: the text
		flowPage = new FlowPage();
		
		textFlow = new TextFigureFlow(this);
		// WORD_WRAP_TRUNCATE breaks lines at words and truncates words wider than a line, so text
		// can be cut off and the marker is needed.
		textFlow.setLayoutManager(new ParagraphTextLayout(textFlow, ParagraphTextLayout.WORD_WRAP_TRUNCATE));
		flowPage.add(textFlow);
		add(flowPage);
		
		// layer 1: indicator
		Figure indicatorContainer = new Figure();
		GridLayout layout = new GridLayout();
		indicatorContainer.setLayoutManager(layout);
		
		truncationIndicator = new CrossedRectangleFigure(this);
		truncationIndicator.setBackgroundColor(Display.getDefault().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		truncationIndicator.setForegroundColor(Display.getDefault().getSystemColor(SWT.COLOR_INFO_FOREGROUND));
		((Shape)truncationIndicator).setLineWidth(1);
		Label tooltip = new Label(EditorMessages.TextFigure_tooltipNotAllTextIsVisible);
		tooltip.setBackgroundColor(Display.getDefault().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		
		truncationIndicator.setToolTip(tooltip);
		truncationIndicator.setVisible(false);
		// Grabbing space in both directions with right and bottom alignment pins the marker to the
		// lower right corner of the text area.
		GridData gridData = new GridData(SWT.RIGHT, SWT.BOTTOM, true, true);
		gridData.widthHint = 12;
		gridData.heightHint = 12;
		indicatorContainer.add(truncationIndicator, gridData);
		add(indicatorContainer);
		
		addLayoutListener(new PostLayoutListener(this));
		
		if (ElementCommand.pasteFlag) 
			AbstractBoxFigure.highlightAll = !b;
	}

	public void setBounds(Rectangle rect)
	{
		super.setBounds(rect);
	}
	
	private void updateTruncation(final Rectangle p_clientarea)
	{
		// The marker shows when the flow truncated a word, or when the text laid out at the client
		// width with unbounded height is taller than the client area, e.g. 60 pixels of text in a
		// 40-pixel-high area.
		truncationIndicator.setVisible(
			textFlow.isTextTruncated() || 
			p_clientarea.height < textFlow.getPreferredSize(p_clientarea.width, -1).height);
	}

	/**
	 * Sets the text.
	 * 
	 * @param text
	 *            the new text.
	 */
	public void setText(String text)
	{
		textFlow.setText(text);
	}

	/**
	 * Sets the font data.
	 * 
	 * @param data
	 *            the new font data.
	 */
	public void setFontData(FontData data)
	{
		// The manager is searched first and a font is created only when none is found for the
		// descriptor.
		FontDescriptor fontDescriptor = FontDescriptor.createFrom(data);
		Font font = fontManager.getResourceManager().find(fontDescriptor);
		if (font == null)
			font = fontManager.getResourceManager().createFont(fontDescriptor);
		setFont(font);
	}
	
	public void setFont(Font font)
	{
		super.setFont(font);
		// The text flow is revalidated as well as the figure because its line breaks depend on the
		// font metrics.
		textFlow.revalidate();
		revalidate();
	}
	
	public void setEnabled(boolean b)
	{
		super.setEnabled(b);
		textFlow.setEnabled(b);
	}
	
	public void setBackgroundRgb(RGB rgb)
	{
		// The previous color is captured before replacement and released only after the figure,
		// the flow and a matching outline use the new one.
		Color old = getBackgroundColor();

		Color color = ColorUtil.getColor(rgb);
		super.setBackgroundColor(color);
		textFlow.setBackgroundColor(color);
		if (outlineBorder != null && colorTarget == NoteStyle.BACKGROUND)
			outlineBorder.setColor(color);
		
		ColorUtil.releaseColor(old);
		revalidate();
	}
	
	public void setForegroundRgb(RGB rgb)
	{
		Color old = getForegroundColor();

		Color color = ColorUtil.getColor(rgb);
		super.setForegroundColor(color);
		textFlow.setForegroundColor(color);
		if (outlineBorder != null && colorTarget == NoteStyle.FOREGROUND)
			outlineBorder.setColor(color);
		
		ColorUtil.releaseColor(old);
		revalidate();
	}

	/**
	 * Rebuilds the border from the new margin and revalidates so the text reflows into the changed
	 * client area.
	 */
	public void setMarginWidth(int p_margin)
	{
		if (p_margin == 0)
		{
			marginBorder = null;
			if (!AbstractBoxFigure.highlightAll)
			{
				updateBorder();
				revalidate();
				return;
			}
		}
		marginBorder = new MarginBorder(p_margin);
		updateBorder();
		revalidate();
	}

	public void setHighlighted(boolean p_highlighted)
	{
		if (p_highlighted)
		{
			// The outline is rebuilt on each call, so it picks up the current color target, colors
			// and outlineWidth.
			outlineBorder = new LineBorder(colorTarget == NoteStyle.FOREGROUND ? 
					getForegroundColor() : getBackgroundColor(), outlineWidth);
			if (AbstractBoxFigure.highlightAll)
				outlineBorder = null;
		}
		else outlineBorder = null;
		updateBorder();
		revalidate();
	}
	
	private void updateBorder()
	{
		boolean b = AbstractBoxFigure.highlightAll;
		// With highlightAll false exactly one border is set: the outline wrapped around the margin
		// when both exist, so the outline sits outside the padding, otherwise whichever one
		// exists, or none.
		if (marginBorder != null && outlineBorder != null)
		{
			setBorder(new CompoundBorder(outlineBorder, marginBorder));
			if (!b) return;
		}
		if (marginBorder != null)
		{
			setBorder(marginBorder);
			if (!b) return;
		}
		if (outlineBorder != null)
		{
			setBorder(outlineBorder);
			if (!b) return;
		}
		setBorder(null);
	}

	public void setNoteStyle(NoteStyle p_targetProperty)
	{
		colorTarget = p_targetProperty;
		// Reapplying the current highlight state rebuilds the outline in the newly targeted color
		// without turning highlighting on or off.
		setHighlighted(outlineBorder != null);
	}

	public void setColumn(int p_lineWidth)
	{
		outlineWidth = p_lineWidth;
		setHighlighted(outlineBorder != null);
	}

	public void toggleOpaque(boolean p_isOpaque)
	{
		if (p_isOpaque == isOpaque())
		{
			setOpaque(!p_isOpaque);
			repaint();
		}
	}

	public void setAlignment(int p_alignment)
	{
		boolean b = AbstractBoxFigure.highlightAll;
		// Maps SWT alignment constants to draw2d position constants; any other value leaves the
		// alignment unchanged.
		switch (p_alignment)
		{
		case SWT.LEFT:
			flowPage.setHorizontalAligment(PositionConstants.LEFT);
			if (!b) return;
		case SWT.CENTER:
			flowPage.setHorizontalAligment(PositionConstants.CENTER);
			if (!b) return;
		case SWT.RIGHT:
			flowPage.setHorizontalAligment(PositionConstants.RIGHT);
			return;
		}
	}

	/**
	 * Lets layout listeners in this package run the private truncation check against a given
	 * client area.
	 */
	static void updateTruncation(TextFigure p_figure, Rectangle p_clientarea)
	{
		p_figure.updateTruncation(p_clientarea);
	}
}
