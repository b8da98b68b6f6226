// Stand-in for androidx.mediarouter's MediaRouteSelector (an AAR): the routes a route button
// offers. The code only hands it from the CastContext to the button, so it holds nothing.
package androidx.mediarouter.media;

public final class MediaRouteSelector {
}
