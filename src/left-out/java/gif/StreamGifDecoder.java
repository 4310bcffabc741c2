/*
 * Decodes GIF data from an InputStream. handles accepts a stream only when animation is not
 * disabled in the options and the header parsers report a GIF. decode reads the whole stream into
 * memory and hands it as a ByteBuffer to the wrapped GifDecoder.
 */
package gif;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import e7.Options;
import e7.ResourceDecoder;

import g7.Resource;

import h7.ArrayPool;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class StreamGifDecoder implements ResourceDecoder {
    public final ArrayPool byteArrayPool;
    public final GifDecoder gifDecoder;
    public final ArrayList parsers;

    public StreamGifDecoder(ArrayList parsers, GifDecoder gifDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.byteArrayPool = arrayPool;
    }

    @Override
    public final boolean handles(@NonNull Object source, @NonNull Options options) throws IOException {
        boolean result;
        InputStream inputStream = (InputStream) source;
        // getType reads the stream's header through the given parsers and byte array pool; with
        // DISABLE_ANIMATION true, no stream is accepted.
        if (!options.get(GifOptions.DISABLE_ANIMATION).booleanValue() && ImageHeaderParserUtils.getType(this.parsers, inputStream, this.byteArrayPool) == ImageHeaderParser.ImageType.GIF) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final Resource decode(@NonNull Object source, int width, int height, @NonNull Options options) throws IOException {
        byte[] data;
        InputStream inputStream = (InputStream) source;
        // Copies in 16384-byte chunks into a growing buffer, so the whole image is held in memory,
        // and width and height are used only by the GifDecoder.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        try {
            byte[] buffer = new byte[16384];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
            data = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                SentryLogcatAdapter.e("StreamGifDecoder", "Error reading data from stream", e);
            }
            data = null;
        }
        if (data != null) {
            return this.gifDecoder.decode(ByteBuffer.wrap(data), width, height, options);
        }
        return null;
    }
}
