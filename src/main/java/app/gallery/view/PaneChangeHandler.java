/*
 * Receives library change events and hands each one to a ChangeDispatcher on the workbench display
 * thread. It also clears the thumbnail images of gallery items whose data is a changed node.
 */
package app.gallery.view;

import org.eclipse.nebula.widgets.gallery.GalleryItem;
import org.eclipse.ui.PlatformUI;

import app.library.ChangeEvent;
import app.library.DiagramNode;
import app.library.TreeModelSource;

/**
 * Diagram change event handler for diagram library changes.
 * 
 */
final class PaneChangeHandler implements TreeModelSource {
    final GalleryPane pane;

    static final String DATA_KEY = decode("");

    PaneChangeHandler(GalleryPane pane) {
        this.pane = pane;
    }

    @Override
    public void handleChange(final ChangeEvent change) {
        // asyncExec returns at once, so the thread that reports the change is not blocked, and all
        // widget work happens on the UI thread.
        PlatformUI.getWorkbench().getDisplay()
                .asyncExec(new ChangeDispatcher(this, change));
    }
    
    void refreshItemImages(DiagramNode changedNode) {
        if (GalleryPane.getGallery(pane).isDisposed()) {
            return;
        }

        // Clear the thumbnail Image of every item that shows the changed node
        for (GalleryItem group : GalleryPane.getGallery(pane).getItems()) {

            // Only two levels are searched: the top-level group items and their direct children.
            for (GalleryItem item : group.getItems()) {

                 if (item != null && changedNode.equals(item.getData(DATA_KEY))) {
                     item.setImage(null);
                 }
            }
        }
    }

    /**
     * Reverses the XOR encoding of the string constants of this class.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            // Each character is XORed with one of five masks chosen by its index modulo 5. For
            // example, index 7 uses the third mask, 90. Running the same step twice gives back the
            // input.
            int mask;
            switch (index % 5) {
            case 0:
                mask = 76;
                break;
            case 1:
                mask = 59;
                break;
            case 2:
                mask = 90;
                break;
            case 3:
                mask = 41;
                break;
            default:
                mask = 125;
                break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        // The result is interned, so equal results share one String instance.
        return new String(chars).intern();
    }
}
