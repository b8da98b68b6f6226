// Stands in for the Facebook SDK's FacebookException (obfuscated l3.m_2).
package l3;

public class m_2 extends RuntimeException {
    public m_2(String message) {
        super(message);
    }
}
