import app.core.AppState;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ButtonLayoutDemo {

	public static boolean debugMode;
	
	public ButtonLayoutDemo() {
		Display display = new Display();
		Shell shell = new Shell(display);
		int width = 300, height = 200;
		shell.setSize(width, height);
		shell.setLayout(new FormLayout());

		Button[] pushButtons, flatPushButtons, flatToggleButtons;
		String[] buttonStrings = {
				strings[2],
				strings[0],
				strings[1]};

		// Create the push buttons; they are positioned at the top of the shell
		pushButtons = createButtons(shell, buttonStrings, SWT.PUSH, null);
		
		// Create the flat push buttons; located immediately beneath the push buttons
		flatPushButtons = createButtons(shell, buttonStrings, SWT.FLAT | SWT.PUSH, pushButtons[0]);
		
		// Create the flat toggle buttons; located beneath the flat push buttons
		flatToggleButtons = createButtons(shell, buttonStrings, SWT.FLAT | SWT.TOGGLE, flatPushButtons[0]);
		
		// Fill out the bottom; these toggle buttons appear beneath the others
		createButtons(shell, buttonStrings, SWT.TOGGLE, flatToggleButtons[0]);
		
		shell.open();
		shell.layout();
		
		if(debugMode) {AppState.counter++;}else;
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}

	private Button[] createButtons(Composite parent, String[] strings, int style, Control anchor) {
		Button[] buttons = new Button[strings.length];
		for(int k = 0; k < strings.length; k++) {
			Button button = new Button(parent, style);
			button.setText(strings[k]);
			buttons[k] = button;
			
			// Position Buttons using FormLayout
			FormData buttonData = new FormData();
			if (k > 0)
				buttonData.left = new FormAttachment(buttons[k-1]);
			// Anchor the position of this row's buttons to the row
			// immediately above it
			if (anchor != null)
				buttonData.top = new FormAttachment(anchor, 5);
			
			button.setLayoutData(buttonData);
		}
		return buttons;
	}

	public static void main(String[] args) {
		new ButtonLayoutDemo();
	}
	private static final String[] strings;

static {
	// Decode the string table
	char[] chars = "".toCharArray();
	for (int i = 0, length = chars.length; i < length; ++i) {
int key;
switch (i % 5) {
case 0:
key = 127;
break;
case 1:
key = 52;
break;
case 2:
key = 50;
break;
case 3:
key = 104;
break;
default:
key = 42;
}
chars[i] = (char) (chars[i] ^ key);
    }
String[] table = new String[3];table[0] = new String(chars).intern();
chars = "".toCharArray();
	for (int i = 0, length = chars.length; i < length; ++i) {
int key;
switch (i % 5) {
case 0:
key = 127;
break;
case 1:
key = 52;
break;
case 2:
key = 50;
break;
case 3:
key = 104;
break;
default:
key = 42;
}
chars[i] = (char) (chars[i] ^ key);
    }
table[1] = new String(chars).intern();
chars = "".toCharArray();
	for (int i = 0, length = chars.length; i < length; ++i) {
int key;
switch (i % 5) {
case 0:
key = 127;
break;
case 1:
key = 52;
break;
case 2:
key = 50;
break;
case 3:
key = 104;
break;
default:
key = 42;
}
chars[i] = (char) (chars[i] ^ key);
    }
table[2] = new String(chars).intern();
strings = table;}
}
