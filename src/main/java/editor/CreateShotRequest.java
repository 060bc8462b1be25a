/*
 * Immutable request carrying one int type, equal to another request exactly when the types match.
 */
package editor;

public final class CreateShotRequest {

    public final int type;

    public CreateShotRequest(int type) {
        this.type = type;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CreateShotRequest)) return false;
        CreateShotRequest that = (CreateShotRequest) o;
        return type == that.type;
    }

    @Override
    public final int hashCode() {
        // The type itself is the hash, so equal requests always hash alike.
        return type;
    }

    @Override
    public final String toString() {
        return "CreateShotRequest(type=" + type + ')';
    }
}
