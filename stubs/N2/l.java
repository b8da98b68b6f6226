// Stands in for WorkManager's ListenableWorker.Result.Failure under its obfuscated name N2.l: the
// result of a run that did not do its work.
package N2;

import androidx.work.ListenableWorker;

public final class l extends ListenableWorker.Result {
    public l() {}
}
