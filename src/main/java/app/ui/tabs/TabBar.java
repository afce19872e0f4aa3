/*
 * Draws a row of arrow-shaped tabs, one per string item, on a custom canvas. computeSize measures
 * each item's text, adds up the bar size and builds one outline path per tab. paintTabs then draws
 * the background, the text, the separators and, while the mouse is held, a highlight clipped to
 * the tab under the pointer. updateHover hit-tests those outlines, so computeSize must run before
 * hover or highlight can work. On release, every item after the selected one is removed and a
 * Selection event carries the selected index; package-level static accessors expose the colors and
 * these private steps to other classes in the package.
 */
package app.ui.tabs;

import app.core.AppState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TypedListener;

public class TabBar extends Canvas {

   /**
    * Horizontal padding on each side of a tab's text, and also the depth of each arrow point and
    * notch.
    */
   private static final int TAB_GAP = 8;
   /**
    * Corner radius of the rounded outer ends; createTabPath lowers it to half the height hint when
    * a hint is given.
    */
   private final int CORNER_SIZE = 3;

   private final Color bgLight;
   private final Color bgDark;
   private final Color borderDark;
   private final Color selectedTop;
   private final Color selectedBottom;
   private final Color selectedBorder;
   private final Color hoverColor;
   private final Color separatorLight;
   private final Color separatorDark;
   private final Color hoverBorder;
   private final Color textColor;
   private final Color selectedTextColor;

   /**
    * Raw list whose elements are read back as String by getItem, computeSize and paintTabs.
    */
   private final List items;
   /**
    * One outline per item, in item order, built by computeSize; the indexes line up with items
    * only after the last recompute.
    */
   private Path tabPaths[];
   /**
    * Index of the tab under the pointer, or -1 for none; it picks the text color and which tab
    * gets highlighted.
    */
   private int selectedIndex = -1;
   /**
    * True between a mouse press and its release; the pressed look is drawn only while it is set.
    */
   private boolean armed;

   public static boolean trackingEnabled;

   public TabBar( Composite parent, int style ) {
      // Only the bit given by the mask is kept from the caller's style; all other style bits are
      // dropped.
      super( parent, style & 0x40000 );
      boolean trackingEnabled = TabBar.trackingEnabled;

      // These colors are created with no device and belong to this widget.
      bgLight = new Color( null, 255, 255, 254 );
      bgDark = new Color( null, 173, 172, 171 );
      borderDark = new Color( null, 76, 76, 76 );
      selectedTop = new Color( null, 186, 186, 184 );
      selectedBottom = new Color( null, 106, 105, 104 );
      selectedBorder = new Color( null, 63, 64, 63 );
      hoverColor = new Color( null, 204, 204, 203 );
      separatorDark = new Color( null, 138, 138, 137 );
      separatorLight = new Color( null, 229, 229, 228 );
      hoverBorder = new Color( null, 155, 155, 154 );
      textColor = new Color( null, 11, 11, 10 );
      selectedTextColor = new Color( null, 71, 81, 200 );
      items = new ArrayList(7);
      // Painting, hover tracking and clicks are all driven through these listeners rather than by
      // direct calls.
      addDisposeListener( new DisposeHandler( this ) );
      addPaintListener( new PaintHandler( this ) );
      addMouseTrackListener( new MouseTrackHandler( this ) );
      addMouseMoveListener( new MouseMoveHandler( this ) );
      addMouseListener( new MouseDownHandler( this ) );
      if( trackingEnabled ) {
         AppState.counter += 1;
      }
   }

   private void disposePaths() {
      boolean trackingEnabled = TabBar.trackingEnabled;

      // Each existing path is released before the array is replaced; the array reference itself
      // stays, so computeSize must build a new one before the paths are used again.
      if( tabPaths != null && tabPaths.length > 0 ) {
         Path paths[] = tabPaths;
         int count = paths.length;
         for( int i = 0; trackingEnabled || !trackingEnabled; i++ ) {
            if( i < count ) {
               Path path = paths[ i ];
               path.dispose();
               trackingEnabled = false;
            } else {
               trackingEnabled = true;
               break;
            }
         }
      }

   }

   public boolean isEmpty() {
      return items.isEmpty();
   }

