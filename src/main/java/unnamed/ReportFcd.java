package unnamed;

/**
 * The report facade the bank report registrar looks up under PROP_RPTFCD. The registrar only keeps
 * it; the reports themselves are built by their dialogs.
 */
public class ReportFcd {
}
