/*
 * equals is not overridden, so two symbols with the same name still differ; toString gives <done>
 * for the name done.
 */
package symbols;

/** A named marker value; only its reference is compared. */
public final class Symbol {
    public final String name;
    public final int kind;

    public Symbol(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
