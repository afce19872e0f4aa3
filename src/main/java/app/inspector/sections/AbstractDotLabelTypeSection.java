package app.inspector.sections;

import app.inspector.InspectorMessages;
import app.core.model.ColourSet;
import app.core.model.Fingering;
import app.model.Note;
import app.inspector.ui.BasePropertySection;
import app.inspector.ui.BaseSelection;
import app.inspector.ui.NullSelection;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;

/**
 * AbstractDotLabelTypeSection provides a combo to choose the type of content shown in the labels
 * of the selected Notes, and warns when the chosen type lacks the data it needs.
 */
@SuppressWarnings("serial")
abstract class AbstractDotLabelTypeSection extends BasePropertySection
{
	/** Key of the shared image shown by the decorations. */
	private static final String DECORATION_IMAGE_KEY = decode( "" );

	/** Text of the drop-down entry for labels without content. */
	private static final String noneLabel = InspectorMessages.AbstractDotLabelTypeSection_none;

	/** Text of the drop-down entry for labels showing note names. */
	private static final String notesLabel = InspectorMessages.AbstractDotLabelTypeSection_notes;

	/** Text of the drop-down entry for labels showing intervals. */
	private static final String intervalsLabel = InspectorMessages.AbstractDotLabelTypeSection_intervals;

	/** Text of the drop-down entry for labels showing fingerings. */
	private static final String fingeringsLabel = InspectorMessages.AbstractDotLabelTypeSection_fingerings;

	/** Text of the drop-down entry for labels with custom content. */
	private static final String customLabel = InspectorMessages.AbstractDotLabelTypeSection_custom;

	/** Label to prefix the combo. */
	protected Label label;

	/** The combo controlling the type of content to be shown for the label. */
	private Combo combo;

	/** The currently selected type. */
	private ColourSet selectedType;

	/** The interval decoration to be shown on the label when no root is set. */
	private ControlDecoration intervalDecoration;

	/** The fingering decoration to be shown on the label when no fingering is set. */
	private ControlDecoration fingeringDecoration;

	/**
	 * Restores an encoded string.
	 * @param encoded the encoded string.
	 * @return the restored, interned string.
	 */
	private static String decode( final String encoded )
	{
		final char[] chars = encoded.toCharArray();
		for( int index = 0; index < chars.length; index++ )
		{
			int key;
			switch( index % 5 )
			{
				case 0:
					key = 116;
					break;
				case 1:
					key = 27;
					break;
				case 2:
					key = 22;
					break;
				case 3:
					key = 86;
					break;
				default:
					key = 120;
					break;
			}
			chars[index] = (char) ( chars[index] ^ key );
		}
		return new String( chars ).intern();
	}

	/**
	 * Creates the widgets for this section.
	 * @param parent the composite of the tab.
	 * @param labelText the text to prefix the combo.
	 * @param tooltipText the tooltip to show for the combo.
	 */
	protected void createLabelAndCombo( final Composite parent, final String labelText,
			final String tooltipText )
	{
		label = getWidgetFactory().createLabel( parent, labelText );
		combo = createCombo( parent );
		combo.setToolTipText( tooltipText );
	}

	/**
	 * Sets the layout data for the label.
	 * @param layoutData the layout data for the label.
	 */
	protected final void setLabelLayoutData( final Object layoutData )
	{
		label.setLayoutData( layoutData );
	}

	/**
	 * Sets the layout data for the combo.
	 * @param layoutData the layout data for the combo.
	 */
	protected final void setComboLayoutData( final Object layoutData )
	{
		combo.setLayoutData( layoutData );
	}

