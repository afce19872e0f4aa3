/*
 * When run, registers a new DeferredLayoutListener on the fretboard figure, built from the host
 * listener's owner and that same figure.
 */
package app.diagram.figures;

class LayoutListenerAttacher implements Runnable
{
	final DeferredLayoutListener host;
	private final FretboardFigure2 figure;

	LayoutListenerAttacher(DeferredLayoutListener p_host, FretboardFigure2 p_figure)
	{
		host = p_host;
		figure = p_figure;
	}
	
	public void run() 
	{
		figure.addLayoutListener(new DeferredLayoutListener(DeferredLayoutListener.getOwner(host), figure));
	}
}
