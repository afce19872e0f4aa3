package app.dot.editor.ui;

import app.diagram.page.DiagramPage;
import app.diagram.page.ImageElement;
import app.diagram.page.ModelNode;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;

import org.apache.commons.codec.binary.Base64;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.ui.parts.GraphicalViewerImpl;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.ISection;

/** Test helper: a page holding the given elements, shown in a viewer as the editor shows it. */
public class ShownPage {

	public final GraphicalViewerImpl viewer = new GraphicalViewerImpl();

	public final DiagramPage page = new DiagramPage();

	public ShownPage(Shell shell, ModelNode... elements) {
		for (ModelNode element : elements) {
			page.addElementUnchecked(element);
		}
		viewer.createControl(shell);
		viewer.setRootEditPart(new ScalableFreeformRootEditPart());
		viewer.setEditPartFactory(new DiagramPartFactory());
		viewer.setContents(page);
	}

	/** The part of a model element of the page, its figure laid out. */
	public GraphicalEditPart part(Object model) {
		GraphicalEditPart part = (GraphicalEditPart) viewer.getEditPartRegistry().get(model);
		part.getFigure().getUpdateManager().performValidation();
		return part;
	}

	public IFigure figure(Object model) {
		return part(model).getFigure();
	}

	/** Hands a property section the parts of the given elements, as the Properties view does for a selection. */
	public void select(ISection section, Object... models) {
		Object[] parts = new Object[models.length];
		for (int i = 0; i < models.length; i++) {
			parts[i] = part(models[i]);
		}
		section.setInput((IWorkbenchPart) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { IWorkbenchPart.class }, (proxy, method, args) -> method.getName().equals("equals")
						? Boolean.valueOf(proxy == args[0]) : null), new StructuredSelection(parts));
	}

	/** The page painted as the editor paints it, at the zoom given. */
	public ImageData painted(double zoom) {
		ScalableFreeformRootEditPart root = (ScalableFreeformRootEditPart) part(page).getRoot();
		root.getZoomManager().setZoom(zoom);
		Image image = new Image(viewer.getControl().getDisplay(), 800, 1000);
		GC gc = new GC(image);
		root.getFigure().paint(new SWTGraphics(gc));
		gc.dispose();
		ImageData painted = image.getImageData();
		image.dispose();
		return painted;
	}

	/** The colour the page, painted as the editor paints it, shows in the middle of a model element's figure. */
	public RGB centreColour(Object model) {
		Point centre = figure(model).getBounds().getCenter();
		ImageData painted = painted(1);
		return painted.palette.getRGB(painted.getPixel(centre.x, centre.y));
	}

	/** A picture element holding a 40×30 PNG, as a picture chosen in the editor holds its file. */
	public static ImageElement picture() {
		ImageLoader png = new ImageLoader();
		png.data = new ImageData[] { new ImageData(40, 30, 24, new PaletteData(0xff0000, 0xff00, 0xff)) };
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		png.save(bytes, SWT.IMAGE_PNG);
		ImageElement picture = new ImageElement();
		picture.setImageData(Base64.encodeBase64(bytes.toByteArray()));
		return picture;
	}
}