   public void setItems( List newItems ) {
      // An empty list is ignored, so clearItems is the only way to empty the bar; otherwise the
      // contents are replaced, outlines rebuilt, and the parent relaid out for the new size.
      if( !newItems.isEmpty() ) {
         items.clear();
         items.addAll( newItems );
         // The two-argument SWT computeSize passes changed=true, which forces new tab outlines.
         computeSize( -1, -1 );
         getParent().layout( new Control[] { this } );
      }
   }

   public void setItemsFromArray( String newItems[] ) {
      List newItemsList = Arrays.asList( newItems );
      setItems( newItemsList );
   }

   public void replaceItem( int index, String item ) {
      // Both checks run before anything changes, so a bad argument leaves the list untouched.
      if( item == null ) {
         SWT.error( 4 );
      }
      if( index < 0 || index >= getItemCount() ) {
         SWT.error( 6 );
      }
      // Remove-then-insert keeps the size and the other indexes the same; the outlines are not
      // rebuilt here, only repainted.
      items.remove( index );
      items.add( index, item );
      redraw();
   }

   public void clearItems() {
      items.clear();
      redraw();
   }

   public final int getItemCount() {
      return items.size();
   }

   /**
    * Removes up to level items from the end, but removeLast keeps the first one: with 4 items and
    * level 5 only 3 go, and then the parent is relaid out once.
    */
   public void removeItems( int level ) {
      if( level > 0 ) {
         for( int i = level; i > 0; i-- ) {
            boolean force = false;
            removeLast( force );
         }

         getParent().layout( true );
      }
   }

   public boolean removeLastItem() {
      // Returns false when only one item (or none) remains, because nothing was removed.
      boolean lastItem = removeLast( true );
      return lastItem;
   }

   // The first item is never removed.
   private boolean removeLast( boolean force ) {
      if( items.size() > 1 ) {
         int lastItemIndex = items.size() - 1;
         items.remove( ( lastItemIndex ) );
         redraw();
         return true;
      }
      return false;
   }

   /**
    * Like replaceItem, this only repaints; the new tab gets an outline on the next computeSize.
    */
   public void addItem( String newItem ) {
      items.add( newItem );
      redraw();
   }

   public void addSelectionListener( SelectionListener listener ) {
      addListener( SWT.Selection, new TypedListener( listener ) );
   }

   public void removeSelectionListener( SelectionListener listener ) {
      removeListener( SWT.Selection, listener );
   }

   public String getItem( int index ) {
      return ( String )items.get( index );
   }

   /**
    * Measures every item with a temporary GC and returns the bar size; outlines are rebuilt only
    * when changed is true, none exist yet, or a width hint is given, otherwise only the size is
    * measured.
    */
   public Point computeSize( int wHint, int hHint, boolean changed ) {

      boolean trackingEnabled = TabBar.trackingEnabled;

      Point minSize = new Point( 0, 0 );

      GC gc = new GC( this );
      if( changed || tabPaths == null || wHint != -1 ) {
         disposePaths();
         tabPaths = new Path[ getItemCount() ];
      }
      int index = 0;
      int startX = 0;
      Iterator it = items.iterator();
      for( ;; ) {
         if( trackingEnabled || !trackingEnabled ) {
            if( it.hasNext() ) {
               String item = ( String )it.next();
               Point extent = gc.textExtent( item );
               // Text plus padding on both sides, plus 8 more for the arrow on all but the last
               // tab: text width 40 gives 64, or 56 for the last tab.
               int tabWidth = TAB_GAP + extent.x + TAB_GAP + ( index == ( getItemCount() - 1 ) ? 0 : 8 );
               minSize.x += tabWidth;
               // Height is the tallest text plus 6: text height 15 gives 21.
               minSize.y = Math.max( minSize.y, extent.y + 6 );
               if( changed || tabPaths == null || wHint != -1 ) {
                  tabPaths[ index ] = createTabPath( index, startX, extent, wHint, hHint );
                  // The next tab starts one gap before the running width, so its notch fits under
                  // the previous arrow: after a 64-wide first tab it starts at 56, or 58 when
                  // AppState.enabled is set.
                  startX = ( minSize.x - TAB_GAP ) + ( AppState.enabled ? 2 : 0 );
               }
               index++;
            } else {
               // Adds room for the border: 21 becomes 23.
               minSize.x += 2;
               minSize.y += 2;
               // An empty bar still gets the gap as width and a font-based height, so it keeps a
               // usable size.
               if( isEmpty() ) {
                  minSize.x += TAB_GAP;
                  minSize.y += 3 + getFont().getFontData()[ 0 ].getHeight();
               }
               // Explicit hints replace the measured size; -1 means no hint.
               minSize.x = ( wHint != -1 ? wHint : minSize.x );
               minSize.y = ( hHint != -1 ? hHint : minSize.y );
               gc.dispose();
               if( AppState.counter != 0 ) {
                  trackingEnabled = !trackingEnabled;
                  TabBar.trackingEnabled = trackingEnabled;
               }
               return minSize;
            }
         }
      }
   }

