/*
 * Aapt has to run after the loop, because extracting each AAR is what adds its res directory to
 * the command. The app R must be rewritten before the library R files are written, since those
 * classes extend its nested classes. A missing argument fails with an index error before any file
 * is touched.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step (run by exec-maven-plugin in generate-sources): Maven resolves AARs but puts none on a class path.
 * This unpacks each AAR in target/aars (classes.jar and libs/*.jar into target/classes, res/ into target/aar-res),
 * then runs Debian's aapt on src/main/res plus every AAR's res/: it writes R for the app and an R for each
 * library package (classes that extend the app's R, so library bytecode finds its fields by name) and the
 * resources apk that Robolectric reads.
 * Arguments: project base directory, framework-res.apk.
 */
public class AarStep {

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = base.resolve("target");
        Path classes = target.resolve("classes");
        Path resRoot = target.resolve("aar-res");
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(classes);
        Files.createDirectories(gen);
        // The app's own res is the first -S, so aapt prefers it when an AAR defines the same
        // resource. --auto-add-overlay lets later directories add resources the first one lacks
        // instead of failing. -m writes R under package directories in gen.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-I", args[1], "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-A", base.resolve("src/main/assets").toString(),
                "-F", target.resolve("resources.ap_").toString(), "-J", gen.toString(),
                "-S", base.resolve("src/main/res").toString()));
        TreeSet<String> packages = new TreeSet<>();
        File[] aars = target.resolve("aars").toFile().listFiles((dir, name) -> name.endsWith(".aar"));
        // listFiles returns null when target/aars is missing; then no AAR is processed and aapt
        // runs on the app's resources alone.
        for (File aar : aars == null ? new File[0] : aars) {
            Path res = resRoot.resolve(aar.getName().replace(".aar", "")).resolve("res");
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                    String name = entry.getName();
                    if (entry.isDirectory()) {
                        continue;
                    }
                    // Every jar goes into one classes directory, so a class path seen twice keeps
                    // the copy from whichever AAR is processed last.
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        unjar(zip.getInputStream(entry), classes);
                    } else if (name.startsWith("res/")) {
                        // name already begins with res/, so resolving it on res's parent puts the
                        // file inside res.
                        Path out = res.getParent().resolve(name);
                        Files.createDirectories(out.getParent());
                        Files.copy(zip.getInputStream(entry), out, StandardCopyOption.REPLACE_EXISTING);
                    } else if (name.equals("AndroidManifest.xml")) {
                        String manifest = new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
                        // Plain text match on the package attribute; an AAR whose manifest lacks
                        // it gets no library R.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                        if (m.find()) {
                            packages.add(m.group(1));
                        }
                    }
                }
            }
            if (Files.isDirectory(res)) {
                command.add("-S");
                command.add(res.toString());
            }
        }
        // inheritIO sends aapt's output to the build log; a non-zero exit stops the step before
        // any R file is rewritten.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        Path appR = gen.resolve("com/qualenex/zvdo/R.java");
        // Only the nested class declarations lose final; the field constants and the top-level R
        // stay final.
        String appRSource = new String(Files.readAllBytes(appR), StandardCharsets.UTF_8)
                .replace("public static final class", "public static class");
        Files.write(appR, appRSource.getBytes(StandardCharsets.UTF_8));
        // Example: with nested classes string and id, body gets one line for each, string
        // extending the app R's string and id extending its id. Static fields are inherited, so a
        // library's R.id.label resolves to the app's value.
        Matcher nested = Pattern.compile("public static class (\\w+) \\{").matcher(appRSource);
        StringBuilder body = new StringBuilder();
        while (nested.find()) {
            body.append("    public static class ").append(nested.group(1))
                    .append(" extends com.qualenex.zvdo.R.").append(nested.group(1)).append(" {}\n");
        }
        // The app's own package is dropped so its R is not overwritten by a subclass of itself.
        packages.remove("com.qualenex.zvdo");
        for (String pkg : packages) {
            Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.write(out, ("package " + pkg + ";\n\npublic final class R {\n" + body + "}\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Reads the nested jar straight from the AAR entry stream and writes only .class entries, so
     * resources and manifests inside the jar are dropped. Files.copy stops at the end of the
     * current entry because the zip stream reports end of input there.
     */
    private static void unjar(InputStream in, Path dir) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry entry; (entry = jar.getNextEntry()) != null; ) {
            if (!entry.isDirectory() && entry.getName().endsWith(".class")) {
                Path out = dir.resolve(entry.getName());
                Files.createDirectories(out.getParent());
                Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
