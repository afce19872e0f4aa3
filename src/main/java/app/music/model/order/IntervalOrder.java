package app.music.model.order;

import java.util.Comparator;

import app.music.model.Element;

/**
 * Orders intervals from the smallest to the largest.
 */
public class IntervalOrder implements Comparator<Element> {

	public int compare(Element a, Element b) {
		return a.compareTo(b);
	}
}
