/*
 * Drives three Instruments view jobs against a real SWT display and checks both the dialogs they
 * open and what they do to the tuning library. Workbench windows, sites and selection providers
 * are dynamic proxies made by proxy, each answering one method. The jobs' modal dialogs are
 * answered by answerDialogs, a 50 ms timer chain started before each test that records each wizard
 * page or message title in dialogs. Each test starts from a freshly reset CategoryRepository.
 * After each test the shell is disposed, which ends the timer chain, and the plugin and
 * library-manager static instances are cleared by reflection.
 */
package tuning.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.diagram.library.LibraryFolder;
import app.diagram.library.LibraryManager;
import app.diagram.library.impl.DiagramLibraryImpl;
import app.instrument.model.LibraryNode;
import app.instrument.model.Tuning;
import app.instrument.ui.InstrumentGallery;
import app.instrument.ui.InstrumentsUiMessages;
import app.instrument.ui.core.InstrumentsUiPlugin;
import app.instruments.wizard.CategoryPage;
import app.library.ItemKind;
import app.tuning.model.CategoryRepository;
import app.tuning.model.Instrument;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.nebula.widgets.gallery.GalleryItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.ISources;
import org.eclipse.ui.IWorkbenchSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

/** The Instruments view's jobs: New Instrument, choosing a tuning in the gallery, Delete Tunings. */
class InstrumentHandlersTest {

	/**
	 * Parent of the dialogs the jobs open; disposing it in libraryBackForTheOtherTests is what
	 * stops answerDialogs.
	 */
	private final Shell shell = new Shell(Display.getDefault());
	private CategoryRepository library;
	/** The title, or the page, of each dialog a job opened. */
	private final List<Object> dialogs = new ArrayList<>();

