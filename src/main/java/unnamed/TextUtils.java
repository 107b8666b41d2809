/*
 * Small static text helpers for null handling, truncation, singular or plural selection and
 * regex-based substitution.
 */
package unnamed;

import java.util.Map;

/**
 * Contains some text-related shortcut methods.
 */
public final class TextUtils
{
    public static final String orEmpty(final String originalString)
    {
        return (originalString == null) ? "" : originalString;
    }
    
    
    public static String truncateWithSuffix(final String source, final String suffix, final int maxLength)
    {
        if (source == null) return source;
        // Keeps maxLength minus the suffix length and then appends the suffix, so the result is
        // exactly maxLength long; for example a 10-character source with "..." and a limit of 8
        // gives 5 characters plus "...".
        return (source.length() > maxLength) ? (source.substring(0, maxLength - suffix.length()) + suffix) : source;
    }
    

    public static String selectIfFirst(String ifOne, String ifNot1, int value, int valueIfOne)
    {
        return (value == 1) ? ifOne : ifNot1;
    }
    

    public static String selectIfApproxOne(String ifOne, String ifNot1, double value, double valueIfOne)
    {
        // The bounds are exclusive, so the value must lie strictly within 0.001 of 1.0.
        return ((value > (1.0 - .001)) && (value < (1.0 + .001))) ? ifOne : ifNot1;
    }

    
    public static String replaceAllAndStripTags(String source, Map<String, String> replaceMap)
    {
        String result = source; 
        for (String key : replaceMap.keySet())
        {
            // Keys are regular expressions and values are replacement strings, applied in the
            // map's iteration order.
            result = result.replaceAll(key, replaceMap.get(key));
        }
        // Tags are removed after the substitutions, so any tags that the replacements insert are
        // also removed.
        result = result.replaceAll("\\<.*?\\>", "");
        return(result);
    }
    
}
