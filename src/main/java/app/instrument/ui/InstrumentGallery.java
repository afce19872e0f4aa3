/*
 * Shows a LibraryNode tree in a virtual Nebula Gallery as top-level groups with child items,
 * filling each item only when SWT asks for its data. SetDataListener sends SetData events to
 * populateItem for top-level items and populateChildItem for children. Both sort a copy of a
 * node's children with ModelComparator, so an item's index maps to the same node each time, and
 * both store that node on the item under dataKey. setModel and refresh queue RefreshTask on the
 * display thread; it resets the item counts and queues ReselectTask, which finds the old selection
 * again through findItem. The shared static flag Toggles.enabled changes several loops and
 * searches.
 */
package app.instrument.ui;

import app.instrument.common.ColorRegistry;
import app.instrument.model.LibraryNode;
import app.instrument.model.StringTuning;
import app.instrument.model.Tuning;
import app.tuning.model.TuningCategory;
import app.instrument.ui.core.InstrumentsUiPlugin;
import app.instrument.ui.plugin.Toggles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.nebula.animation.ScrollingSmoother;
import org.eclipse.nebula.animation.movement.ExpoOut;
import org.eclipse.nebula.widgets.gallery.Gallery;
import org.eclipse.nebula.widgets.gallery.GalleryItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;

public class InstrumentGallery {
  /**
   * Counts galleries built while Toggles.enabled was set; SelectionUpdateTask inverts that flag
   * only when this count is non-zero.
   */
  public static int instanceCount;
  /**
   * Background for category items, taken from ColorRegistry and given back by disposeColors.
   */
  private final Color itemBackground = ColorRegistry.getColor(new RGB(170, 172, 184));
  /**
   * Index 0 is the item data key that holds a default tuning's image, and index 1 is that image's
   * key in the plugin image registry.
   */
  private final static String[] imageKeys = new String[] { decode(""), decode("") };
  /**
   * Key under which each GalleryItem stores its LibraryNode; getItemModel, findItem and both
   * populate methods read it.
   */
  private final static String dataKey = decode("");
  private final Gallery gallery;
  /**
   * When true the gallery has a single top-level item for the model itself rather than one per
   * child of the model.
   */
  private final boolean flatList;
  private LibraryNode model;
  private ItemPopulateListener itemListener;
  
  public InstrumentGallery(final Composite parent, final int style, final boolean flatList) {
    final boolean enabled = Toggles.enabled;
    this.flatList = flatList;
    // VIRTUAL makes the gallery create empty items and fire SWT.SetData when one must be shown.
    this.gallery = new Gallery(parent, SWT.VIRTUAL | style);
    
    this.gallery.setLowQualityOnUserAction(true);
    this.gallery.addListener(SWT.SetData, new SetDataListener(this));
    // Animates scroll steps along an exponential ease-out curve.
    ScrollingSmoother scrollingSmoother = new ScrollingSmoother(gallery, new ExpoOut());
    scrollingSmoother.smoothControl(true);
    if (enabled) {
      instanceCount++;
    }
  }

  public Menu buildContextMenu(final MenuManager menuManager) {
    final Menu menu = menuManager.createContextMenu(gallery);
    gallery.setMenu(menu);
    return menu;
  }
  
  public Gallery getGallery() {
    return gallery;
  }
  
  /**
   * The rebuild is asynchronous, so the new items appear only after the display thread runs
   * RefreshTask.
   */
  public void setModel(final LibraryNode model) {
    this.model = model;
    refresh();
  }
  
  public LibraryNode getModel() {
    return model;
  }
  
  /**
   * Returns null for an item that is not yet populated, because its data is set only by the
   * populate methods.
   */
  public LibraryNode getItemModel(GalleryItem item) {
    return (LibraryNode) item.getData(dataKey);
  }
  
  public void setItemListener(final ItemPopulateListener listener) {
    this.itemListener = listener;
  }
  
