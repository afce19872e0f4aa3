/*
 * Static helpers that test and filter lists of cells by string. hasRunWith tests a candidate on a
 * copy of the selection, and hasRun keeps only the cells on one string and passes them to
 * hasSpacedPair, which orders them with CellComparator and counts wide gaps. selectTrack applies
 * the same string filter and returns the matching cells, and anyFlagged scans for a flagged cell.
 */
package app.plugin;

import app.dot.model.Cell;
import app.model.CellComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class Filters {

    private Filters() { }

    static boolean hasRunWith(int string, Cell candidate, List selection) {
        // Copying leaves the caller's selection unchanged while the candidate is tested.
        List pending = new ArrayList(selection);
        pending.add(candidate);
        return hasRun(string, pending);
    }

    static boolean hasRun(int string, List selection) {
        List picks = new ArrayList();
        for (Object aSelection : selection) {
            Cell cell = (Cell) aSelection;
            if (cell.string == string) {
                picks.add(cell);
            }
        }

        return hasSpacedPair(picks);
    }

    // True once two gaps of at least two frets are found between ordered cells on the same string.
    static boolean hasSpacedPair(List picks) {
        // Cells the comparator ranks as equal collapse into one, so duplicates count once.
        Set<Cell> ordered = new TreeSet<>(new CellComparator());
        ordered.addAll(picks);
        Cell prev = null;
        int matched = 0;
        Iterator cells = ordered.iterator();
        if (cells.hasNext())
            do {
                Cell cell = (Cell)cells.next();
                if (prev != null) {
                    if (prev.string != cell.string) {
                        matched = 0;
                        prev = cell;
                    } else if (cell.fret - prev.fret >= 2) {
                        matched++;
                        if (matched == 2)
                            return true;
                    }
                }
                prev = cell;
            } while (cells.hasNext());
        return false;
    }

    static List selectTrack(int string, List picks) {
        List track = new ArrayList();
        Iterator cells = picks.iterator();
        // The result keeps the input order, and an empty input yields an empty list.
        if (cells.hasNext())
            do {
                Cell cell = (Cell)cells.next();
                if (cell.string == string)
                    track.add(cell);
            } while (cells.hasNext());

        return track;
    }

    static boolean anyFlagged(Collection cells) {
        for (Iterator iter = cells.iterator(); iter.hasNext();) {
            Cell cell = (Cell) iter.next();
            if (cell.isFlagged())
                return true;
        }

        return false;
    }

}
