/*
 * Default KeyMapper: each element is its own key.
 */
package app.checklist;

class IdentityKeyMapper implements KeyMapper {

	IdentityKeyMapper(final OrderedListContentProvider p) { }

	public Object mapKey(final Object object) { return object; }

}
