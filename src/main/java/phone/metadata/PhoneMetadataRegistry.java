/*
 * Builds one lenient MetadataParser and one class-path resource loader and passes both to three
 * metadata sources: full phone numbers, short numbers and alternate formats. The sources differ
 * only in the resource prefix their file-name provider uses.
 */
package phone.metadata;

import com.google.i18n.phonenumbers.metadata.init.ClassPathResourceMetadataLoader;
import com.google.i18n.phonenumbers.metadata.init.MetadataParser;

import com.google.i18n.phonenumbers.metadata.source.FormattingMetadataSourceImpl;
import com.google.i18n.phonenumbers.metadata.source.MetadataSourceImpl;
import com.google.i18n.phonenumbers.metadata.source.MultiFileModeFileNameProvider;
import com.google.i18n.phonenumbers.metadata.source.RegionMetadataSourceImpl;

public final class PhoneMetadataRegistry {
    /**
     * Created eagerly when the class is initialized; the field initializers below run before the
     * constructor body, so the shared parser and loader already exist when the sources are built.
     */
    public static final PhoneMetadataRegistry INSTANCE = new PhoneMetadataRegistry();

    /**
     * The lenient parser does not throw on invalid metadata, unlike the strict variant.
     */
    public final MetadataParser metadataMap = MetadataParser.newLenientParser();
    public final ClassPathResourceMetadataLoader alternateFormatMap = new ClassPathResourceMetadataLoader();
    /**
     * In multi-file mode each resource name is this prefix followed by a per-key suffix.
     */
    public final MultiFileModeFileNameProvider phoneNumberMetadataResourceLoader = new MultiFileModeFileNameProvider(
            "/com/google/i18n/phonenumbers/data/PhoneNumberMetadataProto"
    );

    public PhoneMetadataRegistry() {
        new MetadataSourceImpl(
                phoneNumberMetadataResourceLoader,
                alternateFormatMap,
                metadataMap);

        // Short-number metadata has its own resource prefix but reuses the same loader and parser.
        new RegionMetadataSourceImpl(
                new MultiFileModeFileNameProvider(
                        "/com/google/i18n/phonenumbers/data/ShortNumberMetadataProto"
                ),
                alternateFormatMap,
                metadataMap);

        // Alternate-format metadata also has its own prefix and shares the same loader and parser.
        new FormattingMetadataSourceImpl(
                new MultiFileModeFileNameProvider(
                        "/com/google/i18n/phonenumbers/data/PhoneNumberAlternateFormatsProto"
                ),
                alternateFormatMap,
                metadataMap);
    }
}
