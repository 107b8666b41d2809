package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Names map to ObservableValues. Registering a name again replaces the earlier value.
 */
public final class NamedRegistry
{
  private Map entries;
  
  /** Class constructor */
  public NamedRegistry()
  { entries = new HashMap(); }

 
  /** Register a named Observable
    * 
    * @param p_name String
    * @param p_ob ObservableValue
    */
  public final void register( 
                      String p_name 
                    , ObservableValue p_ob
                    )
  { entries.put(p_name, p_ob); }


  /** Lookup a NamedValue
    * 
    * @param p_name String
    * @return ObservableValue
    */
  public final ObservableValue lookup( 
                                 String p_name 
                               )
  {
    // An unknown name returns null.
    return (ObservableValue) 
           entries.get(p_name);
  }
}
