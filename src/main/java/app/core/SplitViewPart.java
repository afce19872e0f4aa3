package app.core;

import app.about.ErrorLogger;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.expressions.Expression;
import org.eclipse.core.expressions.ExpressionConverter;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Sash;
import org.eclipse.ui.part.ViewPart;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A view part which creates two controls which can be separated by a sash and the width of each control
 * can then be changed by dragging the sash left or right.
 */
public abstract class SplitViewPart extends ViewPart {
	private static final String[] messages;
	
	@Override
	public void createPartControl(Composite parent) {
		Control leftControl = createLeftControl(parent);
		Sash sash = new Sash(parent, SWT.VERTICAL);
		Control rightControl = createRightControl(parent);
		layoutControls(parent, leftControl, sash, rightControl);
	}

	/**
	 * Create the left side control. Implement this method in order to populate this control.
	 * This method should never dispose of this control, this will be managed by the {@link ViewPart}.
	 * This method will only ever be called once.
	 * @param parent the parent composite
	 * @return the newly created control
	 */
	protected abstract Control createLeftControl(Composite parent);

	/**
	 * Create the right side control. Implement this method in order to populate this control.
	 * This method should never dispose of this control, this will be managed by the {@link ViewPart}.
	 * This method will only ever be called once.
	 * @param parent the parent composite
	 * @return the newly created control
	 */
	protected abstract Control createRightControl(Composite parent);
	
	/**
	 * Layout the controls with a sash to separate them.
	 * @param parent the parent composite
	 * @param leftList the left side control
	 * @param detailsDescriptionArea the sash which controls how much of the dialog area each control takes
	 * @param filterTextControl the right side control
	 */
	private void layoutControls(Composite parent, Control leftList, Sash detailsDescriptionArea, Control filterTextControl) {
		FormLayout layout = new FormLayout();
		parent.setLayout(layout);
		FormData listData = new FormData();
		listData.left = new FormAttachment(0, 0);
		listData.right = new FormAttachment(detailsDescriptionArea, 0);
		listData.top = new FormAttachment(0, 0);
		listData.bottom = new FormAttachment(100, 0);
		leftList.setLayoutData(listData);

		FormData sashFormData = new FormData();
		sashFormData.left = new FormAttachment(30, 0);
		sashFormData.top = new FormAttachment(0, 0);
		sashFormData.bottom = new FormAttachment(100, 0);
		detailsDescriptionArea.setLayoutData(sashFormData);
		detailsDescriptionArea.addListener(SWT.Selection, new SashDragListener(this, detailsDescriptionArea, parent, sashFormData));

		FormData detailsFormData = new FormData();
		detailsFormData.left = new FormAttachment(detailsDescriptionArea, 0);
		detailsFormData.right = new FormAttachment(100, 0);;
		detailsFormData.top = new FormAttachment(0, 0);
		detailsFormData.bottom = new FormAttachment(100, 0);
		filterTextControl.setLayoutData(detailsFormData);
	}
	
	/**
	 * This method will be called by the {@link SashDragListener} when the sash has been moved.
	 * It has been moved to the given position, this can be used in an implementation to change
	 * part of the layout to account for the new size.
	 * @param sashNewX the new x position of the sash
	 */
	protected void onSashMoved(int sashNewX) {}
	
	/**
	 * Parse a string into an expression.
	 * @param expressionText the text to parse
	 * @return the expression, or <code>null</code> if it could not be parsed
	 */
	protected Expression parseExpression(String expressionText) {
		try {
			InputSource inputSource = new InputSource(new StringReader(expressionText));
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			// Reject DOCTYPE declarations so no external entities get resolved
			documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			Document document = documentBuilder.parse(inputSource);
			return ExpressionConverter.getDefault().perform(document.getDocumentElement());
		} catch (SAXException e) {
			ErrorLogger.logError(messages[0], e);
		} catch (IOException e) {
			ErrorLogger.logError(messages[0], e);
		} catch (ParserConfigurationException e) {
			ErrorLogger.logError(messages[0], e);
		} catch (CoreException e) {
			ErrorLogger.logError(messages[1], e);
		}
		return null;
	}
	static {
		// Decode the error messages
		char[] chars = "".toCharArray();for (int i = 0, length = chars.length; i < length; ++i) {
int key;
switch (i % 5) {
case 0:
key = 27;
break;
case 1:
key = 91;
break;
case 2:
key = 28;
break;
case 3:
key = 69;
break;
default:
key = 111;
}
chars[i] = (char) (chars[i] ^ key);
    }
String[] table = new String[2];table[0] = new String(chars).intern();
chars = "".toCharArray();for (int i = 0, length = chars.length; i < length; ++i) {
int key;
switch (i % 5) {
case 0:
key = 27;
break;
case 1:
key = 91;
break;
case 2:
key = 28;
break;
case 3:
key = 69;
break;
default:
key = 111;
}
chars[i] = (char) (chars[i] ^ key);
    }
table[1] = new String(chars).intern();
messages = table;
	}
}
