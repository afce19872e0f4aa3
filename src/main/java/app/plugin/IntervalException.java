/*
 * Checked exception carrying the interval for which no cell could be placed.
 */
package app.plugin;

import app.music.model.Element;

class IntervalException extends Exception {

	private final Element interval;

	public IntervalException(Element interval) {
		this.interval = interval;
	}

	public Element getInterval() {
		return interval;
	}

}
