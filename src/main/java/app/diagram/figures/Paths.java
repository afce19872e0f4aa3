package app.diagram.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.ScaledGraphics;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.PathData;

/**
 * Fills a path on any Draw2D 3.2 graphics. Its ScaledGraphics (a zoomed editor, a print) has no path functions, so
 * there the path is filled as the polygon that its lines and cubic curves flatten to, which ScaledGraphics scales.
 */
final class Paths {

	private static final int CURVE_STEPS = 16;

	private Paths() {
	}

	static void fill(Graphics graphics, Path path) {
		if (!(graphics instanceof ScaledGraphics)) {
			graphics.fillPath(path);
			return;
		}
		PathData data = path.getPathData();
		float[] p = data.points;
		PointList polygon = new PointList();
		float x = 0, y = 0;
		for (int type = 0, i = 0; type < data.types.length; type++) {
			switch (data.types[type]) {
			case SWT.PATH_MOVE_TO:
			case SWT.PATH_LINE_TO:
				polygon.addPoint(Math.round(x = p[i++]), Math.round(y = p[i++]));
				break;
			case SWT.PATH_CUBIC_TO:
				float x1 = p[i++], y1 = p[i++], x2 = p[i++], y2 = p[i++], x3 = p[i++], y3 = p[i++];
				for (int step = 1; step <= CURVE_STEPS; step++) {
					float t = (float) step / CURVE_STEPS, u = 1 - t;
					float a = u * u * u, b = 3 * u * u * t, c = 3 * u * t * t, d = t * t * t;
					polygon.addPoint(Math.round(a * x + b * x1 + c * x2 + d * x3), Math.round(a * y + b * y1 + c * y2 + d * y3));
				}
				x = x3;
				y = y3;
				break;
			default: // SWT.PATH_CLOSE (a polygon closes itself); the paths here hold no quadratic curves
			}
		}
		graphics.fillPolygon(polygon);
	}
}
