package unnamed;

import java.awt.Color;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * import dialog window
 */
public final class ImportDialog extends WizardDialog implements
    PropertyChangeListener , ValueProvider
{
    /**
     * resource key
     */
    private String panelKey = "app.10";
    
    /**
     * import column model
     */
    private ColumnInfo importSource;

    /**
     * delimiter settings
     */
    private DelimiterSettings fileChooserPanel; 

    /**
     * records read from the input file -- the header is the first row 
     */
    private ArrayList records;    
    
    /**
     * file layout step panel
     */
    private FileLayoutPanel impFilePanel;

    /**
     * preview table of the import file
     */
    private ImportFileTablePanel previewPanel;

    /**
     * panel to hold a preview of source import file
     */
    private JPanel previewContainer = new JPanel();

    /**
     * file importer
     */
    private CellLinkInfo importer;

    /**
     * problems with input rows, updated at 
     * each import.
     */
    private ArrayList problems;

    /**
     * column index for each wizard step, -1 for steps without a column
     */
    private int[] tabIndexes;
    

    public final static Color GREEN = new Color(100,180,100);
    
    public final static Color LIGHT_GRAY = new Color(220,220,220);
    
    /**
     * c'tor
     * @param columnModel ColumnModelBase import column model
     * @param fileType String file type
     * @param context AppSettings properties file accessor
     * @param frame Frame 
     * @param delimiter String delimiter
     * @exception IOException failed to load the records
     */
    public ImportDialog(ColumnInfo columnModel, String fileType, AppSettings context, Frame frame, String delimiter) throws IOException
    {
        super(context, frame);
        
        importSource = columnModel;
        
        // request notifications on import column move
        columnModel.getEventLog().addPropertyChangeListener("BEAN_IOP_FCP", this);
        
        // get importer
        importer = new CellLinkInfo(fileType);
        
        fileChooserPanel = new DelimiterSettings(context, delimiter);
        
        // one step for the file layout plus one per column
        stepCount = 1 + columnModel.getColumnNames().length;
        layoutMode = 1;

        // loadRecords dereferences previewPanel, created in createSteps, so records are loaded
        // only after the layout is built.
        buildLayout();        
        pack();
        loadRecords();
    }

    /**
     * @return String resource key
     */
    @Override
    public final String getPanelId()
    {
        return panelKey;
    }

    /**
     * add the help button
     */
    @Override
    protected final void layoutButtons() {
        super.layoutButtons();
        // The help button goes after the base buttons.
        settings.addHelpButton(this, buttonPanel);        
    }

    /**
     * listen for property changed events
     * @param evt PropertyChangeEvent 
     */
    @Override
    public final void propertyChange(PropertyChangeEvent evt)
    {
        // import columns moved, keep the preview in synch
        if (evt.getPropertyName() == "BEAN_IOP_FCP")
        {
            // Old and new values are Integer column indexes; the preview reorders to match the
            // moved import column.
            previewPanel.onColumnMoved(
                ((Integer) evt.getOldValue()), ((Integer) evt.getNewValue()));
            previewContainer.repaint();
            return;
        }
        
        // selection in preview, apply to the current column step
        if (evt.getPropertyName() == "BEAN_IFTP_CS")
        {            
            // Preview selections apply only on a column step; the file layout step maps to -1 and
            // ignores them.
            if (showFirstStep() != -1) {            
                GridPanel panel = currentStepPanel();
	            if (panel instanceof ColumnFormatPanel) {                    
	                ColumnFormatPanel cfp = (ColumnFormatPanel) panel;
	                cfp.applyColumn(((Integer) evt
	                    .getNewValue()).intValue());
	            }
            }
        }
    }

    /**
     * update title and the sample of the current column step
     */
    @Override
    protected final void updateTitle()
    {
        // display wizard step title
        super.updateTitle();
        previewContainer.repaint();
        
        // Only column steps have a sample to reload.
        if (this.currentStepPanel() instanceof ColumnFormatPanel) { 
	        ((ColumnFormatPanel) this.currentStepPanel()).reloadSample();
        }
    }
    
	/**
     * permit import only if the columns have no errors
     * @return boolean done and ready to import records
     */
    @Override
    protected final boolean checkReadyToFinish()
    {
        // Column errors are checked only once the base wizard allows finishing.
        if (!super.checkReadyToFinish())
        {
            return false;
        }

        String[] names = new String[importSource.getColumnNames().length];
        
        int[] positions = importSource.getColumnPositions();
        
        // column names from the header row
        for (int i = 0; i < names.length; i++)
        {
            if (positions[i] != -1)
            {
                names[i] = (String) ((ArrayList) records.get(0))
                        .get(positions[i]);
            }
        }

        // list column validation errors
        ArrayList errors = importSource.collectErrors();

        // prevent load of transactions if errors found
        if (errors.size() != 0)
        {
            // Every message in every error group is counted and appended to one text; the count is
            // passed with both word forms.
            int errorCount = 0;
            StringBuffer errorText = new StringBuffer("");

            for (int i = 0; i < errors.size(); i++)
            {
                ItemList item = (ItemList) errors.get(i);
                ArrayList errorGroup = item.items;
                for (int j = 0; j < errorGroup.size(); j++)
                {
                    errorCount++;
                    errorText.append((String) errorGroup.get(j));
                }
            }

            // set error message
            setMessage(
                this.settings
                    .formatMessage(
                        panelKey,
                        "error.prevent.load",
                        new String[] { TextUtils.selectIfFirst(
                            "problem", "problems", errorCount, 1),
                            errorText.toString() }));
            return false;
        }

        return true;
    }

    /**
     * load the records for preview
     * @exception IOException unable to load file
     */
    public final void loadRecords() throws IOException
    {
        records = importer.readRecords(fileChooserPanel);
        // When positions beyond the new file's column count were cleared, column steps refresh so
        // they drop those mappings.
        if (importSource.clearPositionsAbove(importer.getColumnCount()))
        {
	        for (int i=0;i<steps.length;i++)
	        {
	            if (steps[i] instanceof ColumnFormatPanel)
	            {
	                steps[i].refresh();
	            }
	        }
        }
        // The preview gets the new records only after the column steps are refreshed.
        previewPanel.setDataSource(records);
    }

    /**
     * preview table, file layout and column steps
     */
    @Override
    protected final void createSteps() {

        // One slot more than steps, read with currentStep-1; e.g. 3 columns give 4 steps and {-1,
        // 0, 1, 2, -1}.
        tabIndexes = new int[1 + steps.length];
        for (int i = 0; i < tabIndexes.length; i++)
        {
            tabIndexes[i] = -1;
        }
        
        title = "Import " + importSource.getTitle();
        
        // records may still be null here; loadRecords later hands them over through setDataSource.
        previewPanel = new ImportFileTablePanel(settings, records, this, importSource);
        
        previewContainer.add(previewPanel);
        previewContainer.setBorder(new TitledBorder(new EtchedBorder(
            EtchedBorder.LOWERED), "File Sample"));
        previewPanel.addPropertyChangeListener("BEAN_IFTP_CS", this);
            
        commonPanel.add(previewContainer);
         
        // first step
        impFilePanel = new FileLayoutPanel(this,
            fileChooserPanel);
        // Step 0 is the file layout and keeps tab index -1.
        steps[0] = impFilePanel;
         
        // remaining steps, one per column
        for (int i=0;i<importSource.getColumnNames().length;i++)
        {
            steps[i+1] = new ColumnFormatPanel(this, i, importSource);
            tabIndexes[i + 1] = i;
        }        
    }

    /**
     * get the column index of the current step
     * @return int column index or -1
     */
    public final int showFirstStep()
    {
        // currentStep counts from 1: step 1 (file layout) gives -1, step 2 gives column 0; 0 would
        // index out of range.
        return tabIndexes[currentStep-1];
    }

    /**
     * @return CellLinkInfo importer
     */
    public final CellLinkInfo getImporter()
    {
        return this.importer;
    }
    
    /**
     * @return ArrayList records
     */
    public final ArrayList getRecords()
    {
        return records;
    }
    
    /**
     * return the list of problems encountered
     * @return ArrayList records that can't be imported
     */
    public final ArrayList getProblems()
    {
        return problems;
    }
    
    /**
     * import the records
     */
    @Override
    protected final void finish()
    {
        // Nothing to import until records are loaded.
        if ((records == null) || (importSource == null))
        {
            return;
        }
        
        try {
            // On MessageArgsException the dialog stays open showing the message, with problems
            // reset to null.
            importer.prepareImport();
            problems = importSource.importRows(records, 
                importer.getImportSettings());            
           	super.finish();
        } catch (MessageArgsException e) {
            problems = null;
            setMessage(this.settings.formatMessage(panelKey, "error.failed.load",
                new String[]{e.getMessage()}));
            repaint();
            
            return;
        }
        
        // Settings are saved only after a successful import and super.finish().
        importSource.saveSettings();
        fileChooserPanel.saveSettings();
    }
    
    /**
     * confirm and cancel
     */
    @Override
    protected final void confirmCancel()
    {
        confirmAndCancel(AppSettings
				.getKeyedResource(panelKey, "cancel.txt"));        
    }
    
    /**
     * @return ImportFileTablePanel preview panel
     */
    public final ImportFileTablePanel getPreviewPanel()
    {
        return previewPanel;
    }
    
	@Override
	public final String getLabel() {
		return AppSettings.getContextHelp(panelKey);
	}

	/**
	 * @return boolean true if context help exists
	 */
	@Override
	public final boolean isActive()
	{
	    return this.settings.hasContextHelp(panelKey);
	}
	
    @Override
    public final Boolean getFlag()
    {
        // Always reports VISIBLE.
        return Defaults.VISIBLE;		
    }

}
