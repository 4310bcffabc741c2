/*
 * Holds the static AES-SIV wiring, all built once in the static initializer. A key manager and a
 * parameter serializer are bound to classes, while a key creator and a deriver share one template
 * made from the AesSivKey type URL. Two fixed tables translate between the key's variant enum and
 * the output prefix type. toOutputPrefixType and toVariant look a value up in these tables and
 * throw GeneralSecurityException for anything not listed.
 */
package crypto.tink;

import androidx.appcompat.app.i_2;

import com.lorretor.crossplatform.common.plugin.ComponentRegistrar;

import proto.OutputPrefixType;

import template.KeyTemplate;

import io.sentry.android.core.l0;
import io.sentry.android.core.m0_2;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import aessiv.AesSivKey;
import aessiv.KeyProto;
import aessiv.KeyProto.KeyVariant;

import serialization.KeyCreator;
import serialization.KeyManager;
import serialization.KeyManagerImpl;
import serialization.KeySerializer;
import serialization.PrefixUtil;

public final class TinkKeyRegistry {
  public static final KeyManagerImpl sivKeyManager;

  public static final KeyCreator sivKeyCreator;

  public static final KeySerializer sivParamSerializer;

  public static final KeyManager sivKeyDeriver;

  public static final Map<KeyVariant, OutputPrefixType> variantToPrefix;

  public static final Map<OutputPrefixType, KeyVariant> prefixToVariant;

  static {
    // The template built from this type URL is handed to both sivKeyCreator and sivKeyDeriver.
    String typeUrl = "type.googleapis.com/google.crypto.tink.AesSivKey";
    KeyTemplate keyTemplate = PrefixUtil.toKeyTemplate(typeUrl);

    sivKeyManager = new KeyManagerImpl(KeyProto.class, new l0());
    sivKeyCreator = new KeyCreator(keyTemplate, new ComponentRegistrar(7));
    sivParamSerializer = new KeySerializer(AesSivKey.class, new m0_2());
    sivKeyDeriver = new KeyManager(keyTemplate, new i_2());

    // Serialization direction: the three variants map one to one, and no variant maps to LEGACY.
    Map<KeyVariant, OutputPrefixType> tmpVariantToPrefix = new HashMap<>();
    tmpVariantToPrefix.put(KeyVariant.NO_PREFIX, OutputPrefixType.RAW);
    tmpVariantToPrefix.put(KeyVariant.TINK, OutputPrefixType.TINK);
    tmpVariantToPrefix.put(KeyVariant.CRUNCHY, OutputPrefixType.CRUNCHY);
    // Both tables are wrapped unmodifiable, so the shared static lookups cannot change after class
    // initialization.
    variantToPrefix = Collections.unmodifiableMap(tmpVariantToPrefix);

    Map<OutputPrefixType, KeyVariant> tmpPrefixToVariant =
        new EnumMap<OutputPrefixType, KeyVariant>(OutputPrefixType.class);
    tmpPrefixToVariant.put(OutputPrefixType.RAW, KeyVariant.NO_PREFIX);
    tmpPrefixToVariant.put(OutputPrefixType.TINK, KeyVariant.TINK);
    tmpPrefixToVariant.put(OutputPrefixType.CRUNCHY, KeyVariant.CRUNCHY);
    // Parsing also accepts LEGACY and folds it into CRUNCHY, so the maps are not exact inverses.
    // For example, LEGACY parses to CRUNCHY, which serializes back as CRUNCHY.
    tmpPrefixToVariant.put(OutputPrefixType.LEGACY, KeyVariant.CRUNCHY);
    prefixToVariant = Collections.unmodifiableMap(tmpPrefixToVariant);
  }

  /**
   * For example, TINK gives TINK and NO_PREFIX gives RAW. Any variant without an entry throws, and
   * the message names that variant.
   */
  public static OutputPrefixType toOutputPrefixType(KeyVariant variant) throws GeneralSecurityException {
    if (variantToPrefix.containsKey(variant)) {
      return variantToPrefix.get(variant);
    }
    throw new GeneralSecurityException("Unable to serialize variant: " + variant);
  }

  /**
   * Accepts RAW, TINK, CRUNCHY and LEGACY. Any other prefix type throws, and the message carries
   * its numeric enum value.
   */
  public static KeyVariant toVariant(OutputPrefixType prefix) throws GeneralSecurityException {
    if (prefixToVariant.containsKey(prefix)) {
      return prefixToVariant.get(prefix);
    }
    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefix.getNumber());
  }
}
