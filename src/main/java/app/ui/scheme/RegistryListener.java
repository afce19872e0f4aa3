package app.ui.scheme;

/**
 * Told about changes of a {@link SchemeRegistry}: the selection, and sections, groups and items added,
 * updated or removed.
 */
public interface RegistryListener {
	void selectionChanged( Item item );

	void sectionAdded( Section section );

	void groupAdded( Group group );

	void itemAdded( Item item );

	void itemRemoved( ExtendedItem item );

	void itemUpdated( ExtendedItem item );

	void groupRemoved( ExtendedGroup group );

	void sectionRemoved( ExtendedSection section );
}
