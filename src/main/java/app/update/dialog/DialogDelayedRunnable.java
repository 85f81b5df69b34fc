/*
 * Runnable that passes the task's owner, activity and config to UpdateManager.showDelayedDialog
 * when run.
 */
package app.update.dialog;

public class DialogDelayedRunnable implements Runnable {

    public final UpdatePromptTask task;

    public DialogDelayedRunnable(UpdatePromptTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UpdateManager.showDelayedDialog(task.owner, task.activity, task.config);
    }
}
