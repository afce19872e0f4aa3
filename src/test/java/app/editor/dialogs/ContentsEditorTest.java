/*
 * Builds ContentsEditor directly to check how init reports an input that cannot be read, what its
 * palette offers, and that a note tool drops its preferences listener when it is deactivated.
 * Drawers are reached by position: index 1 holds the fretboard tools and index 2 the note tools,
 * so reordering the drawers changes what these tests exercise.
 */
package app.editor.dialogs;

import static org.junit.jupiter.api.Assertions.*;

import app.model.Legend;
import app.palette.tools.ToolEntryFigure;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.eclipse.core.commands.common.EventManager;

import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.Tool;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.tools.CreationTool;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.widgets.Display;

import org.eclipse.ui.PartInitException;
import org.junit.jupiter.api.Test;

class ContentsEditorTest {

	/** An input whose document cannot be read, as when the page class cannot load. */
	private static EditorInput failingInput(Throwable failure) {
		// getDocument throws the given failure, getName answers "diagram" and every other method
		// returns null, so init has a name for its message but nothing to load.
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
		// The status must carry the very throwable thrown by getDocument, not a wrapper around it.
		assertSame(pageFailure, e.getStatus().getException());
		assertTrue(e.getMessage().contains("diagram"));
	}

	@Test
	void everyPaletteEntryShowsAnIconAndANewTextBoxComesInAFont() {
		Display.getDefault();
		// Counts the entries whose creation factory makes a Legend: exactly one such text tool
		// must exist, and its new object must already have a font.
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
		// The width is measured before and after the first fretboard entry's label is set, so the
		// figure must grow with its name.
		int withoutName = tool.getPreferredSize().width;
		tool.setName(((PaletteEntry) fretboards.getChildren().get(0)).getLabel());
		assertTrue(tool.getPreferredSize().width > withoutName);
	}

	/** The listeners on the preferences that the note tools follow. */
	private static int stickyListeners(EventManager preferences) throws Exception {
		// getListeners is not public on EventManager, so it is called reflectively.
		Method listeners = EventManager.class.getDeclaredMethod("getListeners");
		listeners.setAccessible(true);
		return ((Object[]) listeners.invoke(preferences)).length;
	}

	@Test
	void aNoteToolPutAwayNoLongerListensToThePreferences() throws Exception {
		Field store = StickyCreationTool.class.getDeclaredField("preferenceStore");
		store.setAccessible(true);
		PreferenceStore preferences = new PreferenceStore(); // the plug-in's instance preferences need the platform
		// The field is static and set on the class, so this plain store stays in place for later
		// tests in the same run.
		store.set(null, preferences);
		PaletteContainer notes = (PaletteContainer) new ContentsEditor().getPaletteRoot().getChildren().get(2);
		Tool tool = ((ToolEntry) notes.getChildren().get(0)).createTool();
		assertTrue(tool instanceof StickyCreationTool);
		// Creating the tool adds one listener; deactivating it, once it has an edit domain, must
		// take that listener off again.
		assertEquals(1, stickyListeners(preferences));
		tool.setEditDomain(new DefaultEditDomain(null));
		tool.deactivate(); // as the editor does when another palette entry is chosen
		assertEquals(0, stickyListeners(preferences));
	}
}