   /**
    * Builds one tab's outline: the first has a rounded left end and an arrow on the right, the
    * last a notch on the left and a rounded right end, and any other a notch and an arrow.
    */
   private Path createTabPath( int index, int startX, Point extend, int wHint, int hHint ) {
      boolean trackingEnabled = TabBar.trackingEnabled;

      Path path = new TabPath( this, getDisplay() );
      // A height hint of 4 gives a radius of 2; without a hint the radius is 3.
      int r = hHint != -1 ? Math.min( CORNER_SIZE, hHint / 2 ) : CORNER_SIZE;
      // Text height 15 gives a bottom at 23 and an arrow tip at 11.
      int bottomY = extend.y + 6 + 2;
      int mY = bottomY / 2;

      // First tab: rounded left edge, arrow on the right
      if( index == 0 ) {
         path.moveTo( r, 0 );
         // A lone first tab with a width hint is stretched to that width instead of its text
         // width.
         int xpos = 16 + ( ( getItemCount() == 1 && wHint != -1 ) ? wHint : extend.x )
               + ( AppState.enabled ? 1 : 0 );
         path.lineTo( xpos, 0 );
         path.lineTo( xpos + TAB_GAP, mY );
         path.lineTo( xpos + TAB_GAP, mY + 1 );
         path.lineTo( xpos, bottomY );
         path.lineTo( r, bottomY );
         path.lineTo( 0, bottomY - r );
         path.lineTo( 0, r );
         path.lineTo( r, 0 );
         if( !trackingEnabled ) {
            path.close();
            return path;
         }
      }

      // Last tab: notch on the left, rounded right edge
      if( index == ( getItemCount() - 1 ) ) {
         path.moveTo( startX, 0 );
         path.lineTo( startX + TAB_GAP, mY );
         path.lineTo( startX + TAB_GAP, mY + 1 );
         path.lineTo( startX, bottomY );
         int topX = 24 + extend.x;
         // If the tab would end before the width hint it is stretched to fill it: startX 56 and
         // text 30 give an end of 111, and with wHint 200 the right edge moves to 200.
         int bottomX = startX + topX + 1 < wHint ? wHint - r : ( startX + topX + 1 - r );
         path.lineTo( bottomX, bottomY );
         path.lineTo( bottomX + r, bottomY - r );
         path.lineTo( bottomX + r, r );
         path.lineTo( bottomX, 0 );
         path.lineTo( startX, 0 );
         if( !trackingEnabled ) {
            path.close();
            return path;
         }
      }

      // Middle tab: notch on the left, arrow on the right
      startX++;
      path.moveTo( startX, 0 );
      path.lineTo( startX + TAB_GAP, mY );
      path.lineTo( startX + TAB_GAP, mY + 1 );
      path.lineTo( startX, bottomY );
      int topX = 24 + extend.x;
      path.lineTo( startX + topX, bottomY );
      path.lineTo( startX + topX + TAB_GAP, mY + 1 );
      path.lineTo( startX + topX + TAB_GAP, mY );
      path.lineTo( startX + topX, 0 );
      path.close();
      return path;

   }

