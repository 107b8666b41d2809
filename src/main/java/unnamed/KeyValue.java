/*
 * Pairs a public string key with its value; the constructor ignores its settings argument.
 */
package unnamed;

final class KeyValue
{

	public String key;
	public String value;
	
	public KeyValue(AppSettings flags, String s, String s1)
    {
        key = s;
        value = s1;
    }
	
}
