/*
 * Declares no methods, so implementing it only tags a type.
 */
package app.dot.editor.ui;

public interface Marker { }
