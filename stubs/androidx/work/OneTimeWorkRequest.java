// Stand-in for androidx.work.OneTimeWorkRequest (AAR-only library work-runtime): only the members this project calls.
package androidx.work;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/** A request to run a worker class once, with its input data and tags. */
public final class OneTimeWorkRequest {
    /**
     * The id and tags here are package-private fields read only inside androidx.work, whereas the
     * real WorkRequest exposes them through its public getId() and getTags().
     */
    final UUID id;
    final Class<? extends ListenableWorker> workerClass;
    final Data inputData;
    final Set<String> tags;

    OneTimeWorkRequest(Builder builder) {
        this.id = UUID.randomUUID();
        this.workerClass = builder.workerClass;
        this.inputData = builder.inputData;
        Set<String> allTags = new LinkedHashSet<String>(builder.tags);
        allTags.add(builder.workerClass.getName());
        this.tags = Collections.unmodifiableSet(allTags);
    }

    public static final class Builder {
        private final Class<? extends ListenableWorker> workerClass;
        private final Set<String> tags = new LinkedHashSet<String>();
        private Data inputData = new Data.Builder().build();

        public Builder(Class<? extends ListenableWorker> workerClass) {
            if (workerClass == null) {
                throw new IllegalArgumentException("workerClass must not be null");
            }
            this.workerClass = workerClass;
        }

        public Builder addTag(String tag) {
            tags.add(tag);
            return this;
        }

        public Builder setInputData(Data inputData) {
            this.inputData = inputData;
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this);
        }
    }
}
