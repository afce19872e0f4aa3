/*
 * Duplicates a set of selected diagram elements as one undoable step. Callers first register each
 * element and its target bounds through addPart, and may register guides through setGuide, before
 * execute runs. Execute clones each element at the top-left of its bounds and clones the ports of
 * container elements. It adds every clone to the original's parent, then hands an original-to-copy
 * map to ModelUtil.cloneConnections and records the connections the copies end up with. Guide
 * attachments for the clone of the first selected element run through MoveGuideCommand instances,
 * which undo and redo replay while they remove or re-add the clones and disconnect or reconnect
 * the recorded connections.
 */
package editor.commands;

import app.editor.EditorMessages;
import app.core.model.Connection2;
import app.core.model.ContainerModel;
import app.core.model.ElementModel;
import app.core.model.ElementModel2;
import app.diagram.page.Guide;
import app.core.model.ModelCloner;
import app.core.model.ModelUtil;
import app.core.model.Port;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

public class CloneCommand extends Command {
	/**
	 * One cloner instance serves every element and port copied by this command.
	 */
	@SuppressWarnings("rawtypes")
	private final ModelCloner cloner = new ModelCloner();
    /**
     * Originals in the order addPart received them; the first entry decides which clone receives
     * the guide attachments.
     */
    private List selectedParts = new LinkedList();
    private List clonedParts;
    /**
     * Created on the first addPart call; execute looks up each selected part's bounds here, so
     * every part must come in through addPart.
     */
    private Map boundsByPart;
    /**
     * Maps each original element and each original port to its copy; rebuilt from scratch on every
     * execute.
     */
    private Map clonesByOriginal;
    /**
     * Connections attached to any copy, collected in execute so undo can disconnect them and redo
     * reconnect them; a set, so a connection between two copies is kept once.
     */
    private Set changedConnections = new HashSet();
    private Guide hGuide, vGuide;
    /**
     * Created only when the matching guide was set, which is why undo and redo check them for
     * null.
     */
    private MoveGuideCommand hCmd, vCmd;
    private int hGuideIndex, vGuideIndex;

    public CloneCommand() {
        super(EditorMessages.CloneCommand_name);
    }

    public void addPart(ElementModel2 part, Rectangle bounds) {
        selectedParts.add(part);
        if (boundsByPart == null)
            boundsByPart = new HashMap();
        boundsByPart.put(part, bounds);
    }

    /**
     * Enabled as soon as one part has been added.
     */
    public boolean canExecute() {
        return !selectedParts.isEmpty();
    }

    @SuppressWarnings("unchecked")
	private ElementModel2 cloneSinglePart(ElementModel2 element, Rectangle bounds) {
        ElementModel2 clone = (ElementModel2) cloner.cloneElement(element);
        clone.setLocation(bounds.getTopLeft());
        clonedParts.add(clone);
        clonesByOriginal.put(element, clone);
        return clone;
    }

    public void execute() {
        // Read before any cloning so the toggle at the end is based on the value seen on entry.
        boolean enabled = TypedElementCommand.enabled;
        Iterator itr = this.selectedParts.iterator();
        this.clonesByOriginal = new HashMap();
        this.clonedParts = new LinkedList();
        while (itr.hasNext()) {
            ElementModel2 child = (ElementModel2) itr.next();
            ElementModel2 clone = cloneSinglePart(child, (Rectangle) boundsByPart.get(child));

            // Container ports are copied one by one, tied to the cloned container and recorded in
            // the map, so connections that end at ports can be matched to their copies.
            if (child instanceof ContainerModel) {
                ContainerModel container = (ContainerModel) child;
                ContainerModel parent = (ContainerModel) clone;
                Iterator ports = container.getPorts().iterator();
                while (ports.hasNext()) {
                    Port originalPort = (Port) ports.next();
                    Port clonedPort = cloner.clonePort(originalPort);
                    clonedPort.setContainer(parent);
                    parent.addPort(clonedPort);
                    this.clonesByOriginal.put(originalPort, clonedPort);
                }
            }

            // Each copy joins the same parent as its original.
            child.getParent().addChild(clone);
        }
        // Only entries keyed by an ElementModel are passed on to cloneConnections and scanned for
        // connections below.
        Map newObjectsByOriginal = new HashMap();
        Iterator itr2 = this.clonesByOriginal.entrySet().iterator();
        while (itr2.hasNext()) {
            Map.Entry entry = (Map.Entry) itr2.next();

            if (entry.getKey() instanceof ElementModel) {
                newObjectsByOriginal.put(entry.getKey(), entry.getValue());
            }
        }
        // After cloneConnections receives the original-to-copy map, every source and target
        // connection now on a copy is recorded for undo and redo.
        ModelUtil.cloneConnections(newObjectsByOriginal);
        Iterator itr1 = newObjectsByOriginal.values().iterator();
        while (itr1.hasNext()) {
            ElementModel newlyCloned = (ElementModel) itr1.next();
            this.changedConnections.addAll(newlyCloned.getSourceConnections());
            this.changedConnections.addAll(newlyCloned.getTargetConnections());
        }
        // The horizontal guide goes to vCmd built with true, the vertical guide to hCmd built with
        // false; both act on the clone of the first selected part.
        if (hGuide != null) {
            vCmd = new MoveGuideCommand((ElementModel2) clonesByOriginal.get(selectedParts.get(0)), true);
            vCmd.setGuide(hGuide, hGuideIndex);
            vCmd.execute();
        }

        if (vGuide != null) {
            hCmd = new MoveGuideCommand((ElementModel2) clonesByOriginal.get(selectedParts.get(0)), false);
            hCmd.setGuide(vGuide, vGuideIndex);
            hCmd.execute();
        }
        // When ElementCommand.pasteFlag is set, TypedElementCommand.enabled ends as the inverse of
        // its value on entry.
        if (ElementCommand.pasteFlag)
            TypedElementCommand.enabled = !enabled;
    }


    /**
     * Reuses the copies from the first execute instead of cloning again: re-adds each to its
     * parent, reconnects the recorded connections, then reapplies the guide commands.
     */
    public void redo() {
        Iterator itr = clonedParts.iterator();

        while (itr.hasNext()) {
            ElementModel2 clonedPart = (ElementModel2) itr.next();
            clonedPart.getParent().addChild(clonedPart);
        }
        itr = this.changedConnections.iterator();
        while (itr.hasNext()) {
            Connection2 cnx = (Connection2) itr.next();
            cnx.connect();
        }
        if (vCmd != null)
            vCmd.redo();
        if (hCmd != null)
            hCmd.redo();
    }

    /**
     * isHorizontal picks the slot; a second call for the same orientation overwrites the earlier
     * guide and index.
     */
    public void setGuide(Guide guide, int index, boolean isHorizontal) {
        if (isHorizontal) {
            hGuide = guide;
            hGuideIndex = index;
        } else {
            vGuide = guide;
            vGuideIndex = index;
        }
    }

    /**
     * Runs in the reverse order of redo: guide attachments first, then connections, then the
     * copies leave their parents.
     */
    public void undo() {
        if (vCmd != null)
            vCmd.undo();
        if (hCmd != null)
            hCmd.undo();
        Iterator itr = this.changedConnections.iterator();
        while (itr.hasNext()) {
            Connection2 cnx = (Connection2) itr.next();
            cnx.disconnect();
        }
        itr = clonedParts.iterator();
        while (itr.hasNext()) {
            ElementModel2 clonedPart = (ElementModel2) itr.next();
            clonedPart.getParent().removeChild(clonedPart);
        }
    }
}
