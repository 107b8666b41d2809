package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.print.PageFormat;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

/**
 * Dialog showing a comparison table for a category totals model.
 */
public abstract class DetailDialog extends BaseDialog2
    implements ReportTableSource
{
    private JPanel toolbarPanel = new JPanel();

    private ComparisonPanel contentPanel;

    private  JPanel centerPanel;

    /**
     * The bean in which the detail data we are about to show may be found.
     */
    protected CategoryTotalsModel model;
    
    /**
     * The dialog title.
     */
    private String title;

    /**
     * The tag this dialog shows.
     */
    protected String tag;

    /**
     * Creates me.
     *
     * @param context
     * @param owner
     * @param data
     * @param title
     * @param tag
     */
    public DetailDialog(final AppSettings context,
        final Frame owner, final CategoryTotalsModel
        data, final String title, final String tag)
    {
        super(context, owner, title);
        
        this.model = data;
        this.title = title;
        this.tag = tag;

        // The dialog is fixed-size.
        setResizable(false);
        this.checkOnShow = false;
        
        DetailDialog self; (self = this).centerPanel = new JPanel(new BorderLayout());

        // With rows set to 1, GridLayout places every button added below in one row of equal
        // cells.
        final JPanel panel = new JPanel(new GridLayout(1, 1, 5, 5));

        PrintPreviewButtonFactory.createPrintPreviewButton(
            self.appSettings, self, panel);

        JButton button;
        
        (button = self.appSettings.createButton(4))
            .addActionListener(self.cancelAction);

        panel.add(button);

        self.appSettings.addHelpButton(self, panel);

        self.toolbarPanel = new JPanel(new FlowLayout());
        self.toolbarPanel.add(panel);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(self.centerPanel, BorderLayout.CENTER);
        getContentPane().add(self.toolbarPanel, BorderLayout.SOUTH);
    }

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    @Override
	public abstract String getPanelId();

    /**
     * @see BaseDialog2#show
     */
    @Override
	public void show() {
        // prepare runs first so subclasses can update bean and tag. The comparison panel is then
        // rebuilt from scratch on every show.
        prepare();
        DetailDialog self;
        (self = this).centerPanel.removeAll();
        self.contentPanel = new ComparisonPanel(
            self.appSettings, self.model, null, createPanelModel(),
            getPanelId());
        self.centerPanel.add(self.contentPanel, BorderLayout.CENTER);
        self.centerPanel.repaint();
        super.show();
    }

    /**
     * The header with the summary and detail view buttons, titled with the tag; subclasses may
     * override.
     */
    protected ReportHeader createPanelModel() {
        return new ViewToolBar(this.appSettings, this.model, this.tag);
    }

    /**
     * Sets our tag.
     *
     * @param tag The tag to set
     */
    public final void setTag(final String tag) {
        this.tag = tag;
    }

    /**
     * Hides me.
     */
    @Override
	protected final void onCancelRequest() {
        // Hidden rather than disposed, so the same dialog can be shown again.
        hide();
    }

    /**
     * Called right before {@link #show()}.
     */
    public abstract void prepare();

    /**
     * Creates a new instance of the class named "sm".
     *
     * @return the new instance
     */
    @Override
	public final Object getValue() {
        // Any failure, including a missing class, is rethrown through ErrorFactory.
        try {
            return Class.forName("unnamed.ReportBuilder").newInstance();
        } catch (Exception e) {
            throw ErrorFactory.create("CD gPPM", e);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    @Override
	public final int getOrientation() {
        // Always portrait.
        return PageFormat.PORTRAIT;
    }

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    @Override
	public final Object getSelection2() {
        return this;
    }

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    @Override
	public final ColumnSpec[] getColumns() {
        // Needs contentPanel, so it is valid only after show. Each width adds 2 to its component,
        // and each label is followed by a 10-pixel gap. Example: label widths 80 and 30 and box
        // width 120 give x = 0, 92, 214, 256.
        final ReportHeader header;
        final ColumnSpec[] specs;
        
        header = this.contentPanel.getHeader();
        
        int x;
        (specs = new ColumnSpec[4])[0] = new ColumnSpec(
            header.getCompareLabel().getText(), true, 0, 0, header
                .getCompareLabel().getWidth() + 2,
            12, SwingConstants.RIGHT);
        
        x = specs[0].getX() + specs[0].getWidth() + 10;
        specs[1] = new ColumnSpec(header.getCompareSelection(),
            false, x, 0, header.getCompareBox().getWidth() + 2,
            12, SwingConstants.LEFT);
        
        x = specs[1].getX() + specs[1].getWidth();
        specs[2] = new ColumnSpec(header.getToLabel().getText(),
            true, x, 0, header.getToLabel().getWidth() + 2,
            12, SwingConstants.RIGHT);
        
        x = specs[2].getX() + specs[2].getWidth() + 10;
        specs[3] = new ColumnSpec(header.getToSelection(),
            false, x, 0, header.getToBox().getWidth() + 2,
            12, SwingConstants.LEFT);
        
        return specs;
    }

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    @Override
	public final TableModel getTableModel() {
        // Valid only after show has built contentPanel.
        if (this.contentPanel.getView() != null) {
            return this.contentPanel
                .getView().getTable().getModel();
        }
        throw new RuntimeException("CD.gTM pnl Unkonwn Type");
    }

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    @Override
	public final String getTitle2() { return this.tag; }

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    @Override
	public final String getSubtitle() { return this.title; }
}
