/*
 * Form panel for importing transactions into a chosen period. It stacks three bordered rows: a
 * period combo, a text field with a Browse button, and two option checkboxes for deleting existing
 * events and for the date range. The panel follows the current LoanPeriodSource from
 * AccountGuiObserver: setStatement moves one period-list observer onto that source and rebuilds
 * the combo from its periods. importTransactions runs the ImportDialog for the selected period,
 * applies the options with confirmations, and loads the events; every cancellation or failure ends
 * in MessageArgsException.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public final class TransactionLoanPanel
extends GridFormPanel
{
  AppSettings context;
  private AdminProperties admin;      
  /**
   * Supplies the current LoanPeriodSource; reset and getStatement both read it.
   */
  private AccountGuiObserver tracker;
  /**
   * Supplies the current period and the period observable.
   */
  private GuiObserverRegistry periodProvider;
  Observable                periodSource;
  /**
   * Registered only with the source held in statement; setStatement moves it.
   */
  private Observer          periodListObserver;
  /**
   * The source whose periods fill the combo; updateStatement compares it by identity.
   */
  private LoanPeriodSource  statement;
  /**
   * Fixed at construction; decides whether the user can toggle the date-range checkbox.
   */
  private boolean           allowDateRange;

  /**
   * Holds Period objects; importTransactions casts its selection.
   */
  JComboBox periodCombo;  
  UndoableTextField     descriptionField
                      = new UndoableTextField(30);
  
  private JButton             browseButton;
  private JCheckBox         deleteOption;
  private JCheckBox     dateRangeOption;
  
  SortOptionList importSource;  
  
  /**
   * Constructor
   *
   * @param p_context AppSettings
   * @param p_allowDateRange boolean
   */
  public TransactionLoanPanel(
           AppSettings p_context
         , boolean            p_allowDateRange
         )
  {
    context        = p_context;
    allowDateRange = p_allowDateRange;
    
    admin = (AdminProperties)
      context.get(
      "PROP_ADM_ADM"
    );
    
    JPanel     panel = new JPanel(
                         new BorderLayout()
                       );
    panel.setBorder(new CompoundBorder(
                      new TitledBorder(
                        AppSettings.
                        getKeyedResource(
                          "bank.4"
                        , "statement.border.name"
                        )
                      ),
                      new EmptyBorder(10,10,10,10)
                    )
    );   
    
    periodCombo = new JComboBox();
    periodCombo.setEditable(false);

    // The width comes from a user setting, while the combo's own preferred height is kept, so only
    // the width changes.
    periodCombo
      .setPreferredSize(new Dimension(
         context.getUserPropertyInt
           ("user.statement.width")
       , (int)
         periodCombo.getPreferredSize().getHeight()
    ));
    
    panel.add(
      periodCombo
    , BorderLayout.CENTER
    );
     
    // Each bordered panel becomes a full row of this grid form, in the order added.
    addFullRow(
      panel
    , 2
    );
           
    panel = new JPanel(
              new BorderLayout()
            );
    panel.setBorder(new CompoundBorder(
                      new TitledBorder(
                        AppSettings.
                        getKeyedResource(
                          "bank.4"
                        , "transaction.border.name"
                        )
                      ),
                      new EmptyBorder(10,10,10,10)
                    )
    );   

    browseButton = new JButton(
                     AppSettings.getResourceString(
                       "Browse"
                     )
                   );
    browseButton.addActionListener(
      new ImportFileAction(this)
    );
    
    // The text field takes the centre, so it gets any spare width, with Browse fixed to its right.
    panel.add(
      descriptionField
    , BorderLayout.CENTER
    );
    
    panel.add(
      browseButton
    , BorderLayout.EAST
    );
     
    addFullRow(
      panel
    , 2
    );    

    GridFormPanel lp 
      = new GridFormPanel();
    lp.setBorder(
      new TitledBorder(
        AppSettings
          .getKeyedResource            
            (
              "bank.4"
            , "option.border.name"
            )
      )
    );
    
    // The delete option starts checked, and reset checks it again.
    deleteOption =
      new JCheckBox(
        ""
      , true
      );    
    
    lp.addNamedRow(
      AppSettings.
      getKeyedResource(
        "bank.4"
      , "option.delete.tran"
      )
    , deleteOption
    );    

    dateRangeOption =
      new JCheckBox(
        ""
      , true
      );
      
    // Disabling only stops the user toggling it. It stays checked here and after reset, and
    // importTransactions reads isSelected, not isEnabled.
    dateRangeOption.setEnabled(
      allowDateRange
    );
    
    lp.addNamedRow(
      AppSettings.
      getKeyedResource(
        "bank.4"
      , "option.date.range"
      )
    , dateRangeOption
    );    
    
    addFullRow(
      lp
    , 2
    );
    
    descriptionField.setText(
      descriptionField.getText()
    );
    
    // tracker must be set before reset runs at the end, since reset reads its current source.
    tracker = AccountGuiObserver
              .getInstance(
                context
              );
    tracker.addObserver(
      new RefreshObserver(this)
    );

    periodProvider = GuiObserverRegistry
                     .getInstance(
                       context
                     );
    periodSource   = 
      periodProvider.getPeriodObservable();
      
    periodCombo.addItemListener(
      new SelectionNotifier(this)
    );
    // Created before reset so setStatement has an observer to register with the first source.
    periodListObserver 
      = new ReloadObserver(this);

    periodProvider
     .addObserver(
       new ShowingRefreshObserver(this)
     );

    importSource
      = SortOptionList.getInstance(
          context
        );

    importSource.addObserver(
      new StatementSortObserver(this)
    );
    
    // Runs last, once every field and observer exists: it clears the inputs, loads the current
    // source's periods and selects the current period.
    reset();
  }
 

  public final JTextField getInputField()
  { return descriptionField; }
  
  
  /** Reset */
  public final void reset()
  {
    // Restores the defaults: empty text and both options checked.
    descriptionField.setText(
      ""
    );
    
    deleteOption.setSelected(
      true
    );
    
    dateRangeOption.setSelected(
      true
    );
    
    // Adopting the tracker's source first fills the combo, so selectPeriod below has items to pick
    // from.
    updateStatement(
      (LoanPeriodSource)tracker.getCurrentSource()
    );    
    
    selectPeriod(
      (Period)periodProvider.getCurrentPeriod()
    );
  }
  

  /** Update statement attributes.
    *
    * @param  spl Object
    */
  final synchronized void updateStatement(
                              Object spl
                            )
  {
    // The same source, by identity, means no observer move and no combo rebuild.
    if (statement != spl)
    {
      setStatement(
        (LoanPeriodSource)spl
      );
    }
  }
  

  /** 
   * Get Statement
   * 
   * @return LoanPeriodSource
   */
  public final LoanPeriodSource getStatement()
  { return 
      (LoanPeriodSource)tracker.getCurrentSource(); 
  }


  /** 
   * Set Statement
   *
   * @param  p_source LoanPeriodSource  
   */  
  private synchronized void setStatement(
                              LoanPeriodSource p_source)
  {
    // Detaching from the old source before attaching to the new one keeps the panel registered
    // with one source at most.
    if (statement != null)
    {
      statement.deletePeriodListObserver(
        periodListObserver
      );
    }
    
    statement = p_source;

    // A null source leaves nothing registered and, through refreshPeriodCombo, an empty combo.
    if (p_source != null)
    {
      p_source.addPeriodListObserver(
        periodListObserver
      );
    }    
    
    refreshPeriodCombo();
  }
  

  /** Refresh the period combo box */
  final synchronized void refreshPeriodCombo()
  {
    Object[] list;
    
    // No source gives an empty array and so an empty combo.
    if (statement == null)
    {
      list = new Object[0];
    }
    else
    {
      list = statement
             .getPeriodList()
             .toArray();
       
      // Periods are sorted on an array copy, in the order chosen by the user's statement sort
      // setting.
      Arrays.sort(
        list
      , new OrderComparator(
             context.getUserPropertyInt(
               "user.statement.sort.order"
             )
           )
      );
    }
    
    // A fresh model replaces the old one; a DefaultComboBoxModel built from a non-empty array
    // starts with its first item selected.
    periodCombo.setModel(
      new DefaultComboBoxModel(list)
    );
  }
  

  /**
   * Select Period
   * 
   * @param  p_period Object
   */
  final synchronized void selectPeriod(Object p_period)
  {
    // Sets the selection only when it differs by identity.
    if (periodCombo.getSelectedItem() != p_period)
    {
      periodCombo.setSelectedItem(
        p_period
      );
    }
    
    // If nothing is selected after that, for example because the period was null, the first item
    // is taken when there is one.
    if (periodCombo.getSelectedItem() == null
    &&  periodCombo.getItemCount() > 0)
    {
      periodCombo.setSelectedIndex(0);  
    }    
  } 
  
  
  /**
   * Import Transactions
   * 
   * @throws MessageArgsException if the import is cancelled or fails
   */
  public final void importTransactions() 
  throws MessageArgsException
  { 
    // A period must be selected; the ColumnInfo it returns is shared by the dialog, populate and
    // loadEvents.
    Period period
      = (Period)
        periodCombo.getSelectedItem();

    ColumnInfo
      model = period.getImportTransParam(
                context
              , "bank.4"
              );

    ImportDialog d;

    try 
    {
      (d = new ImportDialog(
             model
           , descriptionField.getText()
           , context
           , (MainFrame)context.get(
             "PROP_FRM_AF"
           )
           , "bank.4")
      ).show();

      // An abort from the dialog becomes MessageArgsException, the method's single way to report
      // that no import happened.
      if (d.isAborted())
      {
        throw new MessageArgsException();
      }
      
      ArrayList besl;  
      int           count;

      // The list from getProblems is what gets counted, populated and loaded; when it is null the
      // method returns with nothing changed.
      if ((besl = d.getProblems()) != null)
      {
        
        if (dateRangeOption.isSelected())
        {
          // count is how many entries fall in the period's date range; zero is an error shown to
          // the user, and the import stops.
          if ((count = period.numOfEventsInDateRange(
                 besl
               )) == 0)
          {
            JOptionPane.showMessageDialog(
              this
            , AppSettings
             .getKeyedResource
              (
                "bank.4"
              , "dlg.no.transaction"
              )
            , AppSettings
             .getKeyedResource
              (
                "bank.4"
              , "dlg.no.transaction.title"
              )  
            , JOptionPane.ERROR_MESSAGE 
            );
            
            throw new MessageArgsException();
          }
          
          // A partial match asks before going on. With 10 entries of which 7 fit, the message gets
          // 10, the plural noun, 3, the plural verb, 7, the plural noun and the plural verb; a
          // count of one picks the singular keys. Only an explicit No aborts; closing the dialog
          // goes ahead.
          if (count != besl.size())
          {
            // some transactions were excluded
            // as they fell outside the valid
            // date range
            if (JOptionPane.showConfirmDialog(
                this
                , context.formatMessage(
                    "bank.4"
                  , "dlg.date.range"
                  , new String[]
                    {
                      besl.size()+""
                    , besl.size() == 1 ?
                      AppSettings
                       .getKeyedResource
                        (
                          "bank.4"
                        , "dlg.date.range.tran.one"
                        ) :
                      AppSettings
                       .getKeyedResource
                        (
                          "bank.4"
                        , "dlg.date.range.tran.many"
                        )
                    , (besl.size()-count)+""
                    , besl.size()-count == 1 ?
                      AppSettings
                       .getKeyedResource
                        (
                          "bank.4"
                        , "dlg.date.range.verb.one"
                        ) :
                      AppSettings
                       .getKeyedResource
                        (
                          "bank.4"
                        , "dlg.date.range.verb.many"
                        )
                    , count+""
                    , count == 1 ?
                      AppSettings
                       .getKeyedResource
                        (
                          "bank.4"
                        , "dlg.date.range.tran.one"
                        ) :
                      AppSettings
                       .getKeyedResource
                        (
                          "bank.4"
                        , "dlg.date.range.tran.many"
                        )
                    , count == 1 ?
                      AppSettings
                       .getKeyedResource
                        (
                          "bank.4"
                        , "dlg.date.range.verb.one"
                        ) :
                      AppSettings
                       .getKeyedResource
                        (
                          "bank.4"
                        , "dlg.date.range.verb.many"
                        )
                    }
                  )  
              , AppSettings
               .getKeyedResource
                (
                  "bank.4"
                , "dlg.date.range.title"
                )     
              , JOptionPane.YES_NO_OPTION
              ) == JOptionPane.NO_OPTION
            )
            {   
              throw new MessageArgsException();
            }
          }
        }
        
        // The model is filled with the entries before the period is asked how many events a bulk
        // delete would remove.
        model.populate(besl);
        count = period.getNumOfEventsForBulkDelete();
        
        // Deleting needs the option checked, at least one event, and an explicit Yes; No or
        // closing the dialog aborts the import.
        if (deleteOption.isSelected()
        && count > 0)
        {
          if (JOptionPane.showConfirmDialog(
              this
            , count == 1 ? 
              AppSettings
               .getKeyedResource
                (            
                  "bank.4"
                , "dlg.confirm.delete.one"
                ) :
              context.formatMessage
                  (
                    "bank.4"
                  , "dlg.confirm.delete.many"
                  , new String[]
                    {
                      count+""
                    }
                  )  
            , AppSettings
              .getKeyedResource
               (
                 "bank.4"
               , "dlg.confirm.delete.title"
               )
            , JOptionPane.YES_NO_OPTION
            ) != JOptionPane.YES_OPTION
          )
          {
            throw new MessageArgsException();
          }
          
          // Old events are removed before the new ones are loaded.
          period.deleteEventList(); 
        }
        
        // The entries are loaded with the date-range choice and the same model.
        period.loadEvents(
          besl
        , dateRangeOption.isSelected()
        , model
        ); 
      }  
    }  
    catch(IOException ioe)
    {
      // A file read failure is shown with its message, then reported to the caller in the same way
      // as a cancellation.
      MessageDialog.showDialog(
        context
      , AppSettings
       .getKeyedResource
        (
          "bank.4"
        , "error.title"
        )
      , context.formatMessage
         (
           "bank.4"
         , "error.file.load"
         , new String[]
           {
             ioe.getMessage()
           }
         )
      );
      
      throw new MessageArgsException();    
    }       
  }
  

  /**
   * To String
   * 
   * @return String
   */
  @Override
  public final String toString()    
  { return "TransactionLoanPanel"; }
}
