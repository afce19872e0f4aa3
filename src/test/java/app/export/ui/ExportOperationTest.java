/*
 * Writes fretboard figures to image files with ExportOperation and reads them back, and compares a
 * rendered fretboard pixel by pixel with the page it was drawn on. The write tests give the
 * figures their bounds directly; the render test shows a real board in a ShownPage and collects
 * its figures from the viewer. As the asserted types show, descriptor 0 writes PNG and descriptor
 * 2 writes BMP.
 */
package app.export.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.diagram.figures.FretboardFigure2;
import app.core.model.ConnectionType;
import app.diagram.model.ColorKey;
import app.dot.editor.ui.ShownPage;
import app.dot.model.Cell;
import app.fretboard.model.Barre;
import app.model.Note;
import editor.commands.CreateConnectionCommand;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportOperationTest {

    /**
     * Every colour key, the frets and the nut are set to the system black, and the figure is
     * wrapped with the given name.
     */
    private static NamedFigure fretboard(ExportOperation op, String name, Rectangle bounds) {
        FretboardFigure2 figure = new FretboardFigure2(6, 5, 1);
        Color black = Display.getDefault().getSystemColor(SWT.COLOR_BLACK);
        for (ColorKey key : ColorKey.values()) {
            figure.setColorFor(key, black);
        }
        figure.setFretColor(black);
        figure.setNutColor(black);
        figure.setBounds(bounds);
        return new NamedFigure(op, figure, name);
    }

    private static ImageData load(Path file) {
        ImageLoader loader = new ImageLoader();
        // Only the first image in the file is returned.
        return loader.load(file.toString())[0];
    }

    @Test
    void writesEachFretboardIntoTheFolderInOrderAndFormat(@TempDir Path dir) {
        Display.getDefault();
        // With the fifth argument false, the path is a folder and each figure gets its own file,
        // named by its 1-based position and its name, with the '/' of "C/E" becoming '_'.
        ExportOperation op = new ExportOperation(Collections.emptyList(), ExportDescriptor.DESCRIPTORS[0],
            new org.eclipse.core.runtime.Path(dir.toString()), 0, false, null, null);
        op.write(Arrays.asList(fretboard(op, "G", new Rectangle(10, 10, 40, 50)),
            fretboard(op, "C/E", new Rectangle(0, 0, 60, 80))));
        ImageData first = load(dir.resolve("1 G.png"));
        ImageData second = load(dir.resolve("2 C_E.png"));
        assertEquals(SWT.IMAGE_PNG, first.type);
        // Each file takes its figure's size, 40 by 50, whatever the figure's location.
        assertEquals(40, first.width);
        assertEquals(50, first.height);
        assertEquals(60, second.width);
    }

    @Test
    void writesAllFretboardsOneUnderTheOtherIntoASingleFile(@TempDir Path dir) {
        Display.getDefault();
        Path file = dir.resolve("all.bmp");
        // With true, the path is one file holding the figures one under the other: its width is
        // the widest figure, 60, and its height the sum, 50 + 80 = 130.
        ExportOperation op = new ExportOperation(Collections.emptyList(), ExportDescriptor.DESCRIPTORS[2],
            new org.eclipse.core.runtime.Path(file.toString()), 0, true, null, null);
        op.write(Arrays.asList(fretboard(op, "G", new Rectangle(10, 10, 40, 50)),
            fretboard(op, "C", new Rectangle(0, 0, 60, 80))));
        ImageData data = load(file);
        assertEquals(SWT.IMAGE_BMP, data.type);
        assertEquals(60, data.width);
        assertEquals(130, data.height);
    }

    @Test
    void aFretboardsImageShowsWhatThePageShowsWithinIt() {
        Shell shell = new Shell(Display.getDefault());
        Note board = new Note();
        board.setLocation(new Point(20, 20));
        board.setSize(new Dimension(300, 400));
        Barre[] ends = new Barre[2];
        for (int i = 0; i < 2; i++) {
            ends[i] = new Barre();
            ends[i].setCell(new Cell(2 + 3 * i, 1));
            board.addDot(ends[i]);
        }
        // The anonymous command sets its target and executes in its initializer, joining the notes
        // on strings 2 and 5 with a slur.
        new CreateConnectionCommand(ends[0], ConnectionType.SLUR) {{ setTarget(ends[1]); execute(); }};
        ShownPage shown = new ShownPage(shell, board);
        ExportOperation op = new ExportOperation(Collections.emptyList(), ExportDescriptor.DESCRIPTORS[0], null, 0,
            false, null, null);
        List<NamedFigure> figures = new ArrayList<NamedFigure>();
        op.collect(shown.viewer, "diagram", figures);
        // The page image is captured before the shell is disposed, and the exported image is read
        // into ImageData so that it can be disposed at once.
        ImageData page = shown.painted(1);
        Image image = ExportOperation.render(figures, shell.getDisplay());
        ImageData exported = image.getImageData();
        image.dispose();
        shell.dispose();
        Rectangle bounds = figures.get(0).figure.getBounds();
        // The exported pixel at x,y must have the RGB of the page pixel at the figure's bounds
        // offset by x,y, so the export is the page's own drawing clipped to the fretboard.
        for (int x = 0; x < bounds.width; x++) {
            for (int y = 0; y < bounds.height; y++) {
                assertEquals(page.palette.getRGB(page.getPixel(bounds.x + x, bounds.y + y)),
                    exported.palette.getRGB(exported.getPixel(x, y)), x + "," + y);
            }
        }
    }
}
