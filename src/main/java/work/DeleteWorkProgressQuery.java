/*
 * Supplies Room with a shared delete statement for WorkProgress. Mode 0 deletes one work spec's
 * row by a bound id, and any other mode clears the whole table.
 */
package work;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteWorkProgressQuery extends SharedSQLiteStatement {
    public final int mode;

    public DeleteWorkProgressQuery(RoomDatabase database, int mode) {
        super(database);
        this.mode = mode;
    }

    @Override
    public final String createQuery() {
        switch (this.mode) {
            case 0:
                return "DELETE from WorkProgress where work_spec_id=?";
            default:
                return "DELETE FROM WorkProgress";
        }
    }
}
