/*
 * Command handler that aligns the first selected child part among its siblings and selects the
 * parts that result. It reads a command parameter, turns it into an alignment with
 * AlignmentRegistry.fromName, gets an aligner from forAlignment, applies it to the child's model
 * and its parent's children, and passes the returned parts to the editor's selectParts. The three
 * string constants are built once at class load by decode, so they are ready before execute reads
 * parameterName.
 */
package editor.actions;

import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.handlers.HandlerUtil;

import app.dot.editor.ui.ChildPart;
import app.dot.editor.ui.EditPartNode;
import app.editor.dialogs.ContentsEditor;
import app.model.BarreNode;

@SuppressWarnings("javadoc")
public class AlignHandler extends AbstractHandler implements IHandler {
	
	private static final String parameterName = decode("");
	
	static final String alignKeySecondary = decode("");
	
	static final String alignKeyPrimary = decode("");
	
	/** Reverses the XOR obfuscation applied to the string constants. */
	private static String decode(final String encoded) {
		
		char[] chars = encoded.toCharArray();
		// Each char is XORed with one of five keys picked by i % 5, so the key pattern repeats
		// every five chars; for example, index 7 gives 7 % 5 = 2 and key 126. Applying the same
		// XOR twice gives back the input.
		for(int i = 0; i < chars.length; i++) {
			int key;
			switch(i % 5) {
			case 0:
				key = 12;
				break;
			case 1:
				key = 93;
				break;
			case 2:
				key = 126;
				break;
			case 3:
				key = 77;
				break;
			default:
				key = 84;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// intern() returns the pooled instance, so equal results share one String object.
		return new String(chars).intern();
		
	} // decode()
	
	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		
		IEditorPart editor = HandlerUtil.getActiveEditorChecked(event);
		IStructuredSelection structuredSelection = (IStructuredSelection) editor.getEditorSite()
				.getSelectionProvider().getSelection();
		// An empty selection gives a null first element, which fails this instanceof test, so the
		// handler returns without acting.
		if(!(structuredSelection.getFirstElement() instanceof ChildPart)) return null;
		
		ChildPart child = (ChildPart) structuredSelection.getFirstElement();
		// These casts require the child's parent to be an EditPartNode and its model a BarreNode;
		// anything else throws ClassCastException.
		EditPartNode parent = (EditPartNode) child.getParent();
		BarreNode node = (BarreNode) child.getModel();
		
		// align must return only ChildPart elements, because the list is copied into a ChildPart
		// array below.
		List align = AlignmentRegistry.forAlignment(AlignmentRegistry.fromName(event.getParameter(parameterName)))
				.align(node, parent.getChildren());
		
		((ContentsEditor) editor).selectParts((EditPart[]) align.toArray(new ChildPart[align.size()]));
		
		return null;
		
	} // execute()
	
} // class AlignHandler
