/*
 * Appends a tag naming the current virtual user to a task description's label, keeping its icon
 * and primary colour.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.ActivityManager.TaskDescription;
import android.os.Build;

import com.elrozo.virtual.os.VUserHandle;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TaskDescriptionRewriter implements TaskDescriptionProcessor {

    @Override
    public TaskDescription processTaskDescription(TaskDescription taskDescription) {
        if (taskDescription == null) {
            return null;
        }
        int userId = VUserHandle.myUserId();
        // User 0 gets "(Vela) "; any other user id n gets n + 1, so user 1 gets "(Vela2) ".
        String prefix = "(Vela" + (userId != 0 ? userId + 1 : "") + ") ";
        String label = taskDescription.getLabel() != null ? taskDescription.getLabel() : "";
        // Labels that already end with the tag are returned unchanged, so the tag is not repeated.
        if (!label.endsWith(prefix)) {
            return new TaskDescription(label + prefix, taskDescription.getIcon(),
                    taskDescription.getPrimaryColor());
        }
        return taskDescription;
    }
}
