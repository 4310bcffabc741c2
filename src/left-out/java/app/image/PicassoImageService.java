/*
 * Implements OpenImageService.loadImage with the Picasso library. It lazily builds one shared
 * instance and creates a request from the first image source the options provide. It then copies
 * sizing, scaling, bitmap config, error and placeholder images, rounded corners and cache-skip
 * flags onto that request, and finally hands it an ImageView target with a callback holder.
 * PicassoHolder.instance is created on the first call and reused by every later one.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.sdk.open.aweme.core.OpenImageService;
import com.bytedance.sdk.open.aweme.core.image.BitmapLoadCallback;
import com.bytedance.sdk.open.aweme.core.image.LoadImageOptions;
import com.squareup.picasso.k_2;
import com.squareup.picasso.m_2;
import com.squareup.picasso.n_2;

import java.io.File;
import java.util.ArrayList;

import wq.ContextMemoryCache;

public final class PicassoImageService implements OpenImageService {
    @Override
    public final void loadImage(Context context, LoadImageOptions loadImageOptions) {
        // A null context or null options makes the call a silent no-op: nothing is built and
        // nothing is thrown.
        if (context != null) {
            if (loadImageOptions != null) {
                // Creation uses a double check under the PicassoHolder class lock. The unlocked
                // check skips locking once the instance exists, and the second check stops two
                // threads that both saw null from building two instances.
                if (!(PicassoHolder.instance != null)) {
                    synchronized (PicassoHolder.class) {
                        if (!(PicassoHolder.instance != null)) {
                            // The memory cache is tied to whichever context arrives first; later
                            // calls with other contexts keep using this instance and its cache.
                            ContextMemoryCache contextMemoryCache = new ContextMemoryCache(context);
                            k_2.b_2 builder = new k_2.b_2(context);
                            if (builder.d == null) {
                                builder.d = contextMemoryCache;
                                PicassoHolder.instance = builder.a();
                            } else {
                                throw new IllegalStateException("Memory cache already set.");
                            }
                        }
                    }
                }
                k_2 picasso = PicassoHolder.instance;
                // Sources are tried in the order url, file, drawableResId, uri, and the first one
                // set wins. For example, options holding both a url and a file load only the url.
                String url = loadImageOptions.url;
                n_2 requestCreator = null;
                if (url != null) {
                    picasso.getClass();
                    // A url made only of whitespace, such as "  ", throws IllegalArgumentException
                    // instead of falling through to the other sources.
                    if (!(url.trim().length() == 0)) {
                        requestCreator = new n_2(picasso, Uri.parse(url), 0);
                    } else {
                        throw new IllegalArgumentException("Path must not be empty.");
                    }
                } else {
                    File file = loadImageOptions.file;
                    if (file != null) {
                        picasso.getClass();
                        requestCreator = new n_2(picasso, Uri.fromFile(file), 0);
                    } else {
                        int drawableResId = loadImageOptions.drawableResId;
                        if (drawableResId != 0) {
                            picasso.getClass();
                            if (!(drawableResId == 0)) {
                                requestCreator = new n_2(picasso, null, drawableResId);
                            } else {
                                throw new IllegalArgumentException("Resource ID must not be zero.");
                            }
                        } else {
                            Uri uri = loadImageOptions.uri;
                            if (uri != null) {
                                picasso.getClass();
                                requestCreator = new n_2(picasso, uri, 0);
                            }
                        }
                    }
                }
                // When no source is set, requestCreator stays null and the method ends by throwing
                // NullPointerException.
                if (requestCreator != null) {
                    int targetHeight = loadImageOptions.targetHeight;
                    // Size is applied only when both dimensions are positive, so width 200 with
                    // height 0 leaves the request unsized. The values go to the builder's a in
                    // (width, height) order.
                    if (targetHeight > 0) {
                        if (loadImageOptions.targetWidth > 0) {
                            requestCreator.b.a(loadImageOptions.targetWidth, targetHeight);
                        }
                    }
                    // Only one scaling mode is applied, checked in the order centerInside,
                    // centerCrop, fitXY. The builder's e and f flags exclude each other, and
                    // setting one after the other throws IllegalStateException.
                    if (loadImageOptions.isCenterInside) {
                        m_2.a_2 requestBuilder = requestCreator.b;
                        if (!requestBuilder.e) {
                            requestBuilder.f = true;
                        } else {
                            throw new IllegalStateException("Center inside can not be used after calling centerCrop");
                        }
                    } else if (loadImageOptions.isCenterCrop) {
                        m_2.a_2 requestBuilder = requestCreator.b;
                        if (!requestBuilder.f) {
                            requestBuilder.e = true;
                        } else {
                            throw new IllegalStateException("Center crop can not be used after calling centerInside");
                        }
                    } else if (loadImageOptions.isFitXY) {
                        requestCreator.c = true;
                    }
                    Bitmap.Config config = loadImageOptions.config;
                    if (config != null) {
                        requestCreator.b.h = config;
                    }
                    int errorResId = loadImageOptions.errorResId;
                    // An id of zero is skipped; a non-zero id is stored in requestCreator.e.
                    if (errorResId != 0) {
                        if (!(errorResId == 0)) {
                            requestCreator.e = errorResId;
                        } else {
                            throw new IllegalArgumentException("Error image resource invalid.");
                        }
                    }
                    int placeholderResId = loadImageOptions.placeholderResId;
                    // Likewise, a non-zero placeholder id goes to requestCreator.d and zero leaves
                    // it unset.
                    if (placeholderResId != 0) {
                        if (!(placeholderResId == 0)) {
                            requestCreator.d = placeholderResId;
                        } else {
                            throw new IllegalArgumentException("Placeholder image resource invalid.");
                        }
                    }
                    float bitmapAngle = loadImageOptions.bitmapAngle;
                    // A non-zero bitmapAngle adds one RoundedCornerTransform carrying the angle
                    // and the corners value. The builder's g list is created on first use with
                    // capacity 2.
                    if (!(bitmapAngle == 0.0f)) {
                        int corners = loadImageOptions.corners;
                        PicassoHolder.RoundedCornerTransform roundedCornerTransform = new PicassoHolder.RoundedCornerTransform();
                        roundedCornerTransform.angle = bitmapAngle;
                        roundedCornerTransform.corners = corners;
                        m_2.a_2 requestBuilder = requestCreator.b;
                        if (requestBuilder.g == null) {
                            requestBuilder.g = new ArrayList(2);
                        }
                        requestBuilder.g.add(roundedCornerTransform);
                    }
                    if (loadImageOptions.skipMemoryCache) {
                        // Traced through: f first gains bit 1, then the single policy 2 maps to
                        // flag 2, so f ends with bits 1 and 2 set, the same as f |= 3.
                        int[] policies = {2};
                        requestCreator.f |= 1;
                        for (int index = 0; index < 1; index++) {
                            int policy = policies[index];
                            int flag = 1;
                            if (!(policy == 0)) {
                                if (policy == 1) {
                                    flag = 1;
                                } else if (policy == 2) {
                                    flag = 2;
                                } else {
                                    throw null;
                                }
                                requestCreator.f |= flag;
                            } else {
                                throw new IllegalArgumentException("Memory policy cannot be null.");
                            }
                        }
                    }
                    if (loadImageOptions.skipDiskCache) {
                        // The same steps run on g: bit 1 is set first and policy 2 adds flag 2,
                        // leaving the same result as g |= 3.
                        int[] policies = {2};
                        requestCreator.g = 1 | requestCreator.g;
                        for (int index = 0; index < 1; index++) {
                            int policy = policies[index];
                            int flag = 1;
                            if (!(policy == 0)) {
                                if (policy == 1) {
                                    flag = 1;
                                } else if (policy == 2) {
                                    flag = 2;
                                } else if (policy == 3) {
                                    flag = 4;
                                } else {
                                    throw null;
                                }
                                requestCreator.g |= flag;
                            } else {
                                throw new IllegalArgumentException("Network policy cannot be null.");
                            }
                        }
                    }
                    View view = loadImageOptions.targetView;
                    // Only an ImageView target leads to requestCreator.b; for any other view, or
                    // none, the method returns after configuring the request. The callback, which
                    // may be null, is wrapped in a new CallbackHolder.
                    if (view instanceof ImageView) {
                        ImageView imageView = (ImageView) view;
                        BitmapLoadCallback bitmapLoadCallback = loadImageOptions.bitmapLoadCallBack;
                        PicassoHolder.CallbackHolder callbackHolder = new PicassoHolder.CallbackHolder();
                        callbackHolder.callback = bitmapLoadCallback;
                        requestCreator.b(imageView, callbackHolder);
                    }
                } else {
                    throw new NullPointerException("requestCreator must not be null");
                }
            }
        }
    }
}
