package app.fretboard.transpose;

import app.fretboard.model.Pitch;

/**
 * Settings for {@link TransposeCommandFactory}
 */
class TransposeSettings {

    /** Number of frets to move note. Negative values move down. */
    public final int frets;

    /** If non-null, the new root note. */
    public final Pitch root;

    /** If true, the starting fret of the fretboard is shifted. */
    public final boolean shiftNotes;

    /** If true, the root of the fretboard is changed as well. */
    public final boolean changeEnharmonic;

    /** If true, allow moving notes from fretted to open or vice versa. */
    public final boolean includeOpenNotes;

    /**
     * @param frets number of frets to move notes
     * @param root new root note or null
     * @param shiftNotes true to shift the starting fret
     * @param changeEnharmonic true to change the root of the fretboard
     * @param includeOpenNotes true to allow open notes
     */
    public TransposeSettings(int frets, Pitch root, boolean shiftNotes, boolean changeEnharmonic, boolean includeOpenNotes)
    {
        this.frets = frets;
        this.root = root;
        this.shiftNotes = shiftNotes;
        this.changeEnharmonic = changeEnharmonic;
        this.includeOpenNotes = includeOpenNotes;
    }

}
