package app.inspector.ui;

import app.model.Element;

public interface ValueTransformer {
    boolean transform(final Element source, final Object newValue, final Object oldValue);
}
