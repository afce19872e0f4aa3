package app.diagram.core;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.PrecisionDimension;

/**
 * Builds page setups: from a paper name, from a stored custom size, from a size in pixels or in a unit.
 */
public class PageSetupFactory {
	/** The default paper, for names {@link #fromName(String)} does not know. */
	private static final PageSetup A4 = new PageSetup( SizeUnit.CENTIMETRES, 21.0, 29.7, true );

	private static final Map<String, PageSetup> PAPERS = new HashMap<String, PageSetup>();

	static {
		PAPERS.put( "A4", A4 );
		PAPERS.put( "A3", new PageSetup( SizeUnit.CENTIMETRES, 29.7, 42.0, true ) );
		PAPERS.put( "A5", new PageSetup( SizeUnit.CENTIMETRES, 14.8, 21.0, true ) );
		PAPERS.put( "Letter", new PageSetup( SizeUnit.INCHES, 8.5, 11.0, true ) );
		PAPERS.put( "Legal", new PageSetup( SizeUnit.INCHES, 8.5, 14.0, true ) );
	}

	/**
	 * Returns the paper of that name, or A4 for a name it does not know.
	 */
	public PageSetup fromName( String name ) {
		PageSetup paper = PAPERS.get( name );
		return paper != null ? paper : A4;
	}

	/**
	 * Reads a custom size stored as <code>width,height,UNIT</code> (UNIT a {@link SizeUnit} name).
	 * @return the page setup, or <code>null</code> if the text is not such a size
	 */
	public PageSetup parseCustom( String text ) {
		if ( text == null ) {
			return null;
		}
		String[] parts = text.split( "," );
		if ( parts.length != 3 ) {
			return null;
		}
		try {
			double width = Double.parseDouble( parts[0].trim() );
			double height = Double.parseDouble( parts[1].trim() );
			if ( !(width > 0 && height > 0) ) {
				return null;
			}
			return new PageSetup( SizeUnit.valueOf( parts[2].trim() ), width, height, true );
		}
		catch ( IllegalArgumentException e ) {
			// NumberFormatException included
			return null;
		}
	}

	public PageSetup fromPixels( Dimension size ) {
		return new PageSetup( SizeUnit.PIXELS, size.width, size.height, false );
	}

	public PageSetup fromSize( PrecisionDimension size, SizeUnit unit ) {
		return new PageSetup( unit, size.preciseWidth, size.preciseHeight, true );
	}
}
