/*
 * An abstract radio option inside a marker colour section: createControls lays out a radio button
 * with its label, then one colour chooser row per colour slot, and wires each row to a listener
 * built from that slot's command factory. refreshSelection then copies the current selection's
 * state into these widgets. Subclasses supply the slot count, the title, the command for choosing
 * the option, and how selection state and colours are read. createControls must run first, because
 * refreshSelection uses the button, rows and listener arrays that it fills.
 */
package a.c.l.marker;

import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

import app.inspector.colour.ColourCommandFactory;
import app.inspector.ui.ButtonLabelFactory;
import app.inspector.ui.ColorChooserControl;
import app.inspector.ui.ColorPropertyListener;

abstract class AbstractColourOptionSection {

	protected final MarkerSection model;
	
	protected Button toggleButton; 
	protected ColorChooserControl[] rows; 

	protected SelectionListener selectionListener;
	
	protected ColorPropertyListener[] colourSelectors;
	
	protected AbstractColourOptionSection(MarkerSection model) {
		this.model = model;
	}
	
	protected abstract int getOptionCount();
	
	protected abstract String getTitle();
	
	protected abstract Command createCommand();
	
	protected abstract ColourCommandFactory getColourSlot(int slotId);
	
	protected abstract boolean matchesSelection(List selection);

	protected abstract RGB getColour(int id, List selection);
	
	public void createControls(Composite parent, TabbedPropertySheetWidgetFactory factory, int controlCount) {
		
		selectionListener = new ButtonSelectionListener(this);
		
		Control[] controls = ButtonLabelFactory.createButtonWithLabel(parent, SWT.RADIO, factory, getTitle(), selectionListener);
		
		toggleButton = (Button) controls[0];
		
		((GridData)controls[1].getLayoutData()).horizontalSpan=getOptionCount()==0?controlCount - getOptionCount()-1:1;
		
		// Both arrays are sized by the slot count, so an option with zero slots gets empty arrays
		// and refreshSelection's row loop does nothing.
		rows = new ColorChooserControl[getOptionCount()];
		colourSelectors = new ColorPropertyListener[getOptionCount()];
		
		for(int i=0; i <getOptionCount(); ++i) {
			rows[i] = new ColorChooserControl(parent, factory, 2f/*TODO avoid magic num*/);
			
			// Each row's button spans the columns that the slots leave free; for example, with
			// controlCount 4 and two slots, the span is 4 - 2 - 1 = 1.
			GridDataFactory.fillDefaults()
			.align(SWT.END, SWT.CENTER)
			.grab(true, false)
			.span(controlCount - getOptionCount()-1,1)
			.applyTo(rows[i].getButton());
			
			// This is the slot index passed to the subclass; TwoColourBackgroundOption maps 0 and
			// 1 to different factories.
			ColourCommandFactory factory2 = getColourSlot(i);
			
			colourSelectors[i] = new EnharmonicTableModel(this, rows[i], model, factory2 );
			colourSelectors[i].addFactory(new ColourChangeHandler(this));
		}
		
		
		
	}
	
	public final void refreshSelection(List selection) {
		
		// The listener is taken off while the selection is set from the model and put back
		// afterwards, so this programmatic update is not handled as a user choice.
		toggleButton.removeSelectionListener(selectionListener);
		
		toggleButton.setSelection(matchesSelection(selection));
		
		toggleButton.addSelectionListener(selectionListener);
		
		for(int i=0; i <rows.length; ++i) {
			// The row's change listener is detached around setRgb for the same reason as the
			// button's, so the refreshed colour does not run a colour command.
			rows[i].removeChangeListener(colourSelectors[i]);
			rows[i].setRgb(getColour(i,selection));
			rows[i].addChangeListener(colourSelectors[i]);
		}
	}
	

}
