/*
 * Hosts a fretboard diagram page in a GEF editor with a flyout palette. init reads the page
 * document from the editor input before the part is set up. configureGraphicalViewer then attaches
 * edit parts, key handling and a context menu, and initializeGraphicalViewer shows the document.
 * Palette entries build new model objects for the creation tools, and changes to the command stack
 * drive the dirty flag. doSave writes the document back through the serializer, and a workspace
 * listener closes the editor when its file is deleted.
 */
package app.editor.dialogs;

import app.chords.model.EdgeModel;
import app.core.model.ConnectionType;
import app.core.model.PageMarker;
import app.diagram.common.printing.PrinterDialogs;
import app.diagram.editor.printing.ViewerPrinter;
import app.diagram.figures.Orientation;
import app.diagram.page.ImageElement;
import app.dot.editor.ui.DiagramPartFactory;
import app.editor.EditorMessages;
import app.editor.EditorPlugin;
import app.fretboard.model.Barre;
import app.model.Legend;
import app.model.Note;
import app.palette.tools.AppPaletteEditPartFactory;
import app.serial.SerializerRegistry;
import editor.actions.CopyAction;
import editor.actions.CutAction;
import editor.actions.GridSizeAction;
import editor.actions.MatchHeightAction;
import editor.actions.MatchWidthAction;
import editor.actions.PasteAction;
import editor.actions.PrintSettingsAction;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.palette.CreationToolEntry;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.gef.ui.actions.PrintAction;
import org.eclipse.gef.ui.actions.UpdateAction;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.gef.ui.palette.PaletteViewerProvider;
import org.eclipse.gef.ui.parts.GraphicalEditorWithFlyoutPalette;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * The diagram editor: a page with its fretboards, note markers, text boxes and
 * connections, edited with the palette's tools and undoable commands.
 */
