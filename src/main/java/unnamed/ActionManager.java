/*
 * Registers Swing actions under command keys and controls whether they are enabled. buildAction
 * turns each LocalizedAction into an Action and stores it in actionsByKey. Cut and paste are taken
 * from a text field's built-in editor actions, and copy from TransferHandler. It then copies the
 * labels, icon and keystroke onto the action. Each requested enabled state is first written onto
 * the action under "MA_LSTENBSTS" and only then applied, so refreshActionsEnabled can restore the
 * states after disableAllActions. The constructor reads the main frame from the settings;
 * setActionEnabled asks that frame whether it is locked.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JTextField;
import javax.swing.TransferHandler;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

public final class ActionManager {

    public static boolean defaultEnabled  = true;
    public static boolean defaultDisabled  = false;

    public static boolean defaultVisible  = true;

    private static boolean clipboardReady = false;
    
    public static String helpUrl;
    public static String helpUrlAlternate;
    
    /**
     * Command key to Action, filled only by buildAction and read by every lookup and enable
     * method.
     */
    private Map actionsByKey = new HashMap();
    /**
     * Swing text actions keyed by their Action.NAME, built once in the constructor from a
     * throwaway text field.
     */
    private Map clipboardActions;
    private MainFrame frameProperties;    

    private AppSettings appContext;
    
    public ActionManager(AppSettings newContext) { 
        this.appContext = newContext; 

        // setActionEnabled calls isLocked on this frame unless its caller passes ignoreReadOnly as
        // true.
        frameProperties = (MainFrame)newContext.get("PROP_FRM_AF");
        
        helpUrl = AppSettings.getAppProperty("ap18");
        helpUrlAlternate = AppSettings.getAppProperty("ap19");


            initClipboardActions();
    }

    /**
     * Returns the key code of the first character. Uppercase letters map to themselves and
     * lowercase letters to their uppercase form, so "file" gives 'F' (70). Any other first
     * character, an empty string or null gives 0.
     */
    public static int mnemonicKeyCode(String s) {
        try {
            if ((s == null) || (s.length() == 0)) {
                return 0;
            } else {
                char ch = s.charAt(0);
                if ((ch >= 'A') && (ch <= 'Z')) {
                    return ch;
                }
                else if ((ch >= 'a') && (ch <= 'z')) {
                    return (s.toUpperCase()).charAt(0);
                }
                
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
    
    public final void disableAllActions() {
        Iterator it = actionsByKey.values().iterator();
        
        while (it.hasNext()) {
            Action a = (Action)it.next();
            a.setEnabled(false);
        }
    }
    
    public final void setActionEnabled(Action a, boolean enabled, boolean ignoreReadOnly) {
        if (a == null) {
            return;
        }
            
        // The requested state is recorded even when it is not applied below, so
        // refreshActionsEnabled can apply it later.
        putValueIfNotNull(a,"MA_LSTENBSTS", new Boolean(enabled));
                    
        // While the main frame is locked, only callers passing ignoreReadOnly change the live
        // enabled state.
        if (ignoreReadOnly || !frameProperties.isLocked()) {
            a.setEnabled(enabled);
        }
    }
    
    public final void setActionEnabledByKey(String key, boolean enabled, boolean ignoreReadOnly) {
        Action a = getActionByKey(key);
        
        setActionEnabled(a, enabled, ignoreReadOnly);
    }
    
    public final void setActionEnabledByKey(String key, boolean enabled) {
        setActionEnabledByKey(key, enabled, false);
    }

    public final void setActionEnabled(String key, boolean enabled) {
        setActionEnabledByKey(key, enabled);
    }
    
    public final void refreshActionsEnabled() {
        Iterator it = actionsByKey.values().iterator();
        
        while (it.hasNext()) {
            Action a = (Action)it.next();
            
            // Restores the last state that setActionEnabled recorded for each action, undoing
            // disableAllActions.
            a.setEnabled(((Boolean)a.getValue("MA_LSTENBSTS")).booleanValue());
        }
    }

    private static void putValueIfNotNull(Action a, String key, Object value) {
        if (value != null) {
            a.putValue(key,value);
        }
    }
    
    public final Action getActionByKey(String key) {
        return (Action)actionsByKey.get(key);
    }

    public final Action getAction(String key) {
        return getActionByKey(key);
    }

    public final void setActionState(Action a, boolean enabled, boolean ignoreReadOnly) {
        setActionEnabled(a, enabled, ignoreReadOnly);
    }

    private void initClipboardActions() {
        // The field's getActions supplies the default editor actions; the cut and paste entries
        // are reused by buildAction.
        JTextComponent text = new JTextField(" ");
        clipboardActions = new HashMap();
        Action[] a = text.getActions();
        
        for (int i = 0; i < a.length; i++) {
            Action action = a[i];
            clipboardActions.put(action.getValue(Action.NAME), action);             
        }
    }
    
    public final void buildAction(LocalizedAction lAction) {
        try {
        
            Map menuActions = actionsByKey;
            String key = lAction.getCommand();
            Action a;
            
            if (lAction.isEnabled()) {
                // The == test matches only when getCommand returns this same String instance, as
                // it does for string literals and other compile-time constants.
                if ("MA_ECUTA" == lAction.getCommand()) {
                    a = (Action)clipboardActions.get(DefaultEditorKit.cutAction);
                }
                else if ("MA_ECOPYA" == lAction.getCommand()) {
                    a = TransferHandler.getCopyAction();
                }
                else if ("MA_EPASTEA" == lAction.getCommand()) {
                    a = (Action)clipboardActions.get(DefaultEditorKit.pasteAction);
                }
                else {
                    a = lAction.getAction();
                    if (a instanceof ActionBase) {
                        ((ActionBase)a).setContext(appContext);
                    }
                }
            }
            else {
                // Disabled entries always keep their own action, even for the clipboard commands.
                a = lAction.getAction();
                if (a instanceof ActionBase) {
                    ((ActionBase)a).setContext(appContext);
                }
            }
            
            putValueIfNotNull(a, Action.NAME,            lAction.getName());
            putValueIfNotNull(a, Action.SMALL_ICON,      lAction.getIcon());
            putValueIfNotNull(a, Action.SHORT_DESCRIPTION, lAction.getTooltip());
            putValueIfNotNull(a, Action.LONG_DESCRIPTION, lAction.getSmallIcon());
            putValueIfNotNull(a, Action.ACTION_COMMAND_KEY, lAction.getLargeIcon());
            putValueIfNotNull(a, Action.ACCELERATOR_KEY, lAction.getKeyStroke());
            putValueIfNotNull(a, "MA_MNCNAME",       lAction.getMnemonicKey());
            
            // The initial enabled state comes from isVisible; isEnabled only decides whether the
            // clipboard actions are substituted.
            setActionEnabled(a, lAction.isVisible(), false);

            // A second build with the same key replaces the earlier action.
            menuActions.put(key, a);        
            
        } 
        catch (Exception e) {
            // Any failure is printed and the action is not stored, so later lookups for its key
            // return null.
            System.err.println("Exception building action " + lAction + " -> " + e);
        }
    }

    public final void addAction(LocalizedAction lAction) {
        buildAction(lAction);
    }
}
