/*
 * A no-op Transformation: transform hands back the given resource unchanged at any requested width
 * and height, and updateDigest writes nothing into the digest, so the shared INSTANCE can fill any
 * slot that requires a Transformation.
 */
package app.resource;

import android.content.Context;

import androidx.annotation.NonNull;

import cache.key.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class UnitTransformation<T> implements Transformation<T> {
    public static final UnitTransformation INSTANCE = new UnitTransformation<>();

    @Override
    @NonNull
    public final Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int width, int height) {
        return resource;
    }

    @Override
    public final void updateDigest(@NonNull MessageDigest messageDigest) {
    }
}
