package app.model.instruments;

import app.tuning.model.CategoryRepository;
import app.tuning.model.Instrument;

import org.eclipse.swt.graphics.Image;

/**
 * Makes the categories and instruments the instrument wizard offers; they
 * join the library only when the wizard finishes.
 */
public class ModelFactory {

	public Category createCategory(String name, Image icon) {
		return new Category(name, CategoryRepository.getInstance());
	}

	public Instrument createInstrument(String name, int stringCount, Category category, Image icon) {
		int order = 0;
		for (Object each : category.getInstruments()) {
			order = Math.max(order, ((Instrument) each).getOrder() + 1);
		}
		return new Instrument(name, stringCount, category, order);
	}
}
