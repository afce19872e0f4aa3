/*
 * A three-page wizard made of a CategoryPage seeded with the given instrument's category, an
 * InstrumentPage seeded with the instrument, and an InstrumentDetailsPage kept as confirmPage.
 * setInstrument has to be called before addPages for these seeds to apply; with no instrument set,
 * both pages get null. On finish, the instrument from the confirm page is passed to
 * InstrumentRemover.remove. Any exception is logged and shown, and the wizard stays open.
 */
package app.instruments.wizard;

import app.instrument.data.model.InstrumentDefinition;
import app.instrument.data.model.InstrumentSelection;
import app.instrument.ui.InstrumentsUiMessages;
import app.instrument.ui.core.InstrumentRemover;
import app.instrument.ui.core.InstrumentsUiPlugin;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;

public class NewInstrumentWizard extends Wizard {

    public NewInstrumentWizard() {
        setWindowTitle( InstrumentsUiMessages.NewInstrumentWizard_title );
        if( !defaultImagePath.isEmpty() ) setDefaultPageImageDescriptor( InstrumentsUiPlugin.imageDescriptorFromPlugin( InstrumentsUiPlugin.getPluginId(), defaultImagePath ) );
     }
    
    /*
     * Sets the instrument used to initialise the wizard pages.
     */
    public void setInstrument( InstrumentSelection instrument ) {
        this.instrument = instrument;
    }
    
    public void addPages() {
        addPage( new CategoryPage( instrument == null ? null : instrument.getCategory() ) );
        addPage( new InstrumentPage( instrument ) );
        confirmPage = new InstrumentDetailsPage();
        addPage( confirmPage );
    }
    
    /**
     * Replaces the wizard's own control creation, so at this point only the starting page is
     * built.
     */
    public void createPageControls(Composite pageContainer) {
        createPageControl( pageContainer, this.getStartingPage() );
    }

    // Creates only the control of the given page.
    private void createPageControl( Composite pageContainer, IWizardPage page ) {
        page.createControl( pageContainer );
        // Fails with an assertion error if the page produced no control.
        Assert.isNotNull( page.getControl() );
    }

    public boolean performFinish() {
        InstrumentDefinition result = null;
        // Any exception from getInstrument or remove is printed to standard error, logged to the
        // plugin log as an error status and shown in a dialog. result is reset to null so that
        // performFinish returns false.
        try {
            result = confirmPage.getInstrument();
            InstrumentRemover.remove( result );
        } catch(Exception theException) {
            result = null;
            theException.printStackTrace( System.err );
            Status status = new Status( IStatus.ERROR, InstrumentsUiPlugin.getPluginId(), InstrumentsUiMessages.NewInstrumentWizard_messageErrorOnDelete, theException );
            InstrumentsUiPlugin.getDefault().getLog().log( status );
            ErrorDialog.openError( getShell(), InstrumentsUiMessages.NewInstrumentWizard_dialogTitleErrorOnCreate,
                    InstrumentsUiMessages.NewInstrumentWizard_dialogMessageCouldNotCreateNewInstrument, status );
        }
        // True only when getInstrument returned a non-null value and remove did not throw.
        if( result != null ) {
            return true;
        }
        return false;
    }

    private InstrumentSelection instrument;
    private InstrumentDefinition confirmPage_unused_guard;
    private InstrumentDetailsPage confirmPage;

    private final static String defaultImagePath;

    // Unmasks the stored constant by XOR-ing each character with a rotating key.
    static {
        char[] chars = "".toCharArray(); //$NON-NLS-1$
        for( int index = 0; index < chars.length; index++ ) {
            int key;
            // The key cycles through five values by position; for example, index 8 gives 8 % 5 = 3
            // and so key 39.
            switch( index % 5 ) {
                case 0:
                    key = 37;
                    break;
                case 1:
                    key = 12;
                    break;
                case 2:
                    key = 102;
                    break;
                case 3:
                    key = 39;
                    break;
                default:
                    key = 21;
                    break;
            }
            chars[index] = (char)( chars[index] ^ key );
        }
        defaultImagePath = new String( chars ).intern();
    }
}
