// Stands in for media3's MediaLibraryService.MediaLibrarySession (obfuscated Y1.c0_2).
package Y1;

public class c0_2 extends v0_2 {
    public c0_2(k0 impl) {
        super(impl);
    }
}
