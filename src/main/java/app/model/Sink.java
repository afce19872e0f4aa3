package app.model;

/**
 * Receives profile values one at a time, in the order Profile.writeTo emits them.
 */
public interface Sink {

	public void write(String pValue);
	
}
