package app.diagram.page;

/**
 * An exception that carries the {@link ElementInfo} it refers to.
 */
public class ElementException extends Exception{
	
	private final ElementInfo info;
	
	ElementException(final String message, final ElementInfo info){
		super(message);
		this.info = info;
	}
	
	public ElementInfo getInfo(){
		return this.info;
	}

}
