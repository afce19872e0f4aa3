package app.editor.dialogs;

import static org.junit.jupiter.api.Assertions.*;

import app.model.Legend;
import app.palette.tools.ToolEntryFigure;

import java.lang.reflect.Proxy;

import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.tools.CreationTool;
import org.eclipse.swt.widgets.Display;

import org.eclipse.ui.PartInitException;
import org.junit.jupiter.api.Test;

class ContentsEditorTest {

	/** An input whose document cannot be read, as when the page class cannot load. */
	private static EditorInput failingInput(Throwable failure) {
		return (EditorInput) Proxy.newProxyInstance(EditorInput.class.getClassLoader(),
				new Class[] { EditorInput.class }, (proxy, method, args) -> {
					if (method.getName().equals("getDocument")) {
						throw failure;
					}
					return method.getName().equals("getName") ? "diagram" : null;
				});
	}

	@Test
	void aDocumentThatCannotLoadIsReportedAsAnOpeningError() {
		ExceptionInInitializerError pageFailure = new ExceptionInInitializerError(new NumberFormatException());
		PartInitException e = assertThrows(PartInitException.class,
				() -> new ContentsEditor().init(null, failingInput(pageFailure)));
		assertSame(pageFailure, e.getStatus().getException());
		assertTrue(e.getMessage().contains("diagram"));
	}

	@Test
	void everyPaletteEntryShowsAnIconAndANewTextBoxComesInAFont() {
		Display.getDefault();
		int texts = 0;
		for (Object drawer : new ContentsEditor().getPaletteRoot().getChildren()) {
			for (Object child : ((PaletteContainer) drawer).getChildren()) {
				ToolEntry entry = (ToolEntry) child;
				assertNotNull(entry.getSmallIcon(), entry.getLabel());
				CreationFactory factory = (CreationFactory) entry.getToolProperty(CreationTool.PROPERTY_CREATION_FACTORY);
				if (factory != null && factory.getObjectType() == Legend.class) {
					assertNotNull(((Legend) factory.getNewObject()).getFont());
					texts++;
				}
			}
		}
		assertEquals(1, texts);
	}

	@Test
	void aPaletteToolMakesRoomForItsName() {
		PaletteContainer fretboards = (PaletteContainer) new ContentsEditor().getPaletteRoot().getChildren().get(1);
		ToolEntryFigure tool = new ToolEntryFigure();
		tool.setFont(Display.getDefault().getSystemFont());
		tool.setLayoutSetting(0);
		int withoutName = tool.getPreferredSize().width;
		tool.setName(((PaletteEntry) fretboards.getChildren().get(0)).getLabel());
		assertTrue(tool.getPreferredSize().width > withoutName);
	}
}
