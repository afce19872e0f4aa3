/*
 * Builds the palette's edit parts: GEF asks this factory for one part per model kind, and each
 * create method returns a custom part from this package. The root, drawer and group parts keep a
 * reference to the factory so that their figures all get the same background colour through
 * applyBackground. The tool parts and figures read the static compactMode flag when they lay
 * themselves out.
 */
package app.palette.tools;

import app.util.ColorUtil;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.palette.PaletteEditPartFactory;
import org.eclipse.swt.graphics.RGB;

public class AppPaletteEditPartFactory extends PaletteEditPartFactory {

	/**
	 * The flag is shared by every palette in the JVM and is read each time a tool figure is built
	 * or refreshed.
	 */
	public static boolean compactMode = false;
	
	/**
	 * Every entry model becomes a PaletteToolEditPart, whatever its subtype.
	 */
	protected EditPart createEntryEditPart(EditPart context, Object model) {
		return new PaletteToolEditPart((PaletteEntry) model);
	}
	
	protected EditPart createMainPaletteEditPart(EditPart context, Object paletteRoot) {
		return new MainPaletteEditPart(this, (PaletteRoot) paletteRoot);
	}
	
	protected EditPart createDrawerEditPart(EditPart context, Object model) {
		return new PaletteDrawerEditPart(this, (PaletteDrawer) model);
	}
	
	protected EditPart createGroupEditPart(EditPart context, Object model) {
		return new PaletteGroupEditPart(this, (PaletteContainer) model);
	}
	
	private void setPaletteBackground(IFigure paletteUI) {
		paletteUI.setBackgroundColor(ColorUtil.getColor(new RGB(165, 165, 165)));
	}
	
	/**
	 * The parts in this package use this static bridge to reach the private colour setter.
	 */
	static void applyBackground(AppPaletteEditPartFactory factory, IFigure figure) {
		factory.setPaletteBackground(figure);
	}

}
