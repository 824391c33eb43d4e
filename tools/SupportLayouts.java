import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The support library (android.support.*) and androidx ship layouts under the same names (e.g.
 * abc_screen_simple) that name their own view classes; one merged resource table can hold only one
 * of each, and the other world's code then casts the wrong class. This keeps both:
 *   rename <support res dir>... -- <other res dir>...   (before aapt; edits the unpacked copies)
 *     a support layout whose name another library also uses becomes sup_NAME, and the support
 *     layouts' @layout/NAME references follow; the renamed names go to stdout
 *   patch <R source dir> <names file> <support package>...   (after aapt)
 *     in those packages' R.java, layout.NAME takes the id of sup_NAME, so support code inflates
 *     its own copy
 * Usage from tools/android-res.sh. JDK only.
 */
public class SupportLayouts {
    public static void main(String[] a) throws Exception {
        if (a[0].equals("rename")) rename(a); else patch(a);
    }

    static List<File> layoutFiles(String resDir) {
        List<File> out = new ArrayList<>();
        File[] dirs = new File(resDir).listFiles(f -> f.isDirectory() && f.getName().startsWith("layout"));
        if (dirs != null) for (File d : dirs) {
            File[] xs = d.listFiles(f -> f.getName().endsWith(".xml"));
            if (xs != null) for (File x : xs) out.add(x);
        }
        return out;
    }

    static String base(File f) {
        return f.getName().substring(0, f.getName().length() - 4);
    }

    static void rename(String[] a) throws Exception {
        List<String> support = new ArrayList<>(), others = new ArrayList<>();
        boolean afterSep = false;
        for (int i = 1; i < a.length; i++) {
            if (a[i].equals("--")) { afterSep = true; continue; }
            (afterSep ? others : support).add(a[i]);
        }
        Set<String> taken = new TreeSet<>();
        for (String r : others) for (File f : layoutFiles(r)) taken.add(base(f));
        Set<String> renamed = new TreeSet<>();
        for (String r : support) for (File f : layoutFiles(r)) {
            if (taken.contains(base(f))) {
                renamed.add(base(f));
                if (!f.renameTo(new File(f.getParentFile(), "sup_" + f.getName()))) throw new IllegalStateException("cannot rename " + f);
            }
        }
        for (String r : support) for (File f : layoutFiles(r)) {
            String t = Files.readString(f.toPath());
            String u = t;
            for (String n : renamed) u = u.replace("@layout/" + n + "\"", "@layout/sup_" + n + "\"");
            if (!u.equals(t)) Files.writeString(f.toPath(), u);
        }
        for (String n : renamed) System.out.println(n);
    }

    static void patch(String[] a) throws Exception {
        File rDir = new File(a[1]);
        List<String> names = Files.readAllLines(new File(a[2]).toPath());
        for (int i = 3; i < a.length; i++) {
            File r = new File(rDir, a[i].replace('.', '/') + "/R.java");
            if (!r.isFile()) continue;
            String s = Files.readString(r.toPath());
            int start = s.indexOf("public static final class layout {");
            int end = s.indexOf('}', start);
            String block = s.substring(start, end);
            for (String n : names) {
                if (n.isBlank()) continue;
                Matcher sup = Pattern.compile("int sup_" + n + "=(0x[0-9a-f]+);").matcher(block);
                if (!sup.find()) continue;
                block = block.replaceFirst("int " + n + "=0x[0-9a-f]+;", "int " + n + "=" + sup.group(1) + ";");
            }
            Files.writeString(r.toPath(), s.substring(0, start) + block + s.substring(end));
        }
    }
}
