// Stand-in for a scheduled task of a library merged into the app: delivers its result once.
package tasks;

import java.util.Collection;

public class ScheduledTask {
    public boolean completed;
    public ResultListener listener;
    public Object result;
    public Owner owner;

    /** The task's owner, with the tasks still pending. */
    public static class Owner {
        public Collection<Object> pendingTasks;
    }
}
