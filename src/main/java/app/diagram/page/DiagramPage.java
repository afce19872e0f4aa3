/*
 * Holds a diagram page's child elements, the connections among them, its background colour and its
 * size. The size is kept in pixels, together with an optional unit that getPageSetup converts back
 * to. Default colour and size come from the preference store, under keys the static block builds
 * with toXorChars and fromXorChars. addElementUnchecked counts each fretboard added and registers
 * it with the root FretboardModel, and in trial mode addChild first refuses a fretboard once the
 * count has reached TRIAL_FRETBOARD_LIMIT. After loading, readResolve fills in nulls, drops
 * connections whose ends are not on the page, and recounts fretboards.
 */
package app.diagram.page;

import app.plugin.PluginActivator;
import app.core.model.PageMarker;
import app.diagram.core.PageSetup;
import app.diagram.core.PageSetupFactory;
import app.diagram.core.ScreenUtil;
import app.diagram.core.SizeUnit;
import app.diagram.core.license.LicenseManager;
import app.diagram.core.license.TrialDialog;
import app.diagram.core.units.UnitConverter;
import app.diagram.core.units.UnitConverters;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.PrecisionDimension;
import org.eclipse.jface.resource.StringConverter;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.PlatformUI;

/**
 * Model of a diagram page: holds the page's elements, connections, background color and page size.
 */
@XStreamAlias("page")
public class DiagramPage extends PageMarker implements PageModel
{
   public final static String PROPERTY_BACKGROUND_COLOR;

   public final static int TRIAL_FRETBOARD_LIMIT; // maximum number of fretboards in trial mode

   /**
    * Preference keys and message parts, used by position. Index 0 is the background colour key, 1
    * to 3 serve createDefaultPage, 4 to 6 build the trial dialog, and 7 starts the log text when
    * an update fails.
    */
   private static final String[] STRINGS;

   static
   {
      PROPERTY_BACKGROUND_COLOR = fromXorChars(toXorChars(""));
      String[] strings = new String[8];
      strings[0] = fromXorChars(toXorChars(""));
      strings[1] = fromXorChars(toXorChars(""));
      strings[2] = fromXorChars(toXorChars(""));
      strings[3] = fromXorChars(toXorChars(""));
      strings[4] = fromXorChars(toXorChars(""));
      strings[5] = fromXorChars(toXorChars(""));
      strings[6] = fromXorChars(toXorChars(""));
      strings[7] = fromXorChars(toXorChars(""));
      STRINGS = strings;
      int trialFretboardLimit = 0; // where the hidden limit does not parse, a trial page takes no fretboard
      try
      {
         // Integer.valueOf(String, int) parses the limit text in the radix given as its second
         // argument.
         trialFretboardLimit = Integer.valueOf(fromXorChars(toXorChars("")), Integer.valueOf("").intValue());
      }
      catch (NumberFormatException e)
      {
      }
      TRIAL_FRETBOARD_LIMIT = trialFretboardLimit;
   }

   public static RGB getDefaultBackgroundColor()
   {
      return StringConverter.asRGB(getPreferenceStore().getString(STRINGS[0]));
   }

   /**
    * XStreamImplicit writes the children directly inside the page element, with no wrapping
    * collection element.
    */
   @XStreamImplicit
   protected ArrayList children = new ArrayList();

   
   @XStreamAlias("connections")
   private HashSet connections = new HashSet();

   @XStreamAlias("backgroundColor")
   private RGB backgroundColor;

   
   @XStreamAlias("pageSizeUnits")
   private SizeUnit pageSizeUnits;

   /**
    * Transient, so it is not saved; readResolve rebuilds it from the top-level children after
    * loading.
    */
   private transient int fretboardCount = 0;

   public DiagramPage()
   {
      setPageSetup(createDefaultPage());
      backgroundColor = getDefaultBackgroundColor();
   }

   /**
    * Creates page model elements with dimension.
    */
   public DiagramPage(PageSetup pageSetup)
   {
      assert pageSetup != null;

      setPageSetup(pageSetup);
      backgroundColor = getDefaultBackgroundColor();
   }

   public DiagramPage(DiagramPage original)
   {
      super(original);

      onChildAdded((ModelNode) original);

      ElementCopier copier = new ElementCopier();
      children = new ArrayList(original.getChildren().size());
      // Each child is copied by an ElementCopier and added with addElementUnchecked, so a copy
      // skips the trial check in addChild but still counts and registers its fretboards.
      for (Iterator i = original.getChildren().iterator(); i.hasNext(); )
      {
         ModelNode child = copier.copyElement((ModelNode) i.next());
         addElementUnchecked(child);
         // recursively process connections
         collectConnections(child);
      }

      backgroundColor = original.backgroundColor;
      pageSizeUnits = original.pageSizeUnits;
   }

