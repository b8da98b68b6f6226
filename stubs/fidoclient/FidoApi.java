// Stand-in for gms FIDO's API client.
package fidoclient;

public class FidoApi {
}
