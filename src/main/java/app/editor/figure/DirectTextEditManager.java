/*
 * Runs a direct text edit over a figure, in a text cell editor whose font is the figure's font
 * scaled by the viewer's zoom. initCellEditor saves the editor's global cut, copy, paste, undo,
 * select-all and delete handlers and clears them while editing. bringDown puts the saved handlers
 * back, so the two must always be paired. commit executes the edit part's command when the value
 * changed, and it always ends in bringDown. Sessions also update a shared static paste flag and
 * session counter.
 */
package app.editor.figure;

import editor.actions.EditSessionState;
import editor.commands.ElementCommand;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.actions.ActionFactory;

public class DirectTextEditManager
extends DirectEditManager
{

    /**
     * Font created for the session; this manager owns it and disposes it in bringDown.
     */
    Font editorFont;

    protected VerifyListener verifyListener;
    private final IFigure figure;
    private final EditorContext source;
    /**
     * Text from the element source; initCellEditor reads it again and puts it into the cell
     * editor.
     */
    private String text;

    /**
     * Set during commit, so a nested commit call, such as one from focus loss when the control is
     * hidden, returns at once.
     */
    private boolean committing = false;

    private ICellEditorValidator validator = null;
    private boolean selectAllOnOpen = true;
    private KeyListener keyListener;
    private int style;

    /**
     * Global action handlers saved when editing starts and restored by bringDown.
     */
    private IAction cutAction;
    private IAction copyAction;
    private IAction pasteAction;
    private IAction undoAction;
    private IAction selectAllAction;
    private IAction deleteAction;

    /**
     * Static and public, so every manager shares it. bringDown increments it while the paste flag
     * is set, and a nonzero value makes initCellEditor flip that flag.
     */
    public static int sessionCount = 0;

    public DirectTextEditManager(GraphicalEditPart source,
            Class editorType,
            CellEditorLocator locator,
            IFigure sourceFigure, EditorContext elementSource,
            ICellEditorValidator elementValidator)
    {
        super(source, editorType, locator);
        // The field is kept alongside the superclass's locator because getLocator reads this
        // field.
        this.locator  = locator;
        this.figure   = sourceFigure;
        this.source	  = elementSource;
        this.text	  = elementSource.getText();
        this.validator= elementValidator;
    }

    /** The locator of the cell editor (GEF 3.2 keeps its own private). */
    private CellEditorLocator locator;

    protected CellEditorLocator getLocator() {
        return locator;
    }

    public void setLocator(CellEditorLocator locator) {
        super.setLocator(locator);
        this.locator = locator;
    }

    public void setStyle(int style){
        this.style = style;
    }

    protected CellEditor createCellEditorOn(Composite composite){
        TextCellEditor cellEditor = new TextCellEditor(composite,this.style);
        ((Text)cellEditor.getControl()).addVerifyListener(new TabVerifyListener(this));
        return cellEditor;
    }

    protected void bringDown(){

        // The cast chain assumes a DefaultEditDomain whose editor part has an editor site.
        IEditorSite editorSite = (IEditorSite)((DefaultEditDomain)getEditPart().getViewer().getEditDomain()).getEditorPart().getSite();
        IActionBars actionBars = editorSite.getActionBars();

        actionBars.setGlobalActionHandler(ActionFactory.CUT.getId(), this.cutAction);
        actionBars.setGlobalActionHandler(ActionFactory.COPY.getId(), this.copyAction);
        actionBars.setGlobalActionHandler(ActionFactory.PASTE.getId(), this.pasteAction);
        actionBars.setGlobalActionHandler(ActionFactory.UNDO.getId(), this.undoAction);
        actionBars.setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), this.selectAllAction);
        actionBars.setGlobalActionHandler(ActionFactory.DELETE.getId(), this.deleteAction);
        actionBars.updateActionBars();

        // The font is detached before super.bringDown and disposed only after it, so the control
        // never holds a disposed font.
        Font disposeFont = editorFont;
        this.editorFont = null;
        super.bringDown();
        if (disposeFont != null)
            disposeFont.dispose();

        EditSessionState.setActive(false);
        // A session adds to the count only if the paste flag is set when it closes.
        if(ElementCommand.pasteFlag) sessionCount++;
    }

    /**
     *
     *
     * @see org.eclipse.gef.tools.DirectEditManager#initCellEditor()
     */
    protected void initCellEditor(){

        // Marks the session active before any handlers change; bringDown clears the mark.
        EditSessionState.setActive(true);
        IEditorSite editorSite = (IEditorSite)((DefaultEditDomain)getEditPart().getViewer().getEditDomain()).getEditorPart().getSite();
        IActionBars actionBars = editorSite.getActionBars();

        // The handlers must be read before they are cleared below; otherwise bringDown would
        // restore nulls.
        this.cutAction = actionBars.getGlobalActionHandler(ActionFactory.CUT.getId());
        this.copyAction = actionBars.getGlobalActionHandler(ActionFactory.COPY.getId());
        this.pasteAction = actionBars.getGlobalActionHandler(ActionFactory.PASTE.getId());
        this.undoAction = actionBars.getGlobalActionHandler(ActionFactory.UNDO.getId());
        this.selectAllAction = actionBars.getGlobalActionHandler(ActionFactory.SELECT_ALL.getId());
        this.deleteAction = actionBars.getGlobalActionHandler(ActionFactory.DELETE.getId());

        text = source.getText();
        getCellEditor().setValue(this.text);
        IFigure nestedFigure = this.figure;
        editorFont = nestedFigure.getFont();
        // Only the first FontData entry is used. Its height goes through translateToAbsolute as a
        // dimension, so the zoom applies: height 10 at 200% zoom becomes 20.
        FontData data = editorFont.getFontData()[0];
        Dimension fontSize = new Dimension(0, data.getHeight());
        nestedFigure.translateToAbsolute(fontSize);
        data.setHeight(fontSize.height);
        // A new font on the default device, so the figure's own font is neither changed nor
        // disposed.
        this.editorFont = new Font(null, data);

        getCellEditor().setValidator(this.validator);
        Text control = (Text) getCellEditor().getControl();
        control.setFont(this.editorFont);
        // The same flag controls both the verify and key listeners and the deferred
        // ApplyTextRunnable below.
        if (selectAllOnOpen)
            hookListeners(control);

        control.selectAll();

        if (selectAllOnOpen)
            control.getDisplay().asyncExec(new ApplyTextRunnable(this, control));

        // Null handlers turn off the workbench global actions while the text control is open.
        actionBars.setGlobalActionHandler(ActionFactory.CUT.getId(), null);
        actionBars.setGlobalActionHandler(ActionFactory.COPY.getId(), null);
        actionBars.setGlobalActionHandler(ActionFactory.PASTE.getId(), null);
        actionBars.setGlobalActionHandler(ActionFactory.UNDO.getId(), null);
        actionBars.setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), null);
        actionBars.setGlobalActionHandler(ActionFactory.DELETE.getId(), null);
        actionBars.updateActionBars();

        // Once any session has been counted, every opening flips the shared paste flag.
        if(sessionCount != 0) ElementCommand.pasteFlag = !ElementCommand.pasteFlag;
    }

    private void hookListeners(Text text){
        verifyListener = new SelectionVerifyListener(this);
        text.addVerifyListener(verifyListener);
        keyListener = new KeyReleaseListener(this);
        text.addKeyListener(keyListener);
    }


    protected void commit(){
        if (this.committing)
            return;

        this.committing = true;
        try {
            // The control is hidden before the command runs.
            getCellEditor().getControl().setVisible(false);
            if (isDirty()) {
                CommandStack stack = getEditPart().getViewer().getEditDomain().getCommandStack();
                // The edit part builds the command from the direct edit request; a null or
                // non-executable command leaves the model untouched.
                Command cmd		   = getEditPart().getCommand(getDirectEditRequest());
                if (cmd != null && cmd.canExecute())
                    stack.execute(cmd);
            }
        } finally {
            // The finally block makes sure the handlers are restored and the font disposed even
            // when the command throws.
            bringDown();
            this.committing = false;
        }
    }

    protected void unhookListeners(){

        // Removes what hookListeners added; the null checks cover sessions where
        // select-all-on-open was off.
        super.unhookListeners();

        Text text = (Text)getCellEditor().getControl();

        if(verifyListener != null){
            text.removeVerifyListener(verifyListener);
            verifyListener = null;
        }

        if(keyListener != null){
            text.removeKeyListener(keyListener);
            keyListener = null;
        }
    }

    public void setSelectAllOnOpen(boolean selectAllOnOpen) {
        this.selectAllOnOpen = selectAllOnOpen;
    }

    private void adjustSize(Text text, String content) {

        GC gc = new GC(text);
        Point textSize = gc.textExtent(content);
        gc.dispose();

        if (textSize.x != 0){
            textSize = text.computeSize(textSize.x, SWT.DEFAULT);
            if(sessionCount != 0) textSize.x = textSize.y;
        }
        else textSize.x = textSize.y;

        textSize.x += text.getBorderWidth() * 2;

        textSize.y -= text.getBorderWidth() * 2;
    }

    /**
     * These static accessors let helper classes reach adjustSize and the cell editor.
     */
    static void adjustSizeOf(DirectTextEditManager manager,
            Text t, String s) {
        manager.adjustSize(t, s);
    }

    static CellEditor cellEditorOf(DirectTextEditManager manager){
        return manager.getCellEditor();
    }

}