	/**
	 * Creates the combo representing the options of this section.
	 * @param parent the composite to contain the combo.
	 * @return the combo showing options to control the labels.
	 */
	private Combo createCombo(final Composite parent)
	{
		Combo newCombo = new Combo( parent, SWT.DROP_DOWN | SWT.READ_ONLY );
		newCombo.add( noneLabel );
		newCombo.setData( noneLabel, ColourSet.NONE );
		newCombo.add( notesLabel );
		newCombo.setData( notesLabel, ColourSet.NOTE_NAME );
		newCombo.add( intervalsLabel );
		newCombo.setData( intervalsLabel, ColourSet.INTERVAL );
		newCombo.add( fingeringsLabel );
		newCombo.setData( fingeringsLabel, ColourSet.FINGERING );
		newCombo.add( customLabel );
		newCombo.setData( customLabel, ColourSet.CUSTOM );
		return newCombo;
	}

	/**
	 * Creates the decorations used to show issues with the label settings.
	 */
	protected void createDecorations()
	{
		intervalDecoration = createIntervalDecoration( label );
		fingeringDecoration = createFingeringDecoration( label );
	}

	/**
	 * Returns the position of the decorations relative to the label.
	 * @return the SWT position flags of the decorations.
	 */
	protected abstract int getDecorationPosition();

	/**
	 * Creates the warning shown when no root is set.
	 * @param control the control to show the decoration for.
	 * @return the added ControlDecoration.
	 */
	private ControlDecoration createIntervalDecoration( final Control control )
	{
		ControlDecoration decoration =
				new ControlDecoration( control, getDecorationPosition() );
		decoration.setImage( PlatformUI.getWorkbench().getSharedImages().getImage(
				DECORATION_IMAGE_KEY ) );
		decoration.setDescriptionText( WarningMessages.noRootSetWarning );
		return decoration;
	}

	/**
	 * Creates the warning text for the labels in case no Fingering is set.
	 * @param control the control to show the decoration for.
	 * @return the added ControlDecoration.
	 */
	private ControlDecoration createFingeringDecoration( final Control control )
	{
		ControlDecoration decoration =
				new ControlDecoration( control, getDecorationPosition() );
		decoration.setImage( PlatformUI.getWorkbench().getSharedImages().getImage(
				DECORATION_IMAGE_KEY ) );
		decoration.setDescriptionText( WarningMessages.noFingeringSetWarning );
		return decoration;
	}

	/**
	 * Returns the listener to react for the combo.
	 * @return the selection listener.
	 */
	protected abstract CommandSelectionListener getSelectionListener2();

	/**
	 * Refreshes this tab when the input has changed.
	 */
	@Override
	public void refresh()
	{
		if( !isInputChanged() )
		{
			return;
		}

		// The combo shows a type only if all selected items share it.
		List items = getSelectedParts();
		selectedType = allSameType( items ) ? getTypeOf( (Note) getSelectedParts().get( 0 ) ) : null;

		combo.removeSelectionListener( getSelectionListener2() );
		combo.select( indexOfType( combo, selectedType ) );
		combo.addSelectionListener( getSelectionListener2() );

		// Only show the warnings when the selected type needs 
		// unavailable data to function.
		updateDecorations( items, getSelectedType( combo ) );

		resetInputChanged();
	}

	/**
	 * Returns the index of the given ColourSet in the given combo.
	 * @param combo the combo to search.
	 * @param type the ColourSet to find in the combo.
	 * @return the index of the the ColourSet in the combo or -1 if the type was null.
	 */
	private int indexOfType( final Combo combo, final ColourSet type )
	{
		if( type == null )
		{
			return -1;
		}
		
		String label = "";
		switch( type )
		{
			case NOTE_NAME:
				label = notesLabel;
				break;
			case INTERVAL:
				label = intervalsLabel;
				break;
			case FINGERING:
				label = fingeringsLabel;
				break;
			case CUSTOM:
				label = customLabel;
				break;
			default:
				label = noneLabel;
				break;
		};
		return combo.indexOf( label );
	}

