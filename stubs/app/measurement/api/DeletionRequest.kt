// Stand-in for the privacy-sandbox ads library's DeletionRequest (androidx.privacysandbox.ads, an AAR).
package app.measurement.api

class DeletionRequest