   /**
    * Drawn in order: background gradient, pressed highlight, then text and separators, then the
    * rounded border.
    */
   private void paintTabs( PaintEvent paintEvent ) {
      boolean trackingEnabled = TabBar.trackingEnabled;

      GC gc = paintEvent.gc;
      gc.setAntialias( 1 );
      gc.setTextAntialias( 1 );
      gc.setInterpolation( SWT.HIGH );
      Rectangle clientArea = getClientArea();
      gc.setForeground( bgLight );
      gc.setBackground( bgDark );
      boolean vertical = true;
      gc.fillGradientRectangle( clientArea.x + 1, clientArea.y + 1, clientArea.width - 2, clientArea.height - 2,
            vertical );
      // tabPaths must already exist for this index, which setItems or layout makes sure of through
      // computeSize.
      if( armed && selectedIndex >= 0 ) {
         Rectangle oldClip = gc.getClipping();
         gc.setClipping( tabPaths[ selectedIndex ] );
         float bounds[] = new float[ 4 ];
         tabPaths[ selectedIndex ].getBounds( bounds );
         gc.setForeground( selectedBorder );
         gc.setBackground( selectedTop );
         // The highlight is clipped to the tab outline in two bands: with bounds height 24, the
         // top 8 pixels fade from border to top color and the next 16 from top to bottom color.
         gc.fillGradientRectangle( ( int )bounds[ 0 ], ( int )bounds[ 1 ], ( int )Math.ceil( bounds[ 2 ] ),
               ( int )Math.ceil( bounds[ 3 ] / 3F ), vertical );
         gc.setForeground( selectedTop );
         gc.setBackground( selectedBottom );
         gc.fillGradientRectangle( ( int )bounds[ 0 ], ( int )( bounds[ 3 ] / 3F ), ( int )Math.ceil( bounds[ 2 ] ),
               ( int )Math.ceil( ( 2.0F * bounds[ 3 ] ) / 3F ), vertical );
         gc.setClipping( oldClip );
      }
      int index = 0;
      // Text positions come from text widths here, not from the outlines, so both follow the same
      // spacing.
      int x = TAB_GAP;
      Iterator it = items.iterator();
      for( ;; ) {
         if( trackingEnabled || !trackingEnabled ) {
            if( it.hasNext() ) {
               String item = ( String )it.next();
               Point extent = gc.textExtent( item );
               gc.setForeground( index == selectedIndex ? selectedTextColor : textColor );
               gc.drawText( item, x, ( clientArea.height - extent.y ) / 2, true );
               // The rounded left end of the first tab gets two extra edge lines when it is
               // pressed.
               if( armed && index == 0 && selectedIndex == index ) {
                  gc.setForeground( selectedBorder );
                  gc.drawPolyline( new int[] { 2, 1, 1, 3, 1, clientArea.height - 3, 3, clientArea.height - 1 } );
                  gc.setForeground( selectedBottom );
                  gc.drawPolyline( new int[] { 3, 1, 2, 3, 2, clientArea.height - 3, 4, clientArea.height - 1 } );
               }
               if( !it.hasNext() ) {
                  trackingEnabled = true;
               } else {
                  index++;
                  // Moves past the text and one gap to the separator, then another 16 to the next
                  // text.
                  x += extent.x + TAB_GAP;
                  drawSeparator( gc, x, clientArea, selectedBorder );
                  // The pressed tab's left edge gets two more separator lines in darker shades
                  // beside the plain one.
                  if( armed && selectedIndex == index ) {
                     drawSeparatorWithColors( gc, x + 1, clientArea, selectedBorder, borderDark );
                     drawSeparatorWithColors( gc, x + 2, clientArea, borderDark, selectedBottom );
                  }
                  x += 16;
                  trackingEnabled = true;
               }
            } else {
               gc.setForeground( selectedBorder );
               // Shrinks by the line width plus one so the border stays inside the canvas.
               clientArea.width -= gc.getLineWidth() + 1;
               clientArea.height -= gc.getLineWidth() + 1;
               int arcRadius = clientArea.height / 4;
               gc.drawRoundRectangle( clientArea.x, clientArea.y, clientArea.width, clientArea.height, arcRadius,
                     arcRadius );
               return;
            }
         }
      }
   }

   private void drawSeparator( GC gc, int x, Rectangle clientArea, Color color ) {
      drawSeparatorWithColors( gc, x, clientArea, color, color );
   }

