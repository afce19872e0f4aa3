/*
 * Applies an edited name and element list to a TuningElement and rewrites the file of each diagram
 * that uses it. EditTuningWizard calls hasChanges first, runs the updater only when it is true,
 * and then reads isDone to learn whether the whole run succeeded. run reads each diagram's data
 * before changing the tuning, then writes it all while holding the workspace root's modify rule.
 */
package app.instruments.wizard;

import app.instrument.data.DiagramData;
import app.instrument.data.io.DiagramWriter;
import app.diagram.library.Diagram;
import app.tuning.model.TuningElement;
import app.instrument.ui.InstrumentsUiMessages;
import app.instrument.ui.core.InstrumentsUiPlugin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Shell;

class TuningUpdater implements Runnable {

    private final Shell shell;
    private final TuningElement tuningSet;
    private final String diagramName;
    private final List elementList;
    /**
     * Maps a tuning to the List of Diagrams that use it; when the map is not empty, it must hold
     * an entry for tuningSet.
     */
    private final Map graphMap;
    /**
     * Set only at the end of a run in which every step succeeded; it stays false after any caught
     * exception.
     */
    private boolean done;

    public TuningUpdater( Shell shell, TuningElement tuningSet, String diagramName, List elementList, Map graphMap ) {
        this.shell = shell;
        this.tuningSet = tuningSet;
        this.diagramName = diagramName;
        this.elementList = elementList;
        this.graphMap = graphMap;
    }

    public boolean hasChanges() {
        // True if the name or the element list differs from the tuning's current value by equals.
        return nameChanged() || elementsChanged();
    }

    private boolean nameChanged() {
        return !tuningSet.getName().equals( this.diagramName );
    }

    private boolean elementsChanged() {
        return !tuningSet.getElements().equals( this.elementList );
    }

    public void run() {
        try {
            Map dataMap = new HashMap();
            // An empty map means there are no diagrams to rewrite; the tuning itself is still
            // updated below.
            if( !graphMap.isEmpty() ) {
                for( Iterator i = ( (List)graphMap.get( tuningSet ) ).iterator(); i.hasNext(); ) {
                    Diagram d = (Diagram)i.next();
                    dataMap.put( d, d.getData() );
                }
            }
            
            if( nameChanged() ) {
                tuningSet.setName( diagramName );
            }
            if( elementsChanged() ) {
                tuningSet.setElements( elementList );
            }
            
            // Jobs with conflicting rules are kept out while the files are written; endRule in
            // finally releases the rule even when a write throws.
            final ISchedulingRule rule = ResourcesPlugin.getWorkspace().getRuleFactory().modifyRule( ResourcesPlugin.getWorkspace().getRoot() );
            try {
                Job.getJobManager().beginRule( rule, null );
                for( Iterator i = dataMap.keySet().iterator(); i.hasNext(); ) {
                    Diagram d = (Diagram)i.next();
                    writeDiagram( d, (DiagramData)dataMap.get( d ) );
                }
            } finally {
                Job.getJobManager().endRule( rule );
            }
        
            done = true;
        } catch(CoreException e) {
            InstrumentsUiPlugin.getDefault().getLog().log( new Status( IStatus.ERROR, InstrumentsUiPlugin.getPluginId(), "", e ) );
            showError( e.getStatus() );
        } catch(IOException e) {
            Status status = new Status( IStatus.ERROR, InstrumentsUiPlugin.getPluginId(), e.getLocalizedMessage(), e );
            InstrumentsUiPlugin.getDefault().getLog().log( status );
            showError( status );
        } catch (SQLException e) {
            Status status = new Status( IStatus.ERROR, InstrumentsUiPlugin.getPluginId(), e.getLocalizedMessage(), e );
            InstrumentsUiPlugin.getDefault().getLog().log( status );
            showError( status );
        }
    }
    
    public boolean isDone() {
        return done;
    }

    private void writeDiagram( Diagram d, DiagramData data ) throws CoreException {
        // The diagram is serialized in memory first, and then the file contents are replaced in
        // one setContents call with force on and no local history.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter( os );
        DiagramWriter.getInstance().write( data, pw );
        d.getAdapter( IFile.class ).setContents( new ByteArrayInputStream( os.toByteArray() ), true, false, null );  
    }

    private void showError( IStatus status ) {
        ErrorDialog.openError( shell, InstrumentsUiMessages.EditTuningWizard_titleEditTuningError,       
                               InstrumentsUiMessages.EditTuningWizard_messageProblemUpdatingTuning, status );
    }

}