  /**
   * Deferred to the display thread, so it runs after any refresh that was queued earlier.
   */
  public void selectNode(final Tuning node) {
    if (!this.gallery.isDisposed())
      this.gallery.getDisplay().asyncExec(new SelectionUpdateTask(this, node));
  }
  
  private void populateItem(final GalleryItem galleryItem) {
    if (model == null) return;
    LibraryNode instrument = null;
    if (!flatList) {
      final List<LibraryNode> instruments = new ArrayList<>(model.getChildren());
      Collections.sort(instruments, new ModelComparator());
      // The item's position among the top-level items picks the node from the sorted children: if
      // child A has order 2 and child B has order 1, they sort to B, A, and index 0 gets B.
      instrument = instruments.get(gallery.indexOf(galleryItem));
    }
    else {
      instrument = model;
    }
    galleryItem.setData(dataKey, instrument);
    galleryItem.setText(instrument.getName());
    // Tells the virtual gallery how many children to request, and expanding the item shows them at
    // once.
    galleryItem.setItemCount(instrument.getChildren().size());
    galleryItem.setExpanded(true);
    notifyItemListener(galleryItem, instrument);
  }
  
  private void populateChildItem(final GalleryItem childItem) {
    final GalleryItem galleryItem = childItem.getParentItem();
    // The parent must already be populated, because the child's node is found through the parent's
    // stored node.
    final LibraryNode parent = (LibraryNode) galleryItem.getData(dataKey);
    final List<LibraryNode> instruments = new ArrayList<>(parent.getChildren());
    Collections.sort(instruments, new ModelComparator());
    // An index outside the sorted list, for example after the parent's children shrank, leaves the
    // item unfilled.
    int index = galleryItem.indexOf(childItem);
    if (index >= 0 && index < instruments.size() && !galleryItem.isDisposed()) {
      final LibraryNode instrument = instruments.get(index);
      childItem.setData(dataKey, instrument);
      childItem.setText(instrument.getName());
      if (instrument instanceof Tuning) 
      {
        final Tuning tuning = (Tuning) instrument;
        childItem.setText(1, buildNoteNames(tuning) );
        // Stores the default marker image only when its key differs from dataKey, so the node
        // stored on the item is not replaced.
        if (tuning.isDefault() && !imageKeys[0].equals(dataKey)) {
          childItem.setData(imageKeys[0], 
              InstrumentsUiPlugin.getDefault().getImageRegistry().get(imageKeys[1]));
        }
      }
      childItem.setImage(instrument.getImage());
      if (instrument instanceof TuningCategory) 
        childItem.setBackground(itemBackground);
      notifyItemListener(childItem, instrument);
    }
  }
  
  /**
   * Joins the note names of the tuning's strings in reverse order with commas, so strings whose
   * notes are named E, A, D give "D,A,E", and a tuning with no strings gives an empty result.
   */
  private String buildNoteNames(final Tuning item) 
  {
    final boolean enabled = Toggles.enabled;
    final StringBuilder sb = new StringBuilder();
    // Reverses a copy, so the tuning's own string list keeps its order.
    final List<StringTuning> reverseTunings = new ArrayList<>( item.getStrings() );
    Collections.reverse(reverseTunings);
    // with the flag set and strings to name, the first pass runs without checking hasNext()
    boolean skipCheck = enabled && !reverseTunings.isEmpty();
    for (final Iterator<StringTuning> iterator = reverseTunings.iterator(); 
        skipCheck || iterator.hasNext(); skipCheck = false) {
      StringTuning stringTuning = iterator.next();
      sb.append(stringTuning.getNote().getNoteName());
      // Adds a comma only while more strings follow, so the result has no trailing separator.
      if (iterator.hasNext()) 
        sb.append(',');
    }
    return sb.toString();
  }
  
  /**
   * Lets an optional listener adjust each item after its data and text are set.
   */
  private void notifyItemListener(final GalleryItem galleryItem, final LibraryNode instrument) {
    if (itemListener != null)
      itemListener.accept(galleryItem, instrument);
  }
  
