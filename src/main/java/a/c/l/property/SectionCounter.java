package a.c.l.property;

/**
 * A count shared by the sections of this package.
 */
class SectionCounter {

	static int count;
}
