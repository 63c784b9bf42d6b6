package org.ixretia.uddi.client.util;

public class StringHelper {

    /**
      * Adjust a string by collapsing each run of space, tab, line feed
      * and carriage return characters into a single space character and
      * removing leading and trailing whitespace.
      * @param value the string to adjust
      * @return string with adjusted values.
      */
    public static String whitespaceCollapse(String value) {
        // Null is returned as null rather than becoming an empty string.
        if(value == null)  return value;
        int pos = 0;
        // Starting true drops leading whitespace, since a space is only written after a
        // non-whitespace character.
        boolean adviceSpace = true;
        // Set when a tab, line feed or carriage return becomes a space, which keeps the length.
        boolean changed = false;
        char[] charArray = new char[value.length()];
        value.getChars(0, value.length(), charArray, 0);
       
        for(int i=0; i< charArray.length; i++) {
            switch(charArray[i]) {
            case ' ':
            case '\t':
            case '\r':
            case '\n':
                if(adviceSpace == false) {
                    adviceSpace = true;
                    if(charArray[i] != ' ')  changed = true;
                    charArray[pos++] = ' ';                  
                }
                break;
            default:
                adviceSpace = false;
                charArray[pos++] = charArray[i];
            }
        }
        // A trailing run leaves one space at the end, which is removed. Example: " a  b " gives "a
        // b".
        if(adviceSpace == true && pos>0)  pos--;
        // The input instance is returned when nothing changed, avoiding a copy.
        if(changed || value.length() != pos)  return new String(charArray, 0, pos);
        return value;
    }
}
