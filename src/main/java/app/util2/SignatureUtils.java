/*
 * Looks up the signing signatures of an installed package through PackageManager and turns each
 * one into a HashUtil.hash value. checkSignature uses that list to decide whether a package
 * carries an expected signature hash. It accepts a match against any one of the package's
 * signatures, and every kind of lookup failure ends in false.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import app.util.HashUtil;

import java.util.ArrayList;
import java.util.Iterator;

public final class SignatureUtils {
    /**
     * Returns null for an empty name, an unknown package or absent signatures. Otherwise it
     * returns one HashUtil.hash per signature, in array order.
     */
    public static ArrayList getSignatureHashes(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageInfo packageInfo;
        try {
            // Without GET_SIGNATURES, signatures is not filled.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        Signature[] signatureArr = packageInfo.signatures;
        // Absent signatures yield null rather than the empty list created above, so callers must
        // handle both null and empty.
        if (signatureArr == null) {
            return null;
        }
        int length = signatureArr.length;
        int i = 0;
        while (i < length) {
            arrayList.add(HashUtil.hash(signatureArr[i].toByteArray()));
            i++;
        }
        return arrayList;
    }

    /**
     * Returns false for a null context, an empty name or hash, or when no hashes are found.
     * Otherwise it returns true as soon as any hash equals expectedHash ignoring case, so "ABCD"
     * matches "abcd".
     */
    public static boolean checkSignature(Context context, String packageName, String expectedHash) {
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(expectedHash) && context != null) {
            ArrayList signatureHashes = getSignatureHashes(context, packageName);
            if (signatureHashes == null || signatureHashes.size() <= 0) {
                return false;
            }
            Iterator it = signatureHashes.iterator();
            while (it.hasNext()) {
                // Each list element is cast to String, so HashUtil.hash must produce Strings.
                if (expectedHash.equalsIgnoreCase((String) it.next())) {
                    return true;
                }
            }
        }
        return false;
    }
}