   private void collectConnections(ModelNode element)
   {
      if (element instanceof ContainerElement)
      {
         // Recurses into each child of a container before taking the element's own connections, so
         // the connections of nested elements are collected too.
         for (Iterator i = ((ContainerElement) element).getUnmodifiableChildren().iterator(); i.hasNext(); collectConnections((ModelNode) i.next()));
      }
      if (element instanceof ConnectionOwner)
      {
         // Both ends hold the same Connection, so the HashSet keeps it once although it is met at
         // its source and again at its target.
         connections.addAll(((ConnectionOwner) element).getSourceConnections());
         connections.addAll(((ConnectionOwner) element).getTargetConnections());
      }
   }

   public static PageSetup createDefaultPage()
   {     
      String size = getPreferenceStore().getString(STRINGS[3]);
      // When the size preference equals the custom marker, the custom size text is parsed. If
      // parseCustom returns null, the named size is used instead, as for any other value.
      if (STRINGS[1].equals(size))
      {
         PageSetupFactory builder = new PageSetupFactory();
         String customSize = getPreferenceStore().getString(STRINGS[2]);
         PageSetup customPage = builder.parseCustom(customSize);
         if (customPage != null)
         {
            return customPage;
         }    
      }
      return new PageSetupFactory().fromName(size);
   }

   public void setPageSetup(PageSetup pageSetup)
   {
      // A pixel setup is used as it is, with width and height truncated to int; for example, 595.7
      // becomes 595.
      if (SizeUnit.PIXELS == pageSetup.unit)
      {
         setSize(new Dimension((int) pageSetup.width, (int) pageSetup.height));
         // The unit is kept only when the setup names it explicitly; null makes getPageSetup
         // describe the size in pixels.
         pageSizeUnits = pageSetup.explicitUnit ? pageSetup.unit : null;
         return;
      }
      
      Point dpi = ScreenUtil.getDpi();
      UnitConverter converter = UnitConverters.forUnit(pageSetup.unit);
      // Other units are converted with the screen DPI, the horizontal DPI for width and the
      // vertical DPI for height, so the stored pixel size depends on the screen in use.
      setSize(new Dimension(converter.toPixels(BigDecimal.valueOf(pageSetup.width), dpi.x),
         converter.toPixels(BigDecimal.valueOf(pageSetup.height), dpi.y)));
      pageSizeUnits = pageSetup.explicitUnit ? pageSetup.unit : null;
   }

   public PageSetup getPageSetup()
   {

      if (pageSizeUnits == null)
      {
         return new PageSetupFactory().fromPixels(getSize());
      }

      return new PageSetupFactory().fromSize(
         toPrecisionDimension(getSize(), pageSizeUnits), pageSizeUnits);
   }

   private PrecisionDimension toPrecisionDimension(Dimension size, SizeUnit units)
   {
      if (SizeUnit.PIXELS == units)
      {
         return new PrecisionDimension(size);
      }
      UnitConverter converter = UnitConverters.forUnit(units);

      // Converts back with the current screen DPI, so the width and height match those set only on
      // the same DPI, and only within the pixel rounding.
      return new PrecisionDimension(converter.fromPixels(size.width, ScreenUtil.getDpi().x).doubleValue(),
            converter.fromPixels(size.height, ScreenUtil.getDpi().y).doubleValue());
   }

   @Override
   protected List getChildren()
   {
      return children;
   }

   void addConnection(Connection con)
   {
      connections.add(con);
   }

   void removeConnection(Connection con)
   {
      connections.remove(con);
   }

   /**
    * Returns the background color for this diagram page.
    * @return the background color for this diagram page.
    */
   public RGB getBackgroundColor()
   {
      return backgroundColor;
   }

   /**
    * Sets the new background color for this diagram page.
    * @param newBackgroundColor the new background color for this diagram page.
    */
   public void setBackgroundColor(RGB newBackgroundColor)
   {
      RGB oldColor = backgroundColor;
      backgroundColor = newBackgroundColor;
      firePropertyChange(PROPERTY_BACKGROUND_COLOR, oldColor, backgroundColor);
   }

   /**
    * Restores defaults after deserialization, drops dangling connections and recounts fretboards.
    */
   @Override
   protected Object readResolve()
   {
      // A loaded page may lack the list, so it is created first and getChildren never returns
      // null, including during super.readResolve.
      if (children == null)
      {
         children = new ArrayList();
      }
      super.readResolve();
      if (connections == null)
      {
         connections = new HashSet();
      }
      else
      {
         for (Iterator conIt = connections.iterator(); conIt.hasNext(); )
         {
            try
            {
               Connection con = (Connection) conIt.next();
               // Both ends go into a set that resolveConnections hands to pruneChildren. The
               // connection is kept only if that set comes back empty, and it is then attached to
               // its ends again.
               Object[] behaviours = new Object[] { con.getSource(), con.getTarget()};
               if ( !resolveConnections(behaviours))
               {
                  // Removing through the iterator lets a connection be dropped while the set is
                  // being walked.
                  conIt.remove();
               }
               else
               {
                  con.reconnect();
               }
            }
            catch (ConnectionException e)
            {
               // reconnect throws when an end is null, and such a connection is dropped too.
               conIt.remove();
            }
         }
      }

      if (backgroundColor == null)
      {
         // A colour missing from the saved page becomes white, not the preference default that new
         // pages get.
         backgroundColor = new RGB(255, 255, 255);
      }

      for (Iterator iter = children.iterator(); iter.hasNext(); )
      {
         ModelNode child = (ModelNode) iter.next();
         if (child instanceof FretboardElement)
         {
            fretboardCount++;
         }
      }

      return this;
   }

