import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (generate-sources) with the JDK's single-file source launcher.
 * For every AAR copied by maven-dependency-plugin:copy-dependencies:
 *   - unpack it to <work>/<path of the .aar without extension>/
 *   - unzip its classes.jar and libs/*.jar into the given classes directory
 *   - collect its res/ directory and the package of its AndroidManifest.xml
 * Then run one aapt call over app res + all AAR res, writing R.java for the app and
 * every library package (-J) and the resource package Robolectric loads (-F).
 *
 * Usage: java PrepareAars.java key=value ...
 *   mainAars, testAars, work, classes, testClasses, manifest, res, assets, framework, aapt, rOut, apk
 */
public class PrepareAars {
    static final Pattern PACKAGE = Pattern.compile("<manifest\\b[^>]*?\\bpackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

    public static void main(String[] args) throws Exception {
        Map<String, String> a = new HashMap<>();
        for (String s : args) {
            int i = s.indexOf('=');
            a.put(s.substring(0, i), s.substring(i + 1));
        }
        Path work = Paths.get(a.get("work"));
        List<Path> mainAars = list(Paths.get(a.get("mainAars")));
        List<Path> testAars = list(Paths.get(a.get("testAars")));

        List<String> resDirs = new ArrayList<>();
        SortedSet<String> packages = new TreeSet<>();
        for (Path aar : mainAars) {
            Path dir = unpack(aar, Paths.get(a.get("mainAars")), work.resolve("main"));
            extractClasses(dir, Paths.get(a.get("classes")));
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res").toString());
            // Library code reads R fields of its own package; an empty R.txt means it reads none.
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            Path rTxt = dir.resolve("R.txt");
            if (pkg != null && (!Files.exists(rTxt) || Files.size(rTxt) > 0)) packages.add(pkg);
        }
        for (Path aar : testAars) {
            Path dir = unpack(aar, Paths.get(a.get("testAars")), work.resolve("test"));
            extractClasses(dir, Paths.get(a.get("testClasses")));
        }

        Files.createDirectories(Paths.get(a.get("rOut")));
        List<String> cmd = new ArrayList<>(Arrays.asList(
                a.get("aapt"), "package", "-f", "-m", "--auto-add-overlay",
                "-M", a.get("manifest"),
                "-I", a.get("framework"),
                "-S", a.get("res")));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(Paths.get(a.get("assets")))) { cmd.add("-A"); cmd.add(a.get("assets")); }
        cmd.add("--extra-packages"); cmd.add(String.join(":", packages));
        cmd.add("-J"); cmd.add(a.get("rOut"));
        cmd.add("-F"); cmd.add(a.get("apk"));
        System.out.println("[PrepareAars] " + mainAars.size() + " main AARs, " + testAars.size()
                + " test AARs, extra packages: " + String.join(":", packages));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed with exit code " + rc + ": " + cmd);
    }

    static List<Path> list(Path root) throws IOException {
        if (!Files.isDirectory(root)) return Collections.emptyList();
        try (Stream<Path> s = Files.walk(root)) {
            // sorted: deterministic -S order; aapt gives precedence left to right (app res comes first)
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    static Path unpack(Path aar, Path root, Path outRoot) throws IOException {
        String rel = root.relativize(aar).toString();
        Path dir = outRoot.resolve(rel.substring(0, rel.length() - ".aar".length()));
        unzip(aar, dir, name -> true);
        return dir;
    }

    static void extractClasses(Path aarDir, Path classesDir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.isRegularFile(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
        }
        for (Path jar : jars) unzip(jar, classesDir, name -> !name.startsWith("META-INF/"));
    }

    interface NameFilter { boolean accept(String name); }

    static void unzip(Path zip, Path dest, NameFilter filter) throws IOException {
        Path destNorm = dest.toAbsolutePath().normalize();
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (!filter.accept(e.getName())) continue;
                Path out = destNorm.resolve(e.getName()).normalize();
                if (!out.startsWith(destNorm)) throw new IOException("bad zip entry " + e.getName() + " in " + zip);
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.isRegularFile(manifest)) return null;
        Matcher m = PACKAGE.matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
        return m.find() ? m.group(1) : null;
    }
}
