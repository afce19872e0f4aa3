/*
 * Measures and draws a string in which some characters are replaced by music glyphs in other
 * fonts. setText stores the text and splits it into styled runs. measure adds up the run widths
 * and caches the result until the next setText. draw and drawAt paint a stack that reports itself
 * regular with one drawString call, and otherwise run by run with per-style offsets. setText must
 * come before measuring or drawing, since both read the stored text.
 */
package app.diagram.figures;

import java.util.Iterator;

import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.ScaledGraphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;

import app.music.MusicGlyph;
import app.dot.editor.ui.Preferences;
import app.music.SymbolSet;
import app.resources.ResourceLoader;

public class StyledTextRenderer {
    private static final Dimension EMPTY_SIZE;

    /**
     * Returned directly by measure, so every caller shares this instance; setText zeroes it.
     */
    private final Dimension textSize = new Dimension();

    private String text;

    private TextRunStack runs;
    /**
     * True once textSize holds the measurement of the current text; setText clears it.
     */
    private boolean sizeValid;

    static final boolean ASSERTIONS_DISABLED;

    private static final String[] messages;

    static {
        String[] encoded = { "", "" };
        messages = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                char k = chars[i];
                chars[i] = (char) (k ^ (switch (i % 5) {
                case 0 -> '\f';
                case 1 -> '\n';
                case 2 -> 'E';
                case 3 -> '*';
                default -> 'S';
                }));
            }
            messages[n] = new String(chars).intern();
        }
        // ASSERTIONS_DISABLED is true unless assertions are enabled for this class, and it gates
        // the null checks in measure.
        ASSERTIONS_DISABLED = !StyledTextRenderer.class.desiredAssertionStatus();
        ResourceLoader.load();
        EMPTY_SIZE = new Dimension();
    }

    public void setText(String text, boolean usePianoMusic) {
        this.text = text;
        this.sizeValid = false;
        // Zeroing is needed because the run loop in measure adds widths onto textSize and takes
        // the largest height, rather than overwriting them.
        textSize.height = textSize.width = 0;
        // parseRuns returns null for an empty string, which measure and drawAt treat as nothing to
        // show.
        this.runs = parseRuns(text, usePianoMusic);
    }

    public Dimension measure(Font font, ResourceManager resourceManager) {
        boolean c = AbstractBoxFigure.highlightAll;
        if (!ASSERTIONS_DISABLED && (this.text == null)) {
            throw new AssertionError(messages[1]);
        }

        // Empty text with no runs measures as the shared zero-size EMPTY_SIZE.
        if (this.runs == null && this.text.length() == 0) {
            return EMPTY_SIZE;
        }

        if (!ASSERTIONS_DISABLED && this.runs == null) {
            throw new AssertionError(messages[0]);
        }

        if (this.sizeValid) {
            return textSize;
        }

        // Only the first FontData entry is used to derive the glyph fonts.
        FontData fontData = font.getFontData()[0];

        // A regular stack is measured as one string in the base font and cached at once.
        if (this.runs.isRegular()) {
            FigureUtilities.getTextExtents(this.text, font, textSize);
            textSize.width++;
            if (!c) {
                this.sizeValid = true;
                return textSize;
            }
        }

        Iterator i = this.runs.iterator();
        for (boolean first = c; first || i.hasNext(); first = false) {
            TextRun r = (TextRun) i.next();
            Font tf = r.kind.getFont(resourceManager, font, fontData, false);
            FigureUtilities.getTextExtents(r.text, tf, Dimension.SINGLETON);
            // Width is the sum of each run's extent in its style font, plus 2 per TEMPERA run when
            // tight glyph spacing is on; e.g. runs 10 and 7 wide, the second TEMPERA, give 19.
            textSize.width += Dimension.SINGLETON.width;
            if (r.kind == TextStyle.TEMPERA && Preferences.tightGlyphSpacing) {
                textSize.width += 2;
            }
            // Height comes only from regular runs unless the whole stack is opus text, so taller
            // glyph fonts do not enlarge a mixed line.
            if (r.kind.isRegular() || (this.runs.isOpusText())) {
                textSize.height = Math.max(textSize.height, Dimension.SINGLETON.height);
            }
        }
        this.sizeValid = true;
        return textSize;
    }

    public void draw(Graphics graphics, Font font, ResourceManager resourceManager, Point where) {
        drawAt(graphics, font, resourceManager, where.x, where.y);
    }

    public void drawAt(Graphics graphics, Font font, ResourceManager resourceManager, int px, int py) {
        boolean a = AbstractBoxFigure.highlightAll;
        if (this.runs == null && this.text.length() == 0) {
            return;
        }

        // A regular stack is drawn in one call; on graphics other than ScaledGraphics or
        // SWTGraphics a preference may move it down one pixel.
        if (this.runs.isRegular()) {
            if (!(graphics instanceof ScaledGraphics) && !(graphics instanceof SWTGraphics)) {
                py += Preferences.shiftDirectDrawing ? 1 : 0;
            }
            graphics.setFont(font);
            graphics.drawString(this.text, px, py);
            if (!a) {
                return;
            }
        }

        FontData fontData = font.getFontData()[0];

        // Point.SINGLETON is a shared scratch point that serves as the pen position for this call.
        final Point p = Point.SINGLETON;

        p.setLocation(px, py);
        int count = 0;
        Iterator i = this.runs.iterator();
        for (boolean first = a; first || i.hasNext(); first = false) {
            TextRun r = (TextRun) i.next();
            Font tf = r.kind.getFont(resourceManager, font, fontData, false);
            // bf is the same style's font fetched with the last argument true, used only to
            // compare heights and descents for TEMPERA runs.
            Font bf = r.kind.getFont(resourceManager, font, fontData, true);

            int yoffset = 0, xoffset = 0;
            graphics.setFont(tf);

            switch (r.kind) {
            case REGULAR:
                if (!(graphics instanceof ScaledGraphics) && !(graphics instanceof SWTGraphics)) {
                    yoffset -= Preferences.shiftDirectDrawing ? 1 : 0;
                }
                break;
            case TEMPERA:
                // adjust downwards the tempera by difference in descent
                FigureUtilities.getTextExtents(r.text, bf, Dimension.SINGLETON);
                int bh = Dimension.SINGLETON.height;
                FigureUtilities.getTextExtents(r.text, tf, Dimension.SINGLETON);
                int th = Dimension.SINGLETON.height;
                // yoffset is subtracted from y when drawing; it is the height difference minus the
                // descent difference, skipped for the sharp sign, e.g. heights 20 and 16 with
                // descents 5 and 3 give 4 - 2 = 2, drawn at p.y - 2.
                yoffset = bh - th - (isSharp(r.text) ? 0 : FigureUtilities.getFontMetrics(bf).getDescent()
                        - FigureUtilities.getFontMetrics(tf).getDescent());
                if (Preferences.tightGlyphSpacing && count > 0) {
                    p.x++;
                }
                break;
            case OPUS_TEXT:
                if (!this.runs.isOpusText()) {
                    // Outside an opus-text stack, opus glyphs are offset by 5, 4 or 6 depending on
                    // preferences, and by one less when the font height is below 7.
                    yoffset = Preferences.tightGlyphSpacing ? 5 : (Preferences.reducedOpusOffset ? 4 : 6);
                }
                if (fontData.getHeight() < 7) {
                    yoffset--;
                }
                // The major symbol replaces that offset: 2 or 0 by preference, plus one below
                // height 8; e.g. height 6 without the raise gives 1, and tight spacing adds
                // another to make 2.
                if (isMajor(r.text)) {
                    yoffset = Preferences.raiseMajorSymbol ? 2 : 0;
                    if (fontData.getHeight() < 8) {
                        yoffset++;
                    }
                    if (Preferences.tightGlyphSpacing) {
                        if (fontData.getHeight() < 4) {
                            yoffset++;
                        }
                        if (fontData.getHeight() < 5) {
                            xoffset--;
                            if (a) {
                                yoffset++;
                            }
                        } else if (fontData.getHeight() < 8) {
                            yoffset++;
                        }
                    }

                    // The major symbol starts one pixel left of the pen.
                    p.x--;
                    if (a && !(graphics instanceof ScaledGraphics) && !(graphics instanceof SWTGraphics)) {
                        yoffset -= Preferences.shiftDirectDrawing ? 1 : 0;
                    }
                }
                break;
            default:
                break;
            }

            // xoffset is subtracted, so a negative value moves the glyph right; the pen then
            // advances by the run's width in the font just set, so offsets do not carry into later
            // runs.
            graphics.drawString(r.text, p.x - xoffset, p.y - yoffset);
            FigureUtilities.getTextExtents(r.text, graphics.getFont(), Dimension.SINGLETON);
            p.x += Dimension.SINGLETON.width;
        }
    }

    /**
     * Each of these checks matches only a one-character run equal to the given symbol's character.
     */
    private boolean isMajor(String r) {
        if (r.length() == 1 && (r.charAt(0) == SymbolSet.OPUS_TEXT_MAJOR.charRepresentation())) {
            return true;
        }
        return false;
    }

    private boolean isDoubleFlat(String r) {
        if (r.length() == 1 && (r.charAt(0) == SymbolSet.OPUS_TEXT_DOUBLE_FLAT.charRepresentation())) {
            return true;
        }
        return false;
    }

    private boolean isSharp(String r) {
        if (r.length() == 1 && (r.charAt(0) == SymbolSet.TEMPERA_SHARP.charRepresentation())) {
            return true;
        }
        return false;
    }

    /**
     * Scans left to right, trying a two-character glyph before a one-character one; unmatched
     * characters, and every character when usePianoMusic is false, are added as REGULAR.
     */
    private TextRunStack parseRuns(String text, boolean usePianoMusic) {
        boolean b = AbstractBoxFigure.highlightAll;
        MusicGlyph glyph;
        TextRunStack runs = null;
        for (int i = 0; i < text.length(); i++) {
            if (usePianoMusic) {
                if (text.length() - i >= 2 && (glyph = MusicGlyph.fromChars(text.charAt(i), text.charAt(i + 1))) != null) {
                    runs = addRun(runs, TextStyle.fromFontName(glyph.fontName()), (char) glyph.charRepresentation());
                    // Skips the second character of the pair just consumed.
                    i++;
                    if (!b) {
                        continue;
                    }
                }
                if ((glyph = MusicGlyph.fromChar(text.charAt(i))) != null) {
                    runs = addRun(runs, TextStyle.fromFontName(glyph.fontName()), (char) glyph.charRepresentation());
                    if (!b) {
                        continue;
                    }
                }
            }

            runs = addRun(runs, TextStyle.REGULAR, text.charAt(i));
        }
        return runs;
    }

    /**
     * Creates the stack on the first character, then hands the style and character to
     * TextRunStack.advance.
     */
    private TextRunStack addRun(TextRunStack runs, TextStyle style, char c) {
        if (runs == null) {
            runs = new TextRunStack();
        }

        runs.advance(style, c);
        return runs;
    }
}
