/*
 * Paints a cross of two equal bars, rotated 45 degrees about the center of the largest square that
 * fits the figure, so it shows as an X; a standalone SWT window also lays out two note figures for
 * viewing. fillShape squares the bounds and sizes a vertical bar from the style stored by
 * setDefaultStyle. It swaps that bar's axes to get the horizontal bar and passes each bar to
 * paintPolygon, which rotates the corners with the shared Transform and fills them. The points
 * list and Rectangle.SINGLETON serve as reused scratch state between these steps.
 */
package app.diagram.figures;

import app.dot.model.DefaultFigureStyle;
import app.chords.model.ModelFactory;
import app.dot.editor.ui.ResourceManagerProvider;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.FreeformLayeredPane;
import org.eclipse.draw2d.FreeformViewport;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.LayeredPane;
import org.eclipse.draw2d.Viewport;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.geometry.Transform;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class DiamondFigure2 extends AbstractBoxFigure {
    private static final boolean debugFlag = false;
    private static final double widthRatio = 0.2D;
    private static final double heightRatio = 0.1D;
    private static final double insetRatio = 0.2D;
    /**
     * Decoded once at class initialization; entries serve as the window title, the layer key and
     * the pieces of the line printed by printPoints.
     */
    private static final String[] strings = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };
    /**
     * Scratch list holding the four corners of the bar being painted; it is cleared and refilled
     * on each paintPolygon call.
     */
    private PointList points;
    /**
     * Pure 45-degree rotation about the origin, set once in the constructor; paintPolygon first
     * shifts points so the square's center is the origin.
     */
    private Transform rotation;
    /**
     * Chooses the bar proportions in fillShape; it stays null until setDefaultStyle runs, and a
     * switch on a null enum throws NullPointerException, so the style must be set before the first
     * paint.
     */
    private DefaultFigureStyle sizeMode;


    public DiamondFigure2(NoteFigure owner, ResourceManagerProvider dynamicStaveProvider, boolean rf) {
        super(owner, dynamicStaveProvider, rf);
        this.points = new PointList();
        this.rotation = new Transform();
        this.rotation.setRotation(Math.toRadians(45.0D));
    }


    // Strings are stored XOR-encoded with a rotating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The key for each character depends on its index modulo 5, and XOR undoes itself, so
            // passing a result through decode again restores the input.
            switch (index % 5) {
            case 0:
                key = 108;
                break;
            case 1:
                key = 10;
                break;
            case 2:
                key = 1;
                break;
            case 3:
                key = 116;
                break;
            default:
                key = 71;
                break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interned so equal decoded strings share one instance.
        return new String(chars).intern();
    }


    /**
     * Left empty; the only drawing this class does happens in fillShape.
     */
    @Override
    protected void paintShape(Graphics graphics) {
    }


    @Override
    protected void fillShape(Graphics graphics) {
        super.fillShape(graphics);
        // Uses the shared draw2d scratch rectangle, cut to a square of the smaller side at the
        // figure's top-left corner; bounds 120 wide and 100 high give a 100 by 100 square.
        Rectangle rectangle = Rectangle.SINGLETON;
        rectangle.setBounds(getBounds());
        rectangle.width = Math.min(rectangle.width, rectangle.height);
        rectangle.height = rectangle.width;
        PrecisionRectangle outerRectangle = new PrecisionRectangle();

        // Bar sizes are relative to the square's own origin, not its position; paintPolygon adds
        // the position back later.
        switch (sizeMode) {
        case SMALL:
            // SMALL gives a thin bar: on a 100 square, width 10 at x 45 and height 60 at y 20.
            outerRectangle.setWidth(rectangle.width * 0.1D);
            outerRectangle.setX((rectangle.width - outerRectangle.preciseWidth) / 2.0D);
            outerRectangle.setHeight(rectangle.height * 0.6D);
            outerRectangle.setY((rectangle.height - outerRectangle.preciseHeight) / 2.0D);
            // with highlightAll set, the default sizing applies as well
            if (!AbstractBoxFigure.highlightAll) {
                break;
            }
        default:
            // Default bar on a 100 square: width 20 at x 40 and height 80 at y 10, centered on
            // both axes.
            outerRectangle.setWidth(rectangle.width * 0.2D);
            outerRectangle.setX((rectangle.width - outerRectangle.preciseWidth) / 2.0D);
            outerRectangle.setHeight(rectangle.height - (rectangle.height * 0.2D));
            outerRectangle.setY((rectangle.height * 0.2D) / 2.0D);
        }

        PrecisionRectangle outerBarRectangle = outerRectangle;
        // Swapping x with y and width with height mirrors the first bar across the square's
        // diagonal, giving the cross's other arm: x 10, y 40, width 80, height 20 in the default
        // case.
        Rectangle innerBarRectangle = new Rectangle(outerBarRectangle.y, outerBarRectangle.x, outerBarRectangle.height, outerBarRectangle.width);
        Object unusedRectangle = null;
        Object unusedBarRectangle = null;
        // Both bars are filled in turn; after the 45-degree rotation the cross appears as an X.
        paintPolygon(graphics, rectangle, outerBarRectangle, true);
        paintPolygon(graphics, rectangle, innerBarRectangle, true);
    }


    /**
     * Appends the corners in the order top-left, bottom-left, bottom-right, top-right, so the
     * polygon is traced without crossing itself; it returns the list it was given.
     */
    private PointList addRectangleCorners(PointList pointList, Rectangle rectangle) {
        pointList.addPoint(rectangle.x, rectangle.y);
        pointList.addPoint(rectangle.x, rectangle.y + rectangle.height);
        pointList.addPoint(rectangle.x + rectangle.width, rectangle.y + rectangle.height);
        pointList.addPoint(rectangle.x + rectangle.width, rectangle.y);
        return pointList;
    }


    private Point centerOffset(Point point, Rectangle boundaryRectangle) {
        // Moves the point in place so the square's center becomes the origin; integer division
        // means a 101-wide square shifts by 50.
        return point.translate(-boundaryRectangle.width / 2, -boundaryRectangle.height / 2);
    }


    private Point originOffset(Point point, Rectangle boundaryRectangle) {
        // Undoes centerOffset and adds the square's position, mapping a rotated point back to
        // figure coordinates; it also changes the point in place.
        return point.translate(boundaryRectangle.x, boundaryRectangle.y).translate(boundaryRectangle.width / 2, boundaryRectangle.height / 2);
    }


    // Rotates the rectangle by the configured transform around the boundary's center and paints it.
    private void paintPolygon(Graphics graphics, Rectangle boundaryRectangle, Rectangle rectangle, boolean fill) {
        boolean highlightAll = AbstractBoxFigure.highlightAll;
        // Clearing stops corners of the previous bar from staying in this polygon.
        points.removeAllPoints();
        points = addRectangleCorners(points, rectangle);

        PointList rotatedPoints = new PointList(points.size());
        PointList centeredPoints = new PointList(points.size());
        new PointList(points.size());

        int i;

        for (i = 0; i < points.size(); ++i) {
            // getPoint fills the shared Point.SINGLETON, which centerOffset then shifts in place,
            // so a copy is added.
            centeredPoints.addPoint(centerOffset(points.getPoint(Point.SINGLETON, i), boundaryRectangle).getCopy());
        }

        for (i = 0; i < centeredPoints.size(); ++i) {
            Point point = centeredPoints.getPoint(i);
            point = rotation.getTransformed(point);
            rotatedPoints.addPoint(originOffset(point, boundaryRectangle));
        }

        // A filled bar also gets an outline only while highlightAll is set; with fill false, only
        // the outline is drawn.
        if (fill) {
            graphics.fillPolygon(rotatedPoints);

            if (!highlightAll) {
                return;
            }
        }

        graphics.drawPolygon(rotatedPoints);
    }


    /**
     * Prints all coordinates on one line, adding the separator string after every second value so
     * each x,y pair stands apart, preceded by a prefix and the caller's summary.
     */
    private void printPoints(PointList pointList, String summary) {
        StringBuilder builder = new StringBuilder();
        int count = 0;

        for (int value : pointList.toIntArray()) {
            count++;
            builder.append(value).append(count % 2 == 0 ? strings[4] : "");
        }

        System.out.println(new StringBuilder(strings[3])
                .append(summary)
                .append(strings[2])
                .append(builder).toString());
    }


    @Override
    protected boolean isFillEnabled() {
        return false;
    }


    @Override
    protected boolean shouldPaintLabel() {
        return false;
    }


    @Override
    protected void setDefaultStyle(DefaultFigureStyle sizeMode) {
        // Stores the style that fillShape reads and requests a repaint so the new proportions
        // show.
        this.sizeMode = sizeMode;
        repaint();
    }


    /**
     * Opens a 230 by 150 window with two note figures side by side, one with the DEFAULT content
     * style and one with SMALL, and runs until the window is closed.
     */
    public static void main(String[] args) {
        try {
            Display display = new Display();
            final Shell shell = new Shell(display);
            shell.setText(strings[0]);
            shell.setLayout(new FillLayout());
            shell.setSize(230, 150);

            FigureCanvas figureCanvas = new FigureCanvas(shell);
            FreeformLayeredPane contentPane = new FreeformLayeredPane();
            figureCanvas.setViewport(createViewport(contentPane));

            LocalResourceManager resourceManager = new LocalResourceManager(JFaceResources.getResources());
            ResourceManagerHolder resourceManagerHolder = new ResourceManagerHolder(resourceManager);
            NoteFigure noteFigure = new NoteFigure(ModelFactory.createDefault(), resourceManagerHolder);
            noteFigure.setBounds(new Rectangle(0, 0, 100, 110));
            noteFigure.setContentStyle(DefaultFigureStyle.DEFAULT);
            contentPane.add(noteFigure);

            noteFigure = new NoteFigure(ModelFactory.createDefault(), resourceManagerHolder);
            noteFigure.setBounds(new Rectangle(100, 0, 110, 110));
            noteFigure.setContentStyle(DefaultFigureStyle.SMALL);
            contentPane.add(noteFigure);

            shell.open();

            // Standard SWT loop: it dispatches pending events and sleeps when none remain.
            while (!shell.isDisposed()) {
                if (!display.readAndDispatch()) {
                    display.sleep();
                }
            }

            // The resource manager is released while its display still exists.
            resourceManager.dispose();
            display.dispose();
        } catch (Exception exception) {
            // Any failure during setup or the loop is only printed.
            exception.printStackTrace();
        }
    }


    private static Viewport createViewport(FreeformLayeredPane freeformLayeredPane) {
        // Wraps the given pane as a named layer inside a new layered pane and makes that the
        // viewport's freeform contents.
        FreeformViewport viewport = new FreeformViewport();
        LayeredPane layeredPane = new FreeformLayeredPane();
        layeredPane.add(freeformLayeredPane, strings[1]);
        viewport.setContents(layeredPane);
        return viewport;
    }
}
