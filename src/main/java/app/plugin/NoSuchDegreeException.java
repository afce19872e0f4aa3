/*
 * Stateless checked exception; findDistance throws it when no fret in range matches.
 */
package app.plugin;

class NoSuchDegreeException extends Exception {
}
