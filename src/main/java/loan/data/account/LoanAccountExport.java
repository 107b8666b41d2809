/*
 * Describes one loan account as a report for the ReportBase export code: a title row, column
 * names, a single data row of account fields, and two sections, interest rates then statements,
 * each with its own header and rows. Text values go through quote, which wraps them in double
 * quotes and doubles any quote inside them. The start date and the default interest days are
 * written unquoted. Column names and data cells must stay in the same order, eight entries each.
 */
package loan.data.account;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;

import unnamed.AppSettings;
import unnamed.ReportBase;

final class LoanAccountExport extends ReportBase
{
  /**
   * The account whose fields and lists feed every row; only the constructor assigns it.
   */
  private LoanAccount account;
  
  
  
  
  /**
   * Export
   * 
   * @param p_account LoanAccount
   */
  LoanAccountExport(LoanAccount p_account)
  {
    account = p_account;  
  } 

  
  /**
   * Has Header Row
   * 
   * @return boolean
   */
  @Override
  public final boolean hasHeaderRow()
  { return true; }
  
  
  /**
   * Get Title Row
   * 
   * @return String[]
   */
  @Override
  public final String[] getTitleRow()
  {
    // Two empty cells push the localized header into the third column.
    return new String[]
    { "",
      "",
      AppSettings.getResourceString(
        "loan.account.exp.header"
      )
    };
  } 

  
  /**
   * Get Data Row
   * 
   * @return String[]
   */
  @Override
  public final String[] getDataRow()
  {
    // Days in year goes through quote, so its toString text is written; defaultInterestDays is
    // joined with an empty string to give its decimal text.
    return new String[]
    { quote(
        account.name
      ),
      quote(
        account.accountNumber
      ),
      quote(
        account.lenderName
      ),
      AppSettings.getDateFormat().format(
        new Date(
          account.startDateMs
        )
      ),
      quote(
        AppSettings.formatNumber(
          account.loanTerm
        )
      ),
      quote(
        AppSettings.getNumberFormat().format(
          account.openingBalance
        )
      ),
      quote(
        account.daysInYear
      ),
      account.defaultInterestDays+""
    };
  }
  
  
  /**
   * Get Column Names
   * 
   * @return String[]
   */
  @Override
  public final String[] getColumnNames()
  {
    // Eight headings that match getDataRow cell for cell: name, account number, lender, start
    // date, term, opening balance, days in year, interest date.
    return new String[]
    { AppSettings.getResourceString(
        "loan.account.exp.name.txt"
      ),
      AppSettings.getResourceString(
        "loan.account.exp.account.number.txt"
      ),
      AppSettings.getResourceString(
        "loan.account.exp.lender.txt"
      ),
      AppSettings.getResourceString(
        "loan.account.exp.start.date.txt"
      ),
      AppSettings.getResourceString(
        "loan.account.exp.loan.term.txt"
      ),
      AppSettings.getResourceString(
        "loan.account.exp.opening.bal.txt"
      ),
      AppSettings.getResourceString(
        "loan.account.exp.days.in.year.txt"
      ),
      AppSettings.getResourceString(
        "loan.account.exp.int.date.txt"
      )
    };
  }
  
  

  /**
   * Get Section Count
   * 
   * @return int
   */
  @Override
  public final int getSectionCount()
  { return 2; }
  

  /**
   * Get Section Rows
   * 
   * @param  p_section int
   * @return Collection
   */
  @Override
  public final Collection getSectionRows(int p_section)
  {
    Collection coll = null;
    
    // Section numbers follow getSectionCount: 0 is interest rates and 1 is statements; any other
    // number leaves coll null.
    switch(p_section)
    { 
      // Sorts the list that getList returns by its elements' natural ordering, then hands that
      // same list back.
      case 0:  Collections.sort(
                 account.interestRateList.getList()
               );
               coll = account.interestRateList.getList(); 
               break;
               
      case 1:  Collections.sort(
                 account.statementList.getList()
               );
               coll = account.statementList.getList();
               break;
    }
    
    return coll;
  }
  
  
  /**
   * Has Summary
   * 
   * @return boolean
   */
  @Override
  public final boolean hasSummary()
  { return true; }  
  
  
  /**
   * Get Section Header
   * 
   * @param  p_section int
   * @return String[]
   */
  @Override
  public final String[] getSectionHeader(int p_section)
  {
    // Mirrors getSectionRows: an empty first cell, then the localized section title followed by
    // the account name, quoted as one cell.
    switch(p_section)
    {      
      case 0:  return new String[] { "",
                                     quote(AppSettings.getResourceString("loan.account.exp.interest.rate.header") + 
                                           account.name
                                     )
               };
      case 1:  return new String[] { "",
                                     quote(AppSettings.getResourceString("loan.account.exp.statement.header") +
                                           account.name
                                     )
               };
    }
    
    // A section outside 0 and 1 has no header.
    return null;
  }
}
