/*
 * Holds XML resource identifiers for backup rules, file provider paths and network security
 * settings.
 */
package com.lorretor.app.editor;

public final class R$xml {
    public static int backup_rules = 2132082690;
    public static int file_provider_paths = 2132082691;
    public static int network_security_config = 2132082698;
}
