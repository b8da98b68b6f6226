// Stands in for media3's MediaLoadData under the invented name loading.EventData.
package loading

interface EventData
