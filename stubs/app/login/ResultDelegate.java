// Stand-in for the login library's result delegate held by app.login.ResultHolder.
package app.login;

public interface ResultDelegate {
}