   // Upper half of the arrow in color1, lower half in color2
   private void drawSeparatorWithColors( GC gc, int x, Rectangle clientArea, Color color1, Color color2 ) {
      int height = clientArea.height;
      gc.setForeground( color1 );
      int points[] = { x, 0, x + TAB_GAP, height / 2 };
      gc.drawPolyline( points );
      gc.setForeground( color2 );
      int points2[] = { x + TAB_GAP, height / 2, x + TAB_GAP, height / 2 + 1, x, clientArea.height };
      gc.drawPolyline( points2 );
   }

   /**
    * Hit-tests the pointer against each tab outline and repaints only when the hovered index
    * changes; empty bars are skipped.
    */
   private void updateHover( MouseEvent mouseEvent ) {
      boolean trackingEnabled;
      trackingEnabled = TabBar.trackingEnabled;

      if( isEmpty() ) {
         return;
      }
      int hoverIx = -1;
      // Path.contains needs a GC, so a temporary one is made and disposed.
      GC gc = new GC( getDisplay() );
      int ix = 0;
      for( ; ix < tabPaths.length; ix++ ) {
         if( tabPaths[ ix ].contains( mouseEvent.x, mouseEvent.y, gc, false ) ) {
            hoverIx = ix;
            if( !trackingEnabled ) {
               break;
            }
         }
      }

      gc.dispose();
      if( selectedIndex != hoverIx ) {
         selectedIndex = hoverIx;
         redraw();
      }
   }

   private void clearSelection() {
      selectedIndex = -1;
      redraw();
   }

   private void press() {
      armed = true;
      redraw();
   }

   // Releasing on a tab removes all tabs after it and notifies the selection listeners
   private void release() {
      // Only a selected tab that is not the last one truncates: selecting index 1 of 4 removes 2
      // items, keeping indexes 0 and 1.
      armed = false;
      if( ( selectedIndex != -1 ) && ( selectedIndex < ( getItemCount() - 1 ) ) ) {
         removeItems( getItemCount() - selectedIndex - 1 );
         Event event = new Event();
         // Listeners get the selected index boxed as the event data.
         event.data = new Integer( selectedIndex );
         notifyListeners( SWT.Selection, event );
         if( !TabBar.trackingEnabled ) {
            return;
         }
      }
      redraw();
      return;
   }

   static Color getBgLight( TabBar tabBar ) {
      return tabBar.bgLight;
   }

   static Color getBgDark( TabBar tabBar ) {
      return tabBar.bgDark;
   }

   static Color getBorderDark( TabBar tabBar ) {
      return tabBar.borderDark;
   }

   static Color getSelectedTop( TabBar tabBar ) {
      return tabBar.selectedTop;
   }

   static Color getSelectedBottom( TabBar tabBar ) {
      return tabBar.selectedBottom;
   }

   static Color getSelectedBorder( TabBar tabBar ) {
      return tabBar.selectedBorder;
   }

   static Color getHoverColor( TabBar tabBar ) {
      return tabBar.hoverColor;
   }

   static Color getSeparatorLight( TabBar tabBar ) {
      return tabBar.separatorLight;
   }

   static Color getSeparatorDark( TabBar tabBar ) {
      return tabBar.separatorDark;
   }

   static Color getHoverBorder( TabBar tabBar ) {
      return tabBar.hoverBorder;
   }

   static Color getTextColor( TabBar tabBar ) {
      return tabBar.textColor;
   }

   static Color getSelectedTextColor( TabBar tabBar ) {
      return tabBar.selectedTextColor;
   }

   static void disposePathsOf( TabBar tabBar ) {
      tabBar.disposePaths();
   }

   static void paintTabsOf( TabBar tabBar, PaintEvent paintEvent ) {
      tabBar.paintTabs( paintEvent );
   }

   static void clearSelectionOf( TabBar tabBar ) {
      tabBar.clearSelection();
   }

   static void updateHoverOf( TabBar tabBar, MouseEvent mouseEvent ) {
      tabBar.updateHover( mouseEvent );
   }

   static void pressOf( TabBar tabBar ) {
      tabBar.press();
   }

   static void releaseOf( TabBar tabBar ) {
      tabBar.release();
   }
}
