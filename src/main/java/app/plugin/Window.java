/*
 * Holds a fret window around a tonic, plus a signed shift, and tests whether cells fall inside it
 * and stay playable after the shift. The public constructor derives the bounds from a Direction's
 * distances, and shifted builds moved copies through the private constructor while keeping the
 * shift.
 */
package app.plugin;

import app.dot.model.Cell;

/**
 * A fret range with a direction-dependent shift. When the shifted tonic would fall below
 * zero, the bounds are moved up by 12 frets.
 */
class Window {
    private final int start;
    private final int end;
    private final int shift;

    Window(int tonic, Direction direction, int distance) {
        int delta = direction == Direction.UP ? 1 : -1;
        this.shift = delta * distance;

        int lo = tonic - direction.maxDownstreamDistance;
        int hi = tonic + direction.maxUpstreamDistance;

        if (tonic + this.shift < 0) {
            this.start = lo + 12;
            this.end = hi + 12;
            return;
        }
        this.start = Math.max(0, lo);
        // When lo is negative, start is clamped to 0 and end grows by the same amount. For
        // example, tonic 1 with distances 3 down and 4 up gives lo -2 and hi 5, so the bounds
        // become 0 to 7.
        this.end = lo < 0 ? hi - lo : hi;
    }

    private Window(int start, int end, int shift) {
        this.start = start;
        this.end = end;
        this.shift = shift;
    }

    public int getStart() { return start; }
    public int getEnd()   { return end; }

    public boolean isReachable(Cell cell, boolean toggled) {
        if (!isInRange(cell))
            return false;
        // Fret 0 passes only when toggled, and the same floor applies after adding the shift, so a
        // shift of -2 rejects fret 2 unless toggled.
        if (cell.fret < (toggled ? 0 : 1))
            return false;
        if (cell.fret + this.shift < (toggled ? 0 : 1))
            return false;
        return true;
    }

    public boolean isInRange(Cell cell) {
        return cell.fret >= start && cell.fret <= end;
    }

    public boolean isStart() {
        return start == 0;
    }

    public Cell neighbor(Cell ref, boolean up) {
        return new Cell(ref.string + (up ? -1 : 1), up ? start : end);
    }

    public Window shifted(int dx) {
        return new Window(start + dx, end + dx, shift);
    }

}