	/**
	 * Returns the selected type in the given combo.
	 * @param combo the combo to retrieve.
	 * @return the ColourSet stored in the combo, or ColourSet.NONE if nothing is selected.
	 */
	private ColourSet getSelectedType( final Combo combo )
	{
		final int index = combo.getSelectionIndex();
		if( index == -1 )
		{
			return ColourSet.NONE;
		}
		return (ColourSet) combo.getData( combo.getItem( index ) );
	}

	/**
	 * Displays problems in this tab when the type of the label needs data that the 
	 * selected Notes lack.
	 * @param items the items to check.
	 * @param type the content type of the labels, or null to use the combo's selection.
	 */
	protected void updateDecorations( final Collection items, ColourSet type )
	{
		if( type == null )
		{
			type = getSelectedType( combo );
		}
		if( ColourSet.INTERVAL != type )
		{
			intervalDecoration.hide();
		}
		else if( allSupportItems( items ) )
		{
			intervalDecoration.hide();
		}
		else
		{
			intervalDecoration.show();
		}

		// Warn if no selected Note has a fingering with a description.
		if( ColourSet.FINGERING != type )
		{
			fingeringDecoration.hide();
		}
		else
		{
			boolean gotFingering = false;
			for( Iterator shapeIterator = items.iterator(); shapeIterator.hasNext(); /**/ )
			{
				Note shape= (Note) shapeIterator.next();
				for( Iterator fingeringIterator = shape.getFingerings().iterator(); fingeringIterator
						.hasNext(); /**/ )
				{
					Fingering fingering = (Fingering) fingeringIterator.next();
					if( fingering.getDescription() != null )
					{
						gotFingering = true;
						break;
					}
				}
			}
			if( gotFingering )
			{
				fingeringDecoration.hide();
			}
			else
			{
				fingeringDecoration.show();
			}
		}
	}

	/**
	 * Returns whether all items have a root.
	 * @param items the collection to check.
	 * @return true if all items have a root; else false.
	 */
	protected final static boolean allSupportItems( final Collection items )
	{
		for( Iterator iterator = items.iterator(); iterator.hasNext(); /*nothing*/ )
		{
			Note target = (Note) iterator.next();
			if( !target.hasRoot() )
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns whether all items are of the same type.
	 * @param items the collection to check.
	 * @return true if the list of elements are all of the same type; else false.
	 */
	protected final boolean allSameType( final Collection items )
	{
		ColourSet type = null;
		for( Iterator iterator = items.iterator(); iterator.hasNext(); /*nothing*/ )
		{
			Note target = (Note) iterator.next();
			if( type == null )
			{ // no type found yet
				type = getTypeOf( target );
			}
			else if( type != getTypeOf( target ) )
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the type of the given element.
	 * @param target the target element.
	 * @return the ColourSet the element uses to draw its label.
	 */
	protected abstract ColourSet getTypeOf( final Note target );

	/**
	 * Creates the selection helper.
	 * @return a NullSelection.
	 */
	@Override
	protected BaseSelection createHelper()
	{
		return new NullSelection();
	}

	/**
	 * Returns an empty collection.
	 * @return an empty collection.
	 */
	@Override
	protected Collection getModelItems()
	{
		return Collections.emptyList();
	}

	static List selectedPartsOf( final AbstractDotLabelTypeSection section )
	{
		return section.getSelectedParts();
	}

	static Combo comboOf( final AbstractDotLabelTypeSection section )
	{
		return section.combo;
	}

	static ColourSet selectedTypeOf( final AbstractDotLabelTypeSection section, final Combo combo )
	{
		return section.getSelectedType( combo );
	}

	static ColourSet currentTypeOf( final AbstractDotLabelTypeSection section )
	{
		return section.selectedType;
	}

	static int indexOfTypeIn( final AbstractDotLabelTypeSection section, final Combo combo,
			final ColourSet type )
	{
		return section.indexOfType( combo, type );
	}

	static void setCurrentType( final AbstractDotLabelTypeSection section, final ColourSet type )
	{
		section.selectedType = type;
	}
}
