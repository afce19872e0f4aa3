/*
 * Collects scale-generation options over three pages and, on finish, turns them into GEF commands
 * run on the supplied command stack. The constructor stores the elements and stack, sets the page
 * image when one is configured and binds a dialog-settings section. performFinish lets each page
 * finish and runs a compound that removes existing attributes when that option is selected. It
 * then builds a second compound that adds or changes generated attributes per element, marks a
 * default, optionally sets the element value and adjusts ranges, runs it, and saves command
 * history. The minimum and maximum positions gathered across all elements feed addRangeCommands.
 */
package scale.wizard;

import app.core.commands.scale.attribute.AddAttributeCommand;
import app.core.commands.scale.attribute.ChangeAttributeCommand;
import app.core.commands.scale.attribute.RemoveAttributeCommand;
import app.core.commands.scale.attribute.SetDefaultCommand;
import app.core.commands.scale.element.AddElementCommand;
import app.core.commands.scale.element.SetElementValueCommand;
import app.core.commands.scale.element.SetRangeMaxCommand;
import app.core.commands.scale.element.SetRangeMinCommand;
import app.core.generator.ScaleRecordSet;
import app.core.generator.data.history.store.ScaleCommandHistory;
import app.core.generator.data.history.store.ScaleHistoryException;
import generator.ui.GeneratorUiMessages;
import generator.ui.GeneratorUiPlugin;
import app.core.model.ScaleAttribute;
import app.core.model.ScaleElement;

import java.util.Collection;
import java.util.Iterator;

import org.eclipse.core.runtime.Assert;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;

/**
 * Scale generator wizard.
 */
public class ScaleGeneratorWizard extends Wizard
{
	/** The elements. */
	private final Collection elements;

	/** The command stack. */
	private final CommandStack commandStack;

	/** The type page. */
    private ScaleTypeWizardPage typePage;

	/** The name page. */
    private ScaleNameWizardPage namePage;

	/** The options page. */
    private ScaleNameHolderPage optionsPage;

	/** The decoded strings. */
	private static final String[] strings;

