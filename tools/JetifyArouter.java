/*
 * Copies the arouter-compiler 1.5.2 jar and pom out of the given local repository into a sibling
 * 1.5.2-androidx folder. Every jar entry is copied in turn, and each .class entry first passes
 * through patch. patch re-serialises the class file's constant pool with the Fragment class name
 * swapped. Only the first matching version tag in the pom is rewritten, so the new artifact
 * declares the new version.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

/**
 * Build step (what Jetifier does in a Gradle build): arouter-compiler 1.5.2 accepts @Route only on
 * android.app.Fragment and android.support.v4.app.Fragment; the ui screens' fragments are androidx.
 * Copies the compiler jar with that class name changed to androidx.fragment.app.Fragment in the
 * constant pools, into a local repository as com.alibaba:arouter-compiler:1.5.2-androidx.
 * Usage: java tools/JetifyArouter.java LOCAL_REPO (e.g. ~/.m2/repository)
 */
public class JetifyArouter {
    static final String FROM = "android.support.v4.app.Fragment", TO = "androidx.fragment.app.Fragment";

    public static void main(String[] args) throws IOException {
        Path repo = Path.of(args[0], "com", "alibaba", "arouter-compiler");
        Path src = repo.resolve("1.5.2");
        Path dst = repo.resolve("1.5.2-androidx");
        Files.createDirectories(dst);
        Path jar = dst.resolve("arouter-compiler-1.5.2-androidx.jar");
        try (JarFile in = new JarFile(src.resolve("arouter-compiler-1.5.2.jar").toFile());
             JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar))) {
            for (Enumeration<JarEntry> e = in.entries(); e.hasMoreElements(); ) {
                JarEntry entry = e.nextElement();
                byte[] data;
                try (InputStream is = in.getInputStream(entry)) {
                    data = is.readAllBytes();
                }
                // Only class files are patched; resources and the manifest are copied byte for
                // byte under the same entry name.
                if (entry.getName().endsWith(".class")) data = patch(data);
                out.putNextEntry(new JarEntry(entry.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
        String pom = Files.readString(src.resolve("arouter-compiler-1.5.2.pom"))
                .replaceFirst("<version>1.5.2</version>", "<version>1.5.2-androidx</version>");
        Files.writeString(dst.resolve("arouter-compiler-1.5.2-androidx.pom"), pom);
    }

    /** rewrites the UTF8 constants naming the support Fragment (dotted or slashed) */
    static byte[] patch(byte[] cls) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(cls));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        // The magic number and the minor and major versions are copied unchanged. The count that
        // follows is constant_pool_count, whose entries are numbered 1 to count minus 1.
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {
                    // readUTF and writeUTF use the class file's modified UTF-8 with a two-byte
                    // length prefix, so the new length is written correctly. TO has 30 characters
                    // against FROM's 31, which is why the pool is rewritten entry by entry rather
                    // than in place.
                    String s = in.readUTF();
                    s = s.replace(FROM, TO).replace(FROM.replace('.', '/'), TO.replace('.', '/'));
                    out.writeUTF(s);
                    break;
                }
                case 3: case 4: out.writeInt(in.readInt()); break;
                // Long and Double entries take two pool slots, so the index skips one.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeShort(in.readUnsignedShort());
                    out.writeShort(in.readUnsignedShort());
                    break;
                // A MethodHandle entry holds a one-byte reference kind, then a two-byte index.
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                default: throw new IOException("unknown constant tag " + tag);
            }
        }
        // Everything after the pool refers to constants only by index, and the indices are
        // unchanged, so the rest is copied verbatim.
        out.write(in.readAllBytes());
        out.flush();
        return buf.toByteArray();
    }
}
