package unnamed;

/**
 * Implemented by panels whose fields must pass validation. A failure is reported by throwing
 * TitledPanel.
 */
public interface Validatable {

    /**
     * Validate the panel's fields.
     *
     *
     * @exception TitledPanel if a field doesn't validate
     */
    public void validate() throws TitledPanel;
}
