package app.ui.scheme;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

import app.plugin.PluginActivator;

/**
 * The registry creates and manages a hierarchical structure of scheme
 * categories and keeps track of the selected item.
 * <p>
 * The implementation of this registry specifies the following nodes in the
 * hierarchical structure:
 * <ul>
 * <li>Section</li>
 * <ul>
 * <li>Group</li>
 * <ul>
 * <li>Item</li>
 * </ul>
 * </ul>
 * </ul>
 * </p>
 */
public abstract class SchemeRegistry implements Selectable {
	private static final String[] strings = new String[] { decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString("") };

	private static final String PROPERTY_SELECTED_ID = strings[3];

	private static final String LOG_ITEM_CREATED = strings[0];

	private static final String LOG_GROUP_CREATED = strings[2];

	private static final String LOG_SECTION_CREATED = strings[1];

	private static final String PLUGIN_ID = strings[4];

	/** The last selected item */
	private Item selected;

	/** Storage of the hirarchical structure with the Section objects */
	protected final Map groupsBySection = new HashMap();
	/** Storage of the hirarchical structure with the Group objects */
	protected final Map itemsByGroup = new HashMap();

	/** List of registered listeners */
	protected final List listeners = new ArrayList();

	private static ScopedPreferenceStore preferenceStore;

	/**
	 * Returns the preference store of this plugin
	 *
	 * @return preference store of the given plugin
	 */
	protected static IPreferenceStore getPreferenceStore() {
		if (preferenceStore == null) {
			preferenceStore = new ScopedPreferenceStore(InstanceScope.INSTANCE, PLUGIN_ID);
		}
		return preferenceStore;
	}

	protected SchemeRegistry() {
		getPreferenceStore().addPropertyChangeListener(new PropertyForwarder(this));
		if (PlatformUI.isWorkbenchRunning()) {
			PlatformUI.getWorkbench().addWorkbenchListener(new ShutdownListener(this));
		}
	}

	/**
	 * Invoked when a scheme preference property changes.
	 *
	 * @param event
	 */
	private void onPreferenceChanged(PropertyChangeEvent event) {
		if (PROPERTY_SELECTED_ID.equals(event.getProperty())) {
			int id = Integer.parseInt(String.valueOf(event.getNewValue()));
			fireSelected(findItemById(id));
		}
	}

	private void fireSelected(Item sel) {
		Iterator iter = listeners.iterator();
		while (iter.hasNext()) {
			((RegistryListener) iter.next()).selectionChanged(sel);
		}
	}

	/**
	 * Returns the currently selected scheme.
	 *
	 * @return the currently selected scheme
	 */
	public Item getSelectedItem() {
		int id = getPreferenceStore().getInt(PROPERTY_SELECTED_ID);
		if (selected == null || id != selected.getId()) {
			return findItemById(id);
		}
		return selected;
	}

	private Item findItemById(int id) {
		Collection items;
		Iterator iter = itemsByGroup.values().iterator();
		while (iter.hasNext()) {
			items = (Set) iter.next();
			Item i;
			Iterator i_iter = items.iterator();
			while (i_iter.hasNext()) {
				i = (Item) i_iter.next();
				if (id == i.getId()) {
					selected = i;
					return selected;
				}
			}
		}
		return null;
	}

	public void setSelectedItem(Item item) {
		if (getSelectedItem() != item) {
			// fires property change to the forwarder
			getPreferenceStore().setValue(PROPERTY_SELECTED_ID, item.getId());

			fireSelected(item);
		}
	}

	protected Section createSection(boolean persistent, int id, String name, Image image) {
		if (persistent) {
			ExtendedSection s = new ExtendedSection(name, image);
			s.setId(id);
			return s;
		}
		return new Section(id, name, image);
	}

	protected Group createGroup(boolean persistent, int id, String name, int type, Section section, Image image) {
		if (persistent) {
			ExtendedGroup g = new ExtendedGroup(name, type, section, image);
			g.setId(id);
			return g;
		}
		return new Group(id, name, type, section, image);
	}

