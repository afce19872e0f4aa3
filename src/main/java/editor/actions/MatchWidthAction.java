/*
 * Matches only the width of the selected parts to the primary selection. Overriding
 * calculateHeightDelta to return zero leaves every height delta at zero, including the
 * fretboard-aware one, which ends in that call. The constructor sets GEF's match-width label,
 * icons and tooltip, and an id built in the static block.
 */
package editor.actions;

import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.gef.internal.GEFMessages;
import org.eclipse.gef.internal.InternalImages;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Make the width of all selected editparts match that of the primary selection.
 */
public class MatchWidthAction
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
			key = 109;
			break;
		case 1:
			key = 41;
			break;
		case 2:
			key = 113;
			break;
		case 3:
			key = 124;
			break;
		default:
			key = 101;
			break;
		}
		chars[i] = (char) (chars[i] ^ key);
		i++;
	}
	actionId = new String(chars).intern();
}

public MatchWidthAction(IWorkbenchPart part) {
	super(part);
	setText(GEFMessages.MatchWidthAction_Label);
	setImageDescriptor(InternalImages.DESC_MATCH_WIDTH);
	setDisabledImageDescriptor(InternalImages.DESC_MATCH_WIDTH_DIS);
	setToolTipText(GEFMessages.MatchWidthAction_Tooltip);
	setId(MatchWidthAction.actionId);
}

/**
 * With height zero, each request built by createCommand changes only the width.
 */
@Override
protected double calculateHeightDelta(PrecisionRectangle selected, PrecisionRectangle primary) {
	return 0;
}

}
