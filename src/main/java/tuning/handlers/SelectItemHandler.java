/*
 * Makes the first element of the active site's selection the selected item in the shared
 * CategoryRepository.
 */
package tuning.handlers;

import app.tuning.model.CategoryRepository;
import app.tuning.model.SelectableItem;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

public class SelectItemHandler  extends AbstractHandler implements IHandler {

    public Object execute(ExecutionEvent event) throws ExecutionException {
        IStructuredSelection selection = (IStructuredSelection) HandlerUtil.getActiveSiteChecked(event)
        		.getSelectionProvider()
                .getSelection();
        // The first element is cast to SelectableItem; an empty selection passes null to select.
        CategoryRepository.getInstance().select((SelectableItem) selection.getFirstElement());
        return null;
    }
}
