/*
 * Pairs a numeric type code with the text that ValueLabel formats values into.
 */
package game3;

public final class TypeInfo {

    public int code;
    public String prefix;

}
