/*
 * Build step run by exec-maven-plugin in generate-sources (java tools/AndroidRes.java basedir target framework-res package).
 * Unpacks the AARs that maven-dependency-plugin copied, compiles src/main/res with Debian's aapt (v1) so that every app
 * resource keeps the id of the shipped R.java (a public.xml made from it), writes the libraries' R classes from their
 * R.txt with this table's ids, puts the AARs' classes on the class path and writes Robolectric's test_config.properties.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Every helper reads the static paths and names that main sets from its arguments, so the helpers
 * can run only after main has filled them in.
 */
public class AndroidRes {
    /**
     * base is the project directory and target the build output directory. work is a scratch
     * directory under target that main empties and recreates on every run.
     */
    static Path base, target, work;
    static String frameworkRes, appPackage;
    /**
     * This is true only when the JVM is started with -Dandroid.res.verbose=true, and then run
     * prints each command before starting it.
     */
    static final boolean VERBOSE = Boolean.getBoolean("android.res.verbose");

    /**
     * The arguments are, in order: the project directory, the build output directory, the
     * framework resource package passed to aapt with -I, and the app's Java package. With fewer
     * than four arguments, main fails with ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        frameworkRes = args[2];
        appPackage = args[3];
        work = target.resolve("android-res");
        // Clearing the scratch directory first keeps unpacked AARs and outputs from an earlier run
        // out of this one.
        deleteTree(work);
        Files.createDirectories(work);

        List<Path> mainAars = unpackAars("main");
        List<Path> allAars = unpackAars("test");
        Set<String> mainNames = mainAars.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        // Test-only AARs are found by comparing unpacked directory names with the main list. Only
        // test AARs whose names are not also in main go to test-classes later.
        List<Path> testOnly = allAars.stream().filter(p -> !mainNames.contains(p.getFileName().toString())).collect(Collectors.toList());

        List<Path> libRes = new ArrayList<>();
        for (Path aar : mainAars) {
            Path res = aar.resolve("res");
            // Only main AARs with at least one regular file under res reach aapt. Test-only AARs
            // never add resources.
            if (Files.isDirectory(res) && hasFiles(res)) {
                // The patch rewrites the unpacked copies under work, not the AAR files in
                // target/aar-files.
                patchLibraryValues(res);
                libRes.add(res);
            }
        }
        // The stub is built before either packaging pass because both passes include it with -I.
        Path fwStub = buildFrameworkStub();
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path appRes = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets");

        // pass 1: nothing pinned, to learn the real resource names
        List<String> pass1 = aaptPackage(manifest, fwStub, null, appRes, libRes, null, work.resolve("pass1.ap_"), false);
        run(pass1);
        // Keys look like "style/Theme.App", with the real name's dots kept, and each value is the
        // id aapt chose freely.
        Map<String, Long> pass1Table = dumpTable(work.resolve("pass1.ap_"));

        // public.xml and ids.xml from the shipped R.java
        Map<String, Long> shipped = parseShippedR(base.resolve("src/main/java/" + appPackage.replace('.', '/') + "/R.java"));
        Map<String, String> realNames = new HashMap<>(); // "type/Field" -> real resource name
        for (String key : pass1Table.keySet()) {
            String type = key.substring(0, key.indexOf('/'));
            String name = key.substring(key.indexOf('/') + 1);
            // R.java field names use underscores where resource names have dots, so each real name
            // is filed under its underscored form. If two real names give the same field, for
            // example "Theme.App" and "Theme_App", putIfAbsent keeps whichever the HashMap
            // iteration yields first.
            realNames.putIfAbsent(type + "/" + name.replace('.', '_'), name);
        }
        Path publicRes = work.resolve("public-res/values");
        Files.createDirectories(publicRes);
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // The TreeMap keeps the pinned keys sorted, so a mismatch report lists them in
        // alphabetical order.
        Map<String, Long> pinned = new TreeMap<>();
        int skipped = 0;
        for (Map.Entry<String, Long> e : shipped.entrySet()) {
            String type = e.getKey().substring(0, e.getKey().indexOf('/'));
            String field = e.getKey().substring(e.getKey().indexOf('/') + 1);
            if (type.equals("anim")) continue; // aapt v1 needs attr at type 0x01, where R.java has anim
            String name;
            // Each R.java id is also declared in ids.xml, so it exists in pass 2 even if no layout
            // creates it. Its field name is used as the resource name directly.
            if (type.equals("id")) {
                ids.append("  <item type=\"id\" name=\"").append(field).append("\"/>\n");
                name = field;
            } else {
                name = realNames.get(type + "/" + field);
                // A field with no pass-1 resource is counted and left unpinned, so aapt gives it
                // any free id in pass 2.
                if (name == null) { skipped++; continue; }
            }
            // %08x writes the id as eight zero-padded hex digits, so 2131230720 becomes
            // 0x7f080000.
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, e.getValue()));
            pinned.put(type + "/" + name, e.getValue());
        }
        pub.append("</resources>\n");
        ids.append("</resources>\n");
        Files.writeString(publicRes.resolve("public.xml"), pub);
        Files.writeString(publicRes.resolve("ids.xml"), ids);
        System.out.println("[AndroidRes] pinned " + pinned.size() + " of " + shipped.size() + " R.java ids; "
                + skipped + " not (yet) defined in res/");

        // pass 2: pinned
        Path genRaw = work.resolve("gen-raw");
        Files.createDirectories(genRaw);
        // Pass 2 puts the public-res directory first among the -S directories and adds assets.
        // Because withOutputs is true, it also writes Java sources into gen-raw and R.txt into
        // work.
        run(aaptPackage(manifest, fwStub, work.resolve("public-res"), appRes, libRes, assets, work.resolve("pass2.ap_"), true));
        Map<String, Long> table = dumpTable(work.resolve("pass2.ap_"));
        List<String> wrong = new ArrayList<>();
        // A pinned key missing from the pass-2 table gives got == null, which equals rejects, so
        // it is reported as "none". Any mismatch stops the build before resources.ap_ is copied to
        // target.
        for (Map.Entry<String, Long> e : pinned.entrySet()) {
            Long got = table.get(e.getKey());
            if (!e.getValue().equals(got)) {
                wrong.add(e.getKey() + " R.java=0x" + Long.toHexString(e.getValue()) + " aapt=" + (got == null ? "none" : "0x" + Long.toHexString(got)));
            }
        }
        if (!wrong.isEmpty()) {
            throw new IllegalStateException("app resources with ids other than R.java's:\n  " + String.join("\n  ", wrong));
        }
        Files.copy(work.resolve("pass2.ap_"), target.resolve("resources.ap_"), StandardCopyOption.REPLACE_EXISTING);

        // This R.txt is the one aapt wrote in pass 2 through --output-text-symbols, so the library
        // R classes carry the pinned table's ids.
        writeLibraryRClasses(mainAars, work.resolve("R.txt"));
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        // When jars share an entry name, the later jar's copy replaces the earlier one in the same
        // output directory.
        for (Path aar : mainAars) unpackClasses(aar, classes);
        for (Path aar : testOnly) unpackClasses(aar, testClasses);

        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // manifest, target and assets were made absolute in main, so the properties hold absolute
        // paths.
        Files.writeString(cfg, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=" + appPackage + "\n");
    }

    /**
     * Each .aar in target/aar-files/<scope> is unpacked, in sorted name order, to
     * work/aar/<scope>/<name without its last four characters>, so "appcompat.aar" becomes
     * "appcompat". A missing scope directory yields an empty list.
     */
    static List<Path> unpackAars(String scope) throws IOException {
        Path dir = target.resolve("aar-files").resolve(scope);
        List<Path> out = new ArrayList<>();
        if (!Files.isDirectory(dir)) return out;
        List<Path> aars;
        try (Stream<Path> s = Files.list(dir)) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            String name = aar.getFileName().toString();
            Path dest = work.resolve("aar").resolve(scope).resolve(name.substring(0, name.length() - 4));
            unzip(aar, dest, n -> true);
            out.add(dest);
        }
        return out;
    }

    /** Library values written for aapt2 that aapt v1 refuses (gotcha 13 of the build recipe). */
    static void patchLibraryValues(Path res) throws IOException {
        // The first alternative matches a format attribute that comes before name="android:...".
        // The second matches one that comes after such a name. Only attrs naming an android:
        // attribute match. For <attr format="color" name="android:textColor"/>, group 1 is empty
        // and group 2 is ' name="android:', so the result is <attr name="android:textColor"/>.
        Pattern androidAttr = Pattern.compile("<attr([^>]*?)\\sformat=\"[^\"]*\"([^>]*?name=\"android:)|<attr([^>]*?name=\"android:[^\"]*\"[^>]*?)\\sformat=\"[^\"]*\"");
        try (Stream<Path> s = Files.walk(res)) {
            // Only XML files whose parent directory name starts with "values", such as values or
            // values-v21, are examined.
            for (Path f : s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String text = Files.readString(f);
                // Tags of the form <id name=...> are rewritten to the <item type="id" name=...>
                // form.
                String patched = text.replaceAll("<id\\s+name=", "<item type=\"id\" name=");
                Matcher m = androidAttr.matcher(patched);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    // A non-null group 1 means the first alternative matched. Either branch
                    // rebuilds the tag without its format attribute. quoteReplacement keeps any $
                    // or \ in the captured text from being read as a group reference.
                    String rep = m.group(1) != null ? "<attr" + m.group(1) + m.group(2) : "<attr" + m.group(3);
                    m.appendReplacement(sb, Matcher.quoteReplacement(rep));
                }
                m.appendTail(sb);
                patched = sb.toString();
                // A file is written back only when something changed.
                if (!patched.equals(text)) Files.writeString(f, patched);
            }
        }
    }

    /** A framework package holding the API 31+ attrs that libraries name and API 29's framework-res lacks. */
    static Path buildFrameworkStub() throws Exception {
        Path dir = work.resolve("fwstub");
        Files.createDirectories(dir.resolve("res/values"));
        // The stub manifest declares package "android", so the stub's attr is in the framework
        // package, and its public entry fixes lStar at the id written there.
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(dir.resolve("res/values/attrs.xml"), "<resources>\n  <attr name=\"lStar\" format=\"float\"/>\n"
                + "  <public type=\"attr\" name=\"lStar\" id=\"0x01010647\"/>\n</resources>\n");
        Path apk = dir.resolve("fwstub.apk");
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    /**
     * This only builds the argument list, and the caller runs it. A null publicRes or assets
     * leaves that option out, as pass 1 does.
     */
    static List<String> aaptPackage(Path manifest, Path fwStub, Path publicRes, Path appRes, List<Path> libRes, Path assets,
                                    Path out, boolean withOutputs) throws IOException {
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "-M", manifest.toString(),
                "-I", frameworkRes, "-I", fwStub.toString()));
        if (publicRes != null) cmd.addAll(List.of("-S", publicRes.toString()));
        // A project without src/main/res still packages, and the libraries follow the app in the
        // unpack order.
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
        for (Path r : libRes) cmd.addAll(List.of("-S", r.toString()));
        if (assets != null && Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        if (withOutputs) {
            cmd.addAll(List.of("-J", work.resolve("gen-raw").toString(), "--output-text-symbols", work.toString()));
        }
        cmd.addAll(List.of("-F", out.toString()));
        return cmd;
    }

    static Map<String, Long> dumpTable(Path apk) throws Exception {
        // Each "spec resource 0x7f080000 app:drawable/icon:" line becomes the entry
        // "drawable/icon" -> 2131230720. The package prefix is dropped, so a type/name found in
        // two packages keeps the last value read.
        String out = run(List.of("aapt", "dump", "resources", apk.toString()));
        Map<String, Long> table = new HashMap<>();
        Matcher m = Pattern.compile("spec resource 0x([0-9a-f]{8}) [^:\\s]+:([^/\\s]+)/([^:\\s]+):").matcher(out);
        while (m.find()) table.put(m.group(2) + "/" + m.group(3), Long.parseLong(m.group(1), 16));
        return table;
    }

    /**
     * Only lines of the form "int name = <decimal>;" are read, so int[] fields and hex literals
     * are skipped. A "class X {" line other than R sets the type for the fields that follow, and
     * the LinkedHashMap keeps the file's order.
     */
    static Map<String, Long> parseShippedR(Path r) throws IOException {
        Map<String, Long> fields = new LinkedHashMap<>();
        String type = null;
        Pattern cls = Pattern.compile("class (\\w+) \\{");
        Pattern field = Pattern.compile("int (\\w+) = (-?\\d+);");
        for (String line : Files.readAllLines(r)) {
            Matcher c = cls.matcher(line);
            if (c.find() && !c.group(1).equals("R")) { type = c.group(1); continue; }
            Matcher f = field.matcher(line);
            // Masking with 0xffffffffL turns a negative int into its unsigned 32-bit value, so
            // -16777216 becomes 4278190080 (0xff000000), the form dumpTable returns.
            if (type != null && f.find()) fields.put(type + "/" + f.group(1), Long.parseLong(f.group(2)) & 0xffffffffL);
        }
        return fields;
    }

    /** One R class per library package, holding just its R.txt symbols with this table's ids. */
    static void writeLibraryRClasses(List<Path> aars, Path appRTxt) throws IOException {
        Map<String, String> appSymbols = new HashMap<>(); // "type name" -> "javaType value"
        for (String line : Files.readAllLines(appRTxt)) {
            // A line such as "int attr foo 0x7f010000" is stored as "attr foo" -> "int
            // 0x7f010000". Lines with fewer than four parts are ignored.
            String[] p = line.split(" ", 4);
            if (p.length == 4) appSymbols.put(p[1] + " " + p[2], p[0] + " " + p[3]);
        }
        Map<String, Map<String, TreeMap<String, String>>> byPackage = new TreeMap<>();
        for (Path aar : aars) {
            Path rtxt = aar.resolve("R.txt");
            if (!Files.isRegularFile(rtxt) || Files.size(rtxt) == 0) continue;
            String manifest = Files.readString(aar.resolve("AndroidManifest.xml"));
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
            if (!m.find()) continue;
            // AARs that declare the same package merge into one class, and the TreeMaps sort
            // packages, types and fields.
            Map<String, TreeMap<String, String>> types = byPackage.computeIfAbsent(m.group(1), k -> new TreeMap<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] p = line.split(" ", 4);
                if (p.length < 3) continue;
                // A library symbol takes the Java type and value from the app's R.txt, not from
                // the library's own R.txt.
                String sym = appSymbols.get(p[1] + " " + p[2]);
                if (sym == null) continue; // symbols that this table does not hold
                types.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], sym);
            }
        }
        Path gen = target.resolve("generated-sources/aapt");
        // The output directory is wiped so that R classes from libraries dropped since the last
        // run do not linger.
        deleteTree(gen);
        for (Map.Entry<String, Map<String, TreeMap<String, String>>> pkg : byPackage.entrySet()) {
            // No class is generated for the app's own package, which keeps its R.java in
            // src/main/java.
            if (pkg.getKey().equals(appPackage)) continue;
            StringBuilder sb = new StringBuilder("package " + pkg.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeMap<String, String>> type : pkg.getValue().entrySet()) {
                sb.append("  public static final class ").append(type.getKey()).append(" {\n");
                for (Map.Entry<String, String> f : type.getValue().entrySet()) {
                    String[] jv = f.getValue().split(" ", 2);
                    // A styleable line's value is an array literal, so "int[] styleable Foo {
                    // 0x7f010000 }" becomes "public static int[] Foo = new int[] { 0x7f010000 };".
                    // Plain ints are written unchanged.
                    String value = jv[0].equals("int[]") ? "new int[] " + jv[1] : jv[1];
                    sb.append("    public static ").append(jv[0]).append(' ').append(f.getKey()).append(" = ").append(value).append(";\n");
                }
                sb.append("  }\n");
            }
            sb.append("}\n");
            Path file = gen.resolve(pkg.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, sb);
        }
    }

    static void unpackClasses(Path aar, Path dest) throws IOException {
        List<Path> jars = new ArrayList<>();
        // classes.jar is unpacked first, then the jars in libs in sorted name order.
        if (Files.isRegularFile(aar.resolve("classes.jar"))) jars.add(aar.resolve("classes.jar"));
        Path libs = aar.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            // META-INF entries are skipped, except names ending in .kotlin_module.
            unzip(jar, dest, n -> !n.startsWith("META-INF/") || n.endsWith(".kotlin_module"));
        }
    }

    interface NameFilter { boolean keep(String name); }

    static void unzip(Path zip, Path dest, NameFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                if (e.isDirectory() || !filter.keep(e.getName())) continue;
                // After normalize, an entry whose path would fall outside dest, such as "../x",
                // fails the startsWith check and is skipped.
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) continue;
                Files.createDirectories(out.getParent());
                // Files.copy reads the ZipInputStream only to the end of the current entry, so the
                // loop can go on to the next one.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their parents, so each directory is already empty
            // when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    /** Runs a command; returns its standard output, fails on a non-zero exit. aapt's harmless table warnings are dropped. */
    static String run(List<String> cmd) throws Exception {
        if (VERBOSE) System.out.println("[AndroidRes] " + String.join(" ", cmd));
        // Standard error is merged into standard output so that one read drains both. The output
        // is read fully before waitFor so the child cannot block on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        byte[] out = p.getInputStream().readAllBytes();
        int rc = p.waitFor();
        String text = new String(out, StandardCharsets.UTF_8);
        // The warning filter applies only to the failure message. On success the unfiltered text
        // is returned, which dumpTable parses.
        if (rc != 0) {
            String shown = Arrays.stream(text.split("\n"))
                    .filter(l -> !l.contains("entry count inconsistent") && !l.contains("is beyond type entryCount"))
                    .collect(Collectors.joining("\n"));
            throw new IllegalStateException(cmd.get(0) + " " + cmd.get(1) + " failed (" + rc + "):\n" + shown);
        }
        return text;
    }
}
