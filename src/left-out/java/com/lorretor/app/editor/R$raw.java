/*
 * Holds raw resource identifiers for license metadata and license text.
 */
package com.lorretor.app.editor;

public final class R$raw {
    public static int third_party_license_metadata = 2131820545;
    public static int third_party_licenses = 2131820546;
}
