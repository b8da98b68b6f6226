/*
 * Gives the default message text for a player error code.
 */
package app.messages;

/** Default messages for the player's error codes. */
public final class ErrorMessages {
    private ErrorMessages() {}
    public static String forCode(int code) {
        switch (code) {
            case 1203:
                return "ExoPlayer not found";
            case 1271:
                return "Play Integrity not available";
            // Codes without their own text get a generic one, so code 1101 gives "Error 1101".
            default:
                return "Error " + code;
        }
    }
}
