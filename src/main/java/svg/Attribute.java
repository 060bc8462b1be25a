/*
 * An immutable name and value pair; value is null when the selector names only the attribute, as
 * in "[name]".
 */
package svg;

/**
 * An attribute condition of a selector ("#x" is id=x, ".x" is class=x).
 */
public class Attribute {
    public final String name;
    public final String value;

    public Attribute(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
