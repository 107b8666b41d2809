/*
 * Shows a report view with a row of buttons below it and manages the global tooltip timing while
 * it is open. show opens the dialog only when the report model allows it, and applies the tooltip
 * delays the model returns for as long as the dialog is open. onCancelRequest restores those
 * delays, clears the model's title and content, then hides or disposes the dialog. onCancelRequest
 * reads the delays that show stored, so show must run first.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.ToolTipManager;

public final class ReportOptionsDialog extends BaseDialog3
{
    private JButton closeButton;
    private PrintPreviewButtonFactory previewHelper;
    private MainViewHost reportModel;
    private JPanel buttonPanel;
    private ReportViewPanel reportView;
    private Action closeAction;
    private int[] defaultDelays = new int[2];
    /**
     * The delays in effect while the dialog is shown; slot 0 is the initial delay and slot 1 the
     * dismiss delay, in the same layout as defaultDelays.
     */
    private int[] appliedDelays;

    @Override
    public final String getPanelId()
    {
        return "";
    }

    public ReportOptionsDialog(AppSettings context, MainViewHost reportModel)
    {
        super(context, reportModel.getFrame(), reportModel.getLabel("title"));
        this.reportModel = reportModel;
        reportView = new ReportViewPanel(context, reportModel);
        setModal(reportModel.isActive2());
        previewHelper = (PrintPreviewButtonFactory)context.getRequired("rptDlg.pPF.constr", "PROP_PRNTPRVFCD");
        checkOnShow = false;
        setResizable(false);
        ReportOptionsDialog dialog = this;
        JPanel panel = this.reportModel.getPanel();
        // Only a model that is a ReportTableSource gets the print preview button; setCloseEnabled
        // toggles that button and does nothing while closeButton is null.
        if(dialog.reportModel instanceof ReportTableSource)
        {
            dialog.closeButton = PrintPreviewButtonFactory.createPrintPreviewButton(dialog.context, (ReportTableSource)dialog.reportModel, panel);
        }
        // The button created next runs the inherited cancelAction.
        dialog.closeAction = dialog.cancelAction;
        JButton button;
        (button = dialog.context.createButton(4)).addActionListener(dialog.closeAction);
        panel.add(button);
        dialog.context.addHelpButton(dialog.reportModel, panel);
        dialog.buttonPanel = new JPanel(new FlowLayout());
        dialog.buttonPanel.add(panel);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(reportView, "Center");
        getContentPane().add(buttonPanel, "South");
    }

    /**
     * Sets the title and model, then opens the dialog through show.
     */
    public final void setParameter(String s, Object obj)
    {
        reportModel.setTitle(s);
        reportModel.setModel(obj);
        show();
    }

    @Override
    public final void show()
    {
        if(reportModel.canClose())
        {
            ReportOptionsDialog dialog = this;
            reportModel.onOpen();
            dialog.defaultDelays[0] = ToolTipManager.sharedInstance().getInitialDelay();
            dialog.defaultDelays[1] = ToolTipManager.sharedInstance().getDismissDelay();
            dialog.appliedDelays = dialog.reportModel.mapSelectedRows(dialog.defaultDelays);
            // ToolTipManager is shared by the whole application, so its delays are changed only
            // when the model returns a different pair.
            if(dialog.appliedDelays[0] != dialog.defaultDelays[0] || dialog.appliedDelays[1] != dialog.defaultDelays[1])
            {
                ToolTipManager.sharedInstance().setInitialDelay(dialog.appliedDelays[0]);
                ToolTipManager.sharedInstance().setDismissDelay(dialog.appliedDelays[1]);
            }
            super.show();
        }
    }

    @Override
    protected final void onCancelRequest()
    {
        ReportOptionsDialog dialog = this;
        reportModel.onClose();
        if(dialog.appliedDelays[0] != dialog.defaultDelays[0] || dialog.appliedDelays[1] != dialog.defaultDelays[1])
        {
            ToolTipManager.sharedInstance().setInitialDelay(dialog.defaultDelays[0]);
            ToolTipManager.sharedInstance().setDismissDelay(dialog.defaultDelays[1]);
        }
        dialog.reportModel.setTitle(null);
        dialog.reportModel.setModel((Object)null);
        // A dirty model leaves the window hidden rather than disposed.
        if(dialog.reportModel.isDirty())
        {
            dialog.hide();
        } else
        {
            dialog.dispose();
        }
    }

    public final void setCloseEnabled(boolean flag)
    {
        if(closeButton != null)
        {
            closeButton.setEnabled(flag);
        }
    }
}
