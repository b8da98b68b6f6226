// Stand-in for the privacy-sandbox ads library's WebTriggerRequest (androidx.privacysandbox.ads, an AAR).
package app.measurement.api

class WebTriggerRequest
