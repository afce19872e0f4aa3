package app.instrument.model;

import app.diagram.model.notes.NoteSequence;
import app.instrument.data.model.InstrumentDefinition;
import app.model.Spelling;
import app.tuning.model.CategoryRepository;
import app.tuning.model.Instrument;
import app.tuning.model.TuningElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A tuning of an instrument: the open note of each string, string 1 (the
 * highest) first.
 */
public class Tuning extends TuningElement implements InstrumentDefinition {

	private final List<StringTuning> strings = new ArrayList<>();

	public Tuning(String name, Instrument instrument, Spelling[] notes) {
		super(name, instrument);
		for (Spelling note : notes) {
			strings.add(new StringTuning(note));
		}
	}

	public List<StringTuning> getStrings() {
		return new ArrayList<>(strings);
	}

	public boolean isDefault() {
		return equals(CategoryRepository.getInstance().getDefaultTuning());
	}

	/** The open notes (Spelling), string 1 first. */
	public List getElements() {
		List notes = new ArrayList();
		for (StringTuning string : strings) {
			notes.add(string.getNote());
		}
		return notes;
	}

	protected void changeElements(List notes) {
		strings.clear();
		for (Object note : notes) {
			strings.add(new StringTuning((Spelling) note));
		}
	}

	/** The instrument as a fretboard holds it: its name and these notes. */
	public NoteSequence getDefinition() {
		Instrument instrument = getInstrument();
		return new NoteSequence(instrument == null ? getName() : instrument.getName(),
				(Spelling[]) getElements().toArray(new Spelling[0]));
	}

	/** True when the fretboard's instrument is this tuning of its instrument. */
	public boolean matches(NoteSequence sequence) {
		Instrument instrument = getInstrument();
		return sequence != null && instrument != null && instrument.getName().equals(sequence.getName())
				&& getElements().equals(sequence.getStrings());
	}
}
