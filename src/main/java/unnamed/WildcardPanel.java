package unnamed;

import bank.category.Category;
import bank.category.CategoryListBean;
import bank.category.Wildcard;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Panel for a single category's criteria
 */
public final class WildcardPanel extends JPanel
{
	
	/** Application context */
	private AppSettings context;
	/** Category list */
	private CategoryListBean category;
	/** Wildcard table panel */
	private WildcardTablePanel wildcardList;
	/** Category table panel */
	BaseTablePanel categoryTable;
	/** Title of entries section */
	private JLabel headerLabel;
	
	/**
	 * Creates the panel
	 * @param appContext The application context
	 * @param table The associated category table
	 */
	public WildcardPanel(AppSettings appContext, BaseTablePanel table)
	{
		context = appContext;
		categoryTable = table;
		// The category list comes from the shared context. Its first category, if any, is the one
		// shown at start.
		category = (CategoryListBean) context.get("PROP_21_CTGL_DMC_NM");
		
		// Panel for category's wildcards
		wildcardList = new WildcardTablePanel(
			context,
			category.getCategoryList().size() > 0?
			category.getCategoryList().get(0) : null,
			table
		);
		
		// Listen for changes on category table
		table.getTable().getSelectionModel().addListSelectionListener(
			new SelectionListener(this));
		
		headerLabel = new JLabel();
		Font f = headerLabel.getFont();
		// The header font is the label font made bold and scaled by the user title size factor.
		// For example, 12 pt with factor 1.5 gives 18 pt, truncated to an int.
		headerLabel.setFont(new Font(
			f.getName(), Font.BOLD,
			(int)(f.getSize() * context.getUserPropertyDouble("user.title.size"))
		));
		
		// With no categories, the header shows the prefix followed by a single space.
		if(category.getCategoryList().size() > 0)
		{
			setHeader(((Category) category.getCategoryList().get(0)).getDisplayName());
		}
		else
		{
			setHeader(" ");
		}
		
		JToolBar toolBar =
			((CategoryActionSet) context.get("PROP_MSCA_CMS"))
			.getWildcardToolBar();
		
		FormPanel2 toolBarPanel = new FormPanel2(headerLabel, toolBar);
		
		setLayout(new BorderLayout());
		add(toolBarPanel, BorderLayout.NORTH);
		add(wildcardList, BorderLayout.CENTER);
	}
	
	/**
	 * Sets the header for the entries list
	 * @param txt The text to display
	 */
	final void setHeader(String txt)
	{
		// The header is the resource prefix followed directly by the given text, with no
		// separator.
		headerLabel.setText(AppSettings.getKeyedResource("bank.10",
			"header") + txt);
	}
	
	/**
	 * Adds a new entry for the selected category
	 */
	public final void addEntry()
	{
		WildcardDialog dialog = new WildcardDialog(context,
			(MainFrame)context.get("PROP_FRM_AF"),
			AppSettings.getResourceString("entry.dlg.add.mode"),
			AppSettings.getDisplayCriteriaTypes());
		dialog.show();
		
		if(!dialog.isCancelled()) {
			// The new wildcard is added to the category currently shown in the wildcard table,
			// then selected.
			Wildcard newWildcard = new Wildcard();
			dialog.applyTo(newWildcard);
			((Category) wildcardList.getData()).addWildcard(newWildcard);
			wildcardList.selectObject(newWildcard);
		}
	}
	
	/**
	 * Edits the selected criterion for the selected category
	 */
	public final void editEntry()
	{
		WildcardDialog dialog = new WildcardDialog(context,
			(MainFrame)context.get("PROP_FRM_AF"),
			AppSettings.getResourceString("entry.dlg.edit.mode"),
			AppSettings.getDisplayCriteriaTypes());
		int row = wildcardList.getSelectedRow();
		
		// Return if no item selected
		Wildcard wildcard = (Wildcard) wildcardList.getRowAt(row);
		if(wildcard == null) return;
		
		// The dialog starts from the selected wildcard's values. Changes are applied to that same
		// object, so it is not re-added.
		dialog.loadFrom(wildcard);
		dialog.show();
		
		if(!dialog.isCancelled()) {
			dialog.applyTo(wildcard);
			wildcardList.selectObject(wildcard);
		}
	}
	
	/**
	 * Deletes the selected criterion for the selected category
	 */
	public final void deleteEntry()
	{
		int row = wildcardList.getSelectedRow();
		
		// Return if no item selected
		Wildcard wildcard = (Wildcard) wildcardList.getRowAt(row);
		if(wildcard == null) return;
		
		// The confirmation text includes the wildcard's toString. Only YES deletes; NO or closing
		// the dialog keeps the entry.
		int option = JOptionPane.showConfirmDialog(
			(MainFrame)context.get("PROP_FRM_AF"),
			context.formatMessage("bank.10",
			"dlg.confirm.delete", new String[] {
			wildcard.toString() }),
			AppSettings.getKeyedResource("bank.10", "dlg.confirm.delete.title"),
			JOptionPane.YES_NO_OPTION);
		
		if(option == JOptionPane.YES_OPTION) {
			((Category) wildcardList.getData()).deleteWildcard(wildcard);
			wildcardList.selectRow(row);
		}
	}
	
}
