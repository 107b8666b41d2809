package unnamed;

/**
 * Base of the program-wide option holders such as GlobalFlags; it has no members of its own.
 */
public class Options {
}
