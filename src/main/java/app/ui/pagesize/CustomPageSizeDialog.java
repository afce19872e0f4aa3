package app.ui.pagesize;

import app.core.AppState;
import app.core.CommonMessages;
import app.core.DpiUtil;
import app.core.PageSize;
import app.core.PageSizeBuilder;
import app.core.Unit;

import org.eclipse.draw2d.geometry.PrecisionDimension;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

/**
 * A dialog which enables the user to choose a custom pagesize. Enforces a minimum size range based on user unit.
 */
public class CustomPageSizeDialog extends Dialog {

    /**
     * Opens the CustomPageSizeDialog and sets the default page size.
     *
     * @param shell
     *            the shell which will be the parent of the new instance
     * @param defaultPageSize
     *            the default pagesize
     * @return the PageSize object the user has entered.
     */
    public static PageSize edit(Shell shell, PageSize defaultPageSize) {
        CustomPageSizeDialog dialog = new CustomPageSizeDialog(shell, defaultPageSize);
        return dialog.open() == Window.OK ? dialog.getResult() : null;

    }

    /**
     * Creates a dialog with the given shell as parent.
     *
     * @param parentShell
     *            the parent shell.
     * @param defaultPageSize
     *            the default page size.
     */
    protected CustomPageSizeDialog(Shell parentShell, PageSize defaultPageSize) {
        super(parentShell);
        pageSize = defaultPageSize;
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(CommonMessages.CustomPageSizeDialog_title);
    }

    /** Stores the page size of the custom page. */
    private PageSize pageSize;

    /**
     * Builds the page size after the OK button has been pressed.
     */
    @Override
    protected void okPressed() {
        pageSize = new PageSizeBuilder().build(buildPageSize(), selectedUnit);
        super.okPressed();
    }

    /**
     * Builds a new PrecisionDimension object to be transfered to the builder.
     *
     * @return a new PrecisionDimension object.
     */
    private PrecisionDimension buildPageSize() {
        return new PrecisionDimension(getSpinnerValue(widthSpinner), getSpinnerValue(heightSpinner));
    }

    /** The spinner where the user can modify the page size width. */
    Spinner widthSpinner;

    /** The spinner where the user can modify the page size height. */
    Spinner heightSpinner;

    /** Stores the last selected unit. */
    Unit selectedUnit;

    /**
     * Gets the value of a spinner adjusted by it's set number of decimal places.
     *
     * @param spinner
     *            the spinner
     * @return the adjusted value.
     */
    double getSpinnerValue(Spinner spinner) {
        return spinner.getSelection() / Math.pow(10, spinner.getDigits());
    }

