/*
 * Runs in two phases. First it walks the AARs in name order and unpacks each one once, using a
 * .done marker, jetifying it first if its name matches a prefix. Second, on every run, it collects
 * each unpacked AAR's non-empty res directory and its manifest package. One aapt process then
 * receives the main manifest and res, the library res directories, the optional assets and the
 * package list. If aapt exits with 0, the Robolectric properties file is written last, pointing at
 * the new resources.ap_ and the main manifest.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by maven-antrun-plugin: args are the project dir, the build dir and a comma list of
 * AAR file-name prefixes that are built on the old support library. Those are turned to AndroidX with
 * jetifier; every AAR in target/aar-files is unpacked to target/aars/NAME, its classes (classes.jar and
 * libs/*.jar) go into target/classes, and one aapt call makes com.welrerel.keduo.R, every library
 * package's R and target/resources.ap_, which test_config.properties hands to Robolectric.
 * androidx.cardview.R is first-commit code, so that package gets no generated R.
 */
public class Aars {
    /**
     * Passed to aapt with -I so that framework resource references resolve; it is a fixed absolute
     * path, so the build machine must have this file.
     */
    private static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // The arguments are positional, and fewer than three throws ArrayIndexOutOfBoundsException
        // before any work is done.
        Path base = Path.of(args[0]), target = Path.of(args[1]);
        // An empty third argument splits to one empty string, and "a,,b" yields an empty middle
        // item; the loop below skips empty prefixes because they would match every name.
        String[] jetify = args[2].split(",");
        Path aarFiles = target.resolve("aar-files"), unpacked = target.resolve("aars");
        Path classes = target.resolve("classes");
        Files.createDirectories(classes);
        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
        List<Path> aars = new ArrayList<>();
        // Files.list throws if target/aar-files does not exist, so the AARs must already be copied
        // there.
        try (var s = Files.list(aarFiles)) {
            // Sorting fixes the order in which AARs are unpacked into target/classes and the order
            // of the -S directories and packages, so repeated builds give aapt the same command.
            s.filter(p -> p.toString().endsWith(".aar")).sorted().forEach(aars::add);
        }
        for (Path aar : aars) {
            // Only a trailing ".aar" is removed, so "x.aar" gives the directory name "x".
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = unpacked.resolve(name);
            // The marker is written only after every extraction succeeds, so an interrupted unpack
            // is redone next run. A changed AAR with the same name is not unpacked again until its
            // marker is deleted.
            if (!Files.exists(dir.resolve(".done"))) {
                Path source = aar;
                for (String prefix : jetify) {
                    // This is a prefix match on the file name without the extension, so the prefix
                    // "support-" matches "support-v4-1.0".
                    if (!prefix.isEmpty() && name.startsWith(prefix)) {
                        // The jetified copy is written to aar-jetified/NAME.aar and replaces the
                        // original as the source to unzip; the file in aar-files is left as it is.
                        source = target.resolve("aar-jetified").resolve(name + ".aar");
                        Files.createDirectories(source.getParent());
                        // A processor built from the default config transforms the single mapping
                        // from the original AAR to the jetified output file.
                        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                                false, false, false, false, false, null)
                                .transform(Collections.singleton(new FileMapping(aar.toFile(), source.toFile())), false);
                    }
                }
                // Resources, the manifest and the jars are unpacked to target/aars/NAME, and the
                // jars are then extracted again from there.
                unzip(source, dir);
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs"))) {
                    try (var s = Files.list(dir.resolve("libs"))) {
                        s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                    }
                }
                // Every AAR shares one classes directory, so a class present in two AARs ends up
                // as whichever was extracted last.
                for (Path jar : jars) unzip(jar, classes);
                // This is written last, after all unzips for this AAR, so its presence means the
                // directory is complete.
                Files.writeString(dir.resolve(".done"), "");
            }
            Path res = dir.resolve("res");
            // This runs outside the .done guard because the lists must be rebuilt on every run,
            // even when nothing is unpacked.
            if (Files.isDirectory(res)) {
                try (var s = Files.list(res)) {
                    // findAny only checks that the directory has some entry, so a res directory
                    // that exists but is empty is never passed to aapt.
                    if (s.findAny().isPresent()) resDirs.add(res.toString());
                }
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                // This takes the first package="..." found anywhere in the manifest text; a
                // manifest without one contributes no package.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest, StandardCharsets.UTF_8));
                // Duplicates are dropped so each package appears only once in --extra-packages,
                // even when two AARs declare the same one.
                if (m.find() && !m.group(1).equals("androidx.cardview") && !packages.contains(m.group(1))) {
                    packages.add(m.group(1));
                }
            }
        }
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        Path apk = target.resolve("resources.ap_");
        // The main project's manifest and res come first; each library res directory is appended
        // after them as another -S.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        // The resDirs order follows the sorted AAR order from above.
        for (String res : resDirs) Collections.addAll(cmd, "-S", res);
        // -A is added only when the assets directory exists.
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            Collections.addAll(cmd, "-A", base.resolve("src/main/assets").toString());
        }
        Collections.addAll(cmd, "-I", FRAMEWORK, "-J", gen.toString(),
                "--extra-packages", String.join(":", packages), "-F", apk.toString());
        // inheritIO sends aapt's output to the build log.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit throws before the properties file is written, so the file from an earlier
        // successful run, if any, is left unchanged.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // The file is placed under test-classes so it is on the test classpath at
        // com/android/tools/test_config.properties.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Absolute paths keep the values valid whatever the working directory of the test run is.
        Files.writeString(config, "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                + "android_custom_package=com.welrerel.keduo\n");
    }

    /**
     * Extracts every entry except those under META-INF/ and those whose normalized path leaves
     * into, replacing existing files.
     */
    private static void unzip(Path zip, Path into) throws IOException {
        try (InputStream in = Files.newInputStream(zip); ZipInputStream z = new ZipInputStream(in)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                // startsWith compares path elements, so into must already be normalized. If into
                // contained "..", every normalized out would fail the check and nothing would be
                // extracted.
                Path out = into.resolve(e.getName()).normalize();
                // An entry named "../x" normalizes to a path beside into and is skipped. META-INF
                // entries are skipped so that no jar's manifest or signature files land in
                // target/classes.
                if (!out.startsWith(into) || e.getName().startsWith("META-INF/")) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    // The parent is created here because zip files need not contain entries for
                    // their directories.
                    Files.createDirectories(out.getParent());
                    // Files.copy reads the current entry from z up to its end, and then
                    // getNextEntry moves on.
                    Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
