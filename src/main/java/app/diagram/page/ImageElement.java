package app.diagram.page;

import app.core.model.ElementModel2;
import app.plugin.PluginActivator;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;

import org.apache.commons.codec.binary.Base64;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.PlatformUI;

/**
 * An {@link ImageElement} displays an {@link Image}.
 */
@SuppressWarnings("rawtypes")
@XStreamAlias("imageElement")
public class ImageElement extends ElementModel2 implements ConnectionOwner, ChildContainer {

	private final static String DIALOG_SECTION;
	private final static String FILTER_INDEX_KEY;
	public final static String IMAGE_PROPERTY;
	private final static String PATH_KEY;
	private final static String[] MESSAGES;
	
	private static final Dimension DEFAULT_SIZE;
	private static final String[] FILTER_EXTENSIONS;
	private static final String[] FILTER_NAMES;
	private static final long serialVersionUID = -1L;
	
	/**
	 * Tests whether a file <tt>name</tt> refers to a supported image file format.
	 * @param name an absolute or a relative path.
	 * @return true if the extension of <tt>name</tt> is supported for loading data into an {@link ImageElement} and is thus likely to contain a valid bitmap. 
	 * This method does NOT actually check or even read the contents 
	 * of the file and must <b>not be used to assert the file's contents</b>.
	 */
	public static boolean isSupportedImage(final String name)
	{
		
		if(name == null || name.trim().length() == 0) { return false; }
		if(name.lastIndexOf('.') == -1) { return false; }
		final String suffix = name.substring(name.lastIndexOf('.') + 1);
		return Arrays.asList(FILTER_EXTENSIONS).contains(suffix);
		
	}
	
	/**
	 * The Base64-encoded image data.
	 */
	@XStreamAlias("imageData")
    private byte[] imageData;
    @XStreamAlias("aspectRatio")
    private BigDecimal aspectRatio;
    @XStreamOmitField
    private Image image;
    @XStreamOmitField
    private boolean reloadRequested;
	@XStreamOmitField
	private ConnectionManager connectionManager;

	public ImageElement()
	{
		this.size = DEFAULT_SIZE.getCopy();
		connectionManager = new ConnectionManager(this);
	}

	public ImageElement(final ImageElement that)
	{
		super(that);
		final Dimension size = this.getSize();
		if(that.imageData != null)
		{
			final byte[] data = new byte[that.imageData.length];
			System.arraycopy(that.imageData, 0, data, 0, that.imageData.length);
			this.setImageData(data);
		}
		this.setSize(size);
		connectionManager = new ConnectionManager(this);
	}

	public void markForReload()
	{
		reloadRequested = true;
	}
	@Override
	protected Object readResolve()
	{
		super.readResolve();
		
		if(imageData != null)
		{ 
			final byte[] decoded = Base64.decodeBase64(imageData);
			image = new Image(null, new ByteArrayInputStream(decoded));
		}

		if(aspectRatio == null && image != null)
		{
			final Rectangle bounds = image.getBounds();
			aspectRatio = BigDecimal.valueOf(bounds.width).divide(BigDecimal.valueOf(bounds.height), MathContext.DECIMAL64);
		}
		
		connectionManager = new ConnectionManager(this);
		
		return this;
	}
    
	/**
	 * The SWT {@link Image} decoded from {@link #getImageData()}.
	 */
	public Image getImage()
	{
		return this.image;
	}

    /**
     * Gets the actual image data. Do not modify this array outside {@link #setImageData(byte[])}. 
     */
    public byte[] getImageData()
    {
    	return this.imageData;
    }

    /**
     * Sets the raw image data. 
     * @param data the Base64-encoded image data, or null to clear the image
     */
    public void setImageData(final byte[] data)
    {
    	final Image oldImage = this.image;
    	
    	if(data == null)
    	{
    		this.setSize(DEFAULT_SIZE);
    		this.imageData = null;
    		this.image = null;
    		firePropertyChange(IMAGE_PROPERTY, oldImage, this.image);
    		if(!skipChecks)
    		{
    			return;
    		}
    	}
    	try
    	{
			final byte[] imageBytes = Base64.decodeBase64(data);
	    	final ImageData imageData = new ImageData(new ByteArrayInputStream(imageBytes));
	    	this.setSize(new Dimension(imageData.width, imageData.height));
	    	this.imageData = data;
	    	this.image = new Image(null, imageData);
	    	firePropertyChange(IMAGE_PROPERTY, oldImage, this.image);
    	}
    	catch(final SWTException swtException)
    	{
    		PluginActivator.logError(MESSAGES[3], swtException);
    	}
    }
    
	/**
	 * Loads the image data directly from disk.
	 * @param path the path to the image file.
	 * @throws SWTException if the file cannot be loaded as an image.
	 */
    public void loadImage(final String path) throws SWTException
    {
		
    	System.gc();
    	BusyIndicator.showWhile(null, new ImageLoader(this, path));
    	
    }
    
    /**
     * Loads the image from the given file.
     */
    public void setImagePath(final String path)
    {
    	this.loadImage(path);
    }

