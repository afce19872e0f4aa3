/*
 * Builds the export wizard's page: a list of the export formats, two radio buttons that choose one
 * file per fretboard or a single file, and check boxes for exporting the whole diagram and for
 * choosing fretboards by name. The wizard reads these choices through the getters. getOptions and
 * isWholeDiagram read the widgets directly, so createControl must have run first. Listener classes
 * in this package reach the private state through the static accessors at the end of the class,
 * and updateWizardState marks the page complete only while a valid format is selected.
 * saveSettings keeps the format, whole-diagram and by-name choices in the dialog settings.
 */
package app.export.ui;

import app.export.ExportMessages;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * The page of the export wizard: the image format, one file per fretboard or all in a single file, the whole
 * diagram as one image, and whether to choose and order the fretboards by name.
 */
public class ExportPage extends WizardPage {

    /** Option bit: let the user choose and order the fretboards before writing them. */
    public static final int OPTION_CHOOSE_BY_NAME = 1;

    /**
     * Settings keys; the format is stored by its extension, and the presence of that key shows
     * that settings were saved earlier.
     */
    private static final String KEY_FORMAT = "format"; //$NON-NLS-1$
    private static final String KEY_WHOLE = "whole"; //$NON-NLS-1$
    private static final String KEY_NAME = "name"; //$NON-NLS-1$

    /**
     * Not persisted, so a new page starts with one file per fretboard unless setSingleFile is
     * called before createControl.
     */
    private boolean singleFile;
    private ListViewer formatViewer;
    private Button singleFileButton;
    private Button wholeDiagramButton;
    private Button nameButton;

    public ExportPage() {
        super(ExportPage.class.getName(), ExportMessages.ExportPage_title, null);
        setDescription(ExportMessages.ExportPage_description);
    }

    public void createControl(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(1, false));
        new Label(composite, SWT.NONE).setText(ExportMessages.ExportPage_labelFormat);
        formatViewer = new ListViewer(composite, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL);
        formatViewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
        formatViewer.setContentProvider(new ArrayContentProvider());
        formatViewer.setLabelProvider(new DescriptionLabelProvider(this));
        formatViewer.setInput(ExportDescriptor.DESCRIPTORS);

        Button perFileButton = new Button(composite, SWT.RADIO);
        perFileButton.setText(ExportMessages.ExportPage_buttonFilePerFretboard);
        singleFileButton = new Button(composite, SWT.RADIO);
        singleFileButton.setText(ExportMessages.ExportPage_buttonSingleFile);
        wholeDiagramButton = new Button(composite, SWT.CHECK);
        wholeDiagramButton.setText(ExportMessages.ExportPage_buttonWholeDiagram);
        nameButton = new Button(composite, SWT.CHECK);
        nameButton.setText(ExportMessages.ExportPage_buttonChooseByName);

        IDialogSettings settings = getDialogSettings();
        // The check boxes are restored only when a format was saved; on a first run both stay
        // unchecked and the first format, PNG, is selected.
        if (settings != null && settings.get(KEY_FORMAT) != null) {
            wholeDiagramButton.setSelection(settings.getBoolean(KEY_WHOLE));
            nameButton.setSelection(settings.getBoolean(KEY_NAME));
            select(settings.get(KEY_FORMAT));
        } else {
            select(ExportDescriptor.DESCRIPTORS[0].getExtension());
        }
        // Calling setSelection on a radio button does not clear its siblings, so both buttons are
        // set from the field.
        singleFileButton.setSelection(singleFile);
        perFileButton.setSelection(!singleFile);

        final SelectionEnabledListener enabler = new SelectionEnabledListener(this);
        formatViewer.addSelectionChangedListener(enabler);
        formatViewer.addSelectionChangedListener(new SelectionRefreshListener(this));
        // Only the single-file button has a listener; SWT sends a selection event to both radios
        // when the choice changes, so getSelection gives the new state in either case.
        singleFileButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                setSingleFile(singleFileButton.getSelection());
                // Passing null re-runs the enabler without a real event, so its listener has to
                // accept a null argument.
                enabler.selectionChanged(null);
            }
        });
        SelectionExclusionAdapter exclusion = new SelectionExclusionAdapter(this);
        wholeDiagramButton.addSelectionListener(exclusion);
        // Both listeners run once with null, so the initial enablement matches the restored
        // settings before the control is set.
        enabler.selectionChanged(null);
        exclusion.widgetSelected(null);
        setControl(composite);
    }

    /**
     * Matches by extension; an unknown saved extension leaves nothing selected, so getDescriptor
     * returns NONE and the page stays incomplete.
     */
    private void select(String extension) {
        for (ExportDescriptor descriptor : ExportDescriptor.DESCRIPTORS) {
            if (descriptor.getExtension().equals(extension)) {
                formatViewer.setSelection(new StructuredSelection(descriptor));
            }
        }
    }

    public void setSingleFile(boolean singleFile) {
        this.singleFile = singleFile;
    }

    public boolean isSingleOutputFile() {
        return singleFile;
    }

    /** @return the chosen format, {@link ExportDescriptor#NONE} when none is chosen */
    public ExportDescriptor getDescriptor() {
        // Also works before createControl, returning NONE while the viewer does not yet exist.
        Object chosen = formatViewer == null ? null : ((IStructuredSelection) formatViewer.getSelection()).getFirstElement();
        return chosen == null ? ExportDescriptor.NONE : (ExportDescriptor) chosen;
    }

    /** @return the option bits ({@link #OPTION_CHOOSE_BY_NAME}) */
    public int getOptions() {
        return nameButton.getSelection() ? OPTION_CHOOSE_BY_NAME : 0;
    }

    public boolean isWholeDiagram() {
        return wholeDiagramButton.getSelection();
    }

    public void saveSettings() {
        IDialogSettings settings = getDialogSettings();
        if (settings != null) {
            // Stores the format by its extension so that select can find it again next time.
            settings.put(KEY_FORMAT, getDescriptor().getExtension());
            settings.put(KEY_WHOLE, isWholeDiagram());
            settings.put(KEY_NAME, nameButton.getSelection());
        }
    }

    /**
     * These static accessors give the listener classes of this package access to the page's
     * private fields.
     */
    static boolean isSingleFile(ExportPage page) {
        return page.singleFile;
    }

    static Button getWholeDiagramButton(ExportPage page) {
        return page.wholeDiagramButton;
    }

    static Button getNameButton(ExportPage page) {
        return page.nameButton;
    }

    static void updateWizardState(ExportPage page) {
        // Completion depends only on the format; the buttons are refreshed only once the page sits
        // in a container that shows a current page, which is not yet the case during
        // createControl.
        page.setPageComplete(page.getDescriptor().isValid());
        if (page.getContainer() != null && page.getContainer().getCurrentPage() != null) {
            page.getContainer().updateButtons();
        }
    }
}
