/*
 * Final subtype of BaseException that adds no members and is built only through its implicit
 * no-argument constructor.
 */
package unnamed;

public final class DefaultException
extends BaseException {
}
