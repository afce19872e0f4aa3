/*
 * Selection helper for the font section that takes its item source from a
 * SelectionCollectionFilter built on itself, its transformer from the owner's filter and its
 * values from the owner's font targets.
 */
package app.inspector.sections;

import java.util.Collection;
import java.util.List;

import app.inspector.ui.BaseSelection;
import app.inspector.ui.ItemSource;
import app.inspector.ui.ValueTransformer;

class SectionDataSource extends BaseSelection {

	final AbstractFollowFretboardTitleFontSection owner;
	
	SectionDataSource(AbstractFollowFretboardTitleFontSection owner) {
		super();
		this.owner = owner;
	}
	
	protected ItemSource createSource() {
		return new SelectionCollectionFilter(this);
	}

	protected ValueTransformer getItems() {
		return owner.getFilter();
	}

	protected List getValues() {
		return owner.getFontTargets();
	}

	/**
	 * Exposes the inherited items field to other classes in the package.
	 */
	Collection getItemCollection() {
		return items;
	}
}
