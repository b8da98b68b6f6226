// Stand-in for the privacy-sandbox ads library's WebSourceRequest (androidx.privacysandbox.ads, an AAR).
package app.measurement.api

class WebSourceRequest