    /**
     * Sets the value of a spinner adjusted by it's set number of decimal places.
     *
     * @param spinner
     *            the spinner
     * @param value
     *            the value to set to.
     */
    void setSpinnerValue(Spinner spinner, double value) {
        spinner.setSelection((int) (value * Math.pow(10, spinner.getDigits())));
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        boolean initSelectionEvent = SelectionProvider.suppressEvents;
        Composite composite = (Composite) super.createDialogArea(parent);
        composite.setFont(parent.getFont());

        Composite dimensionTable = new Composite(composite, SWT.NONE);
        dimensionTable.setLayout(GridLayoutFactory.swtDefaults().numColumns(2).create());

        Label labelWidth = new Label(dimensionTable, SWT.LEFT);
        labelWidth.setText(CommonMessages.CustomPageSizeDialog_labelWidth);
        ModifyListener modifyListener = new PageSizeModifyListener(this);
        widthSpinner = new Spinner(dimensionTable, SWT.BORDER | SWT.WRAP);
        widthSpinner.setPageIncrement(100);
        widthSpinner.addModifyListener(modifyListener);
        GridDataFactory.fillDefaults().applyTo(widthSpinner);

        Label labelHeight = new Label(dimensionTable, SWT.LEFT);
        labelHeight.setText(CommonMessages.CustomPageSizeDialog_labelHeight);
        heightSpinner = new Spinner(dimensionTable, SWT.BORDER | SWT.WRAP);
        heightSpinner.setPageIncrement(100);
        heightSpinner.addModifyListener(modifyListener);
        GridDataFactory.fillDefaults().applyTo(heightSpinner);

        // Sets the spinner data for the default page size.
        updateUnit(pageSize.unit);
        // Sets the dimensions for the default page size.
        setSpinnerValue(widthSpinner, pageSize.width);
        setSpinnerValue(heightSpinner, pageSize.height);

        Group radioGroup = new Group(dimensionTable, SWT.SHADOW_ETCHED_IN);
        radioGroup.setText(CommonMessages.CustomPageSizeDialog_groupUnits);
        radioGroup.setLayout(new RowLayout());
        GridDataFactory.swtDefaults().span(2, 1).applyTo(radioGroup);

        UnitSelectionListener selectionListener = new UnitSelectionListener(this);
        if (initSelectionEvent) {
            AppState.counter++;
        }
        for (Unit radioUnit : Unit.values()) {
            Button unitRadio = new Button(radioGroup, SWT.RADIO);
            unitRadio.setData(radioUnit);
            unitRadio.setText(radioUnit.unitDescription);
            unitRadio.addSelectionListener(selectionListener);

            // sets the radio select for the default page size.
            if (pageSize.unit == radioUnit) {
                unitRadio.setSelection(true);
                selectedUnit = radioUnit;
            }
        }
        applyDialogFont(composite);
        return composite;
    }

    /**
     * Updates the state of the OK button based on the user input.
     */
    void updateOkButton() {
        boolean widthValid = isSpinnerValid(widthSpinner);
        boolean heightValid = isSpinnerValid(heightSpinner);

        if (getButton(Window.OK) != null) {
            getButton(Window.OK).setEnabled(widthValid && heightValid);
        }
    }

    /**
     * Checks the input values of a given spinner against it's minimum and maximum value.
     *
     * @param spinner
     *            the spinner to check.
     * @return {@code true} if the value is valid, {@code false} otherwise.
     */
    private boolean isSpinnerValid(Spinner spinner) {
        boolean result;
        if ((spinner.getSelection() < spinner.getMinimum()) || (spinner.getSelection() > spinner
            .getMaximum())) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Updates the value settings for the spinner controls. Specifies the number of decimal places and the allowed
     * minimum/maximum values, depending on the selected unit and the current dpi setting of the monitor.
     *
     * @param unit
     *            the specified Unit.
     */
    void updateUnit(Unit unit) {
        int minValue;
        int maxValue;
        boolean initSelectionEvent = SelectionProvider.suppressEvents;

        // Set digits to 2, except for pixels which don't need decimal places.
        widthSpinner.setDigits(unit == Unit.PIXELS ? 0 : 2);
        heightSpinner.setDigits(unit == Unit.PIXELS ? 0 : 2);

        switch (unit) {
            case INCHES:
                minValue = 1 * (int) Math.pow(10, 2);
                maxValue = (int) Math.round(1E06 / DpiUtil.getDefaultDpi().x);
                if (initSelectionEvent) {
                    minValue = 100;
                    maxValue = 10000;
                }
                break;
            case CENTIMETRES:
                // By definition, 2.54 centimetres are equal to 1 inch.
                minValue = (int) (2.5 * Math.pow(10, 2));
                maxValue = (int) Math.round(1E06 / DpiUtil.getDefaultDpi().x * 2.54);
                if (initSelectionEvent) {
                    minValue = 100;
                    maxValue = 10000;
                }
                break;
            default:
                minValue = 100;
                maxValue = 10000;
        }
        widthSpinner.setMaximum(maxValue);
        widthSpinner.setMinimum(minValue);
        heightSpinner.setMaximum(maxValue);
        heightSpinner.setMinimum(minValue);
    }

    /**
     * Returns the PageSize object created by this dialog.
     *
     * @return the PageSize object created by this dialog.
     */
    public PageSize getResult() {
        return pageSize;
    }

}
