package phone.metadata;

import uj.b_2;

import vj.c_2;
import vj.i_2;
import vj.j_2;
import vj.l_2;

public final class PhoneMetadataRegistry {
    public static final PhoneMetadataRegistry INSTANCE = new PhoneMetadataRegistry();

    /**
     * The metadata and alternate-format maps are shared by every loader built in the constructor.
     */
    public final b_2 metadataMap = new b_2();
    public final uj.a_2 alternateFormatMap = new uj.a_2();
    public final j_2 phoneNumberMetadataResourceLoader = new j_2(
            "/com/google/i18n/phonenumbers/data/PhoneNumberMetadataProto"
    );

    /**
     * The loader objects built here are not stored. Only the constructor side effects on the
     * shared maps are kept, and the same resource paths are passed as in the constructors.
     */
    public PhoneMetadataRegistry() {
        new i_2(
                phoneNumberMetadataResourceLoader,
                alternateFormatMap,
                metadataMap);

        new j_2(
                "/com/google/i18n/phonenumbers/data/ShortNumberMetadataProto"
        );
        new l_2(
                alternateFormatMap,
                metadataMap);

        new j_2(
                "/com/google/i18n/phonenumbers/data/PhoneNumberAlternateFormatsProto"
        );
        new c_2(
                alternateFormatMap,
                metadataMap);
    }
}
