/*
 * Holds a list of scheduled tasks, preloaded with one HandlerTask on the given handler, and runs
 * them in list order when runAll is called.
 */
package app.core;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public final class TaskScheduler {

    public List<ScheduledTask> tasks;

    public TaskScheduler(Handler handler, Context context) {
        tasks = new ArrayList<>(3);
        tasks.add(new HandlerTask(handler, 0L, 15000L));
    }

    public static TaskScheduler create(Handler handler, Context context) {
        return new TaskScheduler(handler, context);
    }

    public void runAll() {
        Logger2.log("[ScheduleTaskManager] execute, task size=" + tasks.size());
        for (ScheduledTask task : tasks) {
            try {
                // A task that throws is ignored so that the remaining tasks still run.
                task.execute();
            } catch (Throwable ignore) {
            }
        }
    }
}
