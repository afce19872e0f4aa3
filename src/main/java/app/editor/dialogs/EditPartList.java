/*
 * Wraps a non-null list of edit parts as a Selectable. It holds the given list itself and always
 * reports EditPart as the element type.
 */
package app.editor.dialogs;

import java.util.List;

import org.eclipse.gef.EditPart;

import app.core.selection.Selectable;

public class EditPartList
  implements Selectable
{

  private final List editParts;

  public EditPartList(List parts){
    assert parts != null;
    this.editParts = parts;
  }

  public List getEditParts(){
    return editParts;
  }

  public Class getEditPartType(){
    return EditPart.class;
  }

}
