package com.renrelor.Task;

import com.renrelor.bean.Job;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The queue of jobs that reached the app.
 */
public class JobManager {
    private static final JobManager instance = new JobManager();
    private final Queue<Job> jobs = new ConcurrentLinkedQueue<Job>();

    public static JobManager getInstance() {
        return instance;
    }

    /**
     * Builds a job from a payload of one key=value pair per line, through the job class's
     * HashMap constructor. A line splits at its first '=', and a line without one is left out.
     */
    public <T extends Job> T parseJob(String payload, Class<T> jobClass) {
        HashMap<String, String> kvMap = new HashMap<String, String>();
        for (String line : payload.split("\r?\n")) {
            int separator = line.indexOf('=');
            if (separator > 0) {
                kvMap.put(line.substring(0, separator), line.substring(separator + 1));
            }
        }
        try {
            return jobClass.getConstructor(HashMap.class).newInstance(kvMap);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't build " + jobClass.getSimpleName(), e);
        }
    }

    public void addJob(Job job) {
        jobs.add(job);
    }

    public void clearQueue() {
        jobs.clear();
    }

    /**
     * True while jobs wait in the queue.
     */
    public boolean isBusy() {
        return !jobs.isEmpty();
    }

    public Queue<Job> getJobs() {
        return jobs;
    }
}
