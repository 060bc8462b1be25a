/*
 * Binds R.layout.message_dialog: inflate builds the layout, and bind looks up its four child views
 * by id and stores them alongside the root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobi.cylerix.gpstimecamera.R;

/** View binding of R.layout.message_dialog (title, message, two buttons). */
public final class MessageDialogBinding {
    public final ConstraintLayout value;
    public final View context;
    public final View listener;
    public final View target;
    public final View callback;

    private MessageDialogBinding(ConstraintLayout value, View context, View listener, View target, View callback) {
        this.value = value;
        this.context = context;
        this.listener = listener;
        this.target = target;
        this.callback = callback;
    }

    public ConstraintLayout getRoot() {
        return value;
    }

    public static MessageDialogBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the root gets no layout parameters
        // from the XML until it is added to a parent.
        return bind(inflater.inflate(R.layout.message_dialog, null, false));
    }

    public static MessageDialogBinding bind(View root) {
        // The root must be a ConstraintLayout or this throws ClassCastException; an id the layout
        // lacks leaves its field null.
        return new MessageDialogBinding((ConstraintLayout) root, root.findViewById(R.id.context), root.findViewById(R.id.listener),
                root.findViewById(R.id.target), root.findViewById(R.id.callback));
    }
}
