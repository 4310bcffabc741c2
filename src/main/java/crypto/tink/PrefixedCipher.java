/*
 * Wraps an Aead. For any output prefix type other than RAW, encryption prepends the stored prefix
 * bytes, and decryption checks that prefix before handing the rest to the inner cipher. With RAW,
 * both directions pass straight through and the prefix is not used. Decryption always skips
 * exactly five bytes after the check, so non-RAW use relies on the prefix being five bytes long.
 */
package crypto.tink;

import com.google.crypto.tink.proto.OutputPrefixType;

import com.google.crypto.tink.subtle.Bytes;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import com.google.crypto.tink.Aead;

import com.google.crypto.tink.internal.Util;

/**
 * An {@link Aead} that delegates encryption and decryption to a primitive instance,
 * but prefixes the ciphertext with some prefix.
 */
public final class PrefixedCipher implements Aead {
  public final Aead cipher;
  public final OutputPrefixType outputPrefixType;
  public final byte[] prefix;

  public PrefixedCipher(Aead cipher, OutputPrefixType outputPrefixType, byte[] prefix) {
    this.cipher = cipher;
    this.outputPrefixType = outputPrefixType;
    this.prefix = prefix;
  }

  @Override
  public final byte[] encrypt(final byte[] plaintext, final byte[] associatedData)
      throws GeneralSecurityException {
    if (outputPrefixType == OutputPrefixType.RAW) {
      return cipher.encrypt(plaintext, associatedData);
    }
    // The output length is the prefix length plus the inner ciphertext length.
    return Bytes.concat(prefix, cipher.encrypt(plaintext, associatedData));
  }

  @Override
  public final byte[] decrypt(final byte[] ciphertext, final byte[] associatedData)
      throws GeneralSecurityException {
    if (outputPrefixType == OutputPrefixType.RAW) {
      return cipher.decrypt(ciphertext, associatedData);
    }

    // A ciphertext that does not start with the prefix fails with "wrong prefix" before the inner
    // cipher is called.
    if (!Util.isPrefix(prefix, ciphertext)) {
      throw new GeneralSecurityException("wrong prefix");
    }

    // For example, with a five-byte prefix and a 37-byte ciphertext, bytes 5 through 36 (32 bytes)
    // go to the inner cipher.
    return cipher.decrypt(
        Arrays.copyOfRange(ciphertext, 5, ciphertext.length),
        associatedData);
  }
}
