package work;

import collection.support.ArrayMapBase;

import room.Database;

public final class DeleteWorkProgressQuery extends ArrayMapBase {
    public final int mode;

    public DeleteWorkProgressQuery(Database database, int mode) {
        super(database);
        this.mode = mode;
    }

    @Override
    public final String getSql() {
        // Mode 0 binds one work_spec_id; any other mode takes no arguments and clears the whole
        // table.
        switch (this.mode) {
            case 0:
                return "DELETE from WorkProgress where work_spec_id=?";
            default:
                return "DELETE FROM WorkProgress";
        }
    }
}
