package command;

import android.view.View;

/**
 * An action performed on a view, such as an accessibility dismiss.
 */
public interface ViewCommand {
    boolean perform(View view);
}
