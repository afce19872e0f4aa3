/*
 * A one-page wizard that edits a TuningElement's name and element list. addPages builds an
 * InstrumentDetailsPage from the tuning, so setTuning must be called first. performFinish needs
 * PageUtil.confirmSave to pass, collects the diagrams that use the tuning, and hands the page's
 * name and elements to a TuningUpdater that rewrites those diagrams under a busy indicator.
 */
package app.instruments.wizard;

import app.util.PageUtil;
import app.tuning.model.TuningElement;
import app.instrument.ui.InstrumentsUiMessages;
import app.instrument.ui.core.InstrumentsUiPlugin;
import tuning.handlers.DiagramUsageCollector;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.ui.IWorkbenchPage;

public class EditTuningWizard extends Wizard {

    public EditTuningWizard( IWorkbenchPage workbenchPage ) {
        this.workbenchPage = workbenchPage;
        if( !defaultImagePath.isEmpty() ) setDefaultPageImageDescriptor( InstrumentsUiPlugin.imageDescriptorFromPlugin( InstrumentsUiPlugin.getPluginId(), defaultImagePath ) );
     }
    
    public void setTuning( TuningElement tuning ) {
        this.tuning = tuning;
    }
    
    public void addPages() {
        tuningPage = new InstrumentDetailsPage( tuning );
        addPage( tuningPage );
    }
    
    public boolean performFinish() {
        
        // Returning false from performFinish leaves the wizard dialog open.
        if( !PageUtil.confirmSave( workbenchPage ) ) {
            return false;
        }
        
        Map diagramMap = new HashMap();
        IStatus status = DiagramUsageCollector.collectDiagramUsages( Collections.singleton( tuning ), diagramMap );
        // Any problem reading the diagrams is reported, and the wizard stays open with the tuning
        // unchanged.
        if( !status.isOK() ) {
            ErrorDialog.openError( getShell(), InstrumentsUiMessages.EditTuningWizard_titleEditTuningError,
                    InstrumentsUiMessages.EditTuningWizard_messageErrorsTryingToReadDiagrams, status );
            return false;
        }

        TuningUpdater updater = new TuningUpdater( getShell(), tuning, tuningPage.getDiagramName(), tuningPage.getElementList(), diagramMap );

        // With no name or element change nothing is written and the wizard closes; otherwise it
        // closes only if the updater set its done flag.
        if( updater.hasChanges() ) {
            BusyIndicator.showWhile( getShell().getDisplay(), updater );
            return updater.isDone();
        }
        return true;
    }

    private final IWorkbenchPage workbenchPage;
    private TuningElement tuning;
    private InstrumentDetailsPage tuningPage;
    private final static String defaultImagePath;

    // Unmasks the stored constant by XOR-ing each character with a rotating key.
    static {
        char[] chars = "".toCharArray(); //$NON-NLS-1$
        for( int index = 0; index < chars.length; index++ ) {
            int key;
            // The key cycles through five values by position; for example, index 7 gives 7 % 5 = 2
            // and so key 92.
            switch( index % 5 ) {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 60;
                    break;
                case 2:
                    key = 92;
                    break;
                case 3:
                    key = 110;
                    break;
                default:
                    key = 116;
                    break;
            }
            chars[index] = (char)( chars[index] ^ key );
        }
        defaultImagePath = new String( chars ).intern();
    }
}
