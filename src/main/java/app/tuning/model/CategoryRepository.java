package app.tuning.model;

import app.diagram.model.notes.NoteSequence;
import app.instrument.data.model.ElementSet;
import app.instrument.model.LibraryNode;
import app.instrument.model.Tuning;
import app.instrument.ui.core.InstrumentsUiPlugin;
import app.model.Spelling;
import app.model.instruments.Category;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The instrument library: its categories, their instruments and tunings, and
 * the default tuning. It starts with the built-in instruments and is stored
 * (with what the user adds) as XML in the instruments plug-in's state area.
 */
public class CategoryRepository extends LibraryNode implements ElementSet {

	private static final String FILE_NAME = "instruments.xml";
	private static CategoryRepository instance;
	private static XStream xstream;

	private Tuning defaultTuning;
	private transient List<Runnable> listeners;

	private CategoryRepository() {
		super("Library", null);
	}

	public static synchronized CategoryRepository getInstance() {
		if (instance == null) {
			instance = load(storeFile());
		}
		return instance;
	}

	/** Forgets the loaded library; the next getInstance() reads it again. */
	public static synchronized void reset() {
		instance = null;
	}

	private static File storeFile() {
		InstrumentsUiPlugin plugin = InstrumentsUiPlugin.getDefault();
		return plugin == null || plugin.getBundle() == null ? null
				: plugin.getStateLocation().append(FILE_NAME).toFile();
	}

	private static CategoryRepository load(File file) {
		if (file != null && file.isFile()) {
			try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
				return (CategoryRepository) getXStream().fromXML(reader);
			} catch (Exception e) {
				e.printStackTrace();
				// keep a copy of the unreadable library before a save replaces it
				try {
					Files.copy(file.toPath(), new File(file.getPath() + ".bak").toPath(),
							StandardCopyOption.REPLACE_EXISTING);
				} catch (IOException copyError) {
					copyError.printStackTrace();
				}
			}
		}
		return createBuiltIns();
	}

	/** Reads and writes the library's own classes only. */
	public static synchronized XStream getXStream() {
		if (xstream == null) {
			xstream = new XStream(new DomDriver());
			xstream.allowTypesByWildcard(new String[] { "app.**" });
			xstream.setClassLoader(CategoryRepository.class.getClassLoader());
		}
		return xstream;
	}

	/** The instruments and tunings the program comes with. */
	static CategoryRepository createBuiltIns() {
		CategoryRepository library = new CategoryRepository();
		Category guitars = new Category("Guitars", library);
		library.add(guitars);
		Instrument guitar = instrument(guitars, "Guitar", 6, 0);
		library.defaultTuning = tuning(guitar, "Standard", "E B G D A E");
		tuning(guitar, "Drop D", "E B G D A D");
		tuning(guitar, "Open G", "D B G D G D");
		tuning(guitar, "DADGAD", "D A G D A D");
		tuning(instrument(guitars, "Bass Guitar", 4, 1), "Standard", "G D A E");
		Category others = new Category("Other Instruments", library);
		library.add(others);
		tuning(instrument(others, "Ukulele", 4, 2), "Standard", "A E C G");
		tuning(instrument(others, "Mandolin", 4, 3), "Standard", "E A D G");
		return library;
	}

	private static Instrument instrument(Category category, String name, int strings, int order) {
		Instrument instrument = new Instrument(name, strings, category, order);
		category.add(instrument);
		return instrument;
	}

	private static Tuning tuning(Instrument instrument, String name, String notes) {
		String[] names = notes.split(" ");
		Spelling[] spellings = new Spelling[names.length];
		for (int i = 0; i < names.length; i++) {
			spellings[i] = Spelling.valueOf(names[i]);
		}
		Tuning tuning = new Tuning(name, instrument, spellings);
		instrument.add(tuning);
		return tuning;
	}

	/** The categories. */
	public Collection getElements() {
		return getChildren();
	}

	/** Every instrument of every category. */
	public List<LibraryNode> getInstruments() {
		List<LibraryNode> result = new ArrayList<>();
		for (LibraryNode category : getChildren()) {
			result.addAll(category.getChildren());
		}
		return result;
	}

	public Tuning getDefaultTuning() {
		return defaultTuning;
	}

	/** Makes the item (a tuning) the default one. */
	public void select(SelectableItem item) {
		if (item instanceof Tuning) {
			defaultTuning = (Tuning) item;
			save();
		}
	}

	/** The library's tuning that the fretboard's instrument is, or null. */
	public Tuning findTuning(NoteSequence sequence) {
		for (LibraryNode instrument : getInstruments()) {
			for (LibraryNode child : instrument.getChildren()) {
				if (child instanceof Tuning && ((Tuning) child).matches(sequence)) {
					return (Tuning) child;
				}
			}
		}
		return null;
	}

	public void delete() {
		// the library itself stays
	}

	/** Stores the library and tells the listeners it changed. */
	public void save() {
		File file = storeFile();
		if (file != null) {
			try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
				getXStream().toXML(this, writer);
			} catch (IOException e) {
				throw new IllegalStateException(e.getMessage(), e);
			}
		}
		for (Runnable listener : new ArrayList<>(getListeners())) {
			listener.run();
		}
	}

	private List<Runnable> getListeners() {
		if (listeners == null) {
			listeners = new ArrayList<>();
		}
		return listeners;
	}

	public void addListener(Runnable listener) {
		getListeners().add(listener);
	}

	public void removeListener(Runnable listener) {
		getListeners().remove(listener);
	}
}
