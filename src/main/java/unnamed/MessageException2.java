/*
 * BaseException subclass that can be built with or without a message.
 */
package unnamed;

public final class MessageException2 extends BaseException {
  public MessageException2() {
    super();
  }

  public MessageException2(String msg) {
    super(msg);
  }
}
