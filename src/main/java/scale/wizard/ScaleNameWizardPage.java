package scale.wizard;

import app.core.common.ui.BaseWizardPage;
import app.core.generator.ScaleActivator;
import app.core.generator.ScaleRecord;
import app.core.generator.ScaleRepository;
import generator.ui.GeneratorUiMessages;
import app.core.model.scale.ExistingScale;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Page for entering a name to save scale under.
 */
public class ScaleNameWizardPage extends BaseWizardPage
{
	/** The page name. */
	static final String PAGE_NAME;

	/** The name text box. */
	private Text nameText;

	/** The save button. */
	private Button saveButton;

	/** The exists decoration. */
	private ControlDecoration existsDecoration;

	/** The too long decoration. */
	private ControlDecoration tooLongDecoration;

	/** The elements. */
	private Collection elements;

	/** The flipping to next page flag. */
	private boolean flippingToNext;

	/** The overwrite confirmed flag. */
	private boolean overwriteConfirmed;

	/** The name exists flag. */
	private boolean nameExists;

	/** The overwrite prompted flag. */
	private boolean overwritePrompted;

	/** The active flag. */
	private boolean active;

	/** The decoded strings. */
	private static final String[] strings;

	static
	{
		String[] string = new String[2];
		char[] chars = "".toCharArray();
		int cLen = chars.length;
		int cIter = 0;
		while (cIter < cLen)
		{
			int subs = cIter % 5;
			char cand;

			if (subs == 0)
			{
				cand = 64;
			}
			else if (subs == 1)
			{
				cand = 115;
			}
			else if (subs == 2)
			{
				cand = 97;
			}
			else if (subs == 3)
			{
				cand = 124;
			}
			else
			{
				cand = 33;
			}

			chars[cIter] = (char) (chars[cIter] ^ cand);
			cIter++;
		}
		PAGE_NAME = new String(chars).intern();

		chars = "".toCharArray();
		cLen = chars.length;
		cIter = 0;
		while (cIter < cLen)
		{
			int subs = cIter % 5;
			char cand;

			if (subs == 0)
			{
				cand = 64;
			}
			else if (subs == 1)
			{
				cand = 115;
			}
			else if (subs == 2)
			{
				cand = 97;
			}
			else if (subs == 3)
			{
				cand = 124;
			}
			else
			{
				cand = 33;
			}

			chars[cIter] = (char) (chars[cIter] ^ cand);
			cIter++;
		}
		string[0] = new String(chars).intern();

		chars = "".toCharArray();
		cLen = chars.length;
		cIter = 0;
		while (cIter < cLen)
		{
			int subs = cIter % 5;
			char cand;

			if (subs == 0)
			{
				cand = 64;
			}
			else if (subs == 1)
			{
				cand = 115;
			}
			else if (subs == 2)
			{
				cand = 97;
			}
			else if (subs == 3)
			{
				cand = 124;
			}
			else
			{
				cand = 33;
			}

			chars[cIter] = (char) (chars[cIter] ^ cand);
			cIter++;
		}
		string[1] = new String(chars).intern();
		strings = string;
	}

	/**
	 * Creates a new scale name wizard page.
	 */
	public ScaleNameWizardPage()
	{
		super(PAGE_NAME, GeneratorUiMessages.ScaleNameWizardPage_title, null);
	}

	public void createControl(final Composite parent)
	{
		boolean flowFlag = ScaleOptionsWizardPage.flowFlag;
		final Composite container = new Composite(parent, SWT.NONE);
		final FormLayout layout = new FormLayout();
		layout.marginHeight = 15;
		layout.marginWidth = 15;
		layout.spacing = 5;

		container.setLayout(layout);

		Label label = new Label(container, SWT.NONE);
		label.setText(GeneratorUiMessages.ScaleNameWizardPage_labelEnterName);

		FormData labelData = new FormData();
		labelData.top = new FormAttachment(0);
		label.setLayoutData(labelData);

		this.nameText = new Text(container, SWT.SINGLE | SWT.BORDER);

		FormData nameData = new FormData();
		nameData.top = new FormAttachment(label);
		nameData.left = new FormAttachment(0);
		nameData.right = new FormAttachment(100);
		this.nameText.setLayoutData(nameData);

		this.saveButton = new Button(container, SWT.CHECK);
		this.saveButton.setEnabled(false);
		this.saveButton.setText(GeneratorUiMessages.ScaleNameWizardPage_buttonSaveScale);

		FormData saveData = new FormData();
		saveData.top = new FormAttachment(this.nameText, 5);
		this.saveButton.setLayoutData(saveData);
		this.addListeners();
		this.createDecorations();

		this.setControl(container);
		this.validatePage(true);
		if (flowFlag)
		{
			ScaleTypeWizardPage.flowCounter += 1;
		}
	}

	/**
	 * Add listeners to name text box and save button.
	 */
	private void addListeners()
	{
		this.nameText.addModifyListener(new ScaleNameListener(this));
		this.saveButton.addSelectionListener(new ScaleSaveListener(this));
	}

	/**
	 * Create decorations for name text box.
	 */
	private void createDecorations()
	{
		this.existsDecoration = this.createInfoDecoration
		(
			this.nameText,
			GeneratorUiMessages.ScaleNameWizardPage_messageNameAlreadyExists,
			SWT.LEFT
		);
		this.tooLongDecoration = this.createErrorDecoration
		(
			this.nameText,
			MessageFormat.format
			(
				GeneratorUiMessages.ScaleNameWizardPage_messageNameTooLong,
				new Object[] { Integer.valueOf(150) }
			),
			SWT.LEFT
		);
	}

