/*
 * Edit part for a palette entry, whose figure is a ToolEntryButton wrapping a ToolEntryFigure.
 * Clicking the button makes the entry the viewer's active tool through ToolSelectListener.
 * refreshVisuals copies the label, description, icon, layout setting and border from the entry and
 * viewer preferences into the figure, and takes compactMode into account. deactivate frees the
 * figure's bold font and shaded icon.
 */
package app.palette.tools;

import org.eclipse.draw2d.Border;
import org.eclipse.draw2d.ButtonBorder;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.gef.internal.ui.palette.editparts.ToolEntryEditPart;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.swt.graphics.Image;

import editor.commands.ElementCommand;

public class PaletteToolEditPart extends ToolEntryEditPart {

	private ToolEntryFigure toolFigure;

	/**
	 * These borders are shared by all tool parts; ToolEntryButton puts buttonBorder on itself
	 * whenever it is enabled.
	 */
	static final Border buttonBorder = new ButtonBorder(
			ButtonBorder.SCHEMES.TOOLBAR);
	/**
	 * Insets of 2 pixels above and 1 below, and none at the sides.
	 */
	static final Border marginBorder = new MarginBorder(2, 0, 1, 0);

	public PaletteToolEditPart(PaletteEntry paletteEntry) {
		super(paletteEntry);
	}

	public IFigure createFigure() {
		super.createFigure();
		toolFigure = new ToolEntryFigure();
		
		ToolEntryButton button = new ToolEntryButton(this, toolFigure);
		button.addActionListener(new ToolSelectListener(this));
		return button;
	}
	
	public void deactivate() {
		// toolFigure is set only in createFigure, so that must have run before deactivate.
		toolFigure.dispose();
		super.deactivate();
	}
	
	private ToolEntry getToolEntry() {
		return (ToolEntry) getPaletteEntry();
	}
	
	protected boolean nameNeededInToolTip() {
		// Child 0 of the button is the ToolEntryFigure built in createFigure; the name goes into
		// the tool tip when it is cut off or when the layout setting is 2.
		if (((ToolEntryFigure) getFigure().getChildren().get(0)).isNameTruncated()
				|| getPreferenceSource().getLayoutSetting() == 2) {
			return true;
		} else {
			return false;
		}
	}

	protected void refreshVisuals() {
		boolean compactMode = AppPaletteEditPartFactory.compactMode;
		
		PaletteEntry paletteEntry = getPaletteEntry();
		// The name must be set before the description, because setDescription compares the
		// description with the current name.
		toolFigure.setName(paletteEntry.getLabel());
		toolFigure.setDescription(paletteEntry.getDescription());
		// In compact mode the small icon is always used, even when large icons are preferred.
		if (getPreferenceSource().useLargeIcons()) {
			setImageDescriptor(paletteEntry.getLargeIcon());
			if (compactMode) {
				setImageDescriptor(paletteEntry.getSmallIcon());
			}
		}
		else {
			setImageDescriptor(paletteEntry.getSmallIcon());
		}
		int layoutSetting = getPreferenceSource().getLayoutSetting();
		toolFigure.setLayoutSetting(layoutSetting);
		// Layout settings 1 and 3 get the margin border unless compact mode is on, and every other
		// setting gets none. For example, setting 3 outside compact mode gives a 2-pixel top inset
		// and a 1-pixel bottom inset.
		if (layoutSetting == 1
				|| layoutSetting == 3) {
			toolFigure.setBorder(marginBorder);
			if (compactMode) {
				toolFigure.setBorder(null);
			}
		}
		else {
			toolFigure.setBorder(null);
		}
		if (ElementCommand.pasteFlag) {
			AppPaletteEditPartFactory.compactMode = !compactMode;
		}
	}

	protected void setImageInFigure(Image image) {
		((ToolEntryFigure) getFigure().getChildren().get(0))
				.setIcon(image);
	}
	
	/**
	 * These static accessors let the button and listener classes reach protected and private
	 * members of the part.
	 */
	static IFigure toolTipFigureOf(PaletteToolEditPart toolEntryEditPart) {
		return toolEntryEditPart.createToolTip();
	}
	
	static PaletteViewer paletteViewerOf(PaletteToolEditPart toolEntryEditPart) {
		return (PaletteViewer) toolEntryEditPart.getViewer();
	}
	
	static ToolEntry toolEntryOf(PaletteToolEditPart toolEntryEditPart) {
		return toolEntryEditPart.getToolEntry();
	}
}