	protected Item createItem(boolean persistent, int id, String name, Group group, Image image, ItemOption[] options) {
		if (persistent) {
			ExtendedItem i = new ExtendedItem(group, name, image, options);
			i.setId(id);
			return i;
		}
		return new Item(id, group, name, image, options);
	}

	public void addListener(RegistryListener listener) {
		listeners.add(listener);
	}

	public void removeListener(RegistryListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Returns all sections currently managed by this registry.
	 *
	 * @return all sections currently managed by this registry
	 */
	public Collection getSections() {
		return Collections.unmodifiableCollection(groupsBySection.keySet());
	}

	/**
	 * Finds a <code>Section</code> in the hirarchical model of this registry
	 * given its internal id. If a section with the given id has not been
	 * registered, a <code>null</code> will be returned.
	 *
	 * @param id the id of the section to find
	 * @return a <code>Section</code> object or <code>null</code>
	 */
	public Section findSectionById(int id) {
		Iterator iter = groupsBySection.keySet().iterator();
		Section section;
		while (iter.hasNext()) {
			section = (Section) iter.next();
			if (section.getId() == id) {
				return section;
			}
		}
		return null;
	}

	Collection getGroups(Section section) {
		Set groups = (Set) groupsBySection.get(section);
		return groups == null ? Collections.EMPTY_SET : Collections.unmodifiableCollection(groups);
	}

	Collection getItems(Group group) {
		return itemsByGroup.containsKey(group) ? Collections.unmodifiableCollection((Collection) itemsByGroup.get(group)) : Collections.EMPTY_SET;
	}

	// add methods to be invoked by subclasses

	protected void addSection(ExtendedSection section) throws Exception {
		registerSection(section, true);
	}

	protected void registerSection(Section section, boolean persist) throws Exception {
		assert !persist || section instanceof ExtendedSection;

		if (groupsBySection.containsKey(section)) {
			return;
		}

		if (persist) {
			onSectionAdded((ExtendedSection) section);
			PluginActivator.log(LOG_SECTION_CREATED + section);
		}

		groupsBySection.put(section, new HashSet());
		notifySectionAdded(section);
	}

	protected abstract void onSectionAdded(ExtendedSection section) throws Exception;

	private void notifySectionAdded(Section section) {
		Iterator iter = listeners.iterator();
		while (iter.hasNext()) {
			((RegistryListener) iter.next()).sectionAdded(section);
		}
	}

	protected void addGroup(ExtendedGroup group) throws Exception {
		registerGroup(group, true);
	}

	protected void registerGroup(Group group, boolean persist) throws Exception {
		assert !persist || group instanceof ExtendedGroup;

		Set groups = (Set) groupsBySection.get(group.getSection());
		if (groups == null) {
			groups = new HashSet();
			groupsBySection.put(group.getSection(), groups);
		}

		if (groups.contains(group)) {
			return;
		}

		if (persist) {
			onGroupAdded((ExtendedGroup) group);
			PluginActivator.log(LOG_GROUP_CREATED + group);
		}

		groups.add(group);
		notifyGroupAdded(group);
	}

	protected abstract void onGroupAdded(ExtendedGroup group) throws Exception;

	private void notifyGroupAdded(Group group) {
		Iterator iter = listeners.iterator();
		while (iter.hasNext()) {
			((RegistryListener) iter.next()).groupAdded(group);
		}
	}

	protected void addItem(ExtendedItem item) throws Exception {
		registerItem(item, true);
	}

	protected void registerItem(Item item, boolean persist) throws Exception {
		assert !persist || item instanceof ExtendedItem;

		// make sure section is registered
		if (!groupsBySection.containsKey(item.getGroup().getSection())) {
			registerSection(item.getGroup().getSection(), item.getGroup().getSection() instanceof ExtendedSection);
		}

		// make sure group is registered
		if (!groupsBySection.containsKey(item.getGroup().getSection()) || !((Set) groupsBySection.get(item.getGroup().getSection())).contains(item.getGroup())) {
			registerGroup(item.getGroup(), item.getGroup() instanceof ExtendedGroup);
		}

		Set items = (Set) itemsByGroup.get(item.getGroup());
		if (items == null) {
			items = new HashSet();
			itemsByGroup.put(item.getGroup(), items);
		}

		if (persist) {
			onItemAdded((ExtendedItem) item);
			PluginActivator.log(LOG_ITEM_CREATED + item);
		}

		items.add(item);

		notifyItemAdded(item);
	}

	protected abstract void onItemAdded(ExtendedItem item) throws Exception;

	private void notifyItemAdded(Item item) {
		Iterator iter = listeners.iterator();
		while (iter.hasNext()) {
			((RegistryListener) iter.next()).itemAdded(item);
		}
	}

	protected void removeItem(ExtendedItem item) throws SQLException {
		deleteItem(item);
		((Set) itemsByGroup.get(item.getGroup())).remove(item);

		notifyItemRemoved(item);
	}

	/**
	 * Method implemented by subclasses to delete the item which has been
	 * removed.
	 *
	 * @param item the removed item
	 * @throws SQLException
	 */
	protected abstract void deleteItem(ExtendedItem item) throws SQLException;

	private void notifyItemRemoved(ExtendedItem item) {
		Iterator iter = listeners.iterator();
		while (iter.hasNext()) {
			((RegistryListener) iter.next()).itemRemoved(item);
		}
	}

	/**
	 * Subclasses perform changes for renaming in a persistent way.
	 *
	 * @param item the item to rename
	 * @param newName the new name of the item
	 * @return <code>true</code> if the operation succeeds
	 * @throws SQLException
	 */
	protected abstract boolean renameItem(ExtendedItem item, String newName) throws SQLException;

	/**
	 * Subclasses perform changes for updating options in a persistent way.
	 *
	 * @param item the item to change options
	 * @param option the list of new options to set
	 * @return <code>true</code> if the operation succeeds
	 * @throws SQLException
	 */
	protected abstract boolean setItemOptions(ExtendedItem item, List option) throws SQLException;

	protected void notifyItemUpdated(ExtendedItem item) {
		Iterator iter = listeners.iterator();
		while (iter.hasNext()) {
			((RegistryListener) iter.next()).itemUpdated(item);
		}
	}

	protected void removeGroup(ExtendedGroup group) throws SQLException {
		deleteGroup(group);
		itemsByGroup.remove(group);
		((Set) groupsBySection.get(group.getSection())).remove(group);

		notifyGroupRemoved(group);
	}

	/**
	 * Subclasses perform changes for removeing groups in a persistent way.
	 *
	 * @param group the group to be removed
	 * @throws SQLException
	 */
	protected abstract void deleteGroup(ExtendedGroup group) throws SQLException;

	private void notifyGroupRemoved(ExtendedGroup group) {
		Iterator iter = listeners.iterator();
		while (iter.hasNext()) {
			((RegistryListener) iter.next()).groupRemoved(group);
		}
	}

	protected void removeSection(ExtendedSection section) throws SQLException {
		deleteSection(section);
		itemsByGroup.keySet().removeAll((Set) groupsBySection.remove(section));

		notifySectionRemoved(section);
	}

	/**
	 * Subclasses perform changes for removeing sections in a persistent way.
	 *
	 * @param section the section to be removed
	 * @throws SQLException
	 */
	protected abstract void deleteSection(ExtendedSection section) throws SQLException;

	private void notifySectionRemoved(ExtendedSection section) {
		Iterator iter = listeners.iterator();
		while (iter.hasNext()) {
			((RegistryListener) iter.next()).sectionRemoved(section);
		}
	}

	static void dispatchPropertyChange(SchemeRegistry registry, PropertyChangeEvent event) {
		registry.onPreferenceChanged(event);
	}

	private static String decodeString(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0, n = chars.length; i < n; i++) {
			switch (i % 5) {
			case 0:
				chars[i] ^= '\016';
				break;
			case 1:
				chars[i] ^= 'f';
				break;
			case 2:
				chars[i] ^= 'Q';
				break;
			case 3:
				chars[i] ^= '-';
				break;
			default:
				chars[i] ^= '`';
				break;
			}
		}
		return new String(chars).intern();
	}
}
