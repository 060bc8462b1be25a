/*
 * Builds dotted paths by walking parent links up to the root, which adds no name of its own.
 */
package json;

/**
 * The path of field names that leads to a value; the root has an empty path.
 */
public class FieldPath implements PathNode {
    public final FieldPath parent;
    public final String name;

    public FieldPath(FieldPath parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    @Override
    public boolean isRoot() {
        return parent == null;
    }

    @Override
    public String path() {
        if (parent == null) {
            return "";
        }
        String parentPath = parent.path();
        // A child of the root gives just its name, e.g. "a"; that child's child gives "a.b".
        return parentPath.isEmpty() ? name : parentPath + "." + name;
    }
}