	/**
	 * Makes an object of the interface whose named method returns answer whatever its arguments;
	 * every other method returns null.
	 */
	@SuppressWarnings("unchecked")
	private <T> T proxy(Class<T> type, String method, Object answer) {
		return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { type },
				(proxy, called, args) -> called.getName().equals(method) ? answer : null);
	}

	/** Answers each dialog the job opens with its default button (a wizard is closed). */
	private void answerDialogs() {
		// Ends the self-rescheduling chain once the test's shell is gone.
		if (shell.isDisposed()) {
			return;
		}
		// Runs on the UI thread inside the modal loop of an open dialog, so a job blocked in that
		// dialog gets its answer here.
		for (Shell open : Display.getDefault().getShells()) {
			if (open.getData() instanceof WizardDialog) {
				// The page is read before close, so the test can tell which page the wizard opened
				// at.
				dialogs.add(((WizardDialog) open.getData()).getCurrentPage());
				((WizardDialog) open.getData()).close();
			} else if (open.getData() instanceof MessageDialog && open.getDefaultButton() != null) {
				dialogs.add(open.getText());
				// Pressing the default button closes the dialog with its default choice; in the
				// delete test that choice goes ahead with the delete.
				open.getDefaultButton().notifyListeners(SWT.Selection, new Event());
			}
		}
		// Checks again in 50 ms, so dialogs opened later in the test are caught too.
		Display.getDefault().timerExec(50, this::answerDialogs);
	}

	@BeforeEach
	void freshLibrary() {
		// Reset before getInstance, so each test works on a repository built anew and not one
		// changed by an earlier test.
		CategoryRepository.reset();
		library = CategoryRepository.getInstance();
		answerDialogs();
	}

	@AfterEach
	void libraryBackForTheOtherTests() throws Exception {
		shell.dispose();
		set(InstrumentsUiPlugin.class, null, "instance", null);
		set(LibraryManager.class, null, "instance", null);
		CategoryRepository.reset();
	}

	/**
	 * Writes a field by reflection, even a private one; a null target sets a static field.
	 */
	private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	@Test
	void newInstrumentOpensItsWizardAtTheCategoryPage() throws Exception {
		new ShowInstrumentWizardRunnable(null, null, proxy(IWorkbenchWindow.class, "getShell", shell)).run();
		assertEquals(1, dialogs.size());
		assertTrue(dialogs.get(0) instanceof CategoryPage);
		// a part whose selection is no list of elements (a text selection) opens it as well
		new ShowInstrumentWizardRunnable(null, proxy(ISelectionProvider.class, "getSelection", (ISelection) () -> false),
				proxy(IWorkbenchWindow.class, "getShell", shell)).run();
		// The second run, given a selection whose only method isEmpty answers false (non-empty but
		// not a structured selection), opened a second wizard.
		assertEquals(2, dialogs.size());
	}

	@Test
	void theGalleryItemOfTheDefaultTuningHoldsTheTuning() {
		InstrumentGallery gallery = new InstrumentGallery(shell, SWT.MULTI, false);
		// A root node with an empty name whose children are the repository's instruments, read
		// each time they are asked for.
		gallery.setModel(new LibraryNode("", null) {
			public List<LibraryNode> getChildren() {
				return library.getInstruments();
			}
		});
		// Dispatches pending UI events until none is left, so anything queued on the display has
		// run before the items are read.
		while (Display.getDefault().readAndDispatch()) {
		}
		// The first group; the default tuning is expected among its child items.
		GalleryItem guitar = gallery.getGallery().getItem(0);
		List<LibraryNode> models = new ArrayList<>();
		for (int i = 0; i < guitar.getItemCount(); i++) {
			models.add(gallery.getItemModel(guitar.getItem(i)));
		}
		assertTrue(models.contains(library.getDefaultTuning()));
	}

	private void deleteTunings(Tuning tuning) throws Exception {
		EvaluationContext context = new EvaluationContext(null, new Object());
		// The event carries the active window, whose shell parents the dialogs, and the active
		// site, whose selection provider yields a selection of just the given tuning.
		context.addVariable(ISources.ACTIVE_WORKBENCH_WINDOW_NAME, proxy(IWorkbenchWindow.class, "getShell", shell));
		context.addVariable(ISources.ACTIVE_SITE_NAME, proxy(IWorkbenchSite.class, "getSelectionProvider",
				proxy(ISelectionProvider.class, "getSelection", new StructuredSelection(tuning))));
		new DeleteTuningHandler().execute(new ExecutionEvent(null, Collections.emptyMap(), null, context));
	}

	/** A diagram library without diagrams, made without the workspace it is built on. */
	static class NoDiagrams extends DiagramLibraryImpl {
		/**
		 * Not run in the test: the instance is made with Unsafe.allocateInstance, which skips
		 * every constructor.
		 */
		NoDiagrams() {
			super((LibraryFolder) null);
		}

		/**
		 * No item kind matches, so queries by kind find nothing in this library.
		 */
		public boolean isOfKind(ItemKind kind) {
			return false;
		}

		/**
		 * Empty, so nothing in this library refers to a tuning.
		 */
		public List getChildren() {
			return Collections.emptyList();
		}
	}

	@Test
	void deleteTuningsRefusesTheDefaultTuningAndDeletesTheChosenOneForGood() throws Exception {
		// the library is stored in a folder of its own; no diagram uses a tuning
		InstrumentsUiPlugin plugin = new InstrumentsUiPlugin();
		set(Plugin.class, plugin, "bundle", proxy(Bundle.class, "getSymbolicName", "diagram.app"));
		set(Plugin.class, plugin, "stateLocation", new Path(Files.createTempDirectory("instruments").toString()));
		// Unsafe.allocateInstance makes a NoDiagrams without running its constructor or
		// DiagramLibraryImpl's, and the result becomes LibraryManager's static instance.
		Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		set(LibraryManager.class, null, "instance", unsafe.getType().getMethod("allocateInstance", Class.class)
				.invoke(unsafe.get(null), NoDiagrams.class));
		Tuning standard = library.getDefaultTuning();
		Instrument guitar = standard.getInstrument();
		// The default tuning is refused: it stays under its instrument and the only dialog
		// recorded is the error titled DeleteTuningHandler_deleteErrorTitle.
		deleteTunings(standard);
		assertTrue(guitar.getChildren().contains(standard));
		assertEquals(List.of(InstrumentsUiMessages.DeleteTuningHandler_deleteErrorTitle), dialogs);

		// Index 1 of the instrument's tunings, checked by name to be Drop D before it is deleted.
		Tuning dropD = (Tuning) guitar.getChildren().get(1);
		assertEquals("Drop D", dropD.getName());
		deleteTunings(dropD);
		assertFalse(guitar.getChildren().contains(dropD));
		// The second dialog is the confirmation; its default button went ahead, since the tuning
		// is gone.
		assertEquals(InstrumentsUiMessages.DeleteTuningHandler_confirmDeleteTuningsTitle, dialogs.get(1));

		// Resetting and reading the repository again checks the delete lasted: three tunings
		// remain and none is Drop D.
		CategoryRepository.reset();
		Instrument read = CategoryRepository.getInstance().getDefaultTuning().getInstrument();
		assertEquals(3, read.getChildren().size());
		assertFalse(read.getChildren().toString().contains("Drop D"));
	}
}
