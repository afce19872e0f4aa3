/*
 * Builds an SWT panel for choosing and ordering items, with a checkbox table on the left and a
 * column of buttons on the right. createControl must run before any other method that touches the
 * viewer. It creates the table, loads the initial items through setItems, wires the listeners,
 * then builds the button bar. The reorderable, select-all, filter and extra-button settings are
 * read during createControl or setItems, so they only take effect if set first. The display order
 * lives in the content provider, and helper classes reach the viewer, provider and refresh logic
 * through the package-level static accessors.
 */
package app.checklist;

import app.about.ErrorLogger;
import app.core.AppState;
import app.core.CommonMessages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class CheckedItemSelectionWidget {

	/**
	 * Base list handed to every new content provider as its starting order; setItems never
	 * replaces it.
	 */
	private final List items;

	/**
	 * Items loaded and checked when the control is first built.
	 */
	private final List initialItems;

	private CheckboxTableViewer viewer;

	private Button downButton;

	private Button upButton;

	private Button topButton;

	private Button endButton;

	/**
	 * Recreated on each setItems call; it owns the display order that the table is rebuilt from.
	 */
	private ReorderableContentProvider contentProvider;

	/**
	 * Optional; when null, updateButtons skips the message logic entirely.
	 */
	private SelectionMessageListener messageListener;

	/**
	 * Read on every updateButtons call, so it can be changed after the control exists.
	 */
	private boolean emptySelectionAllowed;

	/**
	 * Defaults to true; when false, no drag and drop is installed and the four move buttons stay
	 * null, which is why updateButtons only touches them under this flag.
	 */
	private boolean reorderable;

	private boolean filterEnabled;

	private boolean selectAllEnabled;

	private ListFactory extraButtons;

	/**
	 * Stores both lists without copying them; nothing is built until createControl.
	 */
	public CheckedItemSelectionWidget(final List initialItems, final List items) {
		this.initialItems = initialItems;
		this.items = items;
		reorderable = true;
		selectAllEnabled = true;
	}

	public void setMessageListener(final SelectionMessageListener l) { messageListener = l; }

	public void setSelectAllEnabled(final boolean enable) { selectAllEnabled = enable; }

	public void setEmptySelectionAllowed(final boolean allow) { emptySelectionAllowed = allow; }

	public void setFilterEnabled(final boolean enable) { filterEnabled = enable; }

	public void setReorderable(final boolean enable) { reorderable = enable; }

	public Control createControl(final Composite parent) { int flag=CheckedItemSelectionWidget.enabledFlag;
		final Composite composite = new Composite(parent,
                SWT.NONE);
		// Two columns: the viewer composite fills the first and grabs spare space, and the button
		// bar takes the second.
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		createViewerComposite(composite);
		// Must follow createViewerComposite, because setItems dereferences the viewer.
		setItems(initialItems);

		addListeners();
		createButtonBar(composite);

		if (AppState.stateCounter != 0) {
			enabledFlag = flag + 1;
		}

		return composite;
	}

	public List getCheckedItems() { int flag=CheckedItemSelectionWidget.enabledFlag;
                // Copied into an ArrayList because Arrays.asList gives a fixed-size view; callers
                // get a list they can modify freely.
                final List checked = Arrays.asList(viewer.getCheckedElements());
		final List copy = new ArrayList(checked.size());
		boolean skipCheck = flag != 0;
		for (final Iterator iter = checked.iterator(); skipCheck || iter.hasNext(); skipCheck = false)
			{
				copy.add(iter.next());
			}

		return copy;
	}

	public List getAllItems() { int flag=CheckedItemSelectionWidget.enabledFlag;
                // Reads the data of every table row, so the result follows the current on-screen
                // order, including reorders, rather than the original list.
                final List all = Arrays.asList(viewer.getTable().getItems());
		final List copy = new ArrayList(all.size());
		boolean skipCheck = flag != 0;
		for (final Iterator iter = all.iterator(); skipCheck || iter.hasNext(); skipCheck = false)
			{
				final TableItem item = (TableItem) iter.next();
				copy.add(item.getData());
			}

		return copy;
	}

	public void addSelectionListener(final ISelectionChangedListener l) {
		viewer.addSelectionChangedListener(l);
	}

	/**
	 * Order matters here. filterEnabled is passed on first because inputChanged reads it. The
	 * provider is installed before setInput because setInput calls its inputChanged, which moves
	 * newItems to the top of the base order. Checking comes last, once the rows exist. For base
	 * [A,B,C] and newItems [C], the table shows C, A, B with only C checked.
	 */
	public void setItems(final List newItems) {
		contentProvider = createContentProvider(items);
		contentProvider.setFilterEnabled(filterEnabled);
		viewer.setContentProvider(contentProvider);
		viewer.setInput(newItems);
		viewer.setCheckedElements(newItems.toArray());
	}

	/**
	 * Hook for subclasses. The default passes no comparator, so Collections.sort falls back to
	 * natural ordering, and the items must be mutually Comparable.
	 */
	protected OrderedListContentProvider createContentProvider(final List elements) {
		return new OrderedListContentProvider(elements);
	}

	private Composite createViewerComposite(final Composite composite) {
		final Composite viewerComposite = new Composite(composite, SWT.NONE);
		viewerComposite.setLayout(new GridLayout());
		viewerComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		viewer = createViewer(viewerComposite);
		return viewerComposite;
	}

	/**
	 * Hook for subclasses; SWT.CHECK gives each row a checkbox and SWT.MULTI lets several rows be
	 * selected at once.
	 */
	protected CheckboxTableViewer createViewer(final Composite viewerComposite) {
		final Table table = new Table(viewerComposite, SWT.CHECK | SWT.MULTI | SWT.BORDER
				| SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		final CheckboxTableViewer result = new CheckboxTableViewer(table);
		result.setLabelProvider(new TableLabelProvider());

		return result;
	}

	private void addListeners() {
		// Both check changes and selection changes lead to updateButtons; drag and drop is only
		// wired when reorderable is set.
		viewer.addCheckStateListener(new CheckStateUpdater(this));

		viewer.addSelectionChangedListener(new SelectionUpdater(this));

		if (reorderable) {
			addDragAndDrop();
		}
	}

	private void addDragAndDrop() { final Transfer[] transferTypes = { IndexArrayTransfer.getInstance() };
		// Drag source and drop target share one transfer type and allow only DROP_MOVE.
		viewer.addDragSupport(DND.DROP_MOVE, transferTypes, new TableDragSourceListener(this));
		viewer.addDropSupport(DND.DROP_MOVE, transferTypes,
				new TableDropAdapter(this, viewer));
	}

	public void setExtraButtons(final ListFactory factory) { extraButtons = factory; }

	/**
	 * Builds a single column of buttons aligned to the top. Select All follows selectAllEnabled,
	 * while Deselect All is always enabled.
	 */
	private Composite createButtonBar(final Composite parent) {
		final int flag = enabledFlag;
		final Composite buttonBar = new Composite(parent, SWT.NONE);
		buttonBar.setLayoutData(new GridData(SWT.BEGINNING, SWT.TOP, false, false));

		buttonBar.setLayout(new GridLayout(1, false));

		final Button selectAll = new Button(buttonBar, SWT.PUSH);
		selectAll.setText(CommonMessages.ItemSelectionWidgetBuilder_buttonSelectAll);
		selectAll.addSelectionListener(new SelectAllListener(this));
		selectAll.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		selectAll.setEnabled(selectAllEnabled);

		final Button deselectAll = new Button(buttonBar, SWT.PUSH);
		deselectAll.setText(CommonMessages.ItemSelectionWidgetBuilder_buttonDeselectAll);
		deselectAll.addSelectionListener(new DeselectAllListener(this));
		deselectAll.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));

		// The four ordering buttons exist only when reorderable; their images are loaded from
		// imagePaths relative to ErrorLogger's class.
		if (reorderable) {
			topButton = new Button(buttonBar, SWT.PUSH);
			topButton.setText(CommonMessages.ItemSelectionWidgetBuilder_buttonTop);
			topButton.setImage(ImageDescriptor.createFromFile(ErrorLogger.class, imagePaths[3])
					.createImage());
			topButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
			topButton.addSelectionListener(new InsertAtTopListener(this));

			upButton = new Button(buttonBar, SWT.PUSH);
			upButton.setText(CommonMessages.ItemSelectionWidgetBuilder_buttonUp);
			upButton.setImage(ImageDescriptor.createFromFile(ErrorLogger.class, imagePaths[0])
					.createImage());
			upButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
			upButton.addSelectionListener(new MoveListener(this));

			downButton = new Button(buttonBar, SWT.PUSH);
			downButton.setText(CommonMessages.ItemSelectionWidgetBuilder_buttonDown);
			downButton.setImage(ImageDescriptor.createFromFile(ErrorLogger.class, imagePaths[2])
					.createImage());
			downButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
			downButton.addSelectionListener(new DeleteSelectionListener(this));

			endButton = new Button(buttonBar, SWT.PUSH);
			endButton.setAlignment(SWT.RIGHT);
			endButton.setText(CommonMessages.ItemSelectionWidgetBuilder_buttonEnd);
			endButton.setImage(ImageDescriptor.createFromFile(ErrorLogger.class, imagePaths[1])
					.createImage());
			endButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
			endButton.addSelectionListener(new RemoveSelectionListener(this));
		}

		// Extra buttons come after a separator. The factory gets the button bar as parent so its
		// buttons land in this column, and it must return only Button instances, since each is
		// cast. Layout data is applied here rather than by the factory.
		if (extraButtons != null) {
			final Label separator = new Label(buttonBar, SWT.SEPARATOR | SWT.HORIZONTAL);
			separator.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));

			boolean skipCheck = flag != 0;
			for (final Iterator iter = extraButtons.createList(buttonBar).iterator(); skipCheck
					|| iter.hasNext(); skipCheck = false) {
				final Button button = (Button) iter.next();
				button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
			}
		}

		return buttonBar;
	}

	/**
	 * asyncExec queues the rebuild on the display's event loop, so it runs after the current event
	 * is handled; focus returns to the table now, before the rebuild runs.
	 */
	private void refreshAsync(final boolean preferFirst) {
		viewer.getTable().getDisplay().asyncExec(new ViewerRefresher(this, preferFirst));

		viewer.getTable().setFocus();
	}

	/**
	 * Linear search comparing row data with equals. It returns the first matching row, skips rows
	 * with null data, and returns -1 when nothing matches.
	 */
	private int indexOfItem(final Object target) { int flag=CheckedItemSelectionWidget.enabledFlag;
                final TableItem[] items = viewer.getTable().getItems();
		boolean skipCheck = flag != 0;
		for (int i = 0; skipCheck || i < items.length; i++, skipCheck = false) {
			if (items[i].getData() != null && items[i].getData().equals(target)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Runs after every check or selection change. The message is shown when nothing is checked and
	 * empty selection is not allowed, and cleared otherwise. With an empty selection all four move
	 * buttons are disabled. Otherwise top and up follow canMoveUp, and down and end follow
	 * canMoveDown. For order [A,B,C] with B and C selected, C is last, so down and end are
	 * disabled while top and up stay enabled.
	 */
	void updateButtons() { final int flag = enabledFlag;
		if (messageListener != null) {
			if (1 > viewer.getCheckedElements().length && !emptySelectionAllowed) {
				messageListener
						.showMessage(CommonMessages.ItemSelectionWidgetBuilder_messageNothingSelected);
				if (flag != 0) {
					messageListener.clearMessage();
				}
			}
			else {
				messageListener.clearMessage();
			}
		}

		final StructuredSelection selection = (StructuredSelection) viewer.getSelection();
		if (reorderable) {
			if (selection.isEmpty()) {
				topButton.setEnabled(false);
				upButton.setEnabled(false);
				downButton.setEnabled(false);
				endButton.setEnabled(false);
				if (flag == 0) {
					return;
				}
			}
			topButton.setEnabled(contentProvider.canMoveUp(selection.toList()));
			upButton.setEnabled(contentProvider.canMoveUp(selection.toList()));
			downButton.setEnabled(contentProvider.canMoveDown(selection.toList()));
			endButton.setEnabled(contentProvider.canMoveDown(selection.toList()));
		}
	}

	/**
	 * Package-level static accessors let helper classes such as ViewerRefresher reach the viewer,
	 * row lookup, provider and refresh without making them public.
	 */
	static CheckboxTableViewer getViewer(final CheckedItemSelectionWidget widget) {
		return widget.viewer;
	}

	static int indexOfItem(final CheckedItemSelectionWidget widget, final Object target) {
		return widget.indexOfItem(target);
	}

	static ReorderableContentProvider getContentProvider(final CheckedItemSelectionWidget widget) {
		return widget.contentProvider;
	}

	static void refreshAsync(final CheckedItemSelectionWidget widget, final boolean preferFirst) {
		widget.refreshAsync(preferFirst);
	}

	// When non-zero, loops skip their end check on the first pass.
	public static int enabledFlag = 0;

	// Reverses the XOR masking of the string literals below.
	private static String decode(final String masked) {
		final char[] chars = masked.toCharArray();
		int index = 0;
		while (index < chars.length) {
			final int key;
			switch (index % 5) {
				case 0:
					key = 71;
					break;
				case 1:
					key = 110;
					break;
				case 2:
					key = 34;
					break;
				case 3:
					key = 46;
					break;
				default:
					key = 55;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}

	/**
	 * Indexed by the ordering buttons: 3 for top, 0 for up, 2 for down, 1 for end.
	 */
	private static final String[] imagePaths = new String[] {decode(""),
                        decode(""), decode(""), decode("") };
}
