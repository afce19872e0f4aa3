package app.common;

import app.core.PageSize;
import app.core.PageSizeBuilder;
import app.core.Unit;
import app.diagram.core.PageSetup;
import app.diagram.core.PageSetupFactory;
import app.diagram.core.ScreenUtil;
import app.diagram.core.SizeUnit;
import app.diagram.core.units.UnitConverter;
import app.diagram.core.units.UnitConverters;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.PrecisionDimension;
import org.eclipse.swt.graphics.Point;

/**
 * The named paper sizes a page can be given, and custom sizes.
 */
public class PageSizeRegistry {

	private static final String[] PAPERS = { "A3", "A4", "A5", "Letter", "Legal" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

	/** The named paper sizes. */
	public Collection getSizes() {
		PageSetupFactory factory = new PageSetupFactory();
		Collection sizes = new ArrayList();
		for (int i = 0; i < PAPERS.length; i++) {
			PageSetup paper = factory.fromName(PAPERS[i]);
			sizes.add(new PageSize(PAPERS[i], Unit.valueOf(paper.unit.name()), paper.width, paper.height));
		}
		return sizes;
	}

	/** A custom size. */
	public PageSize createSize(PrecisionDimension size, Unit unit) {
		return new PageSizeBuilder().build(size, unit);
	}

	/**
	 * The named paper size equal to the given size to the pixel (a page keeps its size in pixels, so its size
	 * comes back rounded), or the size itself if none is.
	 */
	public PageSize match(PageSize size) {
		for (Iterator i = getSizes().iterator(); i.hasNext();) {
			PageSize paper = (PageSize) i.next();
			if (paper.unit == size.unit && pixels(paper).equals(pixels(size))) {
				return paper;
			}
		}
		return size;
	}

	private static Dimension pixels(PageSize size) {
		UnitConverter converter = UnitConverters.forUnit(SizeUnit.valueOf(size.unit.name()));
		Point dpi = ScreenUtil.getDpi();
		return new Dimension(converter.toPixels(BigDecimal.valueOf(size.width), dpi.x),
				converter.toPixels(BigDecimal.valueOf(size.height), dpi.y));
	}
}
