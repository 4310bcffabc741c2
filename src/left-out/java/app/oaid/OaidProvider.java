/*
 * Supplies an OAID through IdSupplier by calling a getOAID(Context) method on an implementation
 * class found by reflection once, when the class loads. isSupported reports whether the class, an
 * instance and the method were all resolved. getOaid wraps the call's string in a Result whose id
 * stays null if the call throws or returns null.
 */
package app.oaid;

import android.content.Context;

import app.idsupplier.IdSupplier;

import java.lang.reflect.Method;

public final class OaidProvider implements IdSupplier {
    public static final Class<?> implClass;
    public static final Object implInstance;
    public static final Method oaidMethod;

    // Looks up the vendor OAID implementation by reflection; whatever cannot be resolved stays null.
    static {
        Class<?> cls = null;
        Object instance = null;
        Method method = null;
        try {
            cls = Class.forName("com.android.id.impl.IdProviderImpl");
            instance = cls.newInstance();
            method = cls.getMethod("getOAID", Context.class);
        } catch (Exception e) {
            e.getMessage();
        }
        implClass = cls;
        implInstance = instance;
        oaidMethod = method;
    }

    @Override
    public final boolean isSupported(Context context) {
        // The static block stops at its first failing step, so a failure leaves that field and
        // every later one null.
        return (implClass == null || implInstance == null || oaidMethod == null) ? false : true;
    }

    @Override
    public final IdSupplier.Result getOaid(Context context) {
        String str = null;
        try {
            IdSupplier.Result result = new IdSupplier.Result();
            Method method = oaidMethod;
            Object obj = implInstance;
            if (!(obj == null || method == null)) {
                try {
                    Object invoke = method.invoke(obj, new Object[]{context});
                    if (invoke != null) {
                        // A non-String return throws ClassCastException, which the inner catch
                        // swallows, leaving id null.
                        str = (String) invoke;
                    }
                } catch (Exception ignored) {
                }
            }
            result.id = str;
            return result;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }
}
