// Stand-in for the Decoder.BASE64Decoder class (not served): bytes of Base64 text, java.util.Base64 inside.
package Decoder;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

    /** Line breaks in the text are allowed; anything else that is not Base64 throws IOException. */
    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
