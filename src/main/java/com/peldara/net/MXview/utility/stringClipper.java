package com.peldara.net.MXview.utility;

import java.nio.charset.StandardCharsets;

public class stringClipper {

    /*The char index at which the text's UTF-8 prefix fits into Bytes bytes, or the text's length when it all fits.*/
    public static int getCharIndex(String Text, int Bytes) {
        int Used = 0;
        // Stepping by code point never splits a surrogate pair. For "aé€" and 4 bytes, 1+2=3 fits
        // and +3=6 exceeds, so the result is 2.
        for (int i = 0; i < Text.length(); i = Text.offsetByCodePoints(i, 1)) {
            Used += new String(Character.toChars(Text.codePointAt(i))).getBytes(StandardCharsets.UTF_8).length;
            if (Used > Bytes) {
                return i;
            }
        }
        return Text.length();
    }
}
