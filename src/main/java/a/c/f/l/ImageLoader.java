package a.c.f.l;

import app.diagram.figures.Orientation;
import editor.diagram.Diagram;
import editor.diagram.DiagramNode;
import editor.diagram.DiagramPage;
import plugin.templates.TemplateRegistry;

import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Renders the first page of a diagram into an image of a given size: the page scaled to fit, each node drawn as a
 * small fretboard (strings along its orientation, frets across). Runs on the display thread; the image is rendered
 * once and handed out again on later loads.
 */
public class ImageLoader {

	private static final int STRINGS = 6;

	private static final int FRETS = 5;

	private final String title;

	private final Diagram diagram;

	private final Object owner;

	private int width = TemplateRegistry.CANVAS_SIZE;

	private int height = TemplateRegistry.ICON_SIZE;

	private Image image;

	public ImageLoader(String title, Diagram diagram, Object owner) {
		this.title = title;
		this.diagram = diagram;
		this.owner = owner;
	} // ctor

	public void setSize(int width, int height) {
		if (width != this.width || height != this.height) {
			image = null;
		}
		this.width = width;
		this.height = height;
	}

	/**
	 * Renders the image, or hands out the one rendered before, and tells the listener.
	 */
	public void load(LoadListener listener) {
		boolean reused = image != null && !image.isDisposed();
		IStatus status = Status.OK_STATUS;
		if (!reused) {
			try {
				image = render(Display.getDefault());
			} catch (RuntimeException e) {
				image = null;
				status = new Status(IStatus.ERROR, ImageLoader.class.getPackage().getName(), title, e);
			}
		}
		listener.onLoaded(status, owner, image, reused);
	}

	private Image render(Display display) {
		DiagramPage page = (DiagramPage) diagram.getPages().get(0);
		Dimension pageSize = page.getSize();
		double scale = Math.min((double) (width - 1) / pageSize.width, (double) (height - 1) / pageSize.height);
		Image result = new Image(display, width, height);
		GC gc = new GC(result);
		try {
			gc.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
			gc.fillRectangle(0, 0, width, height);
			gc.setForeground(display.getSystemColor(SWT.COLOR_GRAY));
			gc.drawRectangle(0, 0, (int) (pageSize.width * scale), (int) (pageSize.height * scale));
			gc.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
			for (Iterator it = page.getNodes().iterator(); it.hasNext();) {
				DiagramNode node = (DiagramNode) it.next();
				int x = (int) (node.getLocation().x * scale);
				int y = (int) (node.getLocation().y * scale);
				int w = (int) (node.getSize().width * scale);
				int h = (int) (node.getSize().height * scale);
				boolean vertical = node.getOrientation() == Orientation.VERTICAL;
				gc.drawRectangle(x, y, w, h);
				for (int i = 1; i < STRINGS - 1; i++) {
					if (vertical) {
						gc.drawLine(x + w * i / (STRINGS - 1), y, x + w * i / (STRINGS - 1), y + h);
					} else {
						gc.drawLine(x, y + h * i / (STRINGS - 1), x + w, y + h * i / (STRINGS - 1));
					}
				}
				for (int i = 1; i < FRETS; i++) {
					if (vertical) {
						gc.drawLine(x, y + h * i / FRETS, x + w, y + h * i / FRETS);
					} else {
						gc.drawLine(x + w * i / FRETS, y, x + w * i / FRETS, y + h);
					}
				}
			}
		} finally {
			gc.dispose();
		}
		return result;
	}

} // class