	@Override
    protected boolean validatePage(final boolean recursive)
	{
		this.setMessage(null);
		this.existsDecoration.hide();
		this.tooLongDecoration.hide();
		this.nameExists = false;
		if (this.saveButton.getSelection())
		{
			final String name = this.nameText.getText().trim();
			final Iterator recordIterator =
				ScaleRepository.getScales().iterator();
			while (recordIterator.hasNext())
			{
				final ExistingScale record = (ExistingScale) recordIterator.next();
				if (record.isStored() && name.equals(record.getName()))
				{
					this.existsDecoration.show();
					this.setMessage(GeneratorUiMessages.ScaleNameWizardPage_messageNameAlreadyExists, 1);
					this.nameExists = true;
				}
			}
			if (name.length() > 150)
			{
				this.tooLongDecoration.show();
				this.setMessage
				(
					MessageFormat.format
					(
						GeneratorUiMessages.ScaleNameWizardPage_messageNameTooLong,
						new Object[] { Integer.valueOf(150) }
					),
					3
				);
				return false;
			}
		}

		// Update name in name holder page.
		final IWizardPage holder = this.getWizard().getPage(ScaleNameWizardPage.strings[0]);
		if (holder instanceof ScaleNameHolderPage) ((ScaleNameHolderPage) holder)
			.setScaleName(this.nameText.getText().trim());
		return true;
	}

	@Override
    public boolean canFlipToNextPage()
	{
		this.flippingToNext = true;
		final boolean result = super.canFlipToNextPage();
		this.flippingToNext = false;

		return result;
	}

	@Override
    public IWizardPage getNextPage()
	{
		return this.confirmOverwrite() ? super.getNextPage() : null;
	}

	/**
	 * Confirms overwrite if name already exists and the page is not only being checked for flipping.
	 *
	 * @return true, if overwrite confirmed
	 */
	private boolean confirmOverwrite()
	{
		if (this.existsDecoration.isVisible())
		{
			if (!this.flippingToNext)
			{
				if (this.overwritePrompted)
				{
					return this.overwriteConfirmed;
				}
				if
				(
					!MessageDialog.open
					(
						MessageDialog.CONFIRM,
						this.getContainer().getShell(),
						GeneratorUiMessages.ScaleNameWizardPage_dialogOverwriteScaleTitle,
						MessageFormat.format
						(
							GeneratorUiMessages.ScaleNameWizardPage_dialogOverwriteScaleMessage,
							new Object[] { this.nameText.getText().trim() }
						),
						SWT.SHEET
					)
				)
				{
					this.overwriteConfirmed = false;
					return false;
				}
				this.overwritePrompted = true;
				this.overwriteConfirmed = true;

				this.validatePage(false);
			}
		}
		return true;
	}

	/**
	 * Sets the elements for which the scale will be generated.
	 *
	 * @param elements the elements
	 */
	public void setElements(final Collection elements)
	{
		this.elements = elements;
	}

	/**
	 * Gets the name to save scale under.
	 *
	 * @return the name
	 */
	public String getScaleName()
	{
		return this.nameText.getText().trim();
	}

	/**
	 * Called when scale generation finished.
	 * Saves scale if the page is active and save scale is selected.
	 */
	public void saveScale()
	{
		boolean flowFlag = ScaleOptionsWizardPage.flowFlag;
		if (!this.active)
		{
			return;
		}

		// In case scale name was changed while still on this page:
		if (this.isCurrentPage())
		{
			this.confirmOverwrite();
		}

		if (this.saveButton.getSelection())
		{
			final ScaleRecord record = new ScaleRecord(this.elements);
			record.setName(this.nameText.getText());

			try
			{
				if (this.nameExists)
				{
					if (!this.overwriteConfirmed)
					{
						return;
					}
					ScaleRepository.update(record);
					if (!flowFlag)
					{
						return;
					}
				}
				ScaleRepository.save(record);
			}
			catch (final SQLException ex)
			{
				// Log and report the failed save.
				ScaleActivator.getInstance().getLog().log
				(
					new Status
					(
						IStatus.ERROR, ScaleActivator.getPluginId(),
						ScaleNameWizardPage.strings[1] + record,
						ex
					)
				);

				MessageDialog.openError
				(
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					GeneratorUiMessages.ScaleNameWizardPage_dialogSaveErrorTitle,
					GeneratorUiMessages.ScaleNameWizardPage_dialogSaveErrorMessage
				);
			}
		}
	}

	/**
	 * Sets whether page is active.
	 *
	 * @param active the active
	 */
	public void setActive(final boolean active)
	{
        this.active = active;
    }

	/**
	 * Gets the name text box of a page, for its listeners.
	 *
	 * @param page the page
	 * @return the name text box
	 */
	static Text getNameText(final ScaleNameWizardPage page)
	{
		return page.nameText;
	}

	/**
	 * Gets the save button of a page, for its listeners.
	 *
	 * @param page the page
	 * @return the save button
	 */
	static Button getSaveButton(final ScaleNameWizardPage page)
	{
		return page.saveButton;
	}

	/**
	 * Sets the overwrite prompted flag of a page, for its listeners.
	 *
	 * @param page the page
	 * @param overwritePrompted the overwrite prompted flag
	 */
	static void setOverwritePrompted(final ScaleNameWizardPage page, final boolean overwritePrompted)
	{
		page.overwritePrompted = overwritePrompted;
	}

	/**
	 * Revalidates a page, for its listeners.
	 *
	 * @param page the page
	 * @return the validation result
	 */
	static boolean revalidate(final ScaleNameWizardPage page)
	{
		return page.validate();
	}
}
