// Stand-in for the Facebook SDK's FacebookCallback (obfuscated), the login result callback.
package O8;

public interface c_2 {
}
