package lib.base.core.task;

/**
 * Parameters handed to a task's doInBackground.
 */
public class TaskParams {
}
