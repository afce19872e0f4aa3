package app.editor.dialogs;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;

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
}
