/*
 * Holds a pair of char arrays, a secret and an answer, and offers static helpers to edit them in a
 * PasswordDialog and to turn a password into a string and back. encodeSecret starts from the
 * template app property "wp1" and writes each character, lowered by the password length, at a
 * position taken from the "wp2.i" setting. It then stores the zero-padded two-digit length, each
 * digit raised by one, at the positions "wp3.0" and "wp3.1". decodeSecret reads those same
 * positions in reverse, so both sides must use the same settings.
 */
package unnamed;

public final class CredentialCodec {

  private char[] secret;

  private char[] answer;


  public CredentialCodec() {
  }


  public CredentialCodec(char[] secret, char[] answer) {
    // The arrays are stored as passed, so later changes by the caller show through here.
    this.secret = secret;
    this.answer = answer;
  }


  public final void setSecret(char[] secret) {
    this.secret = secret;
  }


  public final char[] getSecret() {
    return secret;
  }


  public final void setAnswer(char[] answer) {
    this.answer = answer;
  }


  public final char[] getAnswer() {
    return answer;
  }


  public static void editCredentials(AppSettings context, CredentialCodec credentials) {
    MainFrame mainFrame = (MainFrame) context.get("PROP_FRM_AF");

    PasswordDialog dialog = new PasswordDialog(context, mainFrame, true);
    dialog.restorePasswords(credentials);
    dialog.show();

    // The credentials object is written back only when the dialog was not cancelled; otherwise it
    // keeps its old contents.
    if (!dialog.isCancelled()) {
      dialog.setPasswordData(credentials);
    }
  }


  public static boolean verifyCredentials(AppSettings context, char[] enteredPassword) {
    try {
      // Returns true only if decoding the encoded form gives back the entered characters. Any
      // Throwable, for example a position outside the template or a null password, counts as a
      // failure.
      String encryptedPassword = CredentialCodec.encodeSecret(context, enteredPassword);
      
      char[] decodedPassword = CredentialCodec.decodeSecret(context, encryptedPassword);
      
      if (!(new String(enteredPassword)).equals(new String(decodedPassword))) {
	return false;
      }
      
      return true;
    }
    catch (Throwable e) {}
    
    // Failed.
    return false;
  }

  
  public static String encodeSecret(AppSettings context, char[] password) {
    if (password == null) {
      return null;
    }

    StringBuffer process = new StringBuffer(AppSettings.getAppProperty("wp1"));

    for (int i = 0; i < password.length; i++) {
      // Each character is lowered by the password length. For a 3-character password, 'd' is
      // stored as 'a' at position wp2.i, and the template must be long enough for every position.
      process.setCharAt(context.getIntProperty("wp2." + String.valueOf(i)), (char)(password[i] - password.length));
    }

    String passwordLength;

    // The length is padded to two digits so that both length slots are filled: 7 becomes "07", and
    // 12 stays "12".
    if (password.length < 10) {
      passwordLength = "0" + String.valueOf(password.length);
    }
    else {
      passwordLength = String.valueOf(password.length);
    }

    // Each length digit is stored one character higher: "07" is written as '1' and '8'.
    process.setCharAt(context.getIntProperty("wp3.0"), (char)(passwordLength.charAt(0) + 1));
    process.setCharAt(context.getIntProperty("wp3.1"), (char)(passwordLength.charAt(1) + 1));

    return process.toString();
  }


  public static char[] decodeSecret(AppSettings context, String encodedPassword) {

    if (encodedPassword == null) {
      return null;
    }

    StringBuffer process = new StringBuffer("00");
    // Subtracting one from each stored digit restores the length text, for example '1','8' gives
    // "07", which parses to 7.
    process.setCharAt(0, (char)(encodedPassword.charAt(context.getIntProperty("wp3.0")) - 1));
    process.setCharAt(1, (char)(encodedPassword.charAt(context.getIntProperty("wp3.1")) - 1));

    int length = Integer.parseInt(process.toString());
    char[] password = new char[length];

    for (int i = 0; i < password.length; i++) {
      // Adding the length back undoes the shift applied by encodeSecret.
      password[i] = (char)(encodedPassword.charAt(context.getIntProperty("wp2." + String.valueOf(i))) + length);
    }

    return password;
  }
}
