import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step: unpacks the AARs that Maven copied to target/aars/{main,test}, makes their res/ readable by aapt 1,
 * explodes their jars into target/classes (test AARs into target/test-classes) and runs aapt for R.java and
 * target/resources.ap_. Arguments: project dir, aapt executable, framework-res.apk, build directory.
 */
public class AarPrep {
    static final int FRAMEWORK_API = 29;

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        String aapt = args[1];
        String framework = args[2];
        Path target = args.length > 3 ? Paths.get(args[3]).toAbsolutePath() : base.resolve("target");
        List<Path> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (String scope : new String[] {"main", "test"}) {
            Path in = target.resolve("aars").resolve(scope);
            Path out = target.resolve("aars/unpacked").resolve(scope);
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            deleteTree(out);
            Files.createDirectories(classes);
            if (!Files.isDirectory(in)) continue;
            List<Path> aars;
            try (Stream<Path> s = Files.list(in)) {
                aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
            }
            for (Path aar : aars) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path dir = out.resolve(name);
                unzip(aar, dir);
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs"))) {
                    try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                        s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                    }
                }
                for (Path jar : jars) unzipClasses(jar, classes);
                Path res = dir.resolve("res");
                if (scope.equals("main") && Files.isDirectory(res) && hasFiles(res)) {
                    sanitize(res);
                    if (hasFiles(res)) {
                        resDirs.add(res);
                        String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
                        if (pkg != null && !packages.contains(pkg)) packages.add(pkg);
                    }
                }
            }
        }
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework,
                "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        cmd.addAll(List.of("-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        Files.writeString(target.resolve("aapt-command.txt"), String.join(" \\\n  ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed with exit code " + rc);
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static final Pattern API_QUALIFIER = Pattern.compile("-v(\\d+)$");
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("(<attr\\s+)format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")");
    static final Pattern ANDROID_ATTR_FORMAT2 = Pattern.compile("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"");
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\">([^<]*%)</dimen>");

    /** Rewrites the aapt2-only constructs that aapt 1 refuses (see shared/BUILD-FACTS.md section 4). */
    static void sanitize(Path res) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) {
            dirs = s.filter(Files::isDirectory).collect(Collectors.toList());
        }
        for (Path dir : dirs) {
            Matcher api = API_QUALIFIER.matcher(dir.getFileName().toString());
            if (api.find() && Integer.parseInt(api.group(1)) > FRAMEWORK_API) {
                deleteTree(dir);
                continue;
            }
            boolean values = dir.getFileName().toString().startsWith("values");
            List<Path> files;
            try (Stream<Path> s = Files.list(dir)) {
                files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
            }
            for (Path f : files) {
                String text = Files.readString(f, StandardCharsets.UTF_8);
                String fixed = text;
                if (values) {
                    fixed = ID_TAG.matcher(fixed).replaceAll("<item type=\"id\" name=\"$1\"/>");
                    fixed = ANDROID_ATTR_FORMAT.matcher(fixed).replaceAll("$1$2");
                    fixed = ANDROID_ATTR_FORMAT2.matcher(fixed).replaceAll("$1");
                    fixed = FRACTION_DIMEN.matcher(fixed).replaceAll("<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                } else {
                    fixed = fixed.replace("\"@id/", "\"@+id/");
                }
                if (!fixed.equals(text)) Files.writeString(f, fixed, StandardCharsets.UTF_8);
            }
        }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void unzipClasses(Path jar, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.startsWith("META-INF/") && (n.endsWith(".SF") || n.endsWith(".RSA")
                        || n.endsWith(".DSA") || n.endsWith("MANIFEST.MF"))) continue;
                if (n.equals("module-info.class")) continue;
                Path out = classes.resolve(n).normalize();
                if (!out.startsWith(classes)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