   private boolean resolveConnections(Object[] behaviours)
   {
      HashSet missing = new HashSet(Arrays.asList(behaviours));
      pruneChildren(missing);
      return missing.isEmpty();
   }

   /**
    * Returns the fretboard model this page belongs to.
    */
   public FretboardModel getFretboardModel()
   {
      return (FretboardModel) getRoot();
   }

   /**
    * Refuses to add a fretboard in trial mode once the fretboard limit is reached.
    */
   @Override
   public boolean addChild(ModelNode child)
   {
      // canAddFretboard is true once fretboardCount has reached TRIAL_FRETBOARD_LIMIT, so from
      // then on a trial page refuses a fretboard and shows the dialog instead. For example, with a
      // limit of 3 and three fretboards on the page, a fourth is refused.
      if ((child instanceof FretboardElement && LicenseManager.getInstance().isTrial() && canAddFretboard()))
      {
         // The message joins STRINGS[4], the formatted limit and STRINGS[6]; STRINGS[5] is passed
         // as the dialog's third argument.
         new TrialDialog(PlatformUI.getWorkbench()
            .getActiveWorkbenchWindow()
            .getShell(), new StringBuilder(STRINGS[4])
            .append(MessageFormat.format(ModelMessages.DiagramPage_trialLimitationFretboardCount, TRIAL_FRETBOARD_LIMIT))
            .append(STRINGS[6]).toString(), STRINGS[5]).open();

         return false;
      }
      return addElementUnchecked(child);
   }

   public boolean addElementUnchecked(ModelNode child)
   {
      if (child instanceof FretboardElement)
      {
         // The count rises in every mode, not only in trial mode. The fretboard is registered with
         // the root model before the element is added as a child.
         fretboardCount++;
         FretboardModel providerElement = getFretboardModel();
         FretboardElement fretboardElement = ((FretboardElement) child);
         providerElement.addFretboard(fretboardElement.getFretboard());
      }

      return super.addChild(child);
   }

   /**
    * Decrements the fretboard count in trial mode when a fretboard of the page is removed.
    */
   @Override
   public boolean removeChild(ModelNode child)
   {
      // The count falls only in trial mode, only for an element that is a child of this page, and
      // only while the count is not above the limit.
      if ((child instanceof FretboardElement && LicenseManager.getInstance().isTrial() && canRemoveFretboard()
         && getChildren().contains(child)))
      {
         fretboardCount--;
      }
      return super.removeChild(child);
   }

   public boolean canAddFretboard()
   {
      // Returns false while the page holds fewer fretboards than the limit, and true from the
      // limit on; with a limit of 0 it is always true.
      if (fretboardCount < TRIAL_FRETBOARD_LIMIT)
      {
         return false;
      }
      return true;
   }

   public boolean canRemoveFretboard()
   {
      if (fretboardCount > TRIAL_FRETBOARD_LIMIT)
      {
         return false;
      }
      return true;
   }

   public void updateElements()
   {
      // Each Updatable child is updated in turn. An exception is logged with that child and does
      // not stop the others.
      for (Iterator iter = getUnmodifiableChildren().iterator(); iter.hasNext(); )
      {
         ModelNode o = (ModelNode) iter.next();
         if (o instanceof Updatable)
         {
            try
            {
               ((Updatable) o).update();
            }
            catch (Exception e)
            {
               PluginActivator.logError(new StringBuilder(STRINGS[7]).append(o).toString(), e);
            }
         }
      }
   }

   // first step of decoding a string constant
   private static char[] toXorChars(String s)
   {
      // A one-char string has that char XORed with 0x37. Any other length is returned unchanged,
      // since the loop returns on its first pass.
      char[] chars = s.toCharArray();
      int length;
      do
      {
         length = chars.length;
         if (length != 1)
         {
            return chars;
         }
      }
      while (length == 0);
      chars[0] ^= 0x37;
      return chars;
   }

   // second step of decoding a string constant
   private static String fromXorChars(char[] chars)
   {
      int i = 0;
      while (i < chars.length)
      {
         int key;
         // Each char is XORed with a key chosen by its position modulo 5, so the keys repeat every
         // five chars.
         switch (i % 5)
         {
            case 0:
               key = 124;
               break;
            case 1:
               key = 13;
               break;
            case 2:
               key = 92;
               break;
            case 3:
               key = 41;
               break;
            default:
               key = 55;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
         i++;
      }
      // The result is interned, so equal constants share one String instance.
      return new String(chars).intern();
   }
}
