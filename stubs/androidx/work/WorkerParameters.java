// Stand-in for androidx.work.WorkerParameters (AAR-only library work-runtime): only the members this project calls.
package androidx.work;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

/** What WorkManager hands a worker it creates: the work's id, tags, input and background executor. */
public final class WorkerParameters {
    final UUID id;
    final Data inputData;
    final Set<String> tags;
    final Executor backgroundExecutor;

    WorkerParameters(UUID id, Data inputData, Set<String> tags, Executor backgroundExecutor) {
        this.id = id;
        this.inputData = inputData;
        this.tags = Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
        this.backgroundExecutor = backgroundExecutor;
    }
}
