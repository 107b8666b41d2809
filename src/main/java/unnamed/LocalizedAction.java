package unnamed;

import javax.swing.Action;

/**
 * Class containing the details of a localized action to be configured for use
 * in a menu or toolbar.
 */
public final class LocalizedAction {

    private Action action;
    private String command;
    private Object name;
    private Object icon;
    private Object mnemonicKey;
    private Object tooltip;
    private Object smallIcon;
    private Object largeIcon;
    private Object keyStroke;
    private boolean enabled;
    private boolean visible;

    /** Constructor to pass in details of menu item. */
    public LocalizedAction(final Action actionPassedIn, final String actionCommand_,
            final String identifier, final Object icon_, final Object smallIcon_,
            final Object largeIcon_, final Object keyStroke_, final boolean enabled_, final boolean visible_) {

        // No message parameters are passed.
        this(actionPassedIn, actionCommand_, identifier, null, icon_, smallIcon_, largeIcon_, keyStroke_, enabled_, visible_);

    }

    /** Constructor to pass in details of menu item with optional message parameters. */
    public LocalizedAction(final Action actionPassedIn, final String actionCommand_,
            final String identifier, String[] params_, final Object icon_, final Object smallIcon_, final Object largeIcon_,
            final Object keyStroke_, final boolean enabled_, final boolean visible_) {

        action = actionPassedIn;
        command = actionCommand_;
        icon = icon_;
        smallIcon = smallIcon_;
        largeIcon = largeIcon_;
        keyStroke = keyStroke_;
        enabled = enabled_;
        visible = visible_;

        // Stores the resource key rather than resolved text. For an identifier "file.open", the
        // keys are "file.open.name", "file.open.tooltip" and "file.open.name.mnc".
        mnemonicKey = identifier + ".name.mnc";
        // With parameters, the name and tooltip are formatted messages. Otherwise they are plain
        // resource strings.
        if (params_ != null) {
            name = AppSettings.formatMessage(identifier + ".name", params_);
            tooltip = AppSettings.formatMessage(identifier + ".tooltip", params_);
        } else {
            name = AppSettings.getResourceString(identifier + ".name");
            tooltip = AppSettings.getResourceString(identifier + ".tooltip");
        }

    }

    /** Accessor for action. */
    public Action getAction() {
        return action;
    }

    /** Accessor for command. */
    public String getCommand() {
        return command;
    }

    /** Accessor for name. */
    public Object getName() {
        return name;
    }

    /** Accessor for icon. */
    public Object getIcon() {
        return icon;
    }

    /** Accessor for mnemonicKey. */
    public Object getMnemonicKey() {
        return mnemonicKey;
    }

    /** Accessor for tooltip. */
    public Object getTooltip() {
        return tooltip;
    }

    /** Accessor for smallIcon. */
    public Object getSmallIcon() {
        return smallIcon;
    }

    /** Accessor for largeIcon. */
    public Object getLargeIcon() {
        return largeIcon;
    }

    /** Accessor for keyStroke. */
    public Object getKeyStroke() {
        return keyStroke;
    }

    /** Accessor for enabled. */
    public boolean isEnabled() {
        return enabled;
    }

    /** Accessor for visible. */
    public boolean isVisible() {
        return visible;
    }

}
