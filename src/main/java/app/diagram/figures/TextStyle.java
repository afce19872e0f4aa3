package app.diagram.figures;

import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;

/**
 * The font a run of label text is drawn in: the label's own font, or one of the two
 * music-symbol faces, sized like the label's font.
 */
public enum TextStyle {
	REGULAR(null), OPUS_TEXT("Opus Text"), TEMPERA("Tempera");

	private final String fontName;

	private TextStyle(String fontName) {
		this.fontName = fontName;
	}

	public boolean isRegular() {
		return this == REGULAR;
	}

	/**
	 * @param base the label's font
	 * @param baseData the first font data of {@code base}
	 * @param baseFace {@code true} for the label's face at this style's size (used to compare
	 *            descents), {@code false} for this style's own face
	 */
	public Font getFont(ResourceManager resources, Font base, FontData baseData, boolean baseFace) {
		if (isRegular() || baseFace) {
			return base;
		}
		return resources.createFont(FontDescriptor.createFrom(fontName, baseData.getHeight(), baseData.getStyle()));
	}

	public static TextStyle fromFontName(String name) {
		for (TextStyle style : values()) {
			if (style.fontName != null && style.fontName.equals(name)) {
				return style;
			}
		}
		return REGULAR;
	}
}
