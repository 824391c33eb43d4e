// Stand-in for the Decoder.BASE64Encoder class (not served): Base64 text of bytes, java.util.Base64 inside.
package Decoder;

import java.util.Base64;

public class BASE64Encoder {

    public String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