    /**
     * Attempts to load the image data directly from disk and handles the thrown exceptions by displaying a modal error dialog.
     * @param imagePath the path to the image file.
     */
	public void loadImageSafely(final String imagePath)
	{
		final Image previousImage = this.image;
		final BigDecimal previousRatio = this.aspectRatio;
		final Dimension previousSize = this.size;
		try
		{
			this.loadImage(imagePath);
		}
		catch(final SWTException swtXception)
		{
			PluginActivator.logError(new StringBuilder(MESSAGES[0]).append(imagePath).toString(), swtXception);
			final String propertyValue = MESSAGES[1].isEmpty() ? MESSAGES[1] : System.getProperty(MESSAGES[1]); // hidden name, emptied: not read
			MessageDialog.openError(PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell(), ModelMessages.ImageElement_imageLoadErrorTitle, MessageFormat.format(ModelMessages.ImageElement_imageLoadErrorMessage, propertyValue, imagePath));
		}
		catch(final OutOfMemoryError memoryError)
		{
			System.gc();
			this.image = previousImage;
			this.aspectRatio = previousRatio;
			this.setSize(previousSize);
			firePropertyChange(IMAGE_PROPERTY, null, this.image);
			PluginActivator.logError(new StringBuilder(MESSAGES[0]).append(imagePath).toString(), memoryError);
			final String propertyValue = MESSAGES[1].isEmpty() ? MESSAGES[1] : System.getProperty(MESSAGES[1]); // hidden name, emptied: not read
			MessageDialog.openError(PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell(), ModelMessages.ImageElement_imageLoadErrorTitle, MessageFormat.format(ModelMessages.ImageElement_imageTooLargeLoadErrorMessage, propertyValue, imagePath));
		}
	}
    
	public Collection getSourceConnections()
	{
		return this.connectionManager.getSourceConnections();
	}

	public Collection getTargetConnections()
	{
		return this.connectionManager.getTargetConnections();
	}

	public void addConnection(final Connection connection)
	{
		this.connectionManager.addConnection(connection);
	}

	public void removeConnection(final Connection connection)
	{
		this.connectionManager.removeConnection(connection);
	}

	public void removeAllConnections()
	{
		this.connectionManager.removeAllConnections();
	}
	
	@Override
	public synchronized void addPropertyChangeListener(final PropertyChangeListener listener)
	{
		super.addPropertyChangeListener(listener);
		if(reloadRequested)
		{
			final String path = this.chooseImageFile();
			if(path != null)
			{
				this.loadImageSafely(path);
			}
			reloadRequested = false;
		}
	}

	public String chooseImageFile()
	{
		IDialogSettings section = PluginActivator.getDefault().getDialogSettings().getSection(DIALOG_SECTION);
		String path = null;
		String filter = null;
		if(section != null)
		{
			path = section.get(PATH_KEY);
			filter = section.get(FILTER_INDEX_KEY);
		}
		final FileDialog fileDialog = new FileDialog(PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell(), SWT.OPEN);
		fileDialog.setText(ModelMessages.ImageElement_fileDialogSelectImageText);
		fileDialog.setFilterExtensions(FILTER_EXTENSIONS);
		fileDialog.setFilterNames(FILTER_NAMES);
		if(path != null)
		{
			fileDialog.setFilterPath(path);
		}
		if(filter != null)
		{
			fileDialog.setFilterIndex(Arrays.asList(fileDialog.getFilterExtensions()).indexOf(filter));
		}
		final String result = fileDialog.open();
		if(result != null)
		{
			if(section == null)
			{
				final IDialogSettings dialogSettings = PluginActivator.getDefault().getDialogSettings();
				section = dialogSettings.addNewSection(DIALOG_SECTION);
			}
			section.put(PATH_KEY, fileDialog.getFilterPath()); // the chosen file's folder
			section.put(FILTER_INDEX_KEY, fileDialog.getFilterExtensions()[fileDialog.getFilterIndex()]);
		}
		return result;
	}
	
	public void dispose()
    {
    	if(this.image != null && !this.image.isDisposed()){
    		this.image.dispose();
    	}
    }

	// Field access for other classes of this package.
	static Image accessImage(final ImageElement element)
	{
		return element.image;
	}

	static void assignImageData(final ImageElement element, final byte[] data)
	{
		element.imageData = data;
	}

	static void assignImage(final ImageElement element, final Image image)
	{
		element.image = image;
	}

	static void assignAspectRatio(final ImageElement element, final BigDecimal ratio)
	{
		element.aspectRatio = ratio;
	}
	
	static
    {
		final String[] messages = new String[4];
		DIALOG_SECTION = decode(maskedChars(""));
		FILTER_INDEX_KEY = decode(maskedChars(""));
		IMAGE_PROPERTY = decode(maskedChars(""));
		PATH_KEY = decode(maskedChars(""));
		messages[0] = decode(maskedChars(""));
		messages[1] = decode(maskedChars(""));
		messages[2] = decode(maskedChars(""));
		messages[3] = decode(maskedChars(""));
		MESSAGES = messages;

		DEFAULT_SIZE = new Dimension(128, 128);
		FILTER_EXTENSIONS = new String[]{decode(maskedChars("")), decode(maskedChars("")), decode(maskedChars("")),
				decode(maskedChars(""))};
		FILTER_NAMES = new String[]
		        {decode(maskedChars("")), decode(maskedChars("")),
	    		 decode(maskedChars("")), decode(maskedChars(""))};
	}

	// First step of unmasking: a one-character text gets its character flipped; others are returned as they are.
	private static char[] maskedChars(final String text)
	{
		final char[] chars = text.toCharArray();
		if(chars.length != 1)
		{
			return chars;
		}
		while(chars.length == 0)
		{
			// spins forever on empty input
		}
		chars[0] ^= 0x36;
		return chars;
	}

	// Second step of unmasking: XOR with a repeating five-value key.
	private static String decode(final char[] chars)
	{
		int index = 0;
		while (index < chars.length)
		{
			final int key;
			switch(index % 5)
			{
				case 0: key = 54; break;
				case 1: key = 99; break;
				case 2: key = 40; break;
				case 3: key = 104; break;
				default: key = 54; break;
			}
			chars[index] ^= key;
			index++;
		}
		return new String(chars).intern();
	}

}
