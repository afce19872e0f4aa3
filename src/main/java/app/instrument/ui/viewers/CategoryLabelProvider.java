/*
 * Labels table rows of instrument categories: column 0 shows the category's name and image, and
 * every other column shows its number of instruments with no image.
 */
package app.instrument.ui.viewers;

import app.model.instruments.Category;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Labels of the instrument categories: the name, then the number of
 * instruments.
 */
public class CategoryLabelProvider extends LabelProvider implements ITableLabelProvider {

	public String getColumnText(Object element, int index) {
		Category category = (Category) element;
		return index == 0 ? category.getName() : String.valueOf(category.getInstruments().size());
	}

	public Image getColumnImage(Object element, int index) {
		return index == 0 ? ((Category) element).getImage() : null;
	}
}
