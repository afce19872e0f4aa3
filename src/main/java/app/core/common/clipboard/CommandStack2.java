/*
 * One process-wide clipboard slot; setContents replaces it and then has ListenerRegistry refresh
 * every registered party's enablement.
 */
package app.core.common.clipboard;

import app.core.common.listeners.ListenerRegistry;
import app.core.selection.Selectable;
import app.editor.dialogs.EditPartList;

import java.util.Collections;

/**
 * The editor's clipboard: holds what was last copied or cut.
 */
public class CommandStack2 {

	private static final CommandStack2 instance = new CommandStack2();

	/**
	 * Starts as an empty list rather than null, so getContents returns a value before anything is
	 * copied.
	 */
	private Selectable contents = new EditPartList(Collections.EMPTY_LIST);

	private CommandStack2() {
	}

	public static CommandStack2 getDefault() {
		return instance;
	}

	public Selectable getContents() {
		return contents;
	}

	public void setContents(Selectable contents) {
		this.contents = contents;
		ListenerRegistry.refreshAll();
	}
}
