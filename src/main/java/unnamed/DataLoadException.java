/*
 * A BaseException subtype that adds no members; only its type distinguishes it.
 */
package unnamed;

public final class DataLoadException extends BaseException {
}
