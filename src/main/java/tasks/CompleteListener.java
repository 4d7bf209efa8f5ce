/*
 * Callback interface that receives a task's TaskHandle once the task completes.
 */
package tasks;

public interface CompleteListener {
    void onComplete(TaskHandle task);
}
