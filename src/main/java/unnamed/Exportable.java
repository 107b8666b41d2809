package unnamed;

/**
 * implemented by a component supporting export
 *
 */
public interface Exportable {

    /**
     * Provides the data for the open report
     *
     * @return the exportable data
     *
     */
    public ReportBase getExportableData();
}
