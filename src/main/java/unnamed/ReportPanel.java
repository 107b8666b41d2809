/*
 * Final subclass of AtmChangeRule with no members of its own.
 */
package unnamed;

public final class ReportPanel extends AtmChangeRule
{
}
