// Stand-in for the GoogleMapsExtras library: the code only creates it.
package uk.co.martinpearman.b4a.googlemapsextras;

public class GoogleMapsExtras {
}
