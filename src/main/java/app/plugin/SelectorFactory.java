/*
 * Chooses a Selector implementation by overload. A Criteria argument gives a CagedShapeGenerator,
 * one int gives an InversionShapeGenerator, and two ints give a FretRangeGenerator, each built
 * from the tuning and strings.
 */
package app.plugin;

import app.music.model.Config;

import java.util.Collection;

/**
 * Creates the selector variants, each from the parameters it needs.
 */
public class SelectorFactory {

    public Selector create(Config tuning, Collection strings, Criteria criteria) {
        return new CagedShapeGenerator(tuning, strings, criteria);
    }

    public Selector create(Config tuning, Collection strings, int inversion) {
        return new InversionShapeGenerator(tuning, strings, inversion);
    }

    public Selector create(Config tuning, Collection strings, int minFret, int maxFret) {
        return new FretRangeGenerator(tuning, strings, minFret, maxFret);
    }

}
