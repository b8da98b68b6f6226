// Stand-in for WorkManager's WorkDatabase (an AAR), the store of work specs.
package androidx.work.impl;

public class WorkDatabase {
}
