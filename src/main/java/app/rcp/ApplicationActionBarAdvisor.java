/*
 * Builds the main window's menu bar and cool bar. Each standard workbench action is made for this
 * window by add, which registers it with the advisor before it is placed, so the advisor owns it
 * and its key binding works. fillMenuBar builds File, Edit and Help in that order, with group
 * markers where plug-ins can insert items. fillCoolBar adds a single tool bar holding a
 * PropertiesPage item for the window.
 */
package app.rcp;

import editor.actions.PropertiesPage;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;

/**
 * The menu bar: File, Edit and Help with the workbench's standard actions; the program's own commands are added to
 * these menus (group "additions") by plugin.xml. The tool bar holds the diagram editor's zoom box.
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

	public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
	}

	@Override
	protected void fillMenuBar(IMenuManager menuBar) {
		// Every ActionFactory.create call below takes this window, so each action is tied to the
		// one window whose menu bar is being filled.
		IWorkbenchWindow window = getActionBarConfigurer().getWindowConfigurer().getWindow();

		MenuManager file = new MenuManager("&File", IWorkbenchActionConstants.M_FILE);
		file.add(add(ActionFactory.NEW_WIZARD_DROP_DOWN, window));
		// NEW_EXT right after New is where contributions of new-item wizards are inserted, ahead
		// of the Close group.
		file.add(new GroupMarker(IWorkbenchActionConstants.NEW_EXT));
		file.add(new Separator());
		file.add(add(ActionFactory.CLOSE, window));
		file.add(add(ActionFactory.CLOSE_ALL, window));
		file.add(new Separator());
		file.add(add(ActionFactory.SAVE, window));
		file.add(add(ActionFactory.SAVE_AS, window));
		file.add(new Separator());
		file.add(add(ActionFactory.PRINT, window));
		file.add(add(ActionFactory.EXPORT, window));
		// The additions group sits before the last separator, so contributed file items land above
		// Quit and Quit stays last.
		file.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		file.add(new Separator());
		file.add(add(ActionFactory.QUIT, window));
		menuBar.add(file);

		MenuManager edit = new MenuManager("&Edit", IWorkbenchActionConstants.M_EDIT);
		edit.add(add(ActionFactory.UNDO, window));
		edit.add(add(ActionFactory.REDO, window));
		edit.add(new Separator());
		edit.add(add(ActionFactory.CUT, window));
		edit.add(add(ActionFactory.COPY, window));
		edit.add(add(ActionFactory.PASTE, window));
		// Delete as the command, so that it is enabled where a part's handler (the library's) takes the command too
		edit.add(new CommandContributionItem(new CommandContributionItemParameter(window, null,
				add(ActionFactory.DELETE, window).getActionDefinitionId(), CommandContributionItem.STYLE_PUSH)));
		edit.add(add(ActionFactory.SELECT_ALL, window));
		// Placed last, so contributed edit commands follow Select All.
		edit.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		menuBar.add(edit);

		MenuManager help = new MenuManager("&Help", IWorkbenchActionConstants.M_HELP);
		// Help gets no actions of its own; without this marker, contributions would have no group
		// to join and the menu would stay empty.
		help.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		menuBar.add(help);
	}

	@Override
	protected void fillCoolBar(ICoolBarManager coolBar) {
		// A separate tool bar manager per cool bar item; the cool bar shows it as its own item.
		ToolBarManager zoom = new ToolBarManager();
		zoom.add(new PropertiesPage(getActionBarConfigurer().getWindowConfigurer().getWindow()));
		coolBar.add(zoom);
	}

	/**
	 * Registering before returning means no action reaches a menu unregistered; returning IAction
	 * lets callers either add it or, as for Delete, read only its definition id.
	 */
	private IAction add(ActionFactory factory, IWorkbenchWindow window) {
		IWorkbenchAction action = factory.create(window);
		register(action);
		return action;
	}
}