	/**
	 * Builds the two-entry string table once per class load: each source string becomes a char
	 * array, every character is XORed with a key chosen by its index modulo 5 from five fixed
	 * keys, and the result is interned. Entry 0 names the dialog-settings section and entry 1 is
	 * the image path used by the constructor.
	 */
	static
	{
		final String[] decoded = new String[2];
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		while (index < length)
		{
			int key;
			switch (index % 5)
			{
				case 0:
				{
					key = 72;
					break;
				}
				case 1:
				{
					key = 19;
					break;
				}
				case 2:
				{
					key = 86;
					break;
				}
				case 3:
				{
					key = 42;
					break;
				}
				default:
				{
					key = 106;
				}
			}
			// The key cycles with period 5, so index 5 reuses the key of index 0.
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		decoded[0] = new String(chars).intern();

		// The second entry uses the same key schedule, restarting from index 0.
		chars = "".toCharArray();
		length = chars.length;
		index = 0;
		while (index < length)
		{
			int key;
			switch (index % 5)
			{
				case 0:
				{
					key = 72;
					break;
				}
				case 1:
				{
					key = 19;
					break;
				}
				case 2:
				{
					key = 86;
					break;
				}
				case 3:
				{
					key = 42;
					break;
				}
				default:
				{
					key = 106;
				}
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		decoded[1] = new String(chars).intern();
		strings = decoded;
	}

	/**
	 * Instantiates a new scale generator wizard.
	 *
	 * @param elements the elements for which to generate scales
	 * @param commandStack the command stack
	 */
	public ScaleGeneratorWizard(final Collection elements, final CommandStack commandStack)
	{
		this.elements = elements;
		this.commandStack = commandStack;
		// The page image is set only when entry 1 is non-empty, so the plugin is never asked to
		// resolve an empty path.
		if (!ScaleGeneratorWizard.strings[1].isEmpty()) this.setDefaultPageImageDescriptor
		(
			GeneratorUiPlugin.imageDescriptorFromPlugin(GeneratorUiPlugin.getPluginId(), ScaleGeneratorWizard.strings[1])
		);
		this.initDialogSettings();
	}

	/**
	 * Initializes the dialog settings.
	 */
	private void initDialogSettings()
	{
		final IDialogSettings instanceSettings =
			GeneratorUiPlugin.getInstance().getDialogSettings();

		// getSection returns null until the section has been created; it is added once, so later
		// openings of the wizard reuse the same section and its stored values.
		IDialogSettings settings = instanceSettings.getSection(ScaleGeneratorWizard.strings[0]);

		if (settings == null)
		{
			settings = instanceSettings.addNewSection(ScaleGeneratorWizard.strings[0]);
		}

		this.setDialogSettings(settings);

	}

	@Override
    public void addPages()
	{
		// Page for selecting scale type.
		this.typePage = new ScaleTypeWizardPage();
		// Pages are added in type, name, options order, which is the order the base Wizard steps
		// through them; getStartingPage returns the type page.
		this.addPage(this.typePage);

		// Page for entering name to save scale under.
		this.namePage = new ScaleNameWizardPage();
		this.addPage(this.namePage);

		// Page for allowing sub-pages to enter additional options.
		this.optionsPage = new ScaleOptionsWizardPage(this.elements);
		this.addPage(this.optionsPage);
	}

	@Override
    public void createPageControls(final Composite pageContainer)
	{
		// Only the starting page's control is created here, rather than every page as the base
		// implementation does; the Assert fails fast if that page's createControl never called
		// setControl.
		this.createAndCheckPage(pageContainer, this.getStartingPage());
	}

	/**
	 * Creates and checks a page.
	 *
	 * @param parent the parent control container
	 * @param page the page
	 */
	private void createAndCheckPage(final Composite parent, final IWizardPage page)
	{
		page.createControl(parent);

		Assert.isNotNull(page.getControl());
	}

	@Override
    public boolean canFinish()
	{
		// Finish needs a valid name page only if the type page requires a name.
		boolean result = false;
		if (super.canFinish())
		{
			// super.canFinish requires every page to report complete. The name page must also pass
			// isInputValid, but only when the type page's requiresName is true.
			result = !this.typePage.requiresName() || this.namePage.isInputValid();
		}

		return result;
	}

	@Override
    public boolean performFinish()
	{
		// The flag is read once, so the whole finish works with a single value.
		final boolean flowFlag = ScaleOptionsWizardPage.flowFlag;
		// Fetched before the pages finish, so generation uses the record set the options page
		// holds at this moment.
		final ScaleRecordSet recordToApply = this.optionsPage.getRecordSet();

		// Each page commits its own state first; namePage.saveScale returns without saving unless
		// the page was made active.
		this.typePage.finish();
		this.namePage.saveScale();
		this.optionsPage.finish();

		// Before applying the scale, clear its existing attributes if necessary.
		final CompoundCommand command = new CompoundCommand(GeneratorUiMessages.ScaleGeneratorWizard_commandClearExisting);
		// First pass: when clearExisting is selected, each current attribute of each element gets
		// one prepared RemoveAttributeCommand. The compound runs before generation, so the
		// attribute lookups below see the cleared elements.
		Iterator iterator = this.elements.iterator();
		while (iterator.hasNext())
		{
			final ScaleElement element = (ScaleElement) iterator.next();

			// Remove existing attributes.
			if (this.optionsPage.isClearExisting())
			{
				final Iterator iterator2 = element.getAttributes().iterator();
				while (iterator2.hasNext())
				{
					final ScaleAttribute attribute = (ScaleAttribute) iterator2.next();
					command.add(new RemoveAttributeCommand(attribute, element).prepare());
				}
			}
		}
		this.commandStack.execute(command);

		final CompoundCommand generateCommand = new CompoundCommand(GeneratorUiMessages.ScaleGeneratorWizard_commandGenerateScale);
		// -1 means no position has been seen yet. These track the smallest and largest key
		// positions over every generated attribute of every element.
		int minimum = -1;
		int maximum = -1;
		iterator = this.elements.iterator();
		while (iterator.hasNext())
		{
			final ScaleElement element = (ScaleElement) iterator.next();

			if (this.optionsPage.isClearExisting())
			{
				final Iterator iterator2 = element.getAttributes().iterator();
				while (iterator2.hasNext())
				{
					final ScaleAttribute attribute = (ScaleAttribute) iterator2.next();
					command.add(new RemoveAttributeCommand(attribute, element));
				}
			}

			// Generate scale for this element.
			ScaleAttribute defaultAttribute = null;
			// Attributes produced for this element between the options page's start and end.
			final Iterator generated =
				recordToApply.generate(element, this.optionsPage.getStart(), this.optionsPage.getEnd()).iterator();
			while (generated.hasNext())
			{
				final ScaleAttribute attribute = (ScaleAttribute) generated.next();

				// Retrieve current attribute.
				final ScaleAttribute existing = element.getAttribute(attribute.getKey());
				// A missing key gets an add, and an existing key gets a change only when its value
				// differs; an equal value queues nothing.
				if (existing == null)
				{
					// Doesn't exist, so create new attribute.
					generateCommand.add(new AddAttributeCommand(attribute, element));
				}
				else if (existing.getValue() != attribute.getValue())
				{
					// Exists with another value, so change the value.
					generateCommand.add(new ChangeAttributeCommand(existing, attribute.getValue()));
					if (flowFlag)
					{
						generateCommand.add(new AddAttributeCommand(attribute, element));
					}
				}

				// Hang on to the first attribute matching the default value.
				if (this.optionsPage.getDefaultValue() == element.getDefinition().lookup(attribute.getKey())
					&& defaultAttribute == null)
				{
					// Keeps the first attribute whose key the element's definition maps to the
					// chosen default value. It prefers the element's existing attribute over the
					// generated one, so SetDefaultCommand acts on the instance the element holds.
					defaultAttribute = existing == null ? attribute : existing;
				}

				final int position = attribute.getKey().position;
				// Example: positions 4, 7 and 2 across the elements give a minimum of 2 and a
				// maximum of 7.
				minimum = minimum == -1 ? position : Math.min(minimum, position);
				maximum = maximum == -1 ? position : Math.max(maximum, position);
			}

			// With no matching attribute, an AddElementCommand carrying the default value is
			// queued in place of a SetDefaultCommand.
			if (defaultAttribute == null)
			{
				generateCommand.add(new AddElementCommand(element, this.optionsPage.getDefaultValue()));
				if (flowFlag)
				{
					generateCommand.add(new SetDefaultCommand(defaultAttribute, true));
				}
			}
			else
			{
				generateCommand.add(new SetDefaultCommand(defaultAttribute, true));
			}

			// Set the value.
			if (this.optionsPage.isSetValue())
			{
				generateCommand.add(new SetElementValueCommand(element, this.optionsPage.getValue()));
			}
		}

		// The range commands join the same compound, so generation and range changes execute and
		// undo as one command-stack entry.
		if (this.optionsPage.isAdjustRange())
		{
			this.addRangeCommands(generateCommand, minimum, maximum);
		}

		// Finally, apply scale.
		this.commandStack.execute(generateCommand);

		// Make sure history saved.
		try
		{
			// A failure to persist history is caught and ignored, so finish still returns true and
			// the wizard closes with the commands already executed.
			ScaleCommandHistory.getInstance().save();
		}
		catch (final ScaleHistoryException ex)
		{
			// Ignored.
		}

		return true;
	}

	/**
	 * Adds commands for range modifications.
	 *
	 * @param command the compound command to add range modification commands to
	 * @param minimum the minimum
	 * @param maximum the maximum
	 */
	private void addRangeCommands(final CompoundCommand command, final int minimum, final int maximum)
	{
		final Iterator iterator = this.elements.iterator();
		while (iterator.hasNext())
		{
			final ScaleElement element = (ScaleElement) iterator.next();
			// Each element starts from the generated extremes and widens them with the positions
			// of its current attributes; -1 remains only when neither produced a position.
			int low = minimum;
			int high = maximum;
			final Iterator attributes = element.getAttributes().iterator();
			while (attributes.hasNext())
			{
				final int position = ((ScaleAttribute) attributes.next()).getKey().position;
				low = low == -1 ? position : Math.min(low, position);
				high = high == -1 ? position : Math.max(high, position);
			}
			// The lower bound is two below the lowest position but never under 1, and the upper
			// value is high minus rangeMin plus 3. Example: low 2 and high 7 give rangeMin
			// max(0,1)=1 and 7-1+3=9; low 5 and high 7 give 3 and 7.
			final int rangeMin = Math.max(low - 2, 1);
			command.add(new SetRangeMinCommand(element, rangeMin));
			command.add(new SetRangeMaxCommand(element, high - rangeMin + 3));
		}
	}
}
