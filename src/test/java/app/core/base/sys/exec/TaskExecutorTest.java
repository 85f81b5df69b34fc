/*
 * Checks TaskExecutor's singleton: execute runs a task on pool types 1 to 3 and drops any other
 * type, and postDelayed runs a task no sooner than its delay. Completion is observed through
 * CountDownLatch waits.
 */
package app.core.base.sys.exec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskExecutorTest {

    /**
     * The task's only work is one countDown, so a latch reaching zero proves the task ran.
     */
    private static Task counting(CountDownLatch latch) {
        return new Task() {
            @Override
            public void doWork() {
                latch.countDown();
            }
        };
    }

    @Test
    public void eachPoolTypeRunsItsTaskAndOthersAreDropped() throws Exception {
        CountDownLatch ran = new CountDownLatch(3);
        for (int type = 1; type <= 3; type++) {
            TaskExecutor.getInstance().execute(counting(ran), type);
        }
        // All three tasks must finish within five seconds, one per pool type.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        CountDownLatch dropped = new CountDownLatch(1);
        TaskExecutor.getInstance().execute(counting(dropped), 4);
        // The await returning false after 300 ms shows the type 4 task never ran in that time.
        assertFalse(dropped.await(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void postRunsAfterItsDelay() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        long start = System.nanoTime();
        TaskExecutor.getInstance().postDelayed(ran::countDown, 200);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // nanoTime is monotonic, so the elapsed time is not affected by changes to the wall clock.
        assertEquals(true, System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(200));
    }
}
