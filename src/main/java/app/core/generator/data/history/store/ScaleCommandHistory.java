package app.core.generator.data.history.store;

import app.core.generator.ScaleActivator;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The scales applied so far, one line each, kept in the plug-in's state area.
 */
public final class ScaleCommandHistory {
	private static final ScaleCommandHistory INSTANCE = new ScaleCommandHistory();

	private final List<String> entries = new ArrayList<String>();

	private ScaleCommandHistory() {
	}

	public static ScaleCommandHistory getInstance() {
		return INSTANCE;
	}

	public synchronized void add(String entry) {
		entries.add(entry);
	}

	/**
	 * Writes the history out.
	 * @throws ScaleHistoryException if the plug-in is not running or the file cannot be written
	 */
	public synchronized void save() throws ScaleHistoryException {
		try {
			if (ScaleActivator.getInstance() == null) {
				throw new IOException(ScaleActivator.class.getName());
			}
			Files.write(ScaleActivator.getInstance().getStateLocation().append("history.txt").toFile().toPath(),
					entries, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new ScaleHistoryException(e);
		}
	}
}
