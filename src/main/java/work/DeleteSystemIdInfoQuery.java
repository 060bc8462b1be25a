/*
 * Serves two roles from one class. Built with a Database and a mode, it supplies a delete
 * statement for SystemIdInfo. Built with a TextInputLayout, it acts as a minimum-length input
 * check.
 */
package work;

import com.google.android.material.textfield.TextInputLayout;

import collection.support.ArrayMapBase;

import room.Database;

public final class DeleteSystemIdInfoQuery extends ArrayMapBase {
    public int mode;

    public DeleteSystemIdInfoQuery(Database database, int mode) {
        super(database);
        this.mode = mode;
    }

    @Override
    public String getSql() {
        // Mode 0 needs two bound values, the work spec id and the generation. Any other mode
        // deletes every row for the work spec id.
        switch (this.mode) {
            case 0:
                return "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
            default:
                return "DELETE FROM SystemIdInfo where work_spec_id=?";
        }
    }

    @Override
    public boolean isValidInput(CharSequence charSequence) {
        // Accepts text of at least mode characters. The TextInputLayout constructor leaves mode at
        // 0, so every input passes.
        return charSequence.length() >= this.mode;
    }

    public DeleteSystemIdInfoQuery(TextInputLayout textInputLayout) {
        super(textInputLayout);
    }
}
