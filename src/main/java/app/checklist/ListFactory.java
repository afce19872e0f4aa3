package app.checklist;

import java.util.List;

import org.eclipse.swt.widgets.Composite;

public interface ListFactory
{
   List createList(Composite parent);
}
