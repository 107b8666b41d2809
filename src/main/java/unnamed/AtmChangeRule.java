package unnamed;

/**
 * The rule that lets auto-categorisation copy categories from matched items with an equal
 * description. Its presence under "PROP_ATMTCHNGXTRFCD" switches that step on; it has no members.
 */
public class AtmChangeRule
{
}