public class ContentsEditor extends GraphicalEditorWithFlyoutPalette
		implements ITabbedPropertySheetPageContributor, EditorHost {

	public static final String ID = "diagram.app.editor";

	public static boolean flag = false;

	/**
	 * The page being edited: set once in init, shown by initializeGraphicalViewer and written out
	 * by doSave.
	 */
	private PageMarker document;

	/**
	 * Built on the first getPaletteRoot call and reused afterwards.
	 */
	private PaletteRoot paletteRoot;

	/**
	 * Grid settings, read and replaced through getDescriptor and setDescriptor and the static
	 * getSelection and setConfiguration helpers.
	 */
	private GridDescriptor descriptor = new GridDescriptor(1, false);

	/** The editor's own actions; their ids are hidden and empty, so they are kept here too. */
	private final List<IAction> editorActions = new ArrayList<IAction>();

	/**
	 * Registered in init for POST_CHANGE events and removed in dispose. It looks up the editor
	 * file on every event, so after Save As it follows the new file.
	 */
	private final IResourceChangeListener fileListener = new IResourceChangeListener() {
		public void resourceChanged(IResourceChangeEvent event) {
			// An event may carry no delta, and findMember gives null when the editor's file is not
			// among the changed resources.
			IResourceDelta delta = event.getDelta() == null ? null
					: event.getDelta().findMember(getEditorFile().getFullPath());
			if (delta != null && delta.getKind() == IResourceDelta.REMOVED) {
				// Workspace notifications can arrive off the UI thread, so closing the editor is
				// posted to the display thread instead of being done here.
				getSite().getShell().getDisplay().asyncExec(new CloseEditorTask(ContentsEditor.this));
			}
		}
	};

	public ContentsEditor() {
		// The edit domain is set in the constructor because the command stack and palette viewer
		// are taken from it during part creation.
		setEditDomain(new DefaultEditDomain(this));
	}

	/**
	 * These static accessors let other classes reach the protected action registry and the grid
	 * settings.
	 */
	public static ActionRegistry getActionRegistry(ContentsEditor editor) {
		return editor.getActionRegistry();
	}

	public static GridDescriptor getSelection(ContentsEditor editor) {
		return editor.getDescriptor();
	}

	public static void setConfiguration(ContentsEditor editor, GridDescriptor descriptor) {
		editor.setDescriptor(descriptor);
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		// Only this package's EditorInput can supply the document, so any other input fails to
		// open with its name in the message.
		if (!(input instanceof EditorInput)) {
			throw new PartInitException(MessageFormat.format(
					EditorMessages.FretboardDiagramEditor_dialogErrorOpeningFileMessage, input.getName()));
		}
		try {
			// The document is read before super.init, so a failed load becomes a PartInitException
			// and the editor never opens. LinkageError is caught too, so a class that cannot be
			// loaded fails the same way.
			document = ((EditorInput) input).getDocument();
		} catch (IOException | CoreException | RuntimeException | LinkageError e) {
			throw new PartInitException(new Status(IStatus.ERROR, ID, MessageFormat.format(
					EditorMessages.FretboardDiagramEditor_dialogErrorOpeningFileMessage, input.getName()), e));
		}
		super.init(site, input);
		setPartName(input.getName());
		// Added last, so only an editor whose document loaded has a listener.
		ResourcesPlugin.getWorkspace().addResourceChangeListener(fileListener, IResourceChangeEvent.POST_CHANGE);
	}

	public PageMarker getDocument() {
		return document;
	}

	IFile getEditorFile() {
		return ((EditorInput) getEditorInput()).getFile();
	}

	@Override
	protected void createActions() {
		// super.createActions registers the standard undo, redo, delete, select all, save and
		// print actions, and the actions below are added on top of them.
		super.createActions();
		ActionRegistry registry = getActionRegistry();
		addEditorAction(new MatchWidthAction(this));
		addEditorAction(new MatchHeightAction(this));
		addEditorAction(new PrintSettingsAction(this));
		// File > Print prints the page through the program's own print operation (with its trial limit)
		registry.registerAction(new PrintAction(this) {
			@Override
			public void run() {
				// A null PrinterData means the print dialog was cancelled, so nothing is printed.
				PrinterData data = PrinterDialogs.openPrintDialog(getSite().getShell());
				if (data != null) {
					ViewerPrinter.print(ContentsEditor.this, getGraphicalViewer(), data);
				}
			}
		});
		addEditorAction(new GridSizeAction(this));
		registry.registerAction(new CutAction(this));
		// Cut and copy join the selection actions under their standard ids, so the base editor
		// refreshes their enablement on each selection change.
		getSelectionActions().add(ActionFactory.CUT.getId());
		registry.registerAction(new CopyAction(this));
		getSelectionActions().add(ActionFactory.COPY.getId());
		// Paste goes through the same three steps as addEditorAction, written out here, so
		// selectionChanged updates it too.
		PasteAction paste = new PasteAction(this);
		registry.registerAction(paste);
		getSelectionActions().add(paste.getId());
		editorActions.add(paste);
		// registered last: the key handler finds it under its (hidden) id
		addEditorAction(new FingeringAction(this));
	}

	/**
	 * Each action is registered, listed as a selection action and kept in editorActions, which
	 * selectionChanged and the context menu walk. Every action passed here must be an
	 * UpdateAction, or the cast in selectionChanged fails.
	 */
	private void addEditorAction(IAction action) {
		getActionRegistry().registerAction(action);
		getSelectionActions().add(action.getId());
		editorActions.add(action);
	}

	@Override
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		super.selectionChanged(part, selection);
		// Only the active editor refreshes its own actions. A selection made while another editor
		// is active leaves them as they are.
		if (this.equals(getSite().getPage().getActiveEditor())) {
			for (IAction action : editorActions) {
				((UpdateAction) action).update();
			}
		}
	}

	@Override
	protected void configureGraphicalViewer() {
		super.configureGraphicalViewer();
		GraphicalViewer viewer = getGraphicalViewer();
		// A scalable freeform root lets the page extend past the visible area and supports
		// zooming.
		viewer.setRootEditPart(new ScalableFreeformRootEditPart());
		viewer.setEditPartFactory(new DiagramPartFactory());
		viewer.setKeyHandler(new FingeringKeyHandler(this, viewer));
		viewer.setProperty(SnapToGrid.PROPERTY_GRID_ENABLED, Boolean.TRUE); // page elements snap to the grid of Grid size
		ContextMenuProvider menu = new ContextMenuProvider(viewer) {
			@Override
			public void buildContextMenu(IMenuManager manager) {
				// The menu is rebuilt each time it opens, so the editor actions it lists follow
				// the current enablement.
				GEFActionConstants.addStandardActionGroups(manager);
				ActionRegistry registry = getActionRegistry();
				manager.appendToGroup(GEFActionConstants.GROUP_UNDO, registry.getAction(ActionFactory.UNDO.getId()));
				manager.appendToGroup(GEFActionConstants.GROUP_UNDO, registry.getAction(ActionFactory.REDO.getId()));
				manager.appendToGroup(GEFActionConstants.GROUP_EDIT, registry.getAction(ActionFactory.CUT.getId()));
				manager.appendToGroup(GEFActionConstants.GROUP_EDIT, registry.getAction(ActionFactory.COPY.getId()));
				manager.appendToGroup(GEFActionConstants.GROUP_EDIT, registry.getAction(ActionFactory.PASTE.getId()));
				manager.appendToGroup(GEFActionConstants.GROUP_EDIT, registry.getAction(ActionFactory.DELETE.getId()));
				for (IAction action : editorActions) {
					// Disabled actions are left out. Paste actions are skipped because the edit
					// group already holds the action registered under the paste id.
					if (action.isEnabled() && !(action instanceof PasteAction)) {
						manager.appendToGroup(GEFActionConstants.GROUP_REST, action);
					}
				}
				manager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
			}
		};
		viewer.setContextMenu(menu);
		// Registering the menu with the site lets other contributions be added at the additions
		// separator.
		getSite().registerContextMenu(menu, viewer);
	}

	@Override
	protected void initializeGraphicalViewer() {
		// Runs after configureGraphicalViewer; the edit part factory set there turns the document
		// into the viewer's content part.
		getGraphicalViewer().setContents(document);
	}

	@Override
	protected PaletteViewerProvider createPaletteViewerProvider() {
		return new PaletteViewerProvider(getEditDomain()) {
			@Override
			protected void configurePaletteViewer(PaletteViewer viewer) {
				super.configurePaletteViewer(viewer);
				viewer.setEditPartFactory(new AppPaletteEditPartFactory());
			}
		};
	}

	@Override
	protected PaletteRoot getPaletteRoot() {
		// Built once and cached. The selection tool is made the palette's default entry.
		if (paletteRoot == null) {
			paletteRoot = new PaletteRoot();
			PaletteGroup tools = new PaletteGroup(null);
			ToolEntry selection = new SelectionToolEntry();
			tools.add(selection);
			tools.add(new MarqueeToolEntry(null, EditorMessages.FretboardDiagramPaletteFactory_marqueeToolDescription));
			paletteRoot.add(tools);
			paletteRoot.setDefaultEntry(selection);

			PaletteDrawer elements = new PaletteDrawer(null);
			elements.add(elementEntry(EditorMessages.FretboardDiagramPaletteFactory_horizontalFretboard,
					EditorMessages.FretboardDiagramPaletteFactory_horizontalFretboardDescription,
					Orientation.HORIZONTAL));
			elements.add(elementEntry(EditorMessages.FretboardDiagramPaletteFactory_verticalFretboard,
					EditorMessages.FretboardDiagramPaletteFactory_verticalFretboardDescription, Orientation.VERTICAL));
			elements.add(elementEntry(EditorMessages.FretboardDiagramPaletteFactory_textElement,
					EditorMessages.FretboardDiagramPaletteFactory_textElementDescription, Legend.class));
			elements.add(elementEntry(EditorMessages.FretboardDiagramPaletteFactory_image,
					EditorMessages.FretboardDiagramPaletteFactory_imageDescription, ImageElement.class));
			paletteRoot.add(elements);

			PaletteDrawer notes = new PaletteDrawer(null);
			notes.add(noteEntry(EditorMessages.FretboardDiagramPaletteFactory_solidDot,
					EditorMessages.FretboardDiagramPaletteFactory_solidDotDescription, EdgeModel.DOT));
			notes.add(noteEntry(EditorMessages.FretboardDiagramPaletteFactory_hollowDot,
					EditorMessages.FretboardDiagramPaletteFactory_hollowDotDescription, EdgeModel.HOLLOW_DOT));
			notes.add(noteEntry(EditorMessages.FretboardDiagramPaletteFactory_solidSquare,
					EditorMessages.FretboardDiagramPaletteFactory_solidSquareDescription, EdgeModel.SQUARE));
			notes.add(noteEntry(EditorMessages.FretboardDiagramPaletteFactory_hollowSquare,
					EditorMessages.FretboardDiagramPaletteFactory_hollowSquareDescription, EdgeModel.HOLLOW_SQUARE));
			notes.add(noteEntry(EditorMessages.FretboardDiagramPaletteFactory_solidTriangle,
					EditorMessages.FretboardDiagramPaletteFactory_solidTriangleDescription, EdgeModel.TRIANGLE));
			notes.add(noteEntry(EditorMessages.FretboardDiagramPaletteFactory_hollowTriangle,
					EditorMessages.FretboardDiagramPaletteFactory_hollowTriangleDescription, EdgeModel.HOLLOW_TRIANGLE));
			notes.add(noteEntry(EditorMessages.FretboardDiagramPaletteFactory_solidDiamond,
					EditorMessages.FretboardDiagramPaletteFactory_solidDiamondDescription, EdgeModel.DIAMOND));
			notes.add(noteEntry(EditorMessages.FretboardDiagramPaletteFactory_hollowDiamond,
					EditorMessages.FretboardDiagramPaletteFactory_hollowDiamondDescription, EdgeModel.HOLLOW_DIAMOND));
			notes.add(noteEntry(EditorMessages.FretboardDiagramPaletteFactory_openString,
					EditorMessages.FretboardDiagramPaletteFactory_openStringDescription, EdgeModel.OPEN));
			notes.add(noteEntry(EditorMessages.FretboardDiagramPaletteFactory_muteString,
					EditorMessages.FretboardDiagramPaletteFactory_muteStringDescription, EdgeModel.MUTED));
			paletteRoot.add(notes);

			PaletteDrawer connections = new PaletteDrawer(null);
			connections.add(connectionEntry(EditorMessages.FretboardDiagramPaletteFactory_solidConnection,
					EditorMessages.FretboardDiagramPaletteFactory_solidConnectionDescription, ConnectionType.LINE));
			connections.add(connectionEntry(EditorMessages.FretboardDiagramPaletteFactory_curvedConnection,
					EditorMessages.FretboardDiagramPaletteFactory_curvedConnectionDescription, ConnectionType.SLUR));
			connections.add(connectionEntry(EditorMessages.FretboardDiagramPaletteFactory_barreConnection,
					EditorMessages.FretboardDiagramPaletteFactory_barreConnectionDescription, ConnectionType.BARRE));
			paletteRoot.add(connections);
		}
		return paletteRoot;
	}

	/** The palette entries' icons: blank placeholders of a palette icon's size (the icons are missing art). */
	private static final ImageDescriptor SMALL_ICON = ImageDescriptor.createFromFile(ContentsEditor.class, "/icons/blank16.png"); //$NON-NLS-1$

	private static final ImageDescriptor LARGE_ICON = ImageDescriptor.createFromFile(ContentsEditor.class, "/icons/blank24.png"); //$NON-NLS-1$

	private static ToolEntry noteEntry(String label, String description, final EdgeModel type) {
		// Each request gets a new Barre with this entry's edge, and getObjectType reports the edge
		// value itself rather than a class.
		CreationToolEntry entry = new CreationToolEntry(label, description, new CreationFactory() {
			public Object getNewObject() {
				Barre note = new Barre();
				note.setEdge(type);
				return note;
			}

			public Object getObjectType() {
				return type;
			}
		}, SMALL_ICON, LARGE_ICON);
		// Note entries use StickyCreationTool, while element and connection entries use the
		// key-aware tools.
		entry.setToolClass(StickyCreationTool.class);
		return entry;
	}

	/**
	 * A page element: a fretboard laid out across (wider than tall) or down the
	 * page, a text box, or an image that asks for its file once it is shown.
	 */
	private static ToolEntry elementEntry(String label, String description, final Object type) {
		CreationToolEntry entry = new CreationToolEntry(label, description, new CreationFactory() {
			public Object getNewObject() {
				// The type is either a class object (text box or image) or an Orientation value,
				// compared by identity; any type other than those two classes gives a fretboard.
				if (type == Legend.class) {
					Legend text = new Legend();
					text.setFont(JFaceResources.getDefaultFont().getFontData()[0]); // a new text box starts in the default font
					return text;
				}
				if (type == ImageElement.class) {
					ImageElement image = new ImageElement();
					image.markForReload();
					return image;
				}
				Note fretboard = new Note();
				if (type == Orientation.HORIZONTAL) {
					// The vertical entry keeps the default size, and the horizontal entry swaps
					// width and height, so a size of w by h becomes h by w.
					fretboard.setSize(fretboard.getSize().getTransposed());
				}
				return fretboard;
			}

			public Object getObjectType() {
				return type;
			}
		}, SMALL_ICON, LARGE_ICON);
		entry.setToolClass(KeyAwareCreationTool.class);
		return entry;
	}

	private static ToolEntry connectionEntry(String label, String description, final ConnectionType type) {
		ConnectionCreationToolEntry entry = new ConnectionCreationToolEntry(label, description, new CreationFactory() {
			public Object getNewObject() {
				// This factory gives the connection tool no model object; getObjectType carries
				// the connection type instead.
				return null;
			}

			public Object getObjectType() {
				return type;
			}
		}, SMALL_ICON, LARGE_ICON);
		entry.setToolClass(KeyAwareConnectionTool.class);
		return entry;
	}

	/** Selects the given parts in the diagram and shows the first one. */
	public void selectParts(EditPart[] parts) {
		// Both array forms end in setSelection(Collection).
		setSelection(parts);
	}

	public ContentsEditor getSelectionManager() {
		return this;
	}

	public void setSelection(EditPart[] parts) {
		setSelection(Arrays.asList(parts));
	}

	/** Selects the given edit parts, or the parts of the given model elements (a paste hands its copies). */
	public void setSelection(Collection parts) {
		GraphicalViewer viewer = getGraphicalViewer();
		List selected = new ArrayList();
		for (Iterator it = parts.iterator(); it.hasNext();) {
			Object part = it.next();
			// Model objects are mapped to their edit parts through the viewer's registry. Objects
			// with no part are dropped, so a collection of only such objects clears the selection.
			part = part instanceof EditPart ? part : viewer.getEditPartRegistry().get(part);
			if (part != null) {
				selected.add(part);
			}
		}
		viewer.setSelection(new StructuredSelection(selected));
		if (!selected.isEmpty()) {
			// Only the first selected part is scrolled into view, and an empty selection scrolls
			// nothing.
			viewer.reveal((EditPart) selected.get(0));
		}
	}

	@Override
	public Object getAdapter(Class type) {
		if (type == CommandStack.class) {
			return getCommandStack();
		}
		// GEF's action bar contributor finds this editor's actions through this adapter.
		if (type == ActionRegistry.class) {
			return getActionRegistry();
		}
		// The root edit part is given only once the viewer exists; before that the request falls
		// through to super.
		if (type == EditPart.class && getGraphicalViewer() != null) {
			return getGraphicalViewer().getRootEditPart();
		}
		if (type == IPropertySheetPage.class) {
			// Each request gets a new tabbed page, which uses ID from getContributorId as its
			// contributor id.
			return new TabbedPropertySheetPage(this);
		}
		return super.getAdapter(type);
	}

	public String getContributorId() {
		return ID;
	}

	public Control getControl() {
		return getGraphicalViewer().getControl();
	}

	public GridDescriptor getDescriptor() {
		return descriptor;
	}

	public void setDescriptor(GridDescriptor descriptor) {
		this.descriptor = descriptor;
	}

	@Override
	public void commandStackChanged(java.util.EventObject event) {
		// Firing PROP_DIRTY makes the workbench read isDirty again, which follows the command
		// stack's position relative to its save location.
		firePropertyChange(PROP_DIRTY);
		super.commandStackChanged(event);
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		try {
			// The whole document is serialized into memory first, so a serializer failure leaves
			// the file unchanged.
			StringWriter writer = new StringWriter();
			SerializerRegistry.getSerializer().write(document, writer);
			((EditorInput) getEditorInput()).saveContents(monitor, writer.toString());
			// The save location is marked only after the write succeeds, so a failed save leaves
			// the editor dirty.
			getCommandStack().markSaveLocation();
		} catch (IOException | CoreException | RuntimeException e) {
			// Failures are logged and shown in a dialog rather than thrown, so the editor stays
			// open with its changes.
			EditorPlugin.getDefault().getLog().log(new Status(IStatus.ERROR, EditorPlugin.getPluginId(),
					EditorMessages.FretboardDiagramEditor_dialogSaveErrorMessage, e));
			MessageDialog.openError(getSite().getShell(), EditorMessages.FretboardDiagramEditor_dialogSaveErrorTitle,
					EditorMessages.FretboardDiagramEditor_dialogSaveErrorMessage);
		}
	}

	@Override
	public boolean isSaveAsAllowed() {
		return true;
	}

	@Override
	public void doSaveAs() {
		NdeSaveAsDialog dialog = new NdeSaveAsDialog(getSite().getShell());
		dialog.setInitialPath(getEditorFile().getFullPath());
		dialog.open();
		IPath path = dialog.getResultPath();
		// A null path means the dialog was cancelled.
		if (path == null) {
			return;
		}
		IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(path);
		try {
			// A missing target is first created empty, so the new input refers to an existing
			// workspace file. The true flag forces the create even when the local file system is
			// out of sync.
			if (!file.exists()) {
				file.create(new ByteArrayInputStream(new byte[0]), true, null);
			}
		} catch (CoreException e) {
			MessageDialog.openError(getSite().getShell(), EditorMessages.FretboardDiagramEditor_dialogSaveErrorTitle,
					e.getMessage());
			return;
		}
		// The input is switched before saving, so doSave writes to the new file and the deletion
		// listener watches it from then on. doSave gets a null monitor here.
		setInputWithNotify(new WorkspaceFileInput(file));
		setPartName(file.getName());
		doSave(null);
	}

	@Override
	public void dispose() {
		// Removes the listener added in init, so a closed editor gets no more workspace events.
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(fileListener);
		super.dispose();
	}
}
