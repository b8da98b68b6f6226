// Stand-in for an obfuscated class of the player UI package G8, a parameter type of app.callback.LoginCallback.
package G8;

public interface e_2 {
}
