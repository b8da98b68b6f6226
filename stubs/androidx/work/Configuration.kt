// Stands in for WorkManager's Configuration.
package androidx.work

interface Configuration
