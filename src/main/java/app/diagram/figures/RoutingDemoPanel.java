/*
 * A standalone Swing window that exercises LineSegment.intersectAll. It draws a triangle and a
 * segment, and circles each point where the segment meets a PointList holding the triangle's
 * corners. The Draw2D geometry classes are used only for this calculation, while drawing goes
 * through Java2D.
 */
package app.diagram.figures;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.PrecisionPoint;

public class RoutingDemoPanel extends JPanel {
   /**
    * Field initialisers run before this body, so points and line already exist here even though
    * they are declared further down. routingPath is built from the red line's own endpoints, so
    * the segment that is tested matches the one that is drawn.
    */
   private RoutingDemoPanel() {
      // triangle (100,100)-(300,100)-(200,350) is drawn in blue, the segment
      // (100,170)-(265,275) in red, and each intersection of the two as a magenta circle.
      points.addPoint(new PrecisionPoint(100, 100));
      points.addPoint(new PrecisionPoint(300, 100));
      points.addPoint(new PrecisionPoint(200, 350));
      routingPath = new LineSegment(new PrecisionPoint(line.x1, line.y1), new PrecisionPoint(line.x2, line.y2));
   }

   @Override
   protected void paintComponent(final Graphics g) {
      super.paintComponent(g);
      final Graphics2D g2d = (Graphics2D) g;
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setPaint(Color.blue);
      g2d.draw(triangle);
      g2d.setPaint(Color.red);
      g2d.draw(line);
      g2d.setPaint(Color.magenta);
      // The point list holds only the three corners, in order. Each intersection gets a circle of
      // radius 5 centred on it, with its box starting 5 left of and 5 above the point.
      final PointList intersections = LineSegment.intersectAll(points, routingPath);
      for (int i = 0; i < intersections.size(); i++) {
         final Point point = intersections.getPoint(i);
         g2d.draw(new Ellipse2D.Double(point.x - 5, point.y - 5, 10, 10));
      }
   }

   /**
    * The 400x450 frame leaves room for the triangle, whose lowest corner is at y=350; closing the
    * frame ends the process.
    */
   public static void main(final String[] args) {
      final RoutingDemoPanel panel = new RoutingDemoPanel();
      final JFrame frame = new JFrame();
      frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
      frame.getContentPane().add(panel);
      frame.setSize(400, 450);
      frame.setLocation(0, 325);
      frame.setVisible(true);
   }

   private Polygon triangle = new Polygon(new int[] { 100, 300, 200 }, new int[] { 100, 100, 350 }, 3);
   private Line2D.Double line = new Line2D.Double(100, 170, 265, 275);
   private PointList points = new PointList();
   private LineSegment routingPath;
}
