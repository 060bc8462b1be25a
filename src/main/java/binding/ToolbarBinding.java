/*
 * Names a typed option key; toString returns only name, so logs and string joins show the key's
 * name.
 */
package binding;

/** A typed option key of a call: kind, name and default value. */
public final class ToolbarBinding {
    public final int kind;
    public final String name;
    public final Object defaultValue;

    public ToolbarBinding(int kind, String name, Object defaultValue) {
        this.kind = kind;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    @Override
    public String toString() {
        return name;
    }
}
