/*
 * Compares two objects by their toString, splitting each text into alternating runs of digits and
 * non-digits. Runs in the same position are compared as numbers when both are digits, and by text
 * otherwise.
 */
package br.dordabex.inf.gres.hg4hom.util.comparator;

import java.math.BigInteger;
import java.util.Comparator;

/**
 * Orders objects by their toString(), comparing runs of digits as numbers, so "ROR_2" comes before
 * "ROR_10".
 */
public class AlphanumComparator implements Comparator<Object> {

    @Override
    public int compare(Object o1, Object o2) {
        String s1 = o1.toString();
        String s2 = o2.toString();
        int i = 0;
        int j = 0;
        // Both indexes stay below their string lengths, which is what chunk requires and what
        // keeps each chunk non-empty.
        while (i < s1.length() && j < s2.length()) {
            String chunk1 = chunk(s1, i);
            String chunk2 = chunk(s2, j);
            i += chunk1.length();
            j += chunk2.length();
            int result;
            if (Character.isDigit(chunk1.charAt(0)) && Character.isDigit(chunk2.charAt(0))) {
                // BigInteger takes digit runs of any length, so "01" and "1" compare as equal
                // numbers.
                result = new BigInteger(chunk1).compareTo(new BigInteger(chunk2));
            } else {
                // A digit run against a letter run compares by character code, which puts digits
                // before letters.
                result = chunk1.compareTo(chunk2);
            }
            if (result != 0) {
                return result;
            }
        }
        // Equal runs up to the end of the shorter text: the text with characters left sorts later,
        // so "ROR" comes before "ROR_1", and "a01" and "a1" give 0.
        return Integer.compare(s1.length() - i, s2.length() - j);
    }

    private static String chunk(String s, int start) {
        boolean digit = Character.isDigit(s.charAt(start));
        int end = start;
        // The run continues while each character has the same digit-or-not kind as the first one,
        // so chunk("ROR_10", 4) is "10".
        while (end < s.length() && Character.isDigit(s.charAt(end)) == digit) {
            end++;
        }
        return s.substring(start, end);
    }
}
