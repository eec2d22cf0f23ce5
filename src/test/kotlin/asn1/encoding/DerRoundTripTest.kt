/*
 * Checks the package's ASN.1 encoder and reader against spongycastle. A three-element sequence is
 * encoded as DER and compared byte for byte with the same value built from spongycastle classes.
 * TopupDetailStore then reads it back, and the result is compared both as an object and as a
 * spongycastle primitive. An application-tagged constructed object is written as BER with
 * indefinite length and read back, and a DER stream cut short is rejected with an IOException.
 */
package asn1.encoding

import java.io.ByteArrayInputStream
import java.io.IOException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.spongycastle.asn1.ASN1EncodableVector
import org.spongycastle.asn1.ASN1Primitive
import org.spongycastle.asn1.DEROctetString
import org.spongycastle.asn1.DERPrintableString
import org.spongycastle.asn1.DERSequence
import org.spongycastle.asn1.DERTaggedObject

class DerRoundTripTest {
    private val name = "Card holder 300".toByteArray()

    /**
     * Content sizes: 2+15 for the name, 3+200 for the 200-byte element (long length form 0x81
     * 0xC8), 5 for the tagged element; 225 in all, so the sequence header is 30 81 E1.
     */
    private fun sequence() = SequenceObject(
        arrayOf<MeRepository>(
            PrintableStringObject(name),
            CardsMapper(ByteArray(200) { it.toByte() }),
            DerTaggedObject(true, 2, PrintableStringObject("x".toByteArray())),
        ),
    )

    @Test
    fun encodesASequenceInDerAndParsesItBack() {
        val der = sequence().getEncoded("DER")
        // the same value built with spongycastle encodes to the same bytes
        val expected = DERSequence(
            arrayOf(
                DERPrintableString("Card holder 300"),
                DEROctetString(ByteArray(200) { it.toByte() }),
                DERTaggedObject(true, 2, DERPrintableString("x")),
            ),
        ).encoded
        assertArrayEquals(expected, der)

        // readVector reads every object in the stream, so one encoded sequence yields one entry.
        val parsed = TopupDetailStore(ByteArrayInputStream(der)).readVector()
        assertEquals(1, parsed.size())
        assertEquals(sequence(), parsed.get(0))
        // Both sides pass through spongycastle's parser, so this checks the parsed object converts
        // to the same primitive.
        assertEquals(ASN1Primitive.fromByteArray(der), parsed.get(0).toASN1Primitive())
    }

    @Test
    fun applicationObjectIsWrittenWithIndefiniteLengthAndReadBack() {
        val elements = ASN1EncodableVector().apply { add(PrintableStringObject(name)) }
        val ber = ConstructedObject(5, elements).getEncoded("BER")
        // 0x65 is 0x40 (application class) | 0x20 (constructed) | tag 5.
        assertEquals(0x65, ber[0].toInt())
        // The byte is signed (-128), hence the mask; 0x80 as a length byte means indefinite
        // length, ended by two zero bytes.
        assertEquals(0x80, ber[1].toInt() and 0xff)

        val parsed = TopupDetailStore(ByteArrayInputStream(ber)).readVector()
        assertEquals(ConstructedObject(5, elements), parsed.get(0))
    }

    @Test
    fun truncatedInputIsRejected() {
        val der = sequence().getEncoded("DER")
        assertThrows(IOException::class.java) {
            // The last five bytes are the tagged element A2 03 13 01 78, so three fewer leaves A2
            // 03 with no content, and the outer header still promises 225 bytes where only 222
            // follow.
            TopupDetailStore(ByteArrayInputStream(der.copyOf(der.size - 3)), der.size).readVector()
        }
    }
}
