package app.core.generator;

import app.core.model.scale.ExistingScale;

import java.util.Collection;

/**
 * A scale the user saves under a name: its notes counted from C.
 */
public class ScaleRecord extends ExistingScale {

	public ScaleRecord(Collection elements) {
		super(null, elements, true);
	}

	public void setName(String name) {
		super.setName(name);
	}
}
