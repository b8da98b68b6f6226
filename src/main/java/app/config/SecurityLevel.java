package app.config;

/** Widevine's security levels: L1 decrypts and decodes in trusted hardware, L3 in software. */
public enum SecurityLevel {
    L1,
    L3
}
