package app.instrument.ui.core;

import app.instrument.data.model.InstrumentDefinition;
import app.instrument.model.LibraryNode;
import app.tuning.model.CategoryRepository;

/**
 * Takes the new instrument wizard's outcome out of the wizard into the
 * library: the tuning joins its instrument, a new instrument its category and
 * a new category the library, which is then stored.
 */
public class InstrumentRemover {

	public static void remove(InstrumentDefinition definition) {
		LibraryNode node = (LibraryNode) definition;
		while (node.getParent() != null && !node.isAttached()) {
			node.getParent().add(node);
			node = node.getParent();
		}
		CategoryRepository.getInstance().save();
	}
}
