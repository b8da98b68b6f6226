// Stands in for androidx.webkit's WebResourceErrorCompat under the invented name webcompat.RequestInfo.
package webcompat

interface RequestInfo
