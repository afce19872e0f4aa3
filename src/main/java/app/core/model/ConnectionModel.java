package app.core.model;

import app.core.PageSize;
import app.core.Unit;
import app.common.PageSizeRegistry;
import app.diagram.core.PageSetup;
import app.diagram.core.SizeUnit;
import app.diagram.page.FretboardModel;

/**
 * The diagram page as the editor commands see it: elements are added to and
 * removed from it, it keeps the connections between them, and its page size
 * can be changed.
 */
public abstract class ConnectionModel extends FretboardModel {

	private static final long serialVersionUID = 1L;

	protected ConnectionModel() {
	}

	protected ConnectionModel(ConnectionModel that) {
		super(that);
	}

	public abstract PageSetup getPageSetup();

	public abstract void setPageSetup(PageSetup pageSetup);

	public PageSize getPageSize() {
		PageSetup setup = getPageSetup();
		return new PageSize(Unit.valueOf(setup.unit.name()), setup.width, setup.height);
	}

	/** The page size, as the named paper size of the same size if there is one. */
	public PageSize getPage() {
		return new PageSizeRegistry().match(getPageSize());
	}

	/** Sets the page size in the unit it is given in, which the page then keeps. */
	public void setPageSize(PageSize size) {
		setPageSetup(new PageSetup(SizeUnit.valueOf(size.unit.name()), size.width, size.height, true));
	}
}
