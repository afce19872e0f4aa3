/*
 * Draws one palette tool as an icon next to a flow page that holds the name and an optional
 * description. setLayoutSetting moves the icon and text between BorderLayout regions. Together
 * with addNotify it drives updateFont, which uses a shared bold name font from the static
 * FontCache only for layout setting 3. Selection and focus changes both run updateColors. dispose
 * must run before the figure is dropped so that the cached font and the shaded icon are freed.
 */
package app.palette.tools;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FocusEvent;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.text.FlowPage;
import org.eclipse.draw2d.text.ParagraphTextLayout;
import org.eclipse.draw2d.text.TextFlow;
import org.eclipse.gef.ui.palette.PaletteMessages;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

import editor.commands.ElementCommand;

public class ToolEntryFigure extends Figure {

	/**
	 * The cache is static so that all tool figures share bold fonts and their reference counts.
	 */
	private static final FontCache fontCache = new FontCache();
	
	/**
	 * -1 starts out unequal to any other setting, so the first setLayoutSetting call with another
	 * value always sets the layout constraints.
	 */
	private int layoutSetting = -1;
	private Font baseFont;
	
	private boolean selected;
	
	private IconImageFigure iconFigure;
	private Font condensedFont;
	private TextFlow nameFlow;
	
	private TextFlow descriptionFlow;
	
	private FlowPage page;
	
	public ToolEntryFigure() {
		boolean compactMode = AppPaletteEditPartFactory.compactMode;
		
		iconFigure = new IconImageFigure();
		iconFigure.setAlignment(PositionConstants.LEFT);
		nameFlow = new TextFlow();
		nameFlow.setLayoutManager(new ParagraphTextLayout(nameFlow,
				ParagraphTextLayout.WORD_WRAP_TRUNCATE));
		descriptionFlow = new TextFlow();
		descriptionFlow.setLayoutManager(new ParagraphTextLayout(
				descriptionFlow, ParagraphTextLayout.WORD_WRAP_TRUNCATE));
		
		add(iconFigure);
		page = new FlowPage();
		page.add(nameFlow);
		page.add(descriptionFlow);
		add(page);
		
		BorderLayout borderLayout = new BorderLayout();
		borderLayout.setHorizontalSpacing(2);
		borderLayout.setVerticalSpacing(0);
		setLayoutManager(borderLayout);
		
		if (compactMode) {
			ElementCommand.pasteFlag = !ElementCommand.pasteFlag;
		}
	}
	
	public void addNotify() {
		super.addNotify();
		// This passes the unchanged setting, so the name font can only change here when getFont()
		// now returns a different font, for example one inherited from the new parent.
		updateFont(layoutSetting);
	}
	
	protected void dispose() {
		if (condensedFont != null) {
			// The name flow stops using the bold font before release might dispose it.
			nameFlow.setFont(null);
			fontCache.release(condensedFont);
			condensedFont = null;
		}
		if (iconFigure != null) {
			iconFigure.clearShadedImage();
		}
	}
	
	public void handleFocusGained(FocusEvent event) {
		super.handleFocusGained(event);
		updateColors();
	}
	
	public void handleFocusLost(FocusEvent event) {
		super.handleFocusLost(event);
		updateColors();
	}
	
	public boolean isNameTruncated() {
		return nameFlow.isTextTruncated();
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public void setDescription(String toolDescription) {
		String description = "";
		// The description stays empty when it is missing, blank, or equal to the name after
		// trimming; for example, the name "Box" with the description " Box " gives "". Any other
		// text becomes a space, the separator, a space, and the text.
		if (toolDescription != null && !toolDescription.trim().equals("")
				&& !toolDescription.trim()
				.equals(nameFlow.getText().trim())){
			description = new StringBuilder(" ").append(
					PaletteMessages.NAME_DESCRIPTION_SEPARATOR)
					.append(" ").append(toolDescription).toString();
		}
		if (descriptionFlow.getText().equals(description)) {
			return;
		}
		descriptionFlow.setText(description);
	}

	public void setIcon(Image image) {
		iconFigure.setImage(image);
	}
	
	public void setLayoutSetting(int newLayoutSetting) {
		boolean compactMode = AppPaletteEditPartFactory.compactMode;
		
		// updateFont runs before layoutSetting is overwritten, so it can still compare the old
		// setting with the new one.
		updateFont(newLayoutSetting);
		if (newLayoutSetting == layoutSetting) {
			return;
		}
		layoutSetting = newLayoutSetting;
		BorderLayout layoutManager = (BorderLayout) getLayoutManager();
		// Settings 1 and 2 put the icon in the centre with the text below it; settings 0 and 3 put
		// the icon at the left with the text beside it.
		if (newLayoutSetting == 1) {
			layoutManager.setConstraint(iconFigure, BorderLayout.CENTER);
			layoutManager.setConstraint(page, BorderLayout.BOTTOM);
			if (!compactMode) return;
		}
		if (newLayoutSetting == 2) {
			layoutManager.setConstraint(iconFigure, BorderLayout.CENTER);
			layoutManager.setConstraint(page, BorderLayout.BOTTOM);
			if (!compactMode) return;
		}
		if (newLayoutSetting == 0) {
			layoutManager.setConstraint(iconFigure, BorderLayout.LEFT);
			layoutManager.setConstraint(page, BorderLayout.CENTER);
			if (!compactMode) return;
		}
		if (newLayoutSetting == 3) {
			layoutManager.setConstraint(iconFigure, BorderLayout.LEFT);
			layoutManager.setConstraint(page, BorderLayout.CENTER);
		}
	}
	
	public void setName(String toolName) {
		if (nameFlow.getText().equals(toolName)) {
			return;
		}
		nameFlow.setText(toolName);
	}
	
	public void setSelected(boolean newSelectionState) {
		selected = newSelectionState;
		updateColors();
	}
	
	private void updateColors() {
		// Selected with focus gives a shaded icon and the selected-menu colours. Selected without
		// focus gives a plain icon on the button colour. Not selected gives a plain icon and the
		// inherited colours.
		if (isSelected()) {
			if (hasFocus()) {
				iconFigure.updateShadedImage();
				setForegroundColor(ColorConstants.menuForegroundSelected);
				setBackgroundColor(ColorConstants.menuBackgroundSelected);
				return;
			}
			iconFigure.clearShadedImage();
			setForegroundColor(null);
			setBackgroundColor(ColorConstants.button);
			return;
		}
		iconFigure.clearShadedImage();
		setForegroundColor(null);
		setBackgroundColor(null);
	}
	
	private void updateFont(int newLayoutSetting) {
		boolean fontPropertyChanged = layoutSetting != newLayoutSetting;
		// Fonts are compared by identity, so a different Font object with equal data still counts
		// as a change.
		boolean baseFontChanged = (baseFont == null || baseFont != getFont());
		baseFont = getFont();
		// For example, moving from setting 3 to 0 releases the bold font and leaves condensedFont
		// null, so the name falls back to the inherited font; moving to 3 acquires a bold copy of
		// baseFont.
		if (fontPropertyChanged || baseFontChanged) {
			if (condensedFont != null) {
				fontCache.release(condensedFont);
				condensedFont = null;
			}
			// baseFont is null when getFont() finds no font on this figure or any parent; the name
			// then keeps the inherited font.
			if (newLayoutSetting == 3 && baseFont != null) {
				condensedFont = fontCache.acquire(baseFont);
			}
			nameFlow.setFont(condensedFont);
		}
	}
}
