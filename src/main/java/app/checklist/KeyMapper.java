/*
 * Turns an element into the key the content provider indexes it under.
 */
package app.checklist;

public interface KeyMapper {
	
	Object mapKey(Object object);
}
