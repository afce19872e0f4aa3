package app.model;

/**
 * Supplies profile values in sequence and reports afterward whether the read succeeded.
 */
public interface Source {

	public String nextValue();
	
	public boolean isValid();
	
}
