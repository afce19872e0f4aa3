/*
 * Direct text editor for a note edit part. After the inherited show() opens the cell editor, it
 * queues a NoteDirectEditRefresher on the SWT UI thread so the editor is placed again once pending
 * events have run. The static accessors let that refresher reach the manager's locator and cell
 * editor.
 */
package app.dot.editor.ui;

import app.editor.figure.DirectTextEditManager;
import app.editor.figure.EditorContext;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.swt.widgets.Display;

class NoteDirectEditManager extends DirectTextEditManager {
    final EditPartNode owner;

    NoteDirectEditManager(EditPartNode editPartNode, GraphicalEditPart graphicalEditPart, Class type, CellEditorLocator cellEditorLocator, IFigure iFigure, EditorContext context, ICellEditorValidator iCellEditorValidator) {
        super(graphicalEditPart, type, cellEditorLocator, iFigure, context, iCellEditorValidator);
        this.owner = editPartNode;
    }

    @Override
    public void show() {
        super.show();
        // Display.getCurrent() is null off the UI thread, so show() must be called there.
        Display.getCurrent().asyncExec(new NoteDirectEditRefresher(this));
    }

    static CellEditorLocator locatorOf(NoteDirectEditManager manager) {
        return manager.getLocator();
    }

    static CellEditor cellEditorOf(NoteDirectEditManager manager) {
        return manager.getCellEditor();
    }
}
