package app.core.selection;

import java.util.List;

import org.eclipse.jface.preference.IPreferenceStore;

import app.editor.EditorPlugin;
import app.editor.dialogs.GridDescriptor;

/**
 * Clipboard contents: a list of elements of one type.
 */
public interface Selectable {

	List getEditParts();

	Class getEditPartType();

	default List getElements() {
		return getEditParts();
	}

	default Class getType() {
		return getEditPartType();
	}

	/** Preference keys of the editor's palette layout. */
	String PALETTE_COLUMNS = "paletteColumns";

	String PALETTE_LARGE_ICONS = "paletteLargeIcons";

	/**
	 * The palette layout kept in the editor plug-in's preferences; one column of
	 * small icons when none is kept.
	 */
	static GridDescriptor loadPreferredConfiguration() {
		IPreferenceStore store = EditorPlugin.getDefault().getPreferenceStore();
		return new GridDescriptor(Math.max(1, store.getInt(PALETTE_COLUMNS)), store.getBoolean(PALETTE_LARGE_ICONS));
	}
}
