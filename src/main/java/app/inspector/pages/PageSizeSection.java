/*
 * Property section that lets the user pick a page size from a combo and apply it to the selected
 * pages. createControls builds a label, the combo, an apply button and an info label, and fills
 * the combo with the registry's sizes plus one custom 800x600 pixel entry kept last. refresh and
 * showPage push the model's size into the combo with the selection listener detached, so these
 * programmatic changes do not fire it. The listener classes in this package reach the widgets and
 * the selectedPage and pendingPage state through the static accessors. getModelsFor maps an edit
 * part to the PageModel objects it concerns.
 */
package app.inspector.pages;

import app.inspector.InspectorMessages;
import app.inspector.ui.BaseSelection;
import app.inspector.ui.BasePropertySection;
import app.inspector.ui.ImagePlugin;
import app.inspector.ui.NullSelection;
import app.platform.DisplaySettings;
import app.core.PageSize;
import app.common.PageSizeRegistry;
import app.core.Unit;
import app.model.ColourableElement;
import app.model.PageContainer;
import app.diagram.page.PageModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.Status;
import org.eclipse.draw2d.geometry.PrecisionDimension;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public class PageSizeSection extends BasePropertySection {

	private ComboViewer sizeCombo;
	private Button applyButton;
	private Label infoLabel;
	
	/** A trace level shared with the listeners of this section. */
	static int traceFlag;
	
	private Font labelFont;
	private Font customFont;
	
	/**
	 * The page last shown by showPage; listeners may also set it through setSelectedPage.
	 */
	private PageSize selectedPage;
	/**
	 * The last custom size seen, set by rememberPage and by listeners through setPendingPage;
	 * non-custom pages never replace it here.
	 */
	private PageSize pendingPage;
	
	private List pageSizes;
	
	private final ISelectionChangedListener selectionListener = new PageSelectionListener(this);
	
	/**
	 * Two message parts for the warning that getModelsFor logs: the first is prefixed to the edit
	 * part's text, the second becomes the message of the attached exception.
	 */
	private static final String[] STRINGS = { decode(""), decode("") };
	
	// Unmasks a string kept in encoded form.
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			// The key repeats every five characters, so positions 0 and 5 share key 15 and
			// positions 1 and 6 share key 41; because XOR undoes itself, applying the same cycle
			// twice returns the input.
			switch(index % 5) {
			case 0:
				key = 15;
				break;
			case 1:
				key = 41;
				break;
			case 2:
				key = 49;
				break;
			case 3:
				key = 62;
				break;
			default:
				key = 40;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		// Interning returns the shared canonical instance for equal text.
		return new String(chars).intern();
	}
	
	public void createControls(Composite parent, TabbedPropertySheetPage page) {
		super.createControls(parent, page);

		Composite client = getWidgetFactory().createFlatFormComposite(parent);
		FormLayout layout = new FormLayout();
		layout.marginLeft = 3;
		layout.marginTop = 6;
		layout.marginBottom = 2;
		layout.spacing = 4;
		client.setLayout(layout);
		
		Label label = getWidgetFactory().createLabel(client, InspectorMessages.PageSizeSection_pageSize);
		FormData fd = new FormData();
		fd.left = new FormAttachment(0, 5);
		fd.top = new FormAttachment(0, 4);
		label.setLayoutData(fd);
		
		sizeCombo = new ComboViewer(client);
		// At most eight sizes are listed before the drop-down scrolls.
		sizeCombo.getCombo().setVisibleItemCount(8);
		sizeCombo.setContentProvider(new ArrayContentProvider());
		sizeCombo.setLabelProvider(new ColourLabelProvider(this));
		sizeCombo.setComparator(new ColourViewerComparator(this));
		
		PageSizeRegistry sizes = new PageSizeRegistry();
		// Copied into a mutable list because a custom entry is appended here and later swapped by
		// updateCustomSize.
		pageSizes = new ArrayList(sizes.getSizes());
		// This custom entry must stay at the last index, since updateCustomSize always replaces
		// the final element.
		pageSizes.add(sizes.createSize(new PrecisionDimension(800.0, 600.0), Unit.PIXELS));
		sizeCombo.setInput(pageSizes);
	
		fd = new FormData();
		fd.top = new FormAttachment(label);
		fd.left = new FormAttachment(0, 5);
		sizeCombo.getCombo().setLayoutData(fd);
		
		applyButton = new Button(client, SWT.PUSH);
		applyButton.setText(InspectorMessages.PageSizeSection_apply);
		// The button starts disabled; the selection listener is expected to enable it when a size
		// is chosen.
		applyButton.setEnabled(false);
		fd = new FormData();
		fd.left = new FormAttachment(sizeCombo.getControl());
		// Where buttons are drawn offset, the button's top is attached one pixel above the label's
		// bottom edge instead of flush with it.
		int extra = DisplaySettings.offsetButtons ? -1 : 0;
		fd.top = new FormAttachment(label, extra);
		applyButton.setLayoutData(fd);
		
		infoLabel = getWidgetFactory().createLabel(client, ""); //$NON-NLS-1$
		fd = new FormData();
		fd.left = new FormAttachment(0, 8);
		fd.top = new FormAttachment(sizeCombo.getControl());
		// The info label stretches from the left margin to the apply button's right edge, so long
		// descriptions share the width of the row above.
		fd.right = new FormAttachment(applyButton, 0, SWT.RIGHT);
		infoLabel.setLayoutData(fd);
		
		labelFont = infoLabel.getFont();
		// The italic font copies the name and height from the first FontData entry of the label's
		// font; it is created here, so dispose must release it.
		FontData[] ad = labelFont.getFontData();
		customFont = new Font(infoLabel.getDisplay(),
				ad[0].getName(), ad[0].getHeight(), SWT.ITALIC);
		
		applyButton.addSelectionListener(new PageSizeSelectionListener(this));
	}
	
	/**
	 * Only acts when the input changed. The size is shown only when every selected page has an
	 * equal PageSize: pages A4 and A4 show A4, while A4 and Letter set page to null and leave the
	 * combo as it was. Every selected part must be a PageModel, or the cast fails.
	 */
	public void refresh() {
		
		if(!isInputChanged()) {
			return;
		}
		
		sizeCombo.removeSelectionChangedListener(selectionListener);
		
		if(!isSelectionEmpty()) {
			List parts = getSelectedParts();
			PageSize page = ((PageModel) parts.get(0)).getPage();
			for(Iterator iter = parts.iterator(); iter.hasNext(); ) {
				// The iteration starts at the first element, which trivially equals itself; the
				// first mismatch stops the loop.
				if(((PageModel) iter.next()).getPage().equals(page))
					continue;
				page = null;
				break;
			}
			if(page != null) {
				showPage(page);
			}
		}
		
		sizeCombo.addSelectionChangedListener(selectionListener);
		resetInputChanged();
	}
	
	/** Shows the page size: on selection, and after an undo or redo of a change of size. */
	void showPage(PageSize page) {
		// Returns early once the combo is disposed, since the widget calls below would throw on a
		// disposed control.
		if(sizeCombo.getControl().isDisposed())
			return;
		sizeCombo.removeSelectionChangedListener(selectionListener);
		// The custom slot is updated before selecting, so the combo's input already holds this
		// page when the selection is set.
		updateCustomSize(page);
		sizeCombo.setSelection(new StructuredSelection(page));
		infoLabel.setText(page.getDescription());
		selectedPage = page;
		// Run last so that a custom page shown here also becomes the pending custom size.
		rememberPage(page);
		sizeCombo.addSelectionChangedListener(selectionListener);
	}

	/**
	 * For a custom page, replaces the last combo entry with it, so the list always holds exactly
	 * one custom size in its final slot. Non-custom pages leave the list unchanged. The combo's
	 * selection index is saved before clearing and refreshing the viewer, then restored, because
	 * the refresh would otherwise lose it.
	 */
	private void updateCustomSize(PageSize page) {
		if(!page.custom)
			return;
		final int lastPage = pageSizes.size() - 1;
		pageSizes.remove(lastPage);
		pageSizes.add(page);
		int index = sizeCombo.getCombo().getSelectionIndex();
		sizeCombo.getCombo().clearSelection(); 
		sizeCombo.refresh();
		sizeCombo.getCombo().select(index);
	}
	
	/**
	 * Remembers the specified page if it represents a custom size.
	 */
	private void rememberPage(PageSize page) {
		if(page != null && page.custom)
			pendingPage = page;
	}
	
	/**
	 * labelFont is only a reference to the label's own font, so it is cleared without being
	 * disposed; customFont was created by this section and is disposed here.
	 */
	public void dispose() {
		if(customFont != null) {
			customFont.dispose();
			customFont = null;
		}
		labelFont = null;
		super.dispose();
	}
	
	protected Collection getModelItems() {
		return Collections.EMPTY_LIST;
	}

	protected BaseSelection createHelper() {
		return new NullSelection();
	}
	
	/**
	 * A PageContainer yields all of its page models. Any other element is walked up its parent
	 * chain to the nearest PageModel, which is returned alone. If none is found, a warning naming
	 * the edit part is logged and an empty list is returned. The model and its parents are cast to
	 * ColourableElement.
	 */
	protected Collection getModelsFor(EditPart part) {
		ColourableElement elt = (ColourableElement) part.getModel();
		if(elt instanceof PageContainer)
			return ((PageContainer) elt).getPageModels();
		while(elt != null && !(elt instanceof PageModel))
			elt = (ColourableElement) elt.getParent();
		if(elt != null)
			return Collections.singletonList(elt);
		ImagePlugin.getInstance().getLog().log(new
				Status(Status.WARNING, ImagePlugin.getPluginId(),
				STRINGS[0] + part, new Exception(STRINGS[1])));
		return Collections.EMPTY_LIST;
	}

	// Accessors used by the listeners that belong to this section.
	static Button getApplyButton(PageSizeSection s) {
		return s.applyButton;
	}

	static Label getInfoLabel(PageSizeSection s) {
		return s.infoLabel;
	}

	static Font getCustomFont(PageSizeSection s) {
		return s.customFont;
	}

	static Font getLabelFont(PageSizeSection s) {
		return s.labelFont;
	}

	static ComboViewer getSizeCombo(PageSizeSection s) {
		return s.sizeCombo;
	}

	static PageSize getPendingPage(PageSizeSection s) {
		return s.pendingPage;
	}

	static void setPendingPage(PageSizeSection s, PageSize page) {
		s.pendingPage = page;
	}

	static PageSize getSelectedPage(PageSizeSection s) {
		return s.selectedPage;
	}

	static void setSelectedPage(PageSizeSection s, PageSize page) {
		s.selectedPage = page;
	}

	static void callUpdateCustomSize(PageSizeSection s, PageSize page) {
		s.updateCustomSize(page);
	}

	static void callRememberPage(PageSizeSection s, PageSize page) {
		s.rememberPage(page);
	}

	/** The selected pages, whose size the apply button sets. */
	static List getPageSizes(PageSizeSection s) {
		return s.getSelectedParts();
	}
}
