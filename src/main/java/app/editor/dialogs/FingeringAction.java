/*
 * Selection action that applies a fingering to every selected dot child part, as one compound
 * command. The fingering comes from the last key character handed to it through onKeyPressed or
 * onKeyReleased, so one of those must be called before run. The action is enabled only when the
 * selection is non-empty and made up entirely of ChildPart instances. A space clears the
 * fingering, and any other character that Fingerings rejects makes run do nothing.
 */
package app.editor.dialogs;

import app.editor.EditorMessages;
import app.editor.command.dot.ModifyDotFingeringCommand;
import app.dot.editor.ui.ChildPart;
import app.model.Fingerings;

import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.ui.IWorkbenchPart;

/**
 * 運指アクションです．
 */
/*package*/ class FingeringAction extends SelectionAction {

	/** このアクションの文字列 */
	public static final String ACTION_ID;

	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char initKey = 123;
			switch (i % 5) {
				case 0:
					initKey = 98;
					break;
				case 1:
					initKey = 51;
					break;
				case 2:
					initKey = 82;
					break;
				case 3:
					initKey = 122;
					break;
			}
			chars[i] ^= initKey;
		}
		ACTION_ID = new String(chars).intern();
	}

	/** キーコード */
	private char fKeyCode;

	/**
	 * コンストラクタ．
	 */
	public FingeringAction(IWorkbenchPart part) {

		super(part);
		setId(ACTION_ID);

	}

	/**
	 * @param event
	 * @see org.eclipse.swt.events.KeyListener#keyPressed(org.eclipse.swt.events.KeyEvent)
	 */
	public void onKeyPressed(KeyEvent event) {
		fKeyCode = event.character;
	}

	/**
	 * @param event
	 * @see org.eclipse.swt.events.KeyListener#keyReleased(org.eclipse.swt.events.KeyEvent)
	 */
	public void onKeyReleased(KeyEvent event) {
		fKeyCode = event.character;
	}

	/**
	 * このアクションが動作できるかだけを判断します．
	 * 
	 * @return 動作できるならtrue，動作できなければfalse
	 */
	protected boolean calculateEnabled() {
		return isFingerable(getSelectedObjects());
	}

	/**
	 * 指定されたEditPartsが運指可能かを判断します．
	 * 
	 * @param parts 調べる対象EditPartsです．
	 * @return 運指可能ならtrue，そうでなければfalse
	 */
	private boolean isFingerable(List parts) {

		// An empty selection disables the action, so run is not reached with zero parts.
		if (parts.isEmpty()) {
			return false;
		}

		for (Iterator iter = parts.iterator(); iter.hasNext();) {
			if (!(iter.next() instanceof ChildPart))
				return false;
		}

		return true;

	}

	/**
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run() {

		// Space passes this check on its own, since it is the key that clears a fingering.
		if (!(Fingerings.isValidFingering(fKeyCode) || (fKeyCode == ' '))) {
			return;
		}

		CompoundCommand command = new CompoundCommand(EditorMessages.FingeringAction_commandSetFingering);
		for (Iterator iter = getSelectedObjects().iterator(); iter.hasNext();) {

			Object object = iter.next();

			// The cast holds because calculateEnabled required every selected object to be a
			// ChildPart.
			ChildPart part = (ChildPart) object;
			// Space maps to null as the new fingering; other characters are parsed into a
			// fingering value.
			ModifyDotFingeringCommand modifyCommand = new ModifyDotFingeringCommand(part.getElement(),
					fKeyCode == ' ' ? null : Fingerings.parseFingering(fKeyCode));
			command.add(modifyCommand);

		}
		// Executing the compound command through the command stack makes all the modifications a
		// single undo step.
		getCommandStack().execute(command);
	}

}
