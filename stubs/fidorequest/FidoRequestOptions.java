// Stand-in for gms FIDO's request options.
package fidorequest;

public class FidoRequestOptions {
}
