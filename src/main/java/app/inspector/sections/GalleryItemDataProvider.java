/*
 * Supplies image data for InstrumentSection gallery items. When an item's library node equals the
 * section's current tuning, it stores an image from the plugin image registry on the item. The
 * data key and the registry key are built once in the static initializer and shared by all
 * instances.
 */
package app.inspector.sections;

import app.inspector.ui.ImagePlugin;
import app.core.view.gallery.GalleryItemDataListener;
import app.instrument.model.LibraryNode;

import org.eclipse.nebula.widgets.gallery.GalleryItem;

/**
 * Sets image data on the gallery item of the section's current element.
 */
class GalleryItemDataProvider implements GalleryItemDataListener
{
	final InstrumentSection owner;
	/**
	 * Index 0 is the key used with item.setData. Index 1 is the image registry key.
	 */
	private static final String[] STRINGS;

	static
	{
		String[] values = new String[2];

		// each character is XOR-ed with a rotating five-value mask; the first character is always processed
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length)
		{
			int mask;
			// The mask depends only on the position modulo 5: positions 0, 5 and 10 use 72,
			// positions 1 and 6 use 66, and so on. Applying the same XOR twice restores the input.
			switch (index % 5)
			{
				case 0:
					mask = 72;
					break;
				case 1:
					mask = 66;
					break;
				case 2:
					mask = 65;
					break;
				case 3:
					mask = 57;
					break;
				default:
					mask = 21;
					break;
			}
			chars[index] = (char)(chars[index] ^ mask);
			index++;
		}
		// Interned, so the key is the canonical String instance.
		values[0] = new String(chars).intern();

		// The second value uses the same five-value cycle, starting again at position 0.
		char[] chars2 = "".toCharArray();
		int index2 = 0;
		while (index2 < chars2.length)
		{
			int mask;
			switch (index2 % 5)
			{
				case 0:
					mask = 72;
					break;
				case 1:
					mask = 66;
					break;
				case 2:
					mask = 65;
					break;
				case 3:
					mask = 57;
					break;
				default:
					mask = 21;
					break;
			}
			chars2[index2] = (char)(chars2[index2] ^ mask);
			index2++;
		}
		values[1] = new String(chars2).intern();

		STRINGS = values;
	}

	GalleryItemDataProvider(InstrumentSection owner)
	{
		this.owner = owner;
	}
	
	public void updateItemImage(GalleryItem item, LibraryNode node)
	{
		// Calls equals on node, so node must not be null. Nodes other than the current tuning get
		// no image.
		if (node.equals(InstrumentSection.getTuning(owner)))
		{
			item.setData(STRINGS[0], ImagePlugin.getInstance().getImageRegistry().get(
				STRINGS[1]));
		}
	}
	
}
