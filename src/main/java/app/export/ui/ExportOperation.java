/*
 * Loads each listed diagram file into a viewer and collects figures from it, either one per
 * top-level part or, in scope ALL, the whole printable layer. It can then let the user pick and
 * order those figures in a sort dialog before it paints them to images and saves them in the
 * chosen format. run drives the sequence: collect fills a list shared across files, write picks
 * the file names, and writeImage and render paint and save. Load and save failures are added to a
 * MultiStatus that getStatus returns afterwards. Cancelling, or closing the dialog without OK,
 * ends the run with InterruptedException. Call setScope before run.
 */
package app.export.ui;

import app.chords.model.DiagramModel;
import app.diagram.DiagramFile;
import app.diagram.editor.printing.DiagramViewerLoader;
import app.export.ExportMessages;
import app.export.plugin.ExportPlugin;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FreeformFigure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editparts.LayerManager;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.window.IShellProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.Display;

/**
 * Writes the fretboards (or, in scope {@link ExportScope#ALL}, the whole diagram) of diagram files as images: one
 * file each into a folder, or all one under the other in a single file. The diagrams are drawn from the viewers of
 * their editors; with {@link ExportPage#OPTION_CHOOSE_BY_NAME} the user first chooses and orders the fretboards.
 */
public class ExportOperation implements IRunnableWithProgress {
    private final List<DiagramFile> files;
    private final ExportDescriptor descriptor;
    private final IPath output;
    private final int options;
    private final boolean singleOutputFile;
    private final ExportPage page;
    private final IShellProvider shellProvider;
    /**
     * Defaults to one figure per top-level part; collect reads this for every file, so any change
     * must come before run.
     */
    private ExportScope scope = ExportScope.FIGURES;
    /**
     * Created anew by each run, so it is null until the first run.
     */
    private MultiStatus status;

    public ExportOperation(List<DiagramFile> files, ExportDescriptor descriptor, IPath output, int options,
        boolean singleOutputFile, ExportPage page, IShellProvider shellProvider) {
        this.files = files;
        this.descriptor = descriptor;
        this.output = output;
        this.options = options;
        this.singleOutputFile = singleOutputFile;
        this.page = page;
        this.shellProvider = shellProvider;
    }

    public void setScope(ExportScope scope) {
        this.scope = scope;
    }