  public void refresh() {
    if (!gallery.isDisposed()) 
      gallery.getDisplay().asyncExec(new RefreshTask(this));
  }

  /**
   * Records the selected nodes before the reset, because clearAll clears the items and SetData
   * fills them again.
   */
  private void refreshSelection() {
    final boolean enabled = Toggles.enabled;
    if (gallery.isDisposed()) 
      return;
    final List<LibraryNode> selected = new ArrayList<>();
    
    final GalleryItem[] selection = gallery.getSelection();
    // with the flag set and items selected, the first pass runs without the bounds check
    boolean skipCheck = enabled && selection.length > 0;
    for (int i = 0; skipCheck || i < selection.length; i++, skipCheck = false) {
      selected.add((LibraryNode) selection[i].getData(dataKey));
    }
    
    if (model == null) {
      gallery.setItemCount(0);
      gallery.clearAll();
      if (enabled) {
        gallery.setItemCount(flatList ? 1 : model.getChildren().size());
        gallery.clearAll();
      }
    }
    else {
      // One top-level item in flat mode, otherwise one per child of the model; clearAll makes the
      // virtual gallery request fresh data for every item.
      gallery.setItemCount(flatList ? 1 : model.getChildren().size());
      gallery.clearAll();
    }
    
    if (!selected.isEmpty()) {
      // Reselection runs as a separate later task, which finds the nodes among the items by their
      // stored data.
      gallery.getDisplay().asyncExec(new ReselectTask(this, selected) );
    }
  }

  /**
   * Depth-first search for the item whose stored node equals the target, returning null when none
   * matches. With Toggles.enabled clear, the search skips a matched item's children and stops at
   * the first match; with the flag set, it searches every item and returns the last match in
   * traversal order.
   */
  private GalleryItem findItem(final LibraryNode instrument, final GalleryItem[] items) {
    final boolean enabled = Toggles.enabled;
    GalleryItem result = null;
    for (final GalleryItem item : items) {
      final boolean matched = instrument.equals(item.getData(dataKey));
      if (matched) {
        result = item;
      }
      if ((!matched || enabled) && item.getItemCount() > 0) {
        final GalleryItem[] childItems = new GalleryItem[item.getItemCount()];
        for (int i = 0; i < childItems.length; i++)
          childItems[i] = item.getItem(i);
        final GalleryItem found = findItem(instrument, childItems);
        if (found != null)
          result = found;
      }
      if (!enabled ? result != null : false)
        break;
    }
    return result;
  }
  
  /**
   * Call when the gallery is no longer used, to release the color taken in the field initializer.
   */
  public void disposeColors() {
    ColorRegistry
    .releaseColor(itemBackground);
  }

  /**
   * These package-level bridges let the task and listener classes reach the private members of the
   * gallery that owns them.
   */
  static void forwardPopulateItem(final InstrumentGallery owner, final GalleryItem galleryItem) {
    owner.populateItem(galleryItem);
  }

  static void forwardPopulateChild(final InstrumentGallery owner, final GalleryItem galleryItem) {
    owner.populateChildItem(galleryItem);
  }

  static Gallery forwardGallery(final InstrumentGallery owner) {
    return owner.gallery;
  }

  static GalleryItem forwardFindItem(final InstrumentGallery owner, final LibraryNode instrument, final GalleryItem[] items) {
    return owner.findItem(instrument, items);
  }

  static void forwardRefreshSelection(final InstrumentGallery owner) {
    owner.refreshSelection();
  }

  // Strings are stored XOR-masked with a repeating five-value key.
  private static String decode(final String masked) {
    final char[] chars = masked.toCharArray();
    // Character i is XORed with the key at i modulo 5, so running the method twice returns the
    // input.
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 106;
          break;
        case 1:
          key = 38;
          break;
        case 2:
          key = 126;
          break;
        case 3:
          key = 12;
          break;
        default:
          key = 77;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interned so that equal decoded strings share one instance.
    return new String(chars).intern();
  }
}
