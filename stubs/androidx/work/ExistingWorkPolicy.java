// Stand-in for androidx.work.ExistingWorkPolicy (AAR-only library work-runtime): only the members this project calls.
package androidx.work;

public enum ExistingWorkPolicy {
    /** If unfinished work with the same unique name exists, the new request is dropped. */
    KEEP
}
