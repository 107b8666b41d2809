package unnamed;

import java.util.Collection;

/**
 * Default report: no header, title, columns, data, sections or summary. quote turns null into an
 * empty cell and wraps anything else in double quotes.
 */
public class ReportBase
{
  /** 
   * Quote
   *
   * @param  - p_str Object 
   * @return String
   */
  public static final String quote(Object p_str)
  { return (p_str == null) ?
           "" :
           "\"" + p_str.toString().replace("\"", "\"\"") + "\""; 
  }
    
  /**
   * Has Header Row
   * 
   * @return boolean
   */
  public boolean hasHeaderRow()
  { return false; }
  
  
  /**
   * Get Title Row
   * 
   * @return String[]
   */
  public String[] getTitleRow()
  { return null; }
  


  
  /**
   * Get Column Names
   * 
   * @return String[]
   */
  public String[] getColumnNames()
  { return null; }
  
  
  /**
   * Get Data Row
   * 
   * @return String[]
   */
  public String[] getDataRow()
  { return null; }  

  /**
   * Get Section Count
   * 
   * @return int
   */
  public int getSectionCount()
  { return 0; 
  }
  
  
  /**
   * Get Section Rows
   * 
   * @param  p_section int
   * @return Collection
   */
  public Collection getSectionRows(
                     int p_section
                   )
  { return null; }
  
  
  /**
   * Has Summary
   * 
   * @return boolean
   */
  public boolean hasSummary()
  { return false; }
    
  
  /**
   * Get Section Header
   * 
   * @param  p_section int
   * @return String[]
   */
  public String[] getSectionHeader(int p_section)
  { return null; }
}
