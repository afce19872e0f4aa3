package app.ui.scheme;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

	/**
	 * Listens to preference changes for the scheme plugin and forwards them
	 * to the registry.
	 */
	class PropertyForwarder implements IPropertyChangeListener {

		final SchemeRegistry registry;

		PropertyForwarder(SchemeRegistry r) {
			registry = r;
		}

		public void propertyChange(PropertyChangeEvent event) {
			SchemeRegistry.dispatchPropertyChange(registry, event);
		}
	}
