/*
 * Builds and checks tokens from string parts, using settings read from LicenseInfo by key in the
 * constructor: a prefix, pad and delimiter characters, character substitutions, and mask and shift
 * values for a hash. genToken joins the parts from startIndex on, pads them and hashes the result.
 * encodeSegments then lays out the lead string, the hash digits in two substituted halves and a
 * scaled checksum, separated by the delimiter. The static check methods rebuild a token from their
 * parts and compare it with the given one. generateToken builds a timestamp-and-random token
 * hashed with the same computeHash.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

final class TokenCodec
{
    String prefix;
    private char padChar;
    private char delimiter;
    private char mapCharD;
    private char mapCharE;
    private char mapCharF;
    private char mapCharG;
    private char mapCharH;
    private char mapCharI;
    private char mapCharJ;
    private char mapCharK;
    private char mapCharL;
    private char mapCharM;
    private char mapCharN;
    private int startIndex;
    private int oddMask;
    private int shiftOffset;
    private int hashShiftRight;
    private int hashShiftRight2;
    private int hashShiftLeft;
    private int hashShiftLeft2;
    private int maxLength;
    private int padLength;
    private LicenseInfo licenseInfo;

    private TokenCodec(LicenseInfo licenseInfo, byte b)
    {
        this.licenseInfo = licenseInfo;
        this.prefix = LicenseInfo.access$1100(licenseInfo, "gq0");
        this.padChar = LicenseInfo.access$1200(licenseInfo, "gq1");
        this.delimiter = LicenseInfo.access$1200(licenseInfo, "gq2");
        this.mapCharD = LicenseInfo.access$1200(licenseInfo, "gq3");
        LicenseInfo.access$1200(licenseInfo, "gq4");
        this.mapCharE = LicenseInfo.access$1200(licenseInfo, "gq5");
        LicenseInfo.access$1200(licenseInfo, "gq6");
        this.mapCharF = LicenseInfo.access$1200(licenseInfo, "gq7");
        LicenseInfo.access$1200(licenseInfo, "gq8");
        this.mapCharG = LicenseInfo.access$1200(licenseInfo, "gq9");
        LicenseInfo.access$1200(licenseInfo, "gq10");
        this.mapCharH = LicenseInfo.access$1200(licenseInfo, "gq11");
        this.mapCharI = LicenseInfo.access$1200(licenseInfo, "gq12");
        this.mapCharJ = LicenseInfo.access$1200(licenseInfo, "gq13");
        this.mapCharK = LicenseInfo.access$1200(licenseInfo, "gq14");
        this.mapCharL = LicenseInfo.access$1200(licenseInfo, "gq15");
        this.mapCharM = LicenseInfo.access$1200(licenseInfo, "gq16");
        LicenseInfo.access$1200(licenseInfo, "gq17");
        this.mapCharN = LicenseInfo.access$1200(licenseInfo, "gq18");
        this.startIndex = LicenseInfo.access$1300(licenseInfo, "gq19");
        this.oddMask = LicenseInfo.access$1300(licenseInfo, "gq20");
        this.shiftOffset = LicenseInfo.access$1300(licenseInfo, "gq21");
        this.hashShiftRight = LicenseInfo.access$1300(licenseInfo, "gq22");
        LicenseInfo.access$1300(licenseInfo, "gq23");
        this.hashShiftRight2 = LicenseInfo.access$1300(licenseInfo, "gq24");
        LicenseInfo.access$1300(licenseInfo, "gq25");
        this.hashShiftLeft = LicenseInfo.access$1300(licenseInfo, "gq26");
        LicenseInfo.access$1300(licenseInfo, "gq27");
        LicenseInfo.access$1300(licenseInfo, "gq28");
        LicenseInfo.access$1300(licenseInfo, "gq29");
        this.hashShiftLeft2 = LicenseInfo.access$1300(licenseInfo, "gq30");
        this.maxLength = LicenseInfo.access$1300(licenseInfo, "gq31");
        this.padLength = LicenseInfo.access$1300(licenseInfo, "gq32");
    }

    TokenCodec(LicenseInfo licenseInfo)
    {
        this(licenseInfo, (byte)0);
    }
    
    /**
     * Returns the key up to, but not including, the first delimiter. With no delimiter, indexOf
     * returns -1, substring throws and the result is an empty string, as it also is for a null
     * key.
     */
    public final String truncateAtDelimiter(String key)
    {
        try
        {
            return key.substring(0, key.indexOf(this.delimiter));
        }
        catch(Exception e)
        {
            return "";
        }
    }

    // Timestamp digits, ten random characters and a checksum of both, with some digits swapped for letters
    public final String generateToken()
    {
        try
        {
            String s = String.valueOf(System.currentTimeMillis());
            String s2 = s.replace('0', 'p').replace('1', 'f').replace('5', 'g').replace('8', 'i');
            Random random = new SecureRandom();
            char alphabet[] = new char[]
            {
                'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o',
                'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '1', '2', '3', '4', '5', '6', '7', '8', '9'
            };
            StringBuffer sb = new StringBuffer();
            for(int i = 0; i < 10; i++)
            {
                // SecureRandom picks each of the 10 characters from 35 letters and digits, a set
                // that has no 0.
                sb.append(alphabet[random.nextInt(alphabet.length)]);
            }
            String s4 = sb.toString();
            // The checksum covers the substituted timestamp plus the random part, so changing
            // either changes the trailing digits.
            long l = computeHash(s2 + s4);
            String s7 = String.valueOf(l).replace('0', 'y').replace('1', 'd').replace('4', 'v').replace('5', 'a').replace('8', 'm');
            return s2 + s4 + s7;
        }
        catch(Exception e)
        {
            // Any exception yields an empty string rather than a partial token.
            return "";
        }
    }

    /**
     * The lead string s is placed in front unchanged; both the hash and the length multiplier come
     * from the joined parts.
     */
    final String genToken(String s, String[] a)
    {
        String s2 = joinParts(a);
        return encodeSegments(s, this.computeHash(s2), s2.length());
    }
    
    /**
     * Skips parts before startIndex and appends padLength copies of padChar, so the joined length
     * is the remaining parts' lengths plus padLength; a null part joins as the text null.
     */
    private String joinParts(String[] a)
    {
        StringBuffer sb = new StringBuffer();
        int i = this.startIndex;
        do
        {
            if(i >= a.length)
            {
                break;
            }
            sb.append(a[i]);
            i++;
        }
        while(true);
        char ac[] = new char[this.padLength];
        Arrays.fill(ac, this.padChar);
        sb.append(new String(ac));
        return sb.toString();
    }

    final String encodeSegments(String s, long l, int i)
    {
        String s2;
        // Hash digits longer than maxLength are cut to the slice from startIndex to maxLength.
        if((s2 = String.valueOf(l)).length() > this.maxLength)
        {
            s2 = s2.substring(this.startIndex, this.maxLength);
        }
        int k;
        // k splits the digit string about in half, rounding down: 7 digits give k = 3, and 10
        // digits, the most computeHash can produce, give k = 5. Lengths over 15 fall back to k =
        // 0.
        switch(s2.length())
        {
            case 0:
            case 1:
                k = 0;
                break;

            case 2:
            case 3:
                k = 1;
                break;

            case 4:
            case 5:
                k = 2;
                break;

            case 6:
            case 7:
                k = 3;
                break;

            case 8:
            case 9:
                k = 4;
                break;

            case 10:
            case 11:
                k = 5;
                break;

            case 12:
            case 13:
                k = 6;
                break;

            case 14:
            case 15:
                k = 7;
                break;

            default:
                k = 0;
                break;
        }
        // s3 is the substituted first half and ends the token; s4 is the substituted second half
        // and comes right after the lead string.
        String s3 = this.substituteChars(s2.substring(this.startIndex, k));
        String s4 = this.substituteChars(s2.substring(k));
        // The checksum is the two halves read as integers, summed and multiplied by the joined
        // length. With startIndex 0, the digits 1234567 (k = 3) and a length of 20 give (123 +
        // 4567) * 20 = 93800.
        String s5 = String.valueOf((Integer.parseInt(s2.substring(this.startIndex, k)) + Integer.parseInt(s2.substring(k))) * i);
        char ac[] = s5.toCharArray();
        int j = this.startIndex;
        do
        {
            if(j >= ac.length)
            {
                break;
            }
            // Each checksum character equal to mapCharI, mapCharH or mapCharE becomes mapCharJ,
            // mapCharM or mapCharN respectively; any other character is shifted by shiftOffset.
            ac[j] = ac[j] != this.mapCharI ? ac[j] != this.mapCharH ? ac[j] != this.mapCharE ? (char)(ac[j] + this.shiftOffset) : this.mapCharN : this.mapCharM : this.mapCharJ;
            j++;
        }
        while(true);
        String s6 = new String(ac);
        // The layout is the lead string, second half, checksum and first half, each separated by
        // the delimiter.
        return s + this.delimiter + s4 + this.delimiter + s6 + this.delimiter + s3;
    }

    private String substituteChars(String s)
    {
        char ac[] = s.toCharArray();
        int i = this.startIndex;
        do
        {
            if(i >= ac.length)
            {
                break;
            }
            // Replaces mapCharD, mapCharF and mapCharG with mapCharN, mapCharL and mapCharK
            // respectively; other characters, and positions before startIndex, stay as they are.
            ac[i] = ac[i] != this.mapCharD ? ac[i] != this.mapCharF ? ac[i] != this.mapCharG ? ac[i] : this.mapCharK : this.mapCharL : this.mapCharN;
            i++;
        }
        while(true);
        return new String(ac);
    }

    /**
     * The running value starts at startIndex. Positions where j & oddMask equals startIndex mix
     * with the first shift pair, and the rest use the second pair with the mix inverted. Int
     * overflow wraps, and the 0x7fffffff mask keeps the result non-negative and at most
     * 2147483647, which is ten digits.
     */
    final long computeHash(String s)
    {
        int i = this.startIndex;
        for(int j = this.startIndex; j < s.length(); j++)
        {
            if((j & this.oddMask) == this.startIndex)
            {
                i ^= i << this.hashShiftLeft ^ s.charAt(j) ^ i >> this.hashShiftRight;
            } else
            {
                i ^= ~(i << this.hashShiftLeft2 ^ s.charAt(j) ^ i >> this.hashShiftRight2);
            }
        }

        return i & 0x7fffffffL;
    }

    // Checks the token against the one built from the given parts
    static boolean access$1000(TokenCodec codec, String part0, String part1, String token, String part3, String part4, String part5, String part6)
    {
        // part0, part1 and the token must each be non-null and differ from the prefix; otherwise
        // the method returns false without hashing.
        if(part0 != null && !codec.prefix.equals(part0) && part1 != null && !codec.prefix.equals(part1) && token != null && !codec.prefix.equals(token))
        {
            // Parts join in the order part0, part1, part3, part5, part4, part6, so swapping part4
            // and part5 yields a different token.
            if(token.equals(codec.genToken(part0, new String[]
            {
                part0, part1, part3, part5, part4, part6
            })))
            {
                return true;
            }
            return false;
        }
        return false;
    }

    // Checks the token against the given token prefix followed by the one built from the given parts
    static boolean access$1100(TokenCodec codec, String part0, String part1, String part2, String part3, String part4, String part5, String part6,
            String tokenPrefix, String token, String part9, String part10, String part11)
    {
        // Only part0, part1, part2, the token and part9 are checked here; the other parts may be
        // null and then join as the text null.
        if(part0 != null && !codec.prefix.equals(part0) && part1 != null && !codec.prefix.equals(part1) && part2 != null && !codec.prefix.equals(part2)
                && token != null && !codec.prefix.equals(token) && part9 != null && !codec.prefix.equals(part9))
        {
            if(token.equals(tokenPrefix + codec.genToken(part0, new String[]
            {
                part0, part1, part2, part3, part5, part4, part6, part9, part10, part11
            })))
            {
                return true;
            }
            return false;
        }
        return false;
    }

    // Checks the token against the one built from the two given parts
    static boolean access$1200(TokenCodec codec, String part0, String part1, String token)
    {
        if(part0 != null && !codec.prefix.equals(part0) && part1 != null && !codec.prefix.equals(part1) && token != null && !codec.prefix.equals(token))
        {
            // The same as genToken with the two parts, written out through joinParts, computeHash
            // and encodeSegments.
            String joined = codec.joinParts(new String[]
            {
                part0, part1
            });
            if(token.equals(codec.encodeSegments(part0, codec.computeHash(joined), joined.length())))
            {
                return true;
            }
            return false;
        }
        return false;
    }
}
