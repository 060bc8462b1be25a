/*
 * Immutable option key made of an id, a value class and an optional token, with value-based
 * equality, so two separately built options with the same three parts are equal.
 */
package app.option;

public final class ConfigOption {
    public final String id;

    public final Class valueClass;

    public final Object token;

    public ConfigOption(Class valueClass, Object token, String id) {
        // A null id is rejected because equals, hashCode and the Options key comparator all read
        // it.
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        this.valueClass = valueClass;
        this.token = token;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof ConfigOption) {
            ConfigOption other = (ConfigOption) o;
            if (id.equals(other.id) && valueClass.equals(other.valueClass)) {
                Object token = this.token;
                Object token_right = other.token;
                // A null token equals only another null token.
                return token == null
                        ? token_right == null
                        : token.equals(token_right);
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object token;
        String string = this.id;
        int hashCode = valueClass.hashCode();
         // Each field's hash is folded in by XOR and then multiplied by 1000003, so field order
         // matters, and a null token adds 0. Only the fields that equals compares are used, so
         // equal options always get equal hashes.
         int hash = (((string.hashCode() ^ 1000003) * 1000003)
                 ^ hashCode) * 1000003;
        token = this.token;
        hash ^= token == null
                ? 0 : token.hashCode();
        return hash;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Option{id=");
        String id = this.id;
        stringBuilder.append(id)
                .append(", valueClass=")
                .append(this.valueClass)
                .append(", token=");
        return stringBuilder.append(this.token).append("}").toString();
    }
}
