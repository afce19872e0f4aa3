/*
 * Stand-in for the outside library Nebula Animation (org.eclipse.nebula.animation.movement.ExpoOut), which no
 * registry serves. Written for this project, with only the members the project calls.
 */
package org.eclipse.nebula.animation.movement;

/** The easing (fast start, slow end) handed to a ScrollingSmoother; the stand-in smoother scrolls without easing. */
public class ExpoOut {
}
