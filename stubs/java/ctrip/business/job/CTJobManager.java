// Stand-in for the framework's job manager: runs the added jobs in order on one background thread once started;
// stop drops the jobs not run yet.
package ctrip.business.job;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class CTJobManager {

    private static final CTJobManager INSTANCE = new CTJobManager();

    private final LinkedBlockingQueue<Runnable> jobs = new LinkedBlockingQueue<>();
    private ExecutorService executor;

    public static CTJobManager getInstance() {
        return INSTANCE;
    }

    public void addJob(Runnable job) {
        jobs.add(job);
        if (executor != null) {
            drain();
        }
    }

    public synchronized void start() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        drain();
    }

    public synchronized void stop() {
        jobs.clear();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    private synchronized void drain() {
        Runnable job;
        while (executor != null && (job = jobs.poll()) != null) {
            executor.execute(job);
        }
    }
}
