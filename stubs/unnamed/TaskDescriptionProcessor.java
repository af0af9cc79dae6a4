// Stand-in for the sandbox engine's task-description delegate (TaskDescriptionProcessor): rewrites
// a cloned app's entry in recents.
package unnamed;

import android.app.ActivityManager.TaskDescription;

public interface TaskDescriptionProcessor {
    TaskDescription processTaskDescription(TaskDescription taskDescription);
}
