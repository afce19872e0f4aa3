/*
 * Relays property changes from model elements to a PropertyBinding and ignores properties outside
 * the binding's name set.
 */
package app.inspector.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.model.Element;

class BindingChangeListener implements PropertyChangeListener {

    final PropertyBinding binding;

    BindingChangeListener(PropertyBinding binding) {
        super();
        this.binding = binding;
    }

    public void propertyChange(final PropertyChangeEvent event) {
        if (PropertyBinding.getPropertyNames(binding).contains(event.getPropertyName())) {
            // The transformer's boolean for the source element and its new and old values becomes
            // the targets' enabled state.
            binding.applyEnabled(PropertyBinding.getTransformer(binding).transform(
                    (Element) event.getSource(), event.getNewValue(), event.getOldValue()));
        }
    }
}
