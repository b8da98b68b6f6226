// Stands in for WorkManager's Configuration under the invented name workconfig.WorkSettings.
package workconfig

interface WorkSettings