    /** @return the outcome of {@link #run(IProgressMonitor)} */
    public IStatus getStatus() {
        return status;
    }

    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        // The parent status starts with severity OK; each ERROR child that is added raises the
        // MultiStatus severity, which lets callers test the outcome.
        status = new MultiStatus(ExportPlugin.getPluginId(), IStatus.OK,
            ExportMessages.ExportDiagramFilesWizard_exportErrorDialogMessage, null);
        // One unit of work per file plus one for writing, so three files give four units.
        monitor.beginTask(ExportMessages.ExportOperation_taskName, files.size() + 1);
        // A single loader serves every file and is disposed in finally, so each file's viewer is
        // read by collect before the next load replaces it.
        DiagramViewerLoader loader = new DiagramViewerLoader();
        try {
            List<NamedFigure> figures = new ArrayList<NamedFigure>();
            for (DiagramFile file : files) {
                // Cancellation is checked only between files, so a cancel waits until the current
                // load has finished.
                if (monitor.isCanceled()) {
                    throw new InterruptedException();
                }
                try {
                    loader.load(file.getFile());
                    collect(loader.getViewer(), file.getName(), figures);
                } catch (IOException e) {
                    // A file that fails to load is recorded and skipped, and the other files still
                    // export.
                    status.add(error(ExportMessages.ExportOperation_messageErrorLoadingDiagram, file.getName(), e));
                } catch (CoreException e) {
                    status.add(error(ExportMessages.ExportOperation_messageErrorLoadingDiagram, file.getName(), e));
                }
                monitor.worked(1);
            }
            // The dialog is skipped when nothing was collected; in single-file mode an empty list
            // then still produces a 1x1 image.
            if ((options & ExportPage.OPTION_CHOOSE_BY_NAME) != 0 && !figures.isEmpty()) {
                ExportSortDialog dialog = new ExportSortDialog(shellProvider, SWT.RESIZE, figures, new NameComparator(this));
                if (dialog.open() != Window.OK) {
                    throw new InterruptedException();
                }
                // The dialog's result replaces the list, so its selection and order decide what is
                // written.
                figures = dialog.getResult();
            }
            write(figures);
            monitor.worked(1);
        } finally {
            loader.dispose();
            monitor.done();
        }
    }

    void collect(GraphicalViewer viewer, String name, List<NamedFigure> figures) {
        // Relies on the viewer registry mapping LayerManager.ID to the part that manages the
        // layers.
        LayerManager layers = (LayerManager) viewer.getEditPartRegistry().get(LayerManager.ID);
        IFigure printable = layers.getLayer(LayerConstants.PRINTABLE_LAYERS);
        // In scope ALL, each file yields one figure named after the file.
        if (scope == ExportScope.ALL) {
            figures.add(new NamedFigure(this, printable, name));
            return;
        }
        List children = viewer.getContents().getChildren();
        for (int i = 0; i < children.size(); i++) {
            EditPart child = (EditPart) children.get(i);
            Object model = child.getModel();
            String title = model instanceof DiagramModel ? ((DiagramModel) model).getTitle() : null;
            // A blank title, or a part whose model is not a diagram, falls back to the file name
            // and the part's 1-based position, for example "Song 2" for the second part of file
            // Song.
            if (title == null || title.trim().length() == 0) {
                title = name + ' ' + (i + 1);
            }
            // The part's own figure supplies only the bounds; painting comes from the printable
            // layers, so connections between markers are included.
            figures.add(new NamedFigure(this, shownWithin(printable, ((GraphicalEditPart) child).getFigure()), title));
        }
    }

    /** What the page's layers show within a figure: a fretboard with the connections drawn between its markers. */
    private static IFigure shownWithin(final IFigure layers, IFigure figure) {
        IFigure shown = new Figure() {
            @Override
            public void paint(Graphics graphics) {
                // Clipping to this figure's bounds and then painting all layers shows just this
                // fretboard's region, including anything from other layers that crosses it.
                graphics.clipRect(getBounds());
                layers.paint(graphics);
            }
        };
        // The bounds are copied once, so later moves of the part do not change this figure.
        shown.setBounds(figure.getBounds());
        return shown;
    }

    /**
     * Writes the figures, in their order, to the output: into one file, into a folder one file each (named by
     * position and name), or for a file path, to it (one figure) or to numbered files beside it.
     */
    void write(List<NamedFigure> figures) {
        File target = output.toFile();
        String extension = descriptor.getExtension();
        if (singleOutputFile) {
            writeImage(figures, target);
            return;
        }
        for (int i = 0; i < figures.size(); i++) {
            File file;
            if (target.isDirectory()) {
                // Directory targets get names such as "1 Chord A.png": the 1-based position, then
                // the name with each of \ / : * ? " < > | replaced by an underscore.
                file = new File(target, (i + 1) + " " + figures.get(i).name.replaceAll("[\\\\/:*?\"<>|]", "_") + extension); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            } else if (figures.size() == 1) {
                // A single figure written to a file path uses that path unchanged.
                file = target;
            } else {
                // Several figures for one file path get numbered siblings; out.png with three
                // figures gives out-1.png, out-2.png and out-3.png, each with the chosen format's
                // extension.
                String base = output.removeFileExtension().toOSString();
                file = new File(base + '-' + (i + 1) + extension);
            }
            // Each file receives a one-element view of the list, so render sizes the image to that
            // figure alone.
            writeImage(figures.subList(i, i + 1), file);
        }
    }

    private void writeImage(List<NamedFigure> figures, File file) {
        // Uses the calling thread's display, which Display.getCurrent returns only on the SWT UI
        // thread; render also reads a system color from it.
        Image image = render(figures, Display.getCurrent());
        try {
            ImageLoader loader = new ImageLoader();
            loader.data = new ImageData[] { image.getImageData() };
            loader.save(file.getPath(), descriptor.getFormat());
        } catch (SWTException e) {
            // A failed save is recorded, and the remaining files are still written.
            status.add(error(ExportMessages.ExportOperation_messageErrorWritingFile, file.getPath(), e));
        } finally {
            // Disposed whether or not the save succeeds, since SWT images hold OS resources.
            image.dispose();
        }
    }

    /**
     * Draws the figures one under the other on white into a new image.
     */
    static Image render(List<NamedFigure> figures, Display display) {
        // Width starts at 1 and height is raised to at least 1, so an empty list still gives a 1x1
        // image; figures of 100x40 and 80x60 give a 100x100 image.
        int width = 1, height = 0;
        for (NamedFigure figure : figures) {
            Rectangle bounds = boundsOf(figure.figure);
            width = Math.max(width, bounds.width);
            height += bounds.height;
        }
        Image image = new Image(display, width, Math.max(1, height));
        GC gc = new GC(image);
        SWTGraphics graphics = new SWTGraphics(gc);
        graphics.setBackgroundColor(display.getSystemColor(SWT.COLOR_WHITE));
        // Filling with white first makes the area beside a narrower figure white.
        graphics.fillRectangle(0, 0, width, Math.max(1, height));
        int y = 0;
        for (NamedFigure figure : figures) {
            Rectangle bounds = boundsOf(figure.figure);
            // Pushing and popping the state keeps each figure's translation from carrying over to
            // the next figure.
            graphics.pushState();
            // Moves the figure's top-left corner to the left edge at the running y; bounds at
            // (30,50) with y=40 translate by (-30,-10).
            graphics.translate(-bounds.x, y - bounds.y);
            figure.figure.paint(graphics);
            graphics.popState();
            y += bounds.height;
        }
        // The Graphics is disposed before the GC it wraps, and the caller owns the returned image
        // and must dispose it.
        graphics.dispose();
        gc.dispose();
        return image;
    }

    private static Rectangle boundsOf(IFigure figure) {
        // A freeform figure reports its extent, which covers all its children, including those at
        // negative coordinates, instead of its bounds.
        return figure instanceof FreeformFigure ? ((FreeformFigure) figure).getFreeformExtent() : figure.getBounds();
    }

    private static IStatus error(String message, String name, Throwable e) {
        // Inserts the name into the message with MessageFormat and keeps the exception as the
        // cause.
        return new Status(IStatus.ERROR, ExportPlugin.getPluginId(), MessageFormat.format(message, name), e);
    }
}
