/*
 * Holds an untyped value and a selector. invoke returns the result of one of four branches, and
 * three of them cast the value first.
 */
package app.deferred;

import com.braze.storage.BannersDataStoreProvider$Companion;

import com.lorretor.permissions.StoragePermissions;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call on an object; the target is chosen by {@code switching_field}.
 */
public final class PermissionObjectCall implements Function0 {
    public final int switching_field;
    public final Object value;

    public PermissionObjectCall(Object obj, int i) {
        this.switching_field = i;
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                // Case 0 passes the value without a cast.
                return BannersDataStoreProvider$Companion.a(this.value);
            case 1:
                // API 33 and above use the media-specific permission.
                return ((StoragePermissions) this.value).sdkVersion >= 33 ? kotlin.collections.k0_2.b("android.permission.READ_MEDIA_AUDIO") : kotlin.collections.k0_2.b("android.permission.READ_EXTERNAL_STORAGE");
            case 2:
                // The value is cast to the same class whose static method receives it.
                return com.braze.managers.k0.a((com.braze.managers.k0) this.value);
            default:
                return com.braze.managers.w.e((com.braze.managers.w) this.value);
        }
    }
}
