package app.fretboard.model;

import app.core.model.Fingering;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * A note marker placed on a fretboard.
 */
@XStreamAlias("note")
public class Barre extends Fingering {

	private static final long serialVersionUID = 1L;

	public Barre() {
	}

	public Barre(Barre that) {
		super(that);
	}
}
