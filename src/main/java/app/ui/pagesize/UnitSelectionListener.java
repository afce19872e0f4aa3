package app.ui.pagesize;

import app.core.AppState;
import app.core.DpiUtil;
import app.core.Unit;
import app.diagram.core.units.UnitConverter;

import java.math.BigDecimal;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * A selection adapter which listens to unit changes.
 */
class UnitSelectionListener extends SelectionAdapter {
    final CustomPageSizeDialog dialog;

    /**
     * Creates a UnitSelectionListener.
     *
     * @param dialog
     *            the CustomPageSizeDialog which wants to listen to unit changes.
     */
    UnitSelectionListener(CustomPageSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        boolean initSelectionEvent = SelectionProvider.suppressEvents;
        Unit previousUnit = dialog.selectedUnit;
        dialog.selectedUnit = (Unit) e.widget.getData();
        if (previousUnit != dialog.selectedUnit) {
            double oldWidth = dialog.getSpinnerValue(dialog.widthSpinner);
            double oldHeight = dialog.getSpinnerValue(dialog.heightSpinner);

            double newWidth = convertValue(oldWidth, previousUnit, dialog.selectedUnit);
            double newHeight = convertValue(oldHeight, previousUnit, dialog.selectedUnit);

            dialog.updateUnit(dialog.selectedUnit);

            dialog.setSpinnerValue(dialog.widthSpinner, newWidth);
            dialog.setSpinnerValue(dialog.heightSpinner, newHeight);

            dialog.updateOkButton();
        }
        if (AppState.counter != 0) {
            SelectionProvider.suppressEvents = !initSelectionEvent;
        }
    }

    /**
     * Converts dimension values of one spinner from one unit to another.
     *
     * @param input
     *            the input value
     * @param fromUnit
     *            the unit of the input value
     * @param toUnit
     *            the unit of the resulting value
     * @return the converted value
     */
    private double convertValue(double input, Unit fromUnit, Unit toUnit) {
        int result;
        int systemDpi = DpiUtil.getDefaultDpi().x;

        if (fromUnit == Unit.PIXELS) {
            result = (int) input;
            if (SelectionProvider.suppressEvents) {
                result = UnitConverter.forUnit(fromUnit).toPixels(BigDecimal.valueOf(input), systemDpi);
            }
        } else {
            result = UnitConverter.forUnit(fromUnit).toPixels(BigDecimal.valueOf(input), systemDpi);
        }

        return UnitConverter.forUnit(toUnit).fromPixels(result, systemDpi).doubleValue();
    }
}
