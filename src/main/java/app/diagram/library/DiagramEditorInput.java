package app.diagram.library;

import app.chords.model.DiagramModel;

import java.io.IOException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.IWorkbenchWindow;

public interface DiagramEditorInput extends LibraryItem, IAdaptable {

    LibraryFolder getFolder();

    /**
     * Retrieves the diagram model for this entry.
     * 
     * @return an instance of diagram model
     */
    DiagramModel getModel() throws CoreException, IOException;

    void openIn(IWorkbenchWindow window);
    
    /**
     * Indicates whether modification of this editor input is prohibited.
     * 
     * @return <code>true</code> if this flag is set, <code>false</code>
     *         otherwise
     */
    boolean isReadOnly();

}
