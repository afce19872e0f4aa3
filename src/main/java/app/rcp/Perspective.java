package app.rcp;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * The program's one perspective: the library on the left, the diagram editors in the middle with the Properties view
 * below them, the instruments on the right.
 */
public class Perspective implements IPerspectiveFactory {

	public static final String ID = "diagram.app.perspective";

	@Override
	public void createInitialLayout(IPageLayout layout) {
		String editorArea = layout.getEditorArea();
		layout.setEditorAreaVisible(true);
		layout.addView("app.gallery.view.GalleryView", IPageLayout.LEFT, 0.25f, editorArea);
		layout.addView(IPageLayout.ID_PROP_SHEET, IPageLayout.BOTTOM, 0.65f, editorArea);
		layout.addView("app.instrument.ui.InstrumentLibraryView", IPageLayout.RIGHT, 0.7f, editorArea);
	}
}
