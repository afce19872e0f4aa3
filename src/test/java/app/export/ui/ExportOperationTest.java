package app.export.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.diagram.figures.FretboardFigure2;
import app.diagram.model.ColorKey;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportOperationTest {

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
        return loader.load(file.toString())[0];
    }

    @Test
    void writesEachFretboardIntoTheFolderInOrderAndFormat(@TempDir Path dir) {
        Display.getDefault();
        ExportOperation op = new ExportOperation(Collections.emptyList(), ExportDescriptor.DESCRIPTORS[0],
            new org.eclipse.core.runtime.Path(dir.toString()), 0, false, null, null);
        op.write(Arrays.asList(fretboard(op, "G", new Rectangle(10, 10, 40, 50)),
            fretboard(op, "C/E", new Rectangle(0, 0, 60, 80))));
        ImageData first = load(dir.resolve("1 G.png"));
        ImageData second = load(dir.resolve("2 C_E.png"));
        assertEquals(SWT.IMAGE_PNG, first.type);
        assertEquals(40, first.width);
        assertEquals(50, first.height);
        assertEquals(60, second.width);
    }

    @Test
    void writesAllFretboardsOneUnderTheOtherIntoASingleFile(@TempDir Path dir) {
        Display.getDefault();
        Path file = dir.resolve("all.bmp");
        ExportOperation op = new ExportOperation(Collections.emptyList(), ExportDescriptor.DESCRIPTORS[2],
            new org.eclipse.core.runtime.Path(file.toString()), 0, true, null, null);
        op.write(Arrays.asList(fretboard(op, "G", new Rectangle(10, 10, 40, 50)),
            fretboard(op, "C", new Rectangle(0, 0, 60, 80))));
        ImageData data = load(file);
        assertEquals(SWT.IMAGE_BMP, data.type);
        assertEquals(60, data.width);
        assertEquals(130, data.height);
    }
}
