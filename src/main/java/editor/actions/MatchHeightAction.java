package editor.actions;

import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.gef.internal.GEFMessages;
import org.eclipse.gef.internal.InternalImages;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Make the height of all selected editparts match that of the primary selection.
 */
public class MatchHeightAction
	extends MatchSizeAction
{

private static final String actionId;

static {
	// each character is XORed with a five-value key
	char[] chars = "".toCharArray();
	int i = 0;
	while (i < chars.length) {
		int key;
		switch (i % 5) {
		case 0:
			key = 84;
			break;
		case 1:
			key = 60;
			break;
		case 2:
			key = 11;
			break;
		case 3:
			key = 33;
			break;
		default:
			key = 45;
			break;
		}
		chars[i] = (char) (chars[i] ^ key);
		i++;
	}
	actionId = new String(chars).intern();
}


/**
 * Constructor for a MatchHeightAction.
 * @param part The IWorkbenchPart
 */
public MatchHeightAction(IWorkbenchPart part) {
	super(part);
	setText(GEFMessages.MatchHeightAction_Label);
	setImageDescriptor(InternalImages.DESC_MATCH_HEIGHT);
	setDisabledImageDescriptor(InternalImages.DESC_MATCH_HEIGHT_DIS);
	setToolTipText(GEFMessages.MatchHeightAction_Tooltip);
	setId(MatchHeightAction.actionId);
}

@Override
protected double calculateWidthDelta(PrecisionRectangle selected, PrecisionRectangle primary) {
	return 0;
}

}
