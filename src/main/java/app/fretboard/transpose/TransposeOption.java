package app.fretboard.transpose;

import app.fretboard.model.Pitch;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabFolder;

/**
 * Interface for {@link TransposeByNumberOfFrets} and {@link TransposeByRootNote} transpose panels.
 * Provides common/consistent way to manage the components.
 */
interface TransposeOption {
    
    /**
     * Method to create the UI components using specified tab folder as a parent.
     * @param tabFolder the parent tab folder
     * @return the composite
     */
    public abstract Composite createComposite(TabFolder tabFolder);
    
    /**
     * Add a listener component to trigger notifications from.
     * @param listener a component which can notify us when something happens
     */
    public abstract void addListener(Listener listener);
    
    /**
     * Provides an appropriate title for this transpose method.
     * @return a string representing a title
     */
    public abstract String getTitle();
    
    /**
     * Load last saved dialog settings.
     * @param dialogSettings settings to load or null if none exist
     */
    public abstract void loadSettings(IDialogSettings dialogSettings);
    
    /**
     * Save settings
     * @param dialogSettings settings to save
     */
    public abstract void saveSettings(IDialogSettings dialogSettings);
    
    /**
     * Validate current settings for this transpose method based on multi-select and current
     * fret offset. Messages are set in the given dialog.
     * @param dialog parent dialog to update messages in if invalid or informational
     * @param isMultipleSelection true if multi-selection
     * @param allowOpenNotes true if open notes can be changed from fretted to open or vice versa
     * @return true if valid
     */
    public abstract boolean validate(TitleAreaDialog dialog, boolean isMultipleSelection, boolean allowOpenNotes);
    
    /**
     * Check if this transposition mode is root note mode
     * @return true if root note mode; false if number of frets
     */
    public abstract boolean isRootNoteMode();
    
    /**
     * Gets the number of frets to shift.
     * @return number of frets to shift 
     */
    public abstract int getSemitoneShift();
    
    /**
     * Gets the new root note.
     * @return the root note or null
     */
    public abstract Pitch getRootNote();
    
}
