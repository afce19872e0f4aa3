package app.export.ui;

import app.export.ExportMessages;

import org.eclipse.swt.SWT;

/**
 * An image format to export to: its description, file extension and SWT image format.
 */
public class ExportDescriptor {

    /** The descriptor of no chosen format. */
    static final ExportDescriptor NONE = new ExportDescriptor(null, null, SWT.IMAGE_UNDEFINED);

    static final ExportDescriptor[] DESCRIPTORS = {
        new ExportDescriptor(ExportMessages.ExportDescriptor_png, ".png", SWT.IMAGE_PNG), //$NON-NLS-1$
        new ExportDescriptor(ExportMessages.ExportDescriptor_jpeg, ".jpg", SWT.IMAGE_JPEG), //$NON-NLS-1$
        new ExportDescriptor(ExportMessages.ExportDescriptor_bmp, ".bmp", SWT.IMAGE_BMP) }; //$NON-NLS-1$

    public final String description;
    private final String extension;
    private final int format;

    ExportDescriptor(String description, String extension, int format) {
        this.description = description;
        this.extension = extension;
        this.format = format;
    }

    public String getExtension() {
        return extension;
    }

    public String getFilterName() {
        return description + " (*" + extension + ")"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    /** @return the SWT image format (SWT.IMAGE_*) */
    public int getFormat() {
        return format;
    }

    /** @return whether this is a format that can be written */
    public boolean isValid() {
        return format != SWT.IMAGE_UNDEFINED;
    }

    @Override
    public String toString() {
        return String.valueOf(extension);
    }
}
