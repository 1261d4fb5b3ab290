/*
 * Measures the process's CPU time over a one-second sleep, divides it by the wall time times the
 * core count, and caps the result at 1.
 */
package huya.com.libcommon.systemstatus;

import android.os.Process;
import android.os.SystemClock;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * The app's share of the device's CPU over one second (0 to 1, all cores together).
 */
public class SystemStatusHelper {

    public static Observable<Double> getCpuUsage() {
        return Observable.fromCallable(new Callable<Double>() {
            @Override
            public Double call() throws Exception {
                long cpuStart = Process.getElapsedCpuTime();
                long wallStart = SystemClock.elapsedRealtime();
                // The sleep blocks whichever thread subscribes, since fromCallable runs there;
                // callers choose that thread with subscribeOn.
                Thread.sleep(1000);
                long cpu = Process.getElapsedCpuTime() - cpuStart;
                long wall = SystemClock.elapsedRealtime() - wallStart;
                int cores = Runtime.getRuntime().availableProcessors();
                // Example: 1,600 ms of CPU in 1,000 ms on 4 cores gives 0.4. A wall time of 0 or
                // less yields 0 instead of dividing by zero.
                return wall <= 0 ? 0d : Math.min(1d, cpu / (double) (wall * cores));
            }
        });
    }
}
